/*
 * Shows the photo items found by a full-disk scan in a four-column grid and lets the user check
 * them, filter them by age, delete the checked files or export them to the system album. The
 * visible list and the filtered-out list are the host activity's photoList and filteredOutList,
 * shared by reference. The activity also keeps checkedCount, checkedSize and totalSize, which the
 * selection, filter and removal paths update. Filtering moves items between the two lists, while
 * removal moves checked items into cleanList and a background task deletes their files. Filters
 * over more than 20000 items run on a worker over copies, and FragmentHandler copies the result
 * back on the UI thread.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.adapter.CleanAllDiskPhotoListAdapterNew;
import com.seldeno.next.util.EventReporter;
import com.eldatix.clean.controler.ItemClickCallback;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.controler.DeleteCallback;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.clean.view.CleanWxSend2PhotoDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 全盘扫描媒体列表Fragment
 */
public class CleanDiskScanPhotoFragmentNew extends BaseFragment implements View.OnClickListener, ItemClickCallback, DismissListener, DeleteCallback {
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private TextView tvAllChecked;
    private Button btnFastClean;
    private Button btnSend2Photo;
    private RecyclerView recyclerView;
    private TextView tvBtnText;
    private RelativeLayout rlBottomButton;
    private View emptyView;
    /**
     * Host activity, cast in initView; it owns the shared lists, the counters and isDataReady, so
     * any method reading it needs initView to have run first.
     */
    private CleanPhotoActivityNew mActivity;
    private CleanWxSend2PhotoDialog sendDialog;
    /**
     * Set only when getContentViewId hands out the layout; lazyLoad requires it before marking
     * data as loaded.
     */
    private boolean contentReady;
    private boolean dataLoaded = false;
    private RelativeLayout rlSendToAlbum;
    private DialogWxSend2Photo wxSendDialog;
    private CleanPhotoBigPhotoDialog bigPhotoDialog;
    private FragmentHandler uiHandler;
    private ProgressDialog progressDialog;
    /**
     * Stays -1 until setFragmentTag is called; it is passed to the adapter and picks the export
     * dialog title (4, 10, 11, else label).
     */
    private int fragmentTag = -1;
    private RelativeLayout headTitleLayout;
    private LinearLayout selectAllLayout;
    private CheckBox selectAllCheck;
    private TextView tvSelectCondition;
    private ImageView imgSelect;
    private String selectedCondition;
    private ArrayList<String> mOptions = new ArrayList<>();//条件
    /**
     * Items currently shown by the adapter; after setupRecyclerView this is the same instance as
     * the activity's photoList.
     */
    private List<CleanWxClearInfo> list = new ArrayList<>();
    /**
     * Items hidden by the current age filter; applyFilter merges them back into list before each
     * new filter.
     */
    private List<CleanWxClearInfo> listTemp = new ArrayList<>();
    /**
     * Checked items already taken out of list and waiting for their files to be deleted on a
     * worker thread.
     */
    private List<CleanWxClearInfo> cleanList = new ArrayList<>();
    /**
     * The four option strings are the same objects stored in mOptions, so the equals checks in the
     * popup listener always match the chosen entry.
     */
    private String allOption= "   全部   ";
    private String oneWeekOption= "  一周内  ";
    private String oneMonthOption=" 一个月内 ";
    private String overOneMonthOption= "一个月以上";
    private String label="图片";
    private boolean isVisibleToUser = false;

