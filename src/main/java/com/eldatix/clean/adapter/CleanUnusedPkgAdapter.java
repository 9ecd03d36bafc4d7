/*
 * Backs a sticky-header list of top-level cleanup items grouped by garbage type, each with an
 * expandable list of second-level entries. Section start positions and one GarbageClassHeader per
 * type are built either in one pass over a list whose types are contiguous, or item by item as
 * entries are appended; these drive the sticky headers and the SectionIndexer lookups. Check state
 * flows both ways: ticking an item cascades to its sub entries and may tick its header, and
 * ticking a header cascades to every item of that type. Each change recomputes the selected count
 * and size for the registered UnusedDataEventListener. Rows can also start the system package
 * installer for an item's file, and the clean methods remove an item and delete its file.
 */
package com.eldatix.clean.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.eldatix.clean.entity.CleanUnusedInfo;
import com.eldatix.clean.entity.GarbageClassHeader;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ClearUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.PromptDialog;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CleanUnusedPkgAdapter extends BaseAdapter implements SectionIndexer, PromptDialog.ClickCallbacklistener, StickyListHeadersAdapter {
    private final Context mContext;
    private List<OnelevelGarbageInfo> mlist;
    /**
     * Maps each item to the row view it was last bound to; written on every getView call, so
     * recycled views end up under several items.
     */
    Map<OnelevelGarbageInfo, View> oneLevelMap = new HashMap<OnelevelGarbageInfo, View>();
    /**
     * Start position in mlist of each section, in header order; read by the SectionIndexer
     * methods, so one of the set methods must run before them.
     */
    private int[] mSectionIndices;
    private LayoutInflater layoutInflater;
    UnusedDataEventListener childListEventListener;
    private PromptDialog mDialog;
    private String currentClickPkg;
    private String currentClickPath;
    /**
     * Maps an item's file path (its garbage catalog) to the item, so that a path can later be
     * resolved back to its row through getCurrentHasInstalledInfo.
     */
    private HashMap<String,OnelevelGarbageInfo> positionMap = new HashMap<String,OnelevelGarbageInfo>();

    public CleanUnusedPkgAdapter(Context context, List<OnelevelGarbageInfo> data) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.mlist = data;
        // Registers this adapter as the dialog's callback, which is how clean and skimFolder get
        // invoked.
        if (mDialog == null) {
            mDialog = new PromptDialog(mContext);
            mDialog.setCallbacklistener(this);
        }

    }

    public void setChildListEventListener(UnusedDataEventListener mChildAdapterEventListener) {
        this.childListEventListener = mChildAdapterEventListener;
    }

    /**
     * Receives the recomputed selection totals after any check change or removal.
     */
    public interface UnusedDataEventListener {
        public void changeNeedCleanGarbageSize(CleanUnusedInfo mGarbageInfo);
    }
    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mlist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
     /**
      * sections and mHeaderList are parallel arrays: mHeaderList[i] is the header of the section
      * starting at sections[i].
      */
     int[] sections;
     GarbageClassHeader[] mHeaderList;
     //表头
    ArrayList<GarbageClassHeader> headers = new ArrayList<GarbageClassHeader>();
    //头index值
    ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
    /**
     * Builds all sections in one pass and requires mlist to be non-empty and grouped by type.
     * Example: types [A, A, B] with sizes 10, 20 and 5 give sections [0, 2], header A with a total
     * of 30 and header B with a total of 5. A header is ticked only if every item under it is
     * ticked.
     */
    public void setSectionIndicesOnece() {
        GarbageType lastGarbageType = mlist.get(0).getGarbagetype();
        sectionIndices.add(0);
        GarbageClassHeader mGarbageClassHeader = new GarbageClassHeader();
        mGarbageClassHeader.setAllchecked(mlist.get(0).isAllchecked());
        mGarbageClassHeader.setGarbagetype(lastGarbageType);
        long size=mlist.get(0).getTotalSize();
        mGarbageClassHeader.setTotalSize(size);
        headers.add(mGarbageClassHeader);
        int sectionnumber=this.getCount() ;
        for (int i=1;i<sectionnumber;i++){
            // Re-stores the running total before adding item i; when item i opens a new type, this
            // leaves the previous header holding its final sum.
            mGarbageClassHeader.setTotalSize(size);
            size+=mlist.get(i).getTotalSize();
            GarbageType currentType=mlist.get(i).getGarbagetype();
            if(currentType!=lastGarbageType){
                lastGarbageType= currentType;
                mGarbageClassHeader=new GarbageClassHeader();
                // A new header starts ticked; the check below clears it if this item is not fully
                // ticked.
                mGarbageClassHeader.setAllchecked(true);
                mGarbageClassHeader.setGarbagetype(lastGarbageType);
                headers.add(mGarbageClassHeader);
                // Restarts the running total at the first item of the new type.
                size = mlist.get(i).getTotalSize();
                int sectionIndex=i;
                sectionIndices.add(sectionIndex);
            }
            if(!mlist.get(i).isAllchecked()){
                //此级group为全不选就将表头设为全不选
                mGarbageClassHeader.setAllchecked(false);
            }
            mGarbageClassHeader.setTotalSize(size);
        }
        sections = new int[sectionIndices.size()];
        mHeaderList=new GarbageClassHeader[sections.length];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = (Integer) sectionIndices.get(i);
            mHeaderList[i]=headers.get(i);
        }
        // Clears the working lists so that a later setSectionIndicesOneByOne call starts with an
        // empty header list.
        headers.clear();
        sectionIndices.clear();

        mSectionIndices = sections;

    }
    /**
     * Call this after appending oneLevelGarbageInfo to mlist, because a new type's section index
     * is taken as mlist.size() - 1. headers and sectionIndices keep accumulating across calls, and
     * a type already seen only has its total increased. The section positions therefore hold only
     * when items of one type arrive together.
     */
    public void setSectionIndicesOneByOne(OnelevelGarbageInfo oneLevelGarbageInfo) {

        boolean isHeaderContained = false;
        long size=oneLevelGarbageInfo.getTotalSize();
        if(headers.size()==0){
            GarbageClassHeader mGarbageClassHeader = new GarbageClassHeader();
            mGarbageClassHeader.setAllchecked(oneLevelGarbageInfo.isAllchecked());
            mGarbageClassHeader.setGarbagetype(oneLevelGarbageInfo.getGarbagetype());
            mGarbageClassHeader.setTotalSize(size);
            headers.add(mGarbageClassHeader);

            int sectionIndex=0;
            sectionIndices.add(sectionIndex);

        }else {
            for (int i=0;i<headers.size();i++){
                // Types are compared here with equals; the other lookups in this class compare by
                // reference.
                if(headers.get(i).getGarbagetype().equals(oneLevelGarbageInfo.getGarbagetype())){
                    headers.get(i).setTotalSize(headers.get(i).getTotalSize()+oneLevelGarbageInfo.getTotalSize());
                    isHeaderContained=true;
                }
            }
            if(isHeaderContained==false){
                GarbageClassHeader mGarbageClassHeader = new GarbageClassHeader();
                mGarbageClassHeader.setAllchecked(oneLevelGarbageInfo.isAllchecked());
                mGarbageClassHeader.setGarbagetype(oneLevelGarbageInfo.getGarbagetype());
                mGarbageClassHeader.setTotalSize(size);
                headers.add(mGarbageClassHeader);
                int sectionIndex=mlist.size()-1;
                sectionIndices.add(sectionIndex);
            }
        }

        // Rebuilds both arrays on every call so they always reflect the accumulated lists.
        sections = new int[sectionIndices.size()];
        mHeaderList=new GarbageClassHeader[sections.length];

        for (int i = 0; i < sectionIndices.size(); i++) {
            mHeaderList[i]=headers.get(i);
            sections[i] = (Integer) sectionIndices.get(i);
        }
        mSectionIndices = sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped. Example: with sections [0, 2], section 5 maps to
        // index 1 and returns 2.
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
        // Returns the last section whose start is at or before position. Example: with sections
        // [0, 2], position 1 stops at i = 1 and returns 0, while position 3 falls through and
        // returns 1.
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that share a type's class id share one sticky header.
        return mlist.get(position).getGarbagetype().getClassId();
    }

    @Override
    public Object[] getSections() {
        return mHeaderList;
    }

    /**
     * Finds the header by reference to its type; returns null when no header has been built for
     * that type yet.
     */
    protected GarbageClassHeader getClassHeader(GarbageType garbageType) {
        if (mHeaderList != null) {
            for (int i = 0; i < mHeaderList.length; i++) {
                if (mHeaderList[i].getGarbagetype() == garbageType) {
                    return mHeaderList[i];
                }
            }
        }
        return null;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        Logger.i(Logger.TAG, "rocket", "getView:" + position);
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_big_unusedpkg, parent, false);
            mViewHolder.viewInject(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.update(mlist.get(position), position);
        // Records the view last used for this item.
        oneLevelMap.put(mlist.get(position),convertView);
        return convertView;
    }

    public class ViewHolder extends BaseViewHolder<OnelevelGarbageInfo> implements View.OnClickListener, ListTrashChildadapter.ChildListEventListener {
        CheckBox garbageCheckbox;
        TextView garbageName, garbageDescp, garbageSize,mInstallView,mTitleTip;
        ImageView appicon;
        View checkboxeArea;
        RelativeLayout rl_item_big_unused_child;
        /**
         * Each row holder owns its own child adapter. It starts with no data and is filled or
         * hidden in update according to the item's deploy flag.
         */
        ListTrashChildadapter mChildadapter = new ListTrashChildadapter(mContext, null);

        @Override
        public void viewInject(View convertView) {
            super.viewInject(convertView);
            mTitleTip = (TextView) obtainView(R.id.tv_big_child_unused_package_tip);
            appicon = (ImageView) obtainView(R.id.iv_big_child_unused_package_pic);
            garbageName = (TextView) obtainView(R.id.tv_big_child_unused_package_title);
            garbageDescp = (TextView) obtainView(R.id.tv_big_child_unused_package_content);
            garbageSize = (TextView) obtainView(R.id.tv_big_child_app_uninstall_number);
            mInstallView= (TextView)obtainView(R.id.clean_install_tv);
            garbageCheckbox = (CheckBox) obtainView(R.id.cb_big_child_app_check);
            checkboxeArea = obtainView(R.id.rlt_big_child_checkbxoarea);
            rl_item_big_unused_child = (RelativeLayout) obtainView(R.id.rl_item_big_unused_child);
            rl_item_big_unused_child.setOnClickListener(this);
            checkboxeArea.setOnClickListener(this);
            mInstallView.setOnClickListener(this);
            // Makes the child adapter report sub-entry check changes back through checkAll,
            // noCheckAll and checkHalf.
            mChildadapter.setChildListEventListener(this);
            garbageCheckbox.setOnClickListener(this);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void update(OnelevelGarbageInfo data,final int position) {
            super.update(data,position);
            ((OnelevelGarbageInfo)data).setPosition(position);
            // Indexes the item by its path when the map is empty or holds a different item for
            // that path, and only for items that have a package name.
            if(positionMap.size()==0||(positionMap.size()>0 &&
                    !((OnelevelGarbageInfo)data).equals(positionMap.get(((OnelevelGarbageInfo)data).getGarbageCatalog())))){
                if(!TextUtil.isEmpty(((OnelevelGarbageInfo)data).getAppPackageName())){
                    Logger.e(Logger.TAG,"unused","save positionMap:"+(((OnelevelGarbageInfo)data).getAppPackageName()));
                    positionMap.put(((OnelevelGarbageInfo)data).getGarbageCatalog(),(data));
                }
            }
            garbageName.setText(((OnelevelGarbageInfo)data).getAppGarbageName());
            //类型为6时判断版本号
            if (mlist.get(position).getGarbagetype().getClassId() == 6) {
                int currentVersion = AppUtil.getInstalledAPkVersion(mContext, ((OnelevelGarbageInfo)data).getAppPackageName());
                Logger.e(Logger.TAG,"unused","currentVersion:"+currentVersion);
                Logger.e(Logger.TAG,"unused","data.getVerionCode():"+((OnelevelGarbageInfo)data).getVerionCode());
                // For class id 6, the tip shows only when the installed version is lower than the
                // file's version code. Example: installed 10 and file 12 shows the tip; installed
                // 12 and file 12 hides it.
                if (currentVersion < ((OnelevelGarbageInfo)data).getVerionCode()) {
                    mTitleTip.setVisibility(View.VISIBLE);
                } else {
                    mTitleTip.setVisibility(View.GONE);
                }
            } else {
                mTitleTip.setVisibility(View.GONE);
            }
            if (((OnelevelGarbageInfo)data).getVerionName() != null) {
                //版本号
                garbageDescp.setText(mContext.getString(R.string.version_name) + ((OnelevelGarbageInfo)data).getVerionName());
            } else {
                //未知
                garbageDescp.setText(mContext.getString(R.string.unknow_nversion));
            }
            //父类总大小
            garbageSize.setText("大小:" + AppUtil.formetFileSize(((OnelevelGarbageInfo)data).getTotalSize(), false));
            Logger.i(Logger.TAG,"drawable","unsed 111");
            AppUtil.showDrawableIcon(((OnelevelGarbageInfo)data).getGarbageCatalog(), ((OnelevelGarbageInfo)data).getAppPackageName(), appicon, R.drawable.clean_big_unusedpackage);
            //父类checkbox状态
            garbageCheckbox.setChecked(((OnelevelGarbageInfo)data).isAllchecked());
            //子列表状态
            if (((OnelevelGarbageInfo)data).isDeploy()) {
                // Re-binds the expanded state on every update, because a recycled holder may still
                // show another item's child list.
                mChildadapter.addList(((OnelevelGarbageInfo)data).getSubGarbages());
            } else {
                mChildadapter.hideList();
            }
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.cb_big_child_app_check:
                    //点击子项及下属子项改变
                    mChildadapter.checkALl(garbageCheckbox.isChecked());
                    if (!TextUtil.isEmpty(((OnelevelGarbageInfo)data).getSubGarbages())) {
                        for (SecondlevelGarbageInfo mlist : ((OnelevelGarbageInfo)data).getSubGarbages()) {
                            mlist.setChecked(garbageCheckbox.isChecked());
                        }
                    }
                    ((OnelevelGarbageInfo)data).setAllchecked(garbageCheckbox.isChecked());
                    // Ticking can complete the header only if every item of this type is now
                    // ticked; unticking always clears the header.
                    if (garbageCheckbox.isChecked()) {
                        //如果子类checkBox选中，则父类选中
                        headerCheckStatus(((OnelevelGarbageInfo)data).getGarbagetype(), true);
                    } else {
                        //点击了完全不选
                        getClassHeader(((OnelevelGarbageInfo)data).getGarbagetype()).setAllchecked(false);
                        notifyDataSetChanged();
                    }
                    if (childListEventListener != null) {
                        childListEventListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
                    }
                    break;
                case R.id.rlt_big_child_checkbxoarea:
                    // The wider checkbox area forwards its click to the checkbox, so both paths
                    // run the same case above.
                    garbageCheckbox.performClick();
                    break;
                case R.id.clean_install_tv:
                    // For class id 6, installing is allowed only while the newer-version tip is
                    // visible; other types always allow it.
                    if (((OnelevelGarbageInfo)data).getGarbagetype().getClassId() != 6 || mTitleTip.getVisibility() != View.GONE) {
                        //把点击的pkg名放入
                        setCurrentClickPkg(((OnelevelGarbageInfo)data).getAppPackageName());
                        setCurrentClickPath(((OnelevelGarbageInfo)data).getGarbageCatalog());
                        Logger.e(Logger.TAG, "unused", "click setCurrentClickPk:" + ((OnelevelGarbageInfo)data).getAppPackageName() + "click setCurrentClickPath:" + ((OnelevelGarbageInfo)data).getGarbageCatalog());

                        File file = new File(((OnelevelGarbageInfo)data).getGarbageCatalog());
                        //安装APK。则直接调用系统的方法安装即可
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setType("application/vnd.android.package-archive");
                        intent.setData(Uri.fromFile(file));
                        // setType and setData each clear the other field of the Intent, so only
                        // this final setDataAndType call determines the data and the MIME type.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // A new task is needed because the context held here need not be an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                    break;
                default:
                    //子列表显示状态
                    if (TextUtil.isEmpty(((OnelevelGarbageInfo)data).getSubGarbages())) {
                        // A plain row click on an item without sub entries starts the install
                        // unless its description contains "未知".
                        if(TextUtil.isEmpty(garbageDescp.getText().toString())||!garbageDescp.getText().toString().contains("未知")){
                            mInstallView.performClick();
                        }
                    } else {
                        //显示子类时时才可以点击
                        if (((OnelevelGarbageInfo)data).isDeploy()) {
                            ((OnelevelGarbageInfo)data).setDeploy(false);
                            mChildadapter.hideList();
                        } else {
                            ((OnelevelGarbageInfo)data).setDeploy(true);
                            mChildadapter.addList(((OnelevelGarbageInfo)data).getSubGarbages());
                        }
                    }
                    break;
            }
        }

        /**
         * Called by the child adapter when every sub entry is ticked; the header is ticked only if
         * the other items of the type are ticked too.
         */
        @Override
        public void checkAll() {
            //子类checkbox全选中
            garbageCheckbox.setChecked(true);
            ((OnelevelGarbageInfo)data).setAllchecked(true);
            headerCheckStatus(((OnelevelGarbageInfo)data).getGarbagetype(), true);
            Logger.i(Logger.TAG, "zuoyuan", "checkAll: ");
            if (childListEventListener != null) {
                childListEventListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
            }
        }

        /**
         * Called by the child adapter when no sub entry is ticked; the item and its header are
         * cleared and the list is refreshed to redraw the header.
         */
        @Override
        public void noCheckAll() {
            Logger.i(Logger.TAG, "rocket", " 全不选");
            //子类全不选
            garbageCheckbox.setChecked(false);
            ((OnelevelGarbageInfo)data).setAllchecked(false);
            getClassHeader(((OnelevelGarbageInfo)data).getGarbagetype()).setAllchecked(false);
            notifyDataSetChanged();
            if (childListEventListener != null) {
                childListEventListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
            }
        }

        /**
         * Called when only some sub entries are ticked; the item counts as not fully ticked, so it
         * and its header are cleared.
         */
        @Override
        public void checkHalf() {
            Logger.i(Logger.TAG, "rocket", "不全选");
            getClassHeader(((OnelevelGarbageInfo)data).getGarbagetype()).setAllchecked(false);
            garbageCheckbox.setChecked(false);
            ((OnelevelGarbageInfo)data).setAllchecked(false);
            notifyDataSetChanged();
            if (childListEventListener != null) {
                childListEventListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
            }
        }

        @Override
        public void removeLastItem() {
            Logger.i(Logger.TAG, "zuoyuan", "删除了最后一个");
            mlist.remove(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {

        Logger.i(Logger.TAG, "rocket", "getHeaderView:" + position);
        //子列表头
        HeaderViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new HeaderViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_big_unusedpkg_head, parent, false);
            mViewHolder.viewInject(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (HeaderViewHolder) convertView.getTag();
            // Stops any animation left on a recycled header view before it is re-bound.
            convertView.clearAnimation();
        }
        // The header for a row is looked up by the row item's type, so the header arrays must be
        // built before the list is drawn.
        mViewHolder.update(getClassHeader(mlist.get(position).getGarbagetype()), position);
        return convertView;
    }

    public class HeaderViewHolder extends BaseViewHolder<GarbageClassHeader> implements View.OnClickListener {
        TextView hearderName,mSeletedView;
        CheckBox hearderCheckbox;
        View checkboxeArea;

        @Override
        public void viewInject(View convertView) {
            super.viewInject(convertView);
            hearderName = (TextView) obtainView(R.id.tv_big_header_name);
            mSeletedView=(TextView)obtainView(R.id.clean_select_tv);
            hearderCheckbox = (CheckBox) obtainView(R.id.cb_big_app_header_check);
            checkboxeArea = obtainView(R.id.rlt_big_header_checkbxoarea);
            hearderCheckbox.setOnClickListener(this);
            checkboxeArea.setOnClickListener(this);
            mSeletedView.setOnClickListener(this);
        }

        @Override
        public void update(GarbageClassHeader header, int position) {
            super.update(header, position);
            if (data != null) {
                if (data.getGarbagetype() != null) {
                    // Label is the type name followed by the number of items of that type, e.g.
                    // "A(2)".
                    hearderName.setText(data.getGarbagetype().toString()+"("+getHeaderSize(0,data) +")");
                    hearderName.setSelected(data.isExpanded());
                    hearderCheckbox.setChecked(data.isAllchecked());
                }
            }

        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.rlt_big_header_checkbxoarea:
                    //父类按钮相应操作
                    hearderCheckbox.performClick();
                    break;
                case R.id.clean_select_tv:
                    // Both the area and the select text forward to the checkbox, so all three
                    // paths run the checkbox case.
                    hearderCheckbox.performClick();
                    break;
                case R.id.cb_big_app_header_check:
                    // Stores the header state, then pushes it down to every item of this type and
                    // their sub entries.
                    data.setAllchecked(hearderCheckbox.isChecked());
                    selectall(0, hearderCheckbox.isChecked(), data);
                    if (childListEventListener != null) {
                        childListEventListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
                    }
                    break;

            }
        }

        public void expand(boolean isexoand) {

            hearderName.setSelected(isexoand);
        }

        /**
         * Sets both the visible checkbox and the header data, keeping the two in step.
         */
        public void setChecked(boolean isChecked) {
            //父类选中
            hearderCheckbox.setChecked(isChecked);
            data.setAllchecked(isChecked);

        }
    }


    /**
     * Counts items of the header's type from position to the end of mlist; with position 0 this is
     * the whole group.
     */
    private int getHeaderSize(int position, GarbageClassHeader headerdetail) {
        GarbageType garbageType = headerdetail.getGarbagetype();
        int count = 0;
        //属于这类的个数
        for (int i = position; i < getCount(); i++) {
            if (mlist.get(i).getGarbagetype() == garbageType) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only items whose state differs from isSelect are changed, and each changed item's sub
     * entries take the same state. The single refresh at the end redraws all affected rows and the
     * header.
     */
    private void selectall(int position, boolean isSelect, GarbageClassHeader garbageClassHeader) {
        GarbageType garbageType = garbageClassHeader.getGarbagetype();
        for (int i = position; i < getCount(); i++) {
            //下属所有child
            OnelevelGarbageInfo temInfo = mlist.get(i);
            if (temInfo.getGarbagetype() == garbageType) {
                if (temInfo.isAllchecked() != isSelect) {
                    //如果状态改变
                    temInfo.setAllchecked(isSelect);
                    List<SecondlevelGarbageInfo> subGarbagelist = temInfo.getSubGarbages();
                    if (subGarbagelist != null) {
                        for (SecondlevelGarbageInfo info2 : subGarbagelist) {
                            //下属child全checked
                            info2.setChecked(isSelect);
                        }
                    }
                }
            }
        }
        //头部点击时改变Item的状态
        notifyDataSetChanged();
    }

    /**
     * Sets the type's header to ticked only when every item of that type matches isAllChecked. The
     * first mismatch stops the scan and leaves the header unchanged, so clearing a header is done
     * by the callers.
     */
    private void headerCheckStatus(GarbageType checkGarbageType, boolean isAllChecked) {
        Logger.i(Logger.TAG, "rocket", "headerCheckStatus" + checkGarbageType);

        for (OnelevelGarbageInfo mGarbageInfo1 : mlist) {
            if ((mGarbageInfo1.getGarbagetype() == checkGarbageType)) {
                if(mGarbageInfo1.isAllchecked() != isAllChecked){
                    //防止跨组否定
                    //如果选择不全选就不改变头部状态
                    isAllChecked = false;
                    Logger.i(Logger.TAG, "rocket", "有未勾选的");
                    break;
                }
            }

        }
        if (isAllChecked) {
            //自身头部选中
            Logger.i(Logger.TAG, "rocket", "头部被选中");
            if (getClassHeader(checkGarbageType) != null) {
                getClassHeader(checkGarbageType).setAllchecked(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sums the ticked items only. Example: three items of which two are ticked with sizes 100 and
     * 50 give a count of 2, a size of 150 and allCheck false. An empty list gives a count of 0 and
     * allCheck true.
     */
    public CleanUnusedInfo getCurrentTotalCleanSize() {
        CleanUnusedInfo mGarbageInfo = new CleanUnusedInfo();
        long size = 0;
        int selectnum = 0;
        for (OnelevelGarbageInfo mij : mlist) {
            if (mij.isAllchecked()) {
                selectnum++;
                size += mij.getTotalSize();
            }
        }
        if (mlist.size() == selectnum) {
            mGarbageInfo.setAllCheck(true);
        } else {
            mGarbageInfo.setAllCheck(false);
        }
        mGarbageInfo.setSeleteNum(selectnum);
        mGarbageInfo.setSeleteSize(size);
        return mGarbageInfo;

    }

    public OnelevelGarbageInfo getCurrentHasInstalledInfo(String path){
        Logger.e(Logger.TAG, "unused", "--getCurrentHasInstalledInfo-path-"+path);
        // Returns the item indexed under that path in update, or null if none was indexed.
        return positionMap.get(path);
    }
    public void cleanHasInstalled(Object data) {
        //删除
        if(data instanceof OnelevelGarbageInfo){
            OnelevelGarbageInfo onelevelGarbageInfo = (OnelevelGarbageInfo)data;
            if(mlist.contains(onelevelGarbageInfo)){
                Logger.e(Logger.TAG, "unused", "--cleanHasInstalled-delete file:");
                mlist.remove((onelevelGarbageInfo).getPosition());
                positionMap.remove(onelevelGarbageInfo.getGarbageCatalog());
                new File(onelevelGarbageInfo.getGarbageCatalog()).delete();
                notifyDataSetChanged();
            }

        }
    }
    /**
     * Dialog callback that deletes an item: its size is subtracted from its header's total, the
     * item is removed using its stored position and its file is deleted. Listener totals are
     * refreshed even when data is not a top-level item.
     */
    @Override
    public void clean(Object data) {
        //删除
        if(data instanceof OnelevelGarbageInfo){
            OnelevelGarbageInfo onelevelGarbageInfo = (OnelevelGarbageInfo)data;
            GarbageClassHeader classHeader = getClassHeader(onelevelGarbageInfo.getGarbagetype());
            if (classHeader != null) {
                classHeader.setTotalSize(classHeader.getTotalSize() - onelevelGarbageInfo.getTotalSize());
            }
            mlist.remove(onelevelGarbageInfo.getPosition());
            new File(onelevelGarbageInfo.getGarbageCatalog()).delete();
            notifyDataSetChanged();
        }

        if (childListEventListener != null) {
            CleanUnusedInfo needCleanSize = getCurrentTotalCleanSize();
            childListEventListener.changeNeedCleanGarbageSize(needCleanSize);
        }
    }

    /**
     * Sets every item's top-level flag, refreshes the list and reports the new totals; sub entry
     * flags are not changed here.
     */
    public void checkALl(boolean isCheck) {
        for (OnelevelGarbageInfo mxh : mlist) {
            mxh.setAllchecked(isCheck);
        }
        notifyDataSetChanged();
        if (childListEventListener != null) {
            childListEventListener.changeNeedCleanGarbageSize(getCurrentTotalCleanSize());
        }
    }

    /**
     * Dialog callback that opens the folder of a second-level entry using its catalog path and
     * name.
     */
    @Override
    public void skimFolder(SecondlevelGarbageInfo data) {
        //打开文件夹
        ClearUtils.openFolder(mContext, data.getFilecatalog(), data.getGarbageName());
    }

    public String getCurrentClickPkg() {
        return currentClickPkg;
    }

    public void setCurrentClickPkg(String currentClickPkg) {
        this.currentClickPkg = currentClickPkg;
    }

    public String getCurrentClickPath() {
        return currentClickPath;
    }

    public void setCurrentClickPath(String currentClickPath) {
        this.currentClickPath = currentClickPath;
    }



}
