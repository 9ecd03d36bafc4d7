package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The junk scan's result list: one row per found item (icon, name, size, check box), grouped under a header per
 * junk type that shows the type's total and checks or unchecks the whole group. Until the list is marked complete
 * (isShowcomplete) the check boxes are not shown.
 */
public class ListTrashStickheaderAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private final Context mContext;
    private final List<OnelevelGarbageInfo> mlist;
    private final LayoutInflater inflater;
    public boolean isShowcomplete;

    public ListTrashStickheaderAdapter(Context context, List<OnelevelGarbageInfo> list) {
        this.mContext = context;
        this.mlist = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The rows chosen for cleaning, in list order. */
    public List<OnelevelGarbageInfo> getRemoveList() {
        List<OnelevelGarbageInfo> removeList = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (mlist.get(i).isAllchecked()) {
                removeList.add(mlist.get(i));
            }
        }
        return removeList;
    }

    /** The size of everything chosen. */
    public long getCurrentTotalCleanSize() {
        long size = 0;
        for (int i = 0; i < getCount(); i++) {
            if (mlist.get(i).isAllchecked()) {
                size += mlist.get(i).getTotalSize();
            }
        }
        return size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_trash_result, parent, false);
        }
        final OnelevelGarbageInfo info = mlist.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_trash_result_icon);
        if (info.getGarbageIcon() != null) {
            icon.setImageDrawable(info.getGarbageIcon());
        } else {
            icon.setImageResource(R.drawable.clean_icon_pic);
        }
        ((TextView) convertView.findViewById(R.id.tv_trash_result_name)).setText(info.getAppGarbageName());
        ((TextView) convertView.findViewById(R.id.tv_trash_result_size)).setText(AppUtil.formetFileSize(info.getTotalSize(), false));
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_trash_result_check);
        checkBox.setVisibility(isShowcomplete ? View.VISIBLE : View.INVISIBLE);
        checkBox.setChecked(info.isAllchecked());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setAllchecked(checkBox.isChecked());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        GarbageType type = mlist.get(position).getGarbagetype();
        return type == null ? -1 : type.ordinal();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_trash_result_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.bind(mlist.get(position).getGarbagetype());
        return convertView;
    }

    /** The header of one junk type. */
    public class HeaderViewHolder {
        private final TextView name;
        private final TextView size;
        private final ImageView arrow;
        private final CheckBox checkBox;
        private GarbageType type;

        HeaderViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_trash_header_name);
            size = (TextView) view.findViewById(R.id.tv_trash_header_size);
            arrow = (ImageView) view.findViewById(R.id.iv_trash_header_arrow);
            checkBox = (CheckBox) view.findViewById(R.id.cb_trash_header_check);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getCount(); i++) {
                        if (mlist.get(i).getGarbagetype() == type) {
                            mlist.get(i).setAllchecked(checkBox.isChecked());
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }

        void bind(GarbageType type) {
            this.type = type;
            long total = 0;
            boolean all = true;
            for (int i = 0; i < getCount(); i++) {
                if (mlist.get(i).getGarbagetype() == type) {
                    total += mlist.get(i).getTotalSize();
                    all &= mlist.get(i).isAllchecked();
                }
            }
            name.setText(type == null ? "" : type.toString());
            size.setText(AppUtil.formetFileSize(total, false));
            checkBox.setVisibility(isShowcomplete ? View.VISIBLE : View.INVISIBLE);
            checkBox.setChecked(all);
        }

        /** Turns the arrow to show the group open or closed. */
        public void expand(boolean expanded) {
            arrow.setRotation(expanded ? 0 : -90);
        }
    }
}