    public void setFragmentTag(int fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive; once it is collected the message is dropped.
     */
    static class FragmentHandler extends Handler {
        WeakReference<CleanDiskScanPhotoFragmentNew> wxFragNewWeakReference;

        private FragmentHandler(CleanDiskScanPhotoFragmentNew fragment) {
            wxFragNewWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (wxFragNewWeakReference != null && wxFragNewWeakReference.get() != null) {
                wxFragNewWeakReference.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Only message 2 is handled; filterList's worker sends it after applyFilter finishes over the
     * copied lists. A detached fragment ignores it.
     */
    private void handleUiMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 2:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The worker filtered copies; their result goes back into the activity's lists
                // here, on the UI thread.
                mActivity.photoList.clear();
                mActivity.photoList.addAll(list);
                mActivity.filteredOutList.clear();
                mActivity.filteredOutList.addAll(listTemp);
                // Point list and listTemp back at the activity's lists so later edits reach the
                // same instance the adapter was built on.
                list = mActivity.photoList;
                listTemp = mActivity.filteredOutList;
                // applyFilter unchecked every item, so the selection counters restart at zero.
                mActivity.checkedCount = 0;
                mActivity.checkedSize = 0;
                selectAllCheck.setChecked(false);
                updateBottomViews();
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                if (bigPhotoDialog != null) {
                    bigPhotoDialog.refreshAdapter();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        // Called when the base fragment needs the layout, which is taken here as the signal that
        // the view is being built.
        contentReady = true;
        return R.layout.fragment_clean_disk_photo_list;
    }

    @Override
    public void initView() {
        // Created before any filter can run, because the background filter path posts its result
        // through it.
        uiHandler = new FragmentHandler(this);
        tvTitle = obtainView(R.id.tv_title);
        tvTitle.setText(getString(R.string.clean_cache_pic));
        rlBack = obtainView(R.id.rl_back);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (CleanPhotoActivityNew) getActivity();
        tvAllChecked = obtainView(R.id.tv_all_checked);
        btnFastClean = obtainView(R.id.btn_fastclean);
        rlSendToAlbum = obtainView(R.id.rl_send_to_album);
        headTitleLayout = obtainView(R.id.head_title_rlyt);
        btnFastClean.setOnClickListener(this);
        btnFastClean.setEnabled(false);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        btnSend2Photo = obtainView(R.id.btn_send2photo);
        selectAllLayout = obtainView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);
        btnSend2Photo.setOnClickListener(this);
        tvBtnText = obtainView(R.id.tv_btn_text);
        rlBottomButton = obtainView(R.id.rl_buttom_button);
        selectAllCheck = obtainView(R.id.uninstall_select_all_check);
        tvSelectCondition = obtainView(R.id.select_condition_tv);
        imgSelect = obtainView(R.id.select_img);
        imgSelect.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        tvSelectCondition.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);

        rlSendToAlbum.setVisibility(View.VISIBLE);
        // Option order fixes the index passed to filterList: 0 all, 1 within a week, 2 within a
        // month, 3 over a month.
        mOptions.clear();
        mOptions.add(allOption);
        mOptions.add(oneWeekOption);
        mOptions.add(oneMonthOption);
        mOptions.add(overOneMonthOption);
        // The filter starts on "all", matching the unfiltered list the activity hands over.
        tvSelectCondition.setText((String) mOptions.get(0));
        selectedCondition=(String) mOptions.get(0);

    }

    @Override
    public void initData() {
        setupRecyclerView();
    }

    @Override
    protected void lazyLoad() {
        // Sets dataLoaded at most once, when the content view exists and the fragment is visible;
        // no loading work runs here.
        if (contentReady && isVisible && !dataLoaded) {
            dataLoaded = true;
        }
    }

    private void setupRecyclerView() {
        if (getActivity() == null) {
            return;
        }
        // Binding to the activity's lists means in-place edits show up after a notify call,
        // without giving the adapter a new list.
        list = mActivity.photoList;
        listTemp = mActivity.filteredOutList;
        // Inflated with the RecyclerView's parent for layout params but not attached; the adapter
        // places it.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        CleanAllDiskPhotoListAdapterNew cadplan = new CleanAllDiskPhotoListAdapterNew(getActivity(), list,
                fragmentTag, this, this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        // With an empty list each position, in practice the empty view, spans all four columns;
        // otherwise every photo takes one column.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (list == null || list.size() == 0) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setAdapter(cadplan);
        recyclerView.setLayoutManager(mLayoutManager);
        cadplan.setEmptyView(emptyView);
        // Syncs the select-all box with any items that arrive already checked.
        isAllChecked();
        cadplan.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (bigPhotoDialog != null) {
                    bigPhotoDialog = null;
                }
                // A new dialog is built on every tap and receives the fragment for its callbacks;
                // it is given the visible list so position matches the grid.
                bigPhotoDialog = new CleanPhotoBigPhotoDialog(getContext(), CleanDiskScanPhotoFragmentNew.this, CleanDiskScanPhotoFragmentNew.this);
                bigPhotoDialog.setShowDeleteDialog(false);
                bigPhotoDialog.show(list, position);
            }
        });
        updateBottomViews();
    }

    /**
     * 根据列表数据刷新标题栏、全选和底部按钮的显示
     */
    private void updateBottomViews() {
        // Three states: visible items show header, bottom bar and (once isDataReady) select-all;
        // hidden items only keep the header so the filter can be changed; no items hide
        // everything.
        if (getActivity() == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            if (mActivity.isDataReady && tvAllChecked != null) {
                tvAllChecked.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.VISIBLE);
            }
            rlBottomButton.setVisibility(View.VISIBLE);
            headTitleLayout.setVisibility(View.VISIBLE);
        } else {
            if (listTemp != null && listTemp.size() > 0) {
                headTitleLayout.setVisibility(View.VISIBLE);
                if (tvAllChecked != null) {
                    tvAllChecked.setVisibility(View.GONE);
                    selectAllLayout.setVisibility(View.GONE);
                    rlBottomButton.setVisibility(View.GONE);
                }
            } else {
                tvAllChecked.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                rlBottomButton.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
            }
        }
        // The clean button follows checkedCount; its label shows checkedSize formatted by
        // AppUtil.formetFileSize.
        if (mActivity.checkedCount > 0) {
            btnFastClean.setEnabled(true);
            tvBtnText.setText(String.format(getActivity().getString(R.string.clean_music_content),
                    AppUtil.formetFileSize(mActivity.checkedSize, false)));
        } else {
            btnFastClean.setEnabled(false);
            tvBtnText.setText(getActivity().getString(R.string.clean_music_video));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                mActivity.closeFragment(CleanDiskScanPhotoFragmentNew.this);
                break;
            case R.id.btn_fastclean:
                // Order matters: removeCheckedItems fills cleanList and zeroes the counters, click
                // refreshes the views, then deleteCheckedFiles snapshots cleanList; running
                // deletion first would find an empty queue.
                if (mActivity.checkedCount > 0) {//是否有选中文件
                    removeCheckedItems();
                    click(0);
                    deleteCheckedFiles();
                }
                break;
            case R.id.uninstall_select_all_llyt:
                // performClick toggles the checkbox and fires its listener, which lands in the
                // next case.
                selectAllCheck.performClick();
                break;
            case R.id.uninstall_select_all_check:
                // isChecked already holds the toggled state when this runs.
                setAllChecked(selectAllCheck.isChecked());
                break;
            case R.id.select_condition_tv:
            case R.id.select_img:
                // The filter popup is offered only after the activity reports its data ready; it
                // is created once and reused.
                if (mActivity.isDataReady) {
                    initConditionPopWindow();
                    if (!popWindow.isShowing()) {
                        // Window alpha is set to fully opaque both when the popup opens and when
                        // it closes.
                        backgroundAlpha(getActivity(), 1f);
                        imgSelect.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        popWindow.showAsDropDown(tvSelectCondition);
                    } else {
                        imgSelect.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        popWindow.dismiss();
                    }
                } else {
                    ToastUitl.show(getActivity().getString(R.string.clean_getting_data_please_wait), 1000);
                }
                break;
            case R.id.btn_send2photo:
                EventReporter.onEvent(getActivity(), "clean_picture_caching_pictureexport_click");
                // Export needs at least one checked item; otherwise a toast names the item kind
                // from label.
                if (mActivity.checkedCount > 0) {
                    showSendToPhotoDialog();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.choose_needs_send_to_photo) + label, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Walks list in place; after each remove, i-- re-examines the item that slid into slot i.
     * Example [A✓, B✓, C]: A goes, B goes, list ends as [C]. Each removed size is taken off
     * totalSize.
     */
    private void removeCheckedItems() {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                mActivity.totalSize -= list.get(i).getSize();
                cleanList.add(list.get(i));
                list.remove(i);
                i--;
            }
        }
        // Counters are zeroed rather than reduced because every checked visible item has just left
        // the list.
        mActivity.checkedCount = 0;
        mActivity.checkedSize = 0;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (bigPhotoDialog != null) {
            bigPhotoDialog.refreshAdapter();
        }
    }

    private void deleteCheckedFiles() {
        // The copy is taken on the UI thread, so the worker reads only pendingList and never the
        // shared cleanList.
        final List<CleanWxClearInfo> pendingList = new ArrayList<>(cleanList);
        cleanList.clear();
        ThreadTaskUtil.executeNormalTask("-CleanDiskScanPhotoFragmentNew-startDelete-355--", new Runnable() {
            @Override
            public void run() {
                // Deletes every file taken from cleanList on a background thread. The queue was
                // emptied before the task started, so a later run does not process them again.
                if (pendingList.size() > 0) {
                    // Reported once per batch, not once per file.
                    EventReporter.onEvent(CleanAppApplication.getInstance(),
                            "clean_picture_caching_secondary_delete");
                    for (CleanWxClearInfo info : pendingList) {
                        Logger.i(Logger.TAG,Logger.ZYTAG,"恭喜您中毒了!,正在删除您的种子......  "+info.getFilePath());
                        deleteFile(info);
                    }
                    pendingList.clear();
                }
            }
        });
    }

    /**
     * 删除单个文件
     */
    public void deleteFile(CleanWxClearInfo data) {
        // A file that no longer exists is skipped; the boolean from File.delete is not read. It
        // touches no fragment state, so worker threads may call it.
        File file = new File(data.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Only items whose state differs adjust the counters, so repeating a call does not double
     * count. Example: one of three items checked (2 MB) and two unchecked (1 MB each); selecting
     * all adds 2 to the count and 2 MB to the size.
     */
    private void setAllChecked(boolean selected) {
        for (int i = 0; i < list.size(); i++) {
            if (selected != list.get(i).isChecked()) {
                if (selected) {
                    mActivity.checkedCount++;
                    mActivity.checkedSize += list.get(i).getSize();
                } else {
                    mActivity.checkedCount--;
                    mActivity.checkedSize -= list.get(i).getSize();
                }
                list.get(i).setChecked(selected);
            }
        }
        // This path enables the button from checkedSize and sets literal label text, unlike
        // updateBottomViews, which uses checkedCount and string resources.
        if (mActivity.checkedSize > 0) {
            this.tvBtnText.setText("清理 " + AppUtil.formetFileSize(mActivity.checkedSize, false));
            btnFastClean.setEnabled(true);
        } else {
            this.tvBtnText.setText("清理");
            btnFastClean.setEnabled(false);
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 让全选框与列表中每项的勾选状态保持一致
     */
    public void isAllChecked() {
        // Stops at the first unchecked item; an empty or null list also leaves the box unchecked.
        boolean selected = true;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isChecked()) {
                    selected = false;
                    selectAllCheck.setChecked(selected);
                    return;
                }
            }
            //遍历完所有数据 没有未勾选的
            selectAllCheck.setChecked(selected);
        } else {
            selected = false;
            selectAllCheck.setChecked(selected);
        }
    }

    /**
     * Built on first use by initConditionPopWindow and kept; the popup then tracks the selection
     * through changeSeleteItem.
     */
    ListPopwindow popWindow;

    private void initConditionPopWindow() {
        if (popWindow == null) {
            popWindow = new ListPopwindow(getActivity(), mOptions, selectedCondition, tvSelectCondition);
            popWindow.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onPopupWindowDismissListener() {
                    imgSelect.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    backgroundAlpha(getActivity(), 1f);
                }

                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), mOptions.get(position), Toast.LENGTH_SHORT).show();
                    //更换显示的内容和箭头图标
                    imgSelect.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    // selectedCondition is the option object itself, so the equals chain below
                    // resolves it to its filter index.
                    selectedCondition = mOptions.get(position);
                    tvSelectCondition.setText(selectedCondition);
                    popWindow.changeSeleteItem(selectedCondition);  //主要是 作用了当前展示条件状态
                    //根据条件刷新/过滤数据操作
                    if (selectedCondition.equals(allOption)){  //全部
                        filterList(0);
                    }
                    else if (selectedCondition.equals(oneWeekOption)){  //一周内
                        filterList(1);
                    }
                    else if (selectedCondition.equals(oneMonthOption)){  //一个月内
                        filterList(2);
                    }
                    else if (selectedCondition.equals(overOneMonthOption)){  //一个月以上
                        filterList(3);
                    }
                }
            });
        }
    }


    /**
     * 改变窗口背景透明度
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the whole activity window's alpha through its layout params; 1f means fully
        // opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 按时间条件过滤list并刷新recyclerview，数据量大时在子线程中过滤
     */
    public void filterList(int filterType) {
        // The threshold counts visible plus hidden items; for example 15000 + 6000 = 21000 exceeds
        // 20000 and takes the background path.
        int totalLength=0;
        if (list!=null){
            totalLength+=list.size();
        }
        if (listTemp!=null){
            totalLength+=listTemp.size();
        }
        if (totalLength > 20000) {//当图片大于2万时，弹出loading
            // Modal and not cancelable; only handleUiMessage dismisses it once the worker's
            // message arrives.
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The worker filters copies, so the adapter's list is not changed off the UI thread.
            list = new ArrayList<>(list);
            listTemp = new ArrayList<>(listTemp);
            ThreadTaskUtil.executeNormalTask("-CleanDiskScanPhotoFragmentNew-filterList-479--", new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker over the copies and also subtracts from the activity's
                    // counters.
                    applyFilter(filterType);
                    if (uiHandler != null) {
                        // Picked up by handleUiMessage on the handler's thread, which copies the
                        // result into the activity's lists.
                        uiHandler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            // Small sets are filtered directly on the activity's lists on the UI thread, followed
            // by the same refresh that handleUiMessage does.
            applyFilter(filterType);
            selectAllCheck.setChecked(false);
            updateBottomViews();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

        }
        // Runs right after the filter starts; on the synchronous path it overrides applyFilter's
        // subtraction, and handleUiMessage zeroes the counters again after a background filter.
        mActivity.checkedCount = 0;
        mActivity.checkedSize = 0;
    }
    /**
     * Every case first merges listTemp back into list so each filter starts from the full set,
     * unchecks all items, then moves non-matching items to listTemp. Ages are differences from
     * System.currentTimeMillis, so getTime is treated as epoch milliseconds.
     */
    private void applyFilter(int filterType) {
        int totalDeleteCount = 0;//取消勾选的文件个数
        long totalSelectedSize = 0;//取消勾选的大小
        long currentTimeMillis = System.currentTimeMillis();
        switch (filterType) {
            case 0:
                // "All" only merges and unchecks; nothing is moved back to listTemp.
                list.addAll(listTemp);
                listTemp.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()){
                        list.get(i).setChecked(false);
                        totalDeleteCount++;
                        totalSelectedSize+=list.get(i).getSize();
                    }
                }
                break;
            case 1:
                list.addAll(listTemp);
                listTemp.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()){
                        list.get(i).setChecked(false);
                        totalDeleteCount++;
                        totalSelectedSize+=list.get(i).getSize();
                    }
                    long differenceInTime = currentTimeMillis - list.get(i).getTime();
                    // 7 days is 604,800,000 ms; an item 10 days old has 864,000,000 ms, exceeds
                    // that and is hidden.
                    if (differenceInTime > 7 * 24 * 60 * 60 * 1000L) {
                        listTemp.add(list.get(i));
                        list.remove(i);
                        i--;
                    } else {
                        continue;
                    }
                }
                break;
            case 2:
                list.addAll(listTemp);
                listTemp.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()){
                        list.get(i).setChecked(false);
                        totalDeleteCount++;
                        totalSelectedSize+=list.get(i).getSize();
                    }
                    long differenceInTime = currentTimeMillis - list.get(i).getTime();
                    // Keeps only items older than 7 days and at most 30 days (2,592,000,000 ms);
                    // an item 3 days old or 40 days old is hidden. The int part 2,592,000 fits
                    // before the 1000L factor turns the product into a long.
                    if (differenceInTime > 7 * 24 * 60 * 60 * 1000L && differenceInTime <= 30 * 24 * 60

                            * 60 * 1000L) {
                    } else {
                        listTemp.add(list.get(i));
                        list.remove(i);
                        i--;
                    }
                }
                break;
            case 3:
                list.addAll(listTemp);
                listTemp.clear();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()){
                        list.get(i).setChecked(false);
                        totalDeleteCount++;
                        totalSelectedSize+=list.get(i).getSize();
                    }
                    long differenceInTime = currentTimeMillis - list.get(i).getTime();
                    // Keeps only items older than 30 days; anything at or under 2,592,000,000 ms
                    // is hidden.
                    if (differenceInTime > 30 * 24 * 60 * 60 * 1000L) {
                    } else {
                        listTemp.add(list.get(i));
                        list.remove(i);
                        i--;
                    }
                }
                break;

        }
        // Takes off the sizes and counts of items this pass unchecked, so counters that matched
        // the lists drop to zero.
        mActivity.checkedCount -= totalDeleteCount;
        mActivity.checkedSize -= totalSelectedSize;
    }

    private void showSendToPhotoDialog() {
        if (sendDialog == null) {
            // Built once; later calls only refresh the message with the current checkedCount,
            // while title and checkbox text stay as first set.
            sendDialog = new CleanWxSend2PhotoDialog(getActivity(), new CleanWxSend2PhotoDialog.DialogListener() {
                @Override
                public void sure(boolean isChecked) {
                    // Checked items are gathered when the user confirms, not when the dialog
                    // opens; isChecked is the dialog's own checkbox.
                    sendToPhotoAlbum(getCheckedItems(), isChecked);
                }

                @Override
                public void cancel() {
                }
            });
            sendDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            sendDialog.setDialogContent("您勾选了" + mActivity.checkedCount + "个" + label + ",导出后将保存至系统相册");
            sendDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + label);
            sendDialog.setBtnSureText(getActivity().getString(R.string.clean_send_out));
            sendDialog.setCanceledOnTouchOutside(false);

        } else {
            sendDialog.setDialogContent("您勾选了" + mActivity.checkedCount + "个" + label + ",导出后将保存至系统相册");
        }
        sendDialog.show();
    }

    /**
     * Scans only the visible list; hidden items were unchecked by applyFilter.
     */
    private List<CleanWxClearInfo> getCheckedItems() {
        List<CleanWxClearInfo> checkedItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                checkedItems.add(list.get(i));
            }
        }
        return checkedItems;
    }

    private void sendToPhotoAlbum(List<CleanWxClearInfo> checkedItems, boolean isChecked) {
        if (wxSendDialog == null) {
            // Built once, so its title comes from the fragmentTag set at first use.
            wxSendDialog = new DialogWxSend2Photo(getActivity(), new DialogWxSend2Photo.DialogListener() {
                @Override
                public void cancel() {
                    wxSendDialog.dismiss();
                }

                @Override
                public void dialogDoFinish(boolean isChecked) {
                    // With the dialog's checkbox set, removal follows the same three-step order as
                    // the clean button; otherwise the selection is cleared.
                    if (isChecked) {
                        removeCheckedItems();
                        click(0);
                        deleteCheckedFiles();
                    } else {
                        setAllChecked(false);
                    }
                }
            });
            switch (fragmentTag) {
                case 4:
                    wxSendDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
                    break;
                case 10:
                    wxSendDialog.setDialogTitle(getString(R.string.clean_chat_pic));
                    break;
                case 11:
                    wxSendDialog.setDialogTitle(getString(R.string.clean_save_pic));
                    break;
                default:
                    wxSendDialog.setDialogTitle(label);
                    break;
            }
            wxSendDialog.setDialogContent("正在导出" + label +",请稍等...");
            wxSendDialog.setBtnShow(false);
            wxSendDialog.setCanceledOnTouchOutside(false);
        } else {
            wxSendDialog.setDialogContent("正在导出" + label + ",请稍等...");
        }

        // Receives the checked items gathered at confirmation along with the delete flag.
        wxSendDialog.show(checkedItems, isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 勾选状态变化后刷新全选框和底部按钮
     **/
    @Override
    public void click(final int position) {
        // Called as the item-click callback and after removals; position is not used, only the
        // select-all box and bottom views are refreshed.
        isAllChecked();
        updateBottomViews();

    }

    /**
     * 重新统计勾选的数量、大小以及总大小并刷新列表
     * @param type
     */
    @Override
    public void dismiss(int type) {
            // Recounts checked count and checked size from scratch over the visible list, and
            // total size over visible and filtered-out items. This replaces any running totals
            // the activity held.
            long totalSize = 0;
            long selectSize = 0;
            int selectNum = 0;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        selectNum++;
                        selectSize += list.get(i).getSize();
                    }
                    totalSize += list.get(i).getSize();
                }
            }
            if (listTemp != null) {
                for (int i = 0; i < listTemp.size(); i++) {
                    totalSize += listTemp.get(i).getSize();
                }
            }
            mActivity.checkedCount = selectNum;
            mActivity.checkedSize = selectSize;
            mActivity.totalSize = totalSize;
            // Refreshes the select-all box and bottom views from the recounted values.
            click(0);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    //后退按钮不做处理
    @Override
    protected boolean onBackPressed() {
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Redraws all current rows and the big-photo dialog only when the list is non-empty; the
     * bottom views are refreshed whenever the RecyclerView exists.
     */
    public void refreshAdapter() {
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null && list != null && list.size() > 0) {
                if (bigPhotoDialog != null) {
                    bigPhotoDialog.refreshAdapter();
                }
                recyclerView.getAdapter().notifyItemRangeChanged(0, list.size());
            }

            updateBottomViews();
        }

    }

    @Override
    public void delete(int type) {
        // type is not used. Unlike removeCheckedItems, this subtracts exactly the removed count
        // and size from the counters and reports no event.
        if (list != null) {
            long selectSize = 0;
            int selectNum = 0;
            // Same in-place removal as removeCheckedItems, with i-- keeping the item that slides
            // into slot i from being skipped.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    cleanList.add(list.get(i));
                    selectSize += list.get(i).getSize();
                    selectNum++;
                    list.remove(i);
                    i--;
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            updateBottomViews();
            mActivity.checkedCount -= selectNum;
            mActivity.checkedSize -= selectSize;
            mActivity.totalSize -= selectSize;
            // Snapshot taken before clearing cleanList, so the worker deletes only this batch.
            final List<CleanWxClearInfo> pendingList = new ArrayList<>(cleanList);
            cleanList.clear();
            ThreadTaskUtil.executeNormalTask("-CleanDiskScanPhotoFragmentNew-delete-753--", new Runnable() {
                @Override
                public void run() {
                    if (pendingList.size() > 0) {
                        for (CleanWxClearInfo info : pendingList) {
                            deleteFile(info);
                        }
                        pendingList.clear();
                    }
                }
            });
        }
    }
}
