/*
 * Backs a list of short-video categories with a check box per row. The items live in
 * mFilterShortVideoList and the visible row count in length, which every add or remove call resets
 * from the list size before refreshing. Rows are bound through the inner ViewHolder, whose click
 * handler toggles an item and then tells the registered DownLoadVideoListEventListener whether
 * all, none or some rows are checked. Callers read the selection back with getCheckedCount and the
 * byte totals with getCurrentTotalCleanSize or getHadCleanSize, and the listener's removeLastItem
 * fires once a removal leaves the list empty.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanShortNewVideoActivity;
import com.eldatix.clean.entity.CleanShortVideoListInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CleanShortVideoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<CleanShortVideoListInfo> mFilterShortVideoList = new ArrayList<CleanShortVideoListInfo>();
    /**
     * Row count reported by getCount; each method here that replaces or shrinks the list sets it
     * again from the list size.
     */
    int length;

    private HashMap<String,Bitmap> positionMap = new HashMap<>();
    /**
     * Receives the selection and emptiness callbacks; it may stay null, and every call site checks
     * for that before calling it.
     */
    DownLoadVideoListEventListener childListEventListener;

    public void setChildListEventListener(DownLoadVideoListEventListener childListEventListener) {
        this.childListEventListener = childListEventListener;
    }


    /**
     * Copies the given items into a fresh list instead of keeping the caller's reference, so later
     * removals here leave the caller's list alone, then recomputes length and redraws.
     */
    public void addList(List<CleanShortVideoListInfo> musics) {
        mFilterShortVideoList = new ArrayList<>();
        mFilterShortVideoList.addAll(musics);
        length = musics == null ? 0 : musics.size();
        notifyDataSetChanged();
    }

    /**
     * Gives every item the same checked state; it calls no listener method, so the selection
     * callbacks fire only from row clicks.
     */
    public void checkALl(boolean isCheck) {
        for(CleanShortVideoListInfo musicInfo : mFilterShortVideoList){
            musicInfo.setChecked(isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by index; an int argument picks this overload, while a boxed Integer would pick
     * removeItem(Object). If the removal leaves zero rows, removeLastItem is called.
     */
    public void removeItem(int position) {
        mFilterShortVideoList.remove(position);
        length = mFilterShortVideoList.size();
        notifyDataSetChanged();
        // 清空页面。移除最后一个item之后要刷新页面
        if (length == 0) {
            if (childListEventListener != null)
                childListEventListener.removeLastItem();
        }

    }

    /**
     * Removes the first element equal to o, as List.remove(Object) does; if nothing matches the
     * size is unchanged, and removeLastItem fires only if the list was already empty.
     */
    public void removeItem(Object o) {
        mFilterShortVideoList.remove(o);
        length = mFilterShortVideoList.size();
        notifyDataSetChanged();
        // 清空页面。移除最后一个item之后要刷新页面
        if (length == 0) {
            if (childListEventListener != null)
                childListEventListener.removeLastItem();
        }

    }

    /**
     * Removes every element that also appears in the given list, including repeated copies of the
     * same element.
     */
    public void removeItemList(List<CleanShortVideoListInfo> list) {
        mFilterShortVideoList.removeAll(list);
        length = mFilterShortVideoList.size();
        notifyDataSetChanged();
        // 清空页面。移除最后一个item之后要刷新页面
        if (length == 0) {
            if (childListEventListener != null)
                childListEventListener.removeLastItem();
        }

    }

    /**
     * Sums getShortVideoTotalSize over checked items only, logging each item's name and state; for
     * example, checked sizes 300 and 700 plus an unchecked 500 give 1000.
     */
    public long getCurrentTotalCleanSize() {
        long size = 0;
        for(CleanShortVideoListInfo musicInfo : mFilterShortVideoList){
            Logger.i(Logger.TAG,"shortvideo","CleanShortVideoAdapter getCurrentTotalCleanSize musicInfo :" +musicInfo.getShortVideoTypeName() +" ischeck "+musicInfo.isChecked());
            if (musicInfo.isChecked())
                size += musicInfo.getShortVideoTotalSize();
        }
        return size;
    }

    /**
     * Returns the backing list itself, not a copy; changing its size from outside leaves length as
     * it was until the next add or remove call here.
     */
    public List<CleanShortVideoListInfo> getFilterShortVideoList() {
        return mFilterShortVideoList;
    }

    /**
     * Same sum as getCurrentTotalCleanSize, but taken over a list the caller passes in instead of
     * the adapter's own list.
     */
    public long getHadCleanSize(List<CleanShortVideoListInfo> musicInfos) {
        long hadCleanSize = 0;
        for (CleanShortVideoListInfo musicInfo : musicInfos) {
            if (musicInfo.isChecked())
                hadCleanSize += musicInfo.getShortVideoTotalSize();
        }
        return hadCleanSize;
    }

    /**
     * Keeps the given list itself as the backing store, unlike addList, so removals made here also
     * change the caller's list; a null list gives zero rows.
     */
    public CleanShortVideoAdapter(Context context, List<CleanShortVideoListInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.mFilterShortVideoList = list;
        length = list == null ? 0 : list.size();
        mContext = context;
    }

    @Override
    public int getCount() {
        return length;
    }

    @Override
    public Object getItem(int position) {
        return mFilterShortVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder stored in a recycled view's tag, and inflates the row and wires its clicks
     * only on first creation; update then rebinds the text, check state and icon for the current
     * position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_short_video_list, null);
            holder = new ViewHolder();
            holder.viewInject(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(mFilterShortVideoList.get(position), position);
        return convertView;
    }

    /**
     * Despite its name, returns a new list holding the checked items; callers take its size for
     * the count.
     */
    public List<CleanShortVideoListInfo> getCheckedCount() {
        List<CleanShortVideoListInfo> list = new ArrayList<>();
        for (CleanShortVideoListInfo musicInfo : mFilterShortVideoList) {
            if (musicInfo.isChecked()) {
                list.add(musicInfo);
            }
        }
        return list;
    }

    /**
     * Caches the row's views and handles clicks from the check area, the check box, the whole row
     * and the icon area.
     */
    public class ViewHolder extends BaseViewHolder<CleanShortVideoListInfo> implements View.OnClickListener {
        RelativeLayout item_list_trash_rlyt;
        ImageView iv_trash_appicon;
        TextView tv_appname;
        TextView tv_videonum;
        TextView tv_videosize;
        CheckBox cb_app_check;
        CleanShortVideoListInfo mMusicInfo;
        LinearLayout rlt_checkbxoarea;
        RelativeLayout appicon_rlyt;

        @Override
        public void viewInject(View itemView) {
            super.viewInject(itemView);
            item_list_trash_rlyt = (RelativeLayout) obtainView(R.id.item_list_trash_rlyt);
            iv_trash_appicon = (ImageView) obtainView(R.id.iv_trash_appicon);
            tv_appname = (TextView) obtainView(R.id.tv_appname);
            tv_videonum = (TextView) obtainView(R.id.tv_videonum);
            tv_videosize = (TextView) obtainView(R.id.tv_videosize);
            cb_app_check = (CheckBox) obtainView(R.id.cb_app_check);
            rlt_checkbxoarea = (LinearLayout) obtainView(R.id.rlt_checkbxoarea);
            // The check area and the whole row act as larger tap targets that forward to the check
            // box and the icon area respectively, through onClick.
            rlt_checkbxoarea.setOnClickListener(this);
            cb_app_check.setOnClickListener(this);
            item_list_trash_rlyt.setOnClickListener(this);
            appicon_rlyt = (RelativeLayout) obtainView(R.id.appicon_rlyt);
            appicon_rlyt.setOnClickListener(this);

        }

        @Override
        public void update(CleanShortVideoListInfo data, int position) {
            super.update(data, position);
            this.mMusicInfo = data;

            tv_appname.setText(mMusicInfo.getShortVideoTypeName());
            // Both checked branches set the same count text, so the count shows whenever the item
            // is checked and is blanked otherwise.
            if(mMusicInfo.getShortVideoNum() > 0 && mMusicInfo.isChecked()){
                tv_videonum.setText(mMusicInfo.getShortVideoNum()+"个");
            }else if(mMusicInfo.isChecked()){
                tv_videonum.setText(mMusicInfo.getShortVideoNum()+"个");
            }else{
                tv_videonum.setText("");

            }

            // A checked item shows its selected size when that is above zero and falls back to its
            // total size otherwise; for example, selected 0 and total 2048 shows 2048 formatted.
            // Unchecked rows show nothing.
            if(mMusicInfo.getShortVideoSelectSize() > 0 && mMusicInfo.isChecked()){
                String totalSize = AppUtil.formetFileSize(mMusicInfo.getShortVideoSelectSize(), false);
                tv_videosize.setText(totalSize);
            }else if(mMusicInfo.isChecked()){
                String totalSize = AppUtil.formetFileSize(mMusicInfo.getShortVideoTotalSize(), false);
                tv_videosize.setText(totalSize);
            }else{
                tv_videosize.setText("");

            }

            cb_app_check.setChecked(data.isChecked());
            // 显示分类图片
            ImageHelper.displayImage(iv_trash_appicon,"file://" + String.valueOf(mMusicInfo.getImgUrl()),
                    R.drawable.clean_wxclean_default,mContext);

        }

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.rlt_checkbxoarea:
                    // CheckBox.performClick flips the box's visual state and then runs the
                    // cb_app_check branch below, so the item flag and the box change together.
                    cb_app_check.performClick();
                    break;
                case R.id.cb_app_check:

                    // Flips the item's flag, then counts checked rows across the whole list.
                    // checkNotify always fires first, then checkAll when the count equals length,
                    // noCheckAll at zero, and checkHalf otherwise; for example, 2 of 3 checked
                    // gives checkHalf with this row's name and its new state.
                    data.setChecked(!data.isChecked());
                    int checkCount = getCheckedCount().size();
                    if (childListEventListener != null)
                        childListEventListener.checkNotify();
                    if (checkCount == length) {
                        if (childListEventListener != null)
                            childListEventListener.checkAll();
                    } else if (checkCount == 0) {
                        if (childListEventListener != null)
                            childListEventListener.noCheckAll();
                    } else {
                        Logger.i(Logger.TAG,"shortvideo","CleanShortVideoAdapter checkHalf  :" +data.getShortVideoTypeName() + "--data.isChecked()--"+data.isChecked());
                        if (childListEventListener != null)
                            childListEventListener.checkHalf(((CleanShortVideoListInfo) data).getShortVideoTypeName(), data.isChecked());
                    }
                    break;
                case R.id.item_list_trash_rlyt:
                    appicon_rlyt.performClick();
                    break;
                case R.id.appicon_rlyt:
                    // Starts the video activity with no extras, so the same screen opens whichever
                    // row was tapped.
                    intent = new Intent(mContext, CleanShortNewVideoActivity.class);
                    mContext.startActivity(intent);
                    break;
            }

        }

    }

    public interface DownLoadVideoListEventListener {
        public void checkAll();

        public void noCheckAll();

        public void checkHalf(String classifyName,boolean isCheck);

        public void checkNotify();

        public void removeLastItem();
    }
}
