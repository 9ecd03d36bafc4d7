/*
 * Feeds a sticky-header ListView with cleanup items grouped into runs of rows that share a time
 * type, and tracks which items are checked. The constructor scans the list once to record the
 * start row of every run and to build one header per run holding that run's total size.
 * StickyListHeaders then asks getHeaderId and getHeaderView for headers, while the SectionIndexer
 * methods map between rows and runs. Row and header view holders share the adapter's list and
 * header array: a checkbox toggle updates item flags and the header's selected size and
 * all-checked flag, then notifyDataSetChanged rebinds every visible view. The selection getters
 * gather checked items into one shared list.
 */
package com.eldatix.clean.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.VideoView;

import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.WeChatGarbageClassHeader;
import com.eldatix.clean.entity.WeChatGarbageTimeType;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanWxChatListViewDialog;
import com.eldatix.toutiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows must already be ordered so that items of one time type sit next to each other, because
 * sections and sticky headers are split wherever consecutive rows differ in type.
 */
public class ListWeChatTrashStickheaderAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private final Context mContext;
    /**
     * Start row of each run, ascending, with mHeaderList holding the matching header at the same
     * index.
     */
    private int[] mSectionIndices;
    
    private LayoutInflater layoutInflater;
    private WeChatGarbageClassHeader[] mHeaderList;
    /**
     * The caller's list itself, not a copy, so removals made here also change the caller's list.
     */
    private List<CleanWxClearInfo> mlist;
    private int showType;
    /**
     * Reused buffer that is cleared and refilled by both selection getters; callers receive this
     * same object.
     */
    private List<CleanWxClearInfo> mSelectList = new ArrayList<CleanWxClearInfo>();
    CleanWxChatListViewDialog cleanWxChatListViewDialog;
    public ListWeChatTrashStickheaderAdapter(Context context, List<CleanWxClearInfo> list, int showType, CleanWxChatListViewDialog cleanWxChatListViewDialog) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        mlist = list;
        this.showType = showType;
        this.cleanWxChatListViewDialog = cleanWxChatListViewDialog;
        // Section arrays are built only when TextUtil.isEmpty reports rows; otherwise
        // mSectionIndices and mHeaderList stay null.
        if (!TextUtil.isEmpty(mlist)) {
            mSectionIndices = getSectionIndices();
        }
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
    
    /**
     * 计算每个时间分组的起始位置，并生成对应的头部。
     */
    private int[] getSectionIndices() {
        
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        ArrayList<WeChatGarbageClassHeader> headerList = new ArrayList<WeChatGarbageClassHeader>();
        // Time types are compared with != and ==, so runs split on reference identity.
        WeChatGarbageTimeType lastFirstRowLetter = mlist.get(0).getTimeType();
        sectionIndices.add(0);
        WeChatGarbageClassHeader header = new WeChatGarbageClassHeader();
        long teamSize = 0l;
        // Only the first header starts from its first row's checked flag; headers created later
        // start false, and nothing in this loop sets them true. teamCheckStatus recomputes the
        // flag whenever a header binds.
        header.setAllchecked(mlist.get(0).isChecked());
        header.setGarbagetimetype(lastFirstRowLetter);
        // hasTimeType gets one entry per run, so a type whose rows form two separate runs is added
        // twice. It is usable here because field initializers run before the constructor body.
        hasTimeType.add(lastFirstRowLetter);
        teamSize = mlist.get(0).getSize();
        header.setTotalSize(teamSize);
        headerList.add(header);
        // Example: types A, A, B with sizes 10, 5, 7 give sections [0, 2], header A with total 15
        // and header B with total 7.
        for (int i = 1, n = getCount(); i < n; i++) {
            header.setTotalSize(teamSize);
            teamSize += mlist.get(i).getSize();
            WeChatGarbageTimeType nowLetter = mlist.get(i).getTimeType();
            if (nowLetter != lastFirstRowLetter) {
                lastFirstRowLetter = nowLetter;
                hasTimeType.add(lastFirstRowLetter);
                header = new WeChatGarbageClassHeader();
                header.setAllchecked(false);
                header.setGarbagetimetype(nowLetter);
                headerList.add(header);
                // The running sum restarts from the first row of the new run.
                teamSize = mlist.get(i).getSize();
                sectionIndices.add(i);
                
            }
            // Any unchecked row clears the flag of the run it belongs to.
            if (!mlist.get(i).isChecked()) {
                header.setAllchecked(false);
            }
            header.setTotalSize(teamSize);
        }
        int[] sections = new int[sectionIndices.size()];
        mHeaderList = new WeChatGarbageClassHeader[sections.length];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
            mHeaderList[i] = headerList.get(i);
        }
        headerList.clear();
        sectionIndices.clear();
        return sections;
    }
    
    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }
        
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }
    
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }
    
    @Override
    public Object[] getSections() {
        
        return mHeaderList;
    }
    
    /**
     * Returns the header for the given time type, or null if none matches.
     */
    
    protected WeChatGarbageClassHeader getClassHeader(WeChatGarbageTimeType letter) {
        // Linear scan by reference equality. When a type has two runs, the first header found is
        // the one returned.
        for (int i = 0; i < mHeaderList.length; i++) {
            if (mHeaderList[i].getGarbagetimetype() == letter) {
                return mHeaderList[i];
            }
        }
        
        return null;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Logger.d(Logger.TAG, "rocket", "getView:" + position);
        
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_list_apptrash_wechat, parent, false);
            
            holder.viewInject(convertView);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        /** 设置appIcon 设置名称,设置详情,设置大小 */
        
        holder.update(mlist.get(position), position);
        
        // Maps each item to the row view it was last bound to; entries are only ever added.
        oneLevelMap.put(mlist.get(position), convertView);
        return convertView;
    }
    
    Map<CleanWxClearInfo, View> oneLevelMap = new HashMap<CleanWxClearInfo, View>();
    List<WeChatGarbageTimeType> hasTimeType = new ArrayList<WeChatGarbageTimeType>();
    
    
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        Logger.d(Logger.TAG, "rocket", "getHeaderView:" + position);
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_list_apptrash_header_wechat, parent, false);
            
            holder.viewInject(convertView);
            
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        
        holder.update(getClassHeader(mlist.get(position).getTimeType()), position);
        return convertView;
    }
    
    @Override
    public long getHeaderId(int position) {
        // StickyListHeaders shows one header for consecutive rows with the same id, so this id
        // must stay constant within a run.
        return mlist.get(position).getTimeType().getClassId();
    }
    
    private boolean isFirtShow = true;
    
    /**
     * Only the list changes: mSectionIndices and mHeaderList keep the starts and totals computed
     * at construction.
     */
    public void removeItem(Object pkg) {
        mlist.remove(pkg);
        notifyDataSetChanged();
    }
    
    public void removeList(List<CleanWxClearInfo> mLists) {
        // Exceptions from removeAll, such as a null argument, are caught so the refresh below
        // still runs.
        try {
            mlist.removeAll(mLists);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
        // When the dialog is set and no rows remain, it is told to show its empty view.
        if (null != cleanWxChatListViewDialog && (null == mlist||mlist.size()==0)) {
            cleanWxChatListViewDialog.showEmptyView();
        }
    }
    
    /**
     * Binds one run's header row. this.data and mPosition used below come from BaseViewHolder.
     */
    public class HeaderViewHolder extends BaseViewHolder<WeChatGarbageClassHeader> implements View.OnClickListener {
        TextView hearderName;
        TextView hearderSize;
        CheckBox hearderCheckbox;
        View checkboxeArea;
        RelativeLayout hint;
        
        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            
            hearderName = (TextView) obtainView(R.id.tv_header_name);
            hearderSize = (TextView) obtainView(R.id.tv_trash_header_size);
            hearderCheckbox = (CheckBox) obtainView(R.id.cb_app_header_check);
            checkboxeArea = obtainView(R.id.rlt_checkbxoarea);
            hint = (RelativeLayout) obtainView(R.id.v_hint);
            hearderCheckbox.setOnClickListener(this);
            checkboxeArea.setOnClickListener(this);
        }
        
        @Override
        public void update(final WeChatGarbageClassHeader data, int position) {
            super.update(data, position);
            
            // Hides the hint on the first header and shows it on every other one.
            if (position == 0) {
                hint.setVisibility(View.GONE);
            } else {
                hint.setVisibility(View.VISIBLE);
            }
            
            hearderName.setText(this.data.getGarbagetimetype().toString());
            hearderName.setSelected(this.data.isExpanded());
            
            // Must run before the size text, because it refreshes the all-checked flag and the
            // selected size that the branches below read.
            teamCheckStatus(this.data);
            
            // All checked shows the run's total in the theme color with the 已选 prefix, a partial
            // selection shows only the selected size that way, and no selection shows the total in
            // grey.
            if (this.data.isAllchecked()) {
                hearderSize.setTextColor(mContext.getResources().getColor(R.color.clean_them_color));
                hearderSize.setText("已选" + AppUtil.formetFileSize(this.data.getTotalSize(), false));
            } else if (this.data.getSelectSize() > 0) {
                hearderSize.setTextColor(mContext.getResources().getColor(R.color.clean_them_color));
                hearderSize.setText("已选" + AppUtil.formetFileSize(this.data.getSelectSize(), false));
            } else {
                hearderSize.setTextColor(mContext.getResources().getColor(R.color.clean_color_666666));
                hearderSize.setText(AppUtil.formetFileSize(this.data.getTotalSize(), false));
            }
            hearderCheckbox.setChecked(this.data.isAllchecked());
            
        }
        
        @Override
        public void onClick(View v) {
            
            int id = v.getId();
            // Tapping the area around the box forwards to the checkbox; performClick toggles it
            // and calls back here with the checkbox id.
            if (id == R.id.rlt_checkbxoarea) {
                hearderCheckbox.performClick();
            } else if (id == R.id.cb_app_header_check) {
                // At this point isChecked already holds the new, toggled state.
                Logger.d(Logger.TAG, "rocket", "click header --" + mPosition);
                data.setAllchecked(hearderCheckbox.isChecked());
                selectall(mPosition, hearderCheckbox.isChecked());
            }
        }
        
        /**
         * The parameter only sets the name's selected state; nothing is animated.
         */
        public void expand(boolean animated) {
            hearderName.setSelected(animated);
        }
        
        public void setChecked(boolean b) {
            Logger.d(Logger.TAG, "rocket", "setChecked--" + this.data + ",checked:" + b);
            hearderCheckbox.setChecked(b);
            this.data.setAllchecked(b);
        }
    }
    
    /**
     * Steps back from mPosition to the first row of its group, then walks forward and stops at
     * the first row of another type. Only that contiguous run is changed. The header's selected size becomes either
     * its full total or 0.
     */
    private void selectall(int mPosition, boolean allSelect) {
        // The header's position may fall on any row of its run, so the loop below first steps back
        // to the run's first row. Example: types A, A, B, B, B with mPosition 4 step back to 2 and
        // then change rows 2 to 4.
        WeChatGarbageTimeType lastFirstRowLetter = mlist.get(mPosition).getTimeType();
        WeChatGarbageClassHeader header = getClassHeader(lastFirstRowLetter);
        while (mPosition > 0 && mlist.get(mPosition - 1).getTimeType() == lastFirstRowLetter) {
            mPosition--;
        }
        
        for (int i = mPosition; i < getCount(); i++) {
            CleanWxClearInfo item = mlist.get(i);
            
            if (item.getTimeType() == lastFirstRowLetter) {
                //全选
                if (item.isChecked() != allSelect) {
                    item.setChecked(allSelect);
                }
            } else {
                // Stops at the first row of another type, so a second run of the same type further
                // down keeps its state.
                break;
            }
            
        }
        
        // The header's stored total is used as is, without re-summing the rows.
        if (allSelect) {
            header.setSelectSize(header.getTotalSize());
        } else {
            header.setSelectSize(0);
        }
        
        notifyDataSetChanged();
    }
    
    /**
     * Called after a row becomes checked. Scans every row of the type, not only one run, and sums
     * the checked sizes into the header's selected size.
     */
    private void headerCheckStatus(WeChatGarbageTimeType data, boolean checked) {
        Logger.d(Logger.TAG, "rocket", "headerCheckStatus" + data);
        WeChatGarbageClassHeader header = getClassHeader(data);
        long teamCheckSize = 0;
        // Starts from the caller's state and turns false once any matching row differs from it.
        // Example: checked rows of sizes 3 and 4 plus an unchecked row of size 5 give a selected
        // size of 7 and leave the header not all-checked.
        boolean allChecked = checked;
        for (CleanWxClearInfo item : mlist) {
            if (item.getTimeType() == data) {
                if (item.isChecked() != allChecked) {
                    allChecked = false;
                    if (item.isChecked()) {
                        teamCheckSize += item.getSize();
                    }
                    
                } else {
                    if (item.isChecked()) {
                        teamCheckSize += item.getSize();
                    }
                }
                // Written once per matching row, so the value left after the loop is the full sum.
                header.setSelectSize(teamCheckSize);
                
            }
        }
        
        
        
        // This can only set the flag to true; a false result leaves the header's existing flag
        // unchanged.
        if (allChecked) {
            Logger.d(Logger.TAG, "rocket", "头部被选中");
            getClassHeader(data).setAllchecked(true);
            
        }
        
        
        notifyDataSetChanged();
        
    }
    
    /**
     * Recomputes both values from the rows. A type with no rows ends up all-checked with a
     * selected size of 0.
     */
    private void teamCheckStatus(WeChatGarbageClassHeader data) {
        long teamCheckSize = 0;
        boolean allChecked = true;
        for (CleanWxClearInfo item : mlist) {
            if (item.getTimeType() == data.getGarbagetimetype()) {
                if (!item.isChecked()) {
                    allChecked = false;
                    
                } else {
                    teamCheckSize += item.getSize();
                }
            }
        }
        data.setAllchecked(allChecked);
        data.setSelectSize(teamCheckSize);
    }
    
    /**
     * 返回选中的 清理内容
     */
    
    public List<CleanWxClearInfo> getSelectCleanList(boolean removeNow) {
        // Clearing the shared buffer means a later call to either getter overwrites the list a
        // caller holds.
        mSelectList.clear();
        for (CleanWxClearInfo info : mlist) {
            if (info.isChecked()) {
                mSelectList.add(info);
                if (removeNow) {
                    WeChatGarbageClassHeader header = getClassHeader(info.getTimeType());
                    header.setSelectSize(header.getSelectSize() - info.getSize());
                    header.setTotalSize(header.getTotalSize() - info.getSize());
                }
            }
        }
        return mSelectList;
    }
    
    //收集当前所有选中的清理信息，并返回其总大小
    public long getCurrentTotalCleanSize() {
        mSelectList.clear();
        long totalSize = 0;
        
        for (CleanWxClearInfo info : mlist) {
            if (info.isChecked()) {
                mSelectList.add(info);
                totalSize += info.getSize();
                
            }
        }
        
        return totalSize;
    }
    
    
    /**
     * Binds one cleanup item row. It also receives select-all, select-none, partial and removal
     * callbacks through ListTrashChildadapter.ChildListEventListener.
     */
    public class ViewHolder extends BaseViewHolder<CleanWxClearInfo> implements View.OnClickListener, ListTrashChildadapter.ChildListEventListener {
        
        
        ImageView appicon;
        
        TextView garbageName;
        
        TextView garbageDescp;
        
        TextView garbageSize;
        
        CheckBox garbageCheckbox;
        
        View rippview;
        
        View line;
        VideoView mPlayView;
        View checkboxeArea;
        
        
        @Override
        public void viewInject(View view) {
            super.viewInject(view);
            mPlayView = (VideoView) obtainView(R.id.play_video_view);
            rippview = obtainView(R.id.rippview);
            appicon = (ImageView) obtainView(R.id.iv_trash_appicon);
            garbageName = (TextView) obtainView(R.id.tv_appname);
            garbageDescp = (TextView) obtainView(R.id.tv_desc);
            garbageSize = (TextView) obtainView(R.id.tv_trash_size);
            
            garbageCheckbox = (CheckBox) obtainView(R.id.cb_app_check);
            line = obtainView(R.id.v_item_item_line);
            checkboxeArea = obtainView(R.id.rlt_checkbxoarea);
            checkboxeArea.setOnClickListener(this);
            rippview.setOnClickListener(this);
            garbageCheckbox.setOnClickListener(this);
        }
        
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void update(CleanWxClearInfo data, int position) {
            super.update(data, position);
            // Stores the row's current position on the item itself, overwritten on each bind.
            this.data.setPosition(position);
            
            if (showType == 1001) {
                appicon.setBackgroundResource(R.drawable.cleanapp_icon_video_default);
                ImageHelper.displayImage(appicon, "file://" + this.data.getFilePath(), R.color.color_abcef8, mContext);
            } else if (showType == 1002) {
                appicon.setBackground(null);
                ImageHelper.displayImage(appicon, "file://" + this.data.getFilePath(), R.drawable.clean_wechat_audio_icon, mContext);
            } else {
                appicon.setBackground(null);
                ImageHelper.displayImage(appicon, "file://" + this.data.getFilePath(), R.drawable.clean_wechat_download_icon, mContext);
            }
            
            garbageName.setText(this.data.getFileName());
            // "HH" is a 24-hour hour (0 to 23). A new
            // formatter is built on every bind.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String desc = simpleDateFormat.format(this.data.getDate());
            garbageDescp.setText(desc);
            
            // Checked rows show their size in the theme color, unchecked rows in grey.
            if (this.data.isChecked()) {
                garbageSize.setTextColor(mContext.getResources().getColor(R.color.clean_them_color));
            } else {
                garbageSize.setTextColor(mContext.getResources().getColor(R.color.clean_color_666666));
            }
            
            garbageSize.setText(AppUtil.formetFileSize(this.data.getSize(), false));
            garbageCheckbox.setChecked(this.data.isChecked());
        }
        
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cb_app_check) {
                // The checkbox has already toggled, so the item takes its new state.
                data.setChecked(garbageCheckbox.isChecked());
                
                if (garbageCheckbox.isChecked()) {
                    // Checking a row re-sums the whole type through headerCheckStatus, which may
                    // also mark the header all-checked.
                    headerCheckStatus((((CleanWxClearInfo) data).getTimeType()), true);
                } else {
                    WeChatGarbageClassHeader header = getClassHeader(data.getTimeType());
                    // Unchecking subtracts only this item's size, and only while the selected size
                    // is positive. Example: 30 selected and a 10-byte item leave 20.
                    if (header.getSelectSize() > 0)
                        header.setSelectSize(header.getSelectSize() - data.getSize());
                    Logger.d(Logger.TAG, "wechat", "子--uncheck--" + AppUtil.formetFileSize(header.getSelectSize(), false));
                    //取消全选再说
                    header.setAllchecked(false);
                    notifyDataSetChanged();
                }
            } else if (id == R.id.rlt_checkbxoarea) {
                garbageCheckbox.performClick();
            } else {
                // The ripple view, like the checkbox area, forwards to the checkbox so every tap
                // goes through the branch above.
                garbageCheckbox.performClick();
            }
        }
        
        @Override
        public void checkAll() {
            //全选操作
            Logger.d(Logger.TAG, "rocket", " 全选");
            garbageCheckbox.setChecked(true);
            data.setChecked(true);
            // Marks this row, then lets headerCheckStatus update the header's selected size and
            // all-checked flag.
            headerCheckStatus(((CleanWxClearInfo) data).getTimeType(), true);
        }
        
        @Override
        public void noCheckAll() {
            //全不选
            getClassHeader(((CleanWxClearInfo) data).getTimeType()).setAllchecked(false);
            Logger.d(Logger.TAG, "rocket", " 全不选");
            garbageCheckbox.setChecked(false);
            data.setChecked(false);
            notifyDataSetChanged();
            
        }
        
        @Override
        public void checkHalf() {
            //不全选
            Logger.d(Logger.TAG, "rocket", "不全选");
            getClassHeader(((CleanWxClearInfo) data).getTimeType()).setAllchecked(false);
            garbageCheckbox.setChecked(false);
            data.setChecked(false);
            notifyDataSetChanged();
        }
        
        @Override
        public void removeLastItem() {
            Logger.i(Logger.TAG, "devlog", "ViewHolder---removeLastItem  ");
            // Removes the bound item from the shared list without recomputing sections or header
            // totals.
            mlist.remove(data);
            notifyDataSetChanged();
        }
        
    }
    
    
}
