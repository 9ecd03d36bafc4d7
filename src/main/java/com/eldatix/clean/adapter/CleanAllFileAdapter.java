package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.entity.FileInfo;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the file manager: icon, name, time and size. In selection mode (showIcon) each row shows
 * whether its position is a key of selectMap.
 */
public class CleanAllFileAdapter extends BaseAdapter {
    public Map<Integer, Integer> selectMap = new HashMap<>();
    private final LayoutInflater inflater;
    private List<FileInfo> list = new ArrayList<>();
    private boolean showIcon;

    public CleanAllFileAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<FileInfo> list) {
        this.list = list;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_clean_allfile, parent, false);
        }
        FileInfo info = list.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_allfile_icon);
        icon.setImageResource(info.type == 0 ? R.drawable.folds : R.drawable.clean_file_defalt_icon);
        ((TextView) convertView.findViewById(R.id.tv_allfile_name)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.tv_allfile_info)).setText(info.time + "  " + info.size);
        ImageView select = (ImageView) convertView.findViewById(R.id.iv_allfile_select);
        select.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        select.setImageResource(selectMap.containsKey(position) ? R.drawable.clean_special_item_checked : R.drawable.clean_special_item_unchecked);
        return convertView;
    }
}
