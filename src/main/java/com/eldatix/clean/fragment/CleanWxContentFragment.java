/*
 * Shows one category of scanned chat-app files, chosen by fragmentTag, as a list or a 4-column
 * grid, and lets the user check items, filter them by age, delete them or export them to the
 * album. The host CleanWxClearNewActivity owns the item lists and keeps per-tag counters for
 * selected count, selected size and total size; every check change, removal and filter here
 * adjusts those counters. Checked items are moved out of the shown list on the UI thread, and the
 * collected list is handed to a worker that deletes the files and posts progress to
 * MessageHandler. The time filter moves items between the shown list (dataList) and a hidden list
 * (tempDataList). The setters must run before initView and initData, because those methods read
 * the values they store.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWxClearNewActivity;
import com.eldatix.clean.adapter.CleanWxpicListExpandableItemListAdapter;
import com.eldatix.clean.adapter.CleanWxpicListExpandableItemPicAdapter;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxBigPhotoDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.CleanWxSend2PhotoDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @description：微信深度清理二级界面 item里面多类型
 **/

public class CleanWxContentFragment extends BaseFragment implements View.OnClickListener, CheckChangeListener, DeleteListener, DismissListener {
    /**
     * Set to true in getContentViewId; lazyLoad needs it together with isVisible before it marks
     * the fragment as loaded.
     */
    private boolean viewCreated;
    /**
     * lazyLoad only flips this flag, so it never triggers a load here.
     */
    private boolean dataLoaded = false;//是否加载过。第一次展示的时候才会走到加载的方法，后面都不走方法
    /**
     * Key into the activity's per-tag lists and counters. While it stays -1, initData builds no
     * adapter, and only shows a toast when the private log switch is on.
     */
    private int fragmentTag = -1;
    @SuppressWarnings("all")
    private RecyclerView recyclerView;

    private RelativeLayout bottomButtonLayout;//底部布局
    private RelativeLayout sendToAlbumLayout;//导出至相册
    private RelativeLayout headTitleLayout;//顶部标题布局

    @SuppressWarnings("all")
    private TextView bottomButtonText;//一键清理大小
    @SuppressWarnings("all")
    private Button sendToPhotoButton;//导出到相册按钮
    private TextView attentionTextView;
    private String attentionText;
    private View emptyView;
    private Button fastCleanButton;//一键清理按钮
    private TextView allCheckedTextView;
    //条件选择相关控件
    private TextView conditionTextView;
    @SuppressWarnings("all")
    private ArrayList<String> conditionList = new ArrayList<>();
    /**
     * Built on the first call to showConditionPopup and reused after that, so the listener set
     * there stays for the fragment's life.
     */
    ListPopwindow filterPopup;
    private ImageView conditionArrowImage;
    private CleanWxClearNewActivity activity;
    /**
     * The same list object the adapter was built with, fetched by reference from the activity.
     * Removals and filters edit it in place and then call notifyDataSetChanged, so the activity
     * sees the same changes.
     */
    private List<CleanWxClearInfo> dataList;
    /**
     * Items hidden by the current time filter. Every filterByTime case merges this list back into
     * dataList before it splits again, so no item is lost between filter changes.
     */
    private List<CleanWxClearInfo> tempDataList;
    /**
     * startDeleteTask and delete each hand this list to a worker and replace the field with a new
     * empty list, so items removed later never join a list that is still being deleted.
     */
    private List<CleanWxClearInfo> pendingDeleteList = new ArrayList<>();//准备删除的文件列表
    private CleanProgressDialog deleteProgressDialog;//删除进度的dialog
    private CleanWxBigPhotoDialog bigPhotoDialog;
    private CleanWxDeleteDialog deleteDialog;
    private CleanWxSend2PhotoDialog sendToPhotoDialog;
    private DialogWxSend2Photo exportDialog;
    /**
     * Shown only by filterList when the lists are large; the MSG_DELETE_DONE handler dismisses it.
     */
    private ProgressDialog processingDialog;
    private String currentCondition;//当前选中的类型 全部  一周内等等
    /**
     * The four labels are padded with spaces. The popup listener finds the filter type by equals
     * against these same fields, so a label must match its conditionList entry exactly.
     */
    private String allLabel = "   全部   ";
    private String weekLabel = "  一周内  ";
    private String monthLabel = " 一个月内 ";
    private String overMonthLabel = "一个月以上";
    private CheckBox selectAllCheckBox;//全选按钮
    private TextView bottomCleanTextView;
    private LinearLayout selectAllLayout;
    private String typeName = "图片";//提示文字中显示的类型名称
    /**
     * When true, fast clean asks for confirmation before deleting; the value is also passed to the
     * big-photo dialog.
     */
    private boolean showDeleteDialog = false;
    private boolean copyButtonVisible = false;//是否显示导出按钮
    /**
     * 1 selects the linear list adapter; any other value selects the 4-column grid adapter.
     */
    private int adapterType = 0;//适配器类型

    public void setFragmentTag(int fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    public void setAttentionText(String attentionText) {
        this.attentionText = attentionText;
    }

    /**
     * Read only in initView, so it has an effect only if called before the view is built.
     */
    public void showCopyButton(boolean copyButtonVisible) {
        this.copyButtonVisible = copyButtonVisible;
    }

    public void setAdapterType(int adapterType) {//适配器列表和格子
        this.adapterType = adapterType;
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    /**
     * The noun appended to toasts and dialog texts, for example after the prompt to choose items
     * to clean.
     */
    public void setTypeString(String bottomString) {
        typeName = bottomString;
    }

    /**
     * Built in initView, so it is bound to the looper of the thread that runs initView; workers
     * use it to reach that thread.
     */
    private MessageHandler handler;
    /**
     * Also sent after a background filter finishes, not only after deletion, because both need the
     * same counter and UI refresh.
     */
    private final int MSG_DELETE_DONE = 2;
    private final int MSG_DELETE_PROGRESS = 3;

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment
     * reachable; once the fragment is collected, messages are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<CleanWxContentFragment> fragmentReference;

        private MessageHandler(CleanWxContentFragment fragment) {
            fragmentReference = new WeakReference<CleanWxContentFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentReference != null && fragmentReference.get() != null) {
                CleanWxContentFragment fragment = fragmentReference.get();
                fragment.onDeleteMessage(msg);
            }
        }
    }

    /**
     * Does nothing once the fragment is detached. Both cases touch views, so they must run on the
     * handler's thread.
     */
    private void onDeleteMessage(Message msg) {
        if (getActivity() != null) {
            switch (msg.what) {
                // Shared tail of a background filter: the selectedCount and selectedSize fields,
                // filled by filterByTime with the items it unchecked, are subtracted from the
                // activity's counters, then the checkbox, bottom bar and list are refreshed.
                case MSG_DELETE_DONE:
                    if (processingDialog != null) {
                        processingDialog.dismiss();
                    }
                    activity.setChirdFragmentSelectNum(fragmentTag, activity.getChirdFragmentSelectNum(fragmentTag) - selectedCount);
                    activity.setChirdFragmentSelectSize(fragmentTag, activity.getChirdFragmentSelectSize(fragmentTag) - selectedSize);
                    selectAllCheckBox.setChecked(false);
                    refreshBottomState();
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    break;
                // msg.obj is the zero-based index of the file just deleted, so progress is index +
                // 1. Example: with 250 files, index 249 gives 250, which reaches the maximum of
                // 250 and dismisses the dialog.
                case MSG_DELETE_PROGRESS:
                    int i = (int) msg.obj;
                    if (deleteProgressDialog != null) {
                        deleteProgressDialog.setDialogCurrentPb(i + 1);
                        i = i + 1;
                        if (i >= deleteProgressDialog.getDialogMaxProgress()) {
                            deleteProgressDialog.dismiss();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Besides returning the layout, it records that the view is being created, which lazyLoad
     * relies on.
     */
    @Override
    public int getContentViewId() {
        viewCreated = true;
        return R.layout.fragment_clean_wx_list_wxpic_list;
    }

    /**
     * Casts the host to CleanWxClearNewActivity, so this fragment works only inside that activity;
     * a different host throws ClassCastException here.
     */
    @Override
    public void initView() {
        handler = new MessageHandler(this);
        activity = (CleanWxClearNewActivity) getActivity();
        attentionTextView = obtainView(R.id.tv_wx_attention);
        fastCleanButton = obtainView(R.id.btn_fastclean);
        sendToAlbumLayout = obtainView(R.id.rl_send_to_album);
        headTitleLayout = obtainView(R.id.head_title_rlyt);
        allCheckedTextView = obtainView(R.id.tv_all_checked);
        fastCleanButton.setOnClickListener(this);
        fastCleanButton.setEnabled(false);
        recyclerView = obtainView(R.id.rv_wx);
        // With no item animator, changed items are redrawn at once instead of animating.
        recyclerView.setItemAnimator(null);
        sendToPhotoButton = obtainView(R.id.btn_send2photo);
        selectAllLayout = obtainView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);
        sendToPhotoButton.setOnClickListener(this);
        bottomButtonText = obtainView(R.id.tv_btn_text);
        // Shows the selected size already stored for this tag, formatted by
        // AppUtil.formetFileSize, before any list is bound.
        bottomButtonText.setText(String.format(getActivity().getString(R.string.clean_music_content), AppUtil.formetFileSize(activity.getChirdFragmentSelectSize(fragmentTag), false)));
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);
        selectAllCheckBox = obtainView(R.id.uninstall_select_all_check);
        conditionTextView = obtainView(R.id.select_condition_tv);
        conditionArrowImage = obtainView(R.id.select_img);
        conditionArrowImage.setOnClickListener(this);
        conditionTextView.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        //初始化条件列表及显示
        attentionTextView.setText(attentionText);
        // Cleared first so that building the view again does not add the four labels twice.
        conditionList.clear();
        conditionList.add(allLabel);
        conditionList.add(weekLabel);
        conditionList.add(monthLabel);
        conditionList.add(overMonthLabel);
        conditionTextView.setText(conditionList.get(0));
        currentCondition = conditionList.get(0);
        // Only turns the export row on; otherwise its visibility is whatever the layout declares.
        if (copyButtonVisible) {
            sendToAlbumLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs fragmentTag set beforehand; otherwise no adapter is created and the list stays empty.
     */
    @Override
    public void initData() {
        //初始化列表
        if (fragmentTag == -1) {
            if (getActivity() != null && Constants.PRIVATE_LOG_CONTROLER) {
                Toast.makeText(getActivity(), "没有设置数据类型", Toast.LENGTH_SHORT).show();
            }
        } else {
            initAdapter();
        }
    }

    /**
     * Only marks the first visible state; no data work happens here.
     */
    @Override
    protected void lazyLoad() {
        if (viewCreated && isVisible && !dataLoaded) {
            dataLoaded = true;
        }
    }

    /**
     * Both lists come by reference from the activity for this tag. The empty view is inflated with
     * the RecyclerView's parent for layout params but not attached to it, so the adapter can own
     * it.
     */
    private void initAdapter() {
        if (getActivity() == null || activity == null) {
            return;
        }
        dataList = activity.getChirdFragmentList(fragmentTag);
        tempDataList = activity.getChirdFragmentListTemp(fragmentTag);
        //获取新数据
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        // adapterType 1 uses a vertical list where a tap opens the file; any other value uses the
        // grid, where a tap plays a video or opens a preview.
        if (adapterType == 1) {//适配器分别为列表和图片
            CleanWxpicListExpandableItemListAdapter adapter = new CleanWxpicListExpandableItemListAdapter(getActivity(), dataList, fragmentTag, this, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Items of tag 15 are not opened; a toast is shown instead. Every other tag
                    // opens the file at the tapped position through FileOperationUtils.
                    if (fragmentTag == 15) {
                        Toast.makeText(getContext(), "微信加密限制，暂不支持播放", Toast.LENGTH_SHORT).show();
                    } else {
                        FileOperationUtils.openFile(getContext(), new File(dataList.get(position).getFilePath()));

                    }
                }
            });
        } else {
            CleanWxpicListExpandableItemPicAdapter adapter = new CleanWxpicListExpandableItemPicAdapter(getActivity(), dataList, fragmentTag, this, this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            // The grid has 4 columns. While the list is empty, the single row (the empty view)
            // spans all 4 so it fills the width; otherwise each item takes one cell.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (dataList == null || dataList.size() == 0) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (fragmentTag == 10) {//播放视频
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.fromFile(new File(dataList.get(position).getFilePath()));
                            intent.setDataAndType(uri, "video/*");
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        // A preview opens only after this tag's scan has finished. A new dialog is
                        // built on every tap, with the shown list and the tapped position.
                        if (activity.getScanState(fragmentTag)) {
                            if (bigPhotoDialog != null) {
                                bigPhotoDialog = null;
                            }
                            bigPhotoDialog = new CleanWxBigPhotoDialog(getActivity(), CleanWxContentFragment.this, fragmentTag, CleanWxContentFragment.this);
                            bigPhotoDialog.setShowDeleteDialog(showDeleteDialog);//是否显示删除
                            bigPhotoDialog.show(dataList, position);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        // Syncs the select-all checkbox and the bottom bar with whatever check states the list
        // already has.
        isAllChecked();
        refreshBottomState();
    }

    /**
     * Called after every change to the lists or counters. It picks the visibility of the header,
     * the select-all controls and the bottom bar, then sets the clean button from the activity's
     * selected size.
     */
    private void refreshBottomState() {//每次刷新
        //底部的布局刷新
        if (getActivity() == null || activity == null) {
            return;
        }
        // Three states: items are shown; nothing is shown but the filter is hiding items, so the
        // header stays and the selection controls go; or both lists are empty, so everything is
        // hidden.
        if (dataList != null && dataList.size() > 0) {
            //非空情况
            if (activity.getScanState(fragmentTag)) {
                // Select-all controls appear only once the scan for this tag is done; before that,
                // only the bottom bar and header are made visible.
                if (allCheckedTextView != null) {
                    Logger.i(Logger.TAG, "devlog", "CleanWxContentFragment---isDataEmpty --6666-- " + fragmentTag);
                    allCheckedTextView.setVisibility(View.VISIBLE);
                    selectAllLayout.setVisibility(View.VISIBLE);
                }
            }
            bottomButtonLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(attentionText)) {
                attentionTextView.setVisibility(View.VISIBLE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);
        } else if (tempDataList != null && tempDataList.size() > 0) {
            //当前筛选条件下无数据
            if (!TextUtils.isEmpty(attentionText)) {
                attentionTextView.setVisibility(View.VISIBLE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);
            if (allCheckedTextView != null) {
                allCheckedTextView.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
            }
        } else {
            //空情况
            allCheckedTextView.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.GONE);
            attentionTextView.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.GONE);
        }

        // The button depends on the stored selected size, not on a scan of dataList. Zero bytes
        // disables it and shows the plain label even if zero-size items are checked.
        if (activity.getChirdFragmentSelectSize(fragmentTag) > 0) {
            fastCleanButton.setEnabled(true);
            bottomButtonText.setText(String.format(getActivity().getString(R.string.clean_music_content), AppUtil.formetFileSize(activity.getChirdFragmentSelectSize(fragmentTag), false)));
        } else {
            fastCleanButton.setEnabled(false);
            bottomButtonText.setText(getActivity().getString(R.string.clean_music_video));
        }
    }

    /**
     * Ignores clicks once detached, because every case uses the activity.
     */
    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_fastclean:// 快速清理（垃圾文件）
                // Gate on the activity's selected count for this tag; with nothing selected, only
                // a toast naming typeName is shown.
                if (activity.getChirdFragmentSelectNum(fragmentTag) > 0) {//大于0开始删除
                    if (showDeleteDialog) {//删除是否要弹出提示框
                        showDeleteConfirm();
                    } else {
                        // Order matters: removeCheckedItems moves checked items to the pending
                        // list and lowers the counters; click(-1) then resyncs the checkbox and
                        // bottom bar without changing counts; startDeleteTask hands the pending
                        // list to a worker.
                        removeCheckedItems();
                        click(-1);
                        startDeleteTask();
                    }
                } else {
                    if (null != getActivity()) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.choose_needs_clean) + typeName, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.uninstall_select_all_llyt:
                // Clicking the row forwards to the checkbox, which toggles itself and then reaches
                // the select-all case below.
                selectAllCheckBox.performClick();
                break;
            case R.id.uninstall_select_all_check: //全选
                // By the time this listener runs, the checkbox has already toggled, so isChecked()
                // is the new target state.
                selectAll(selectAllCheckBox.isChecked());
                break;
            case R.id.select_condition_tv://筛选条件 全部 一周前等等
            case R.id.select_img://箭头
                // Filtering is allowed only after the scan finishes. The popup is created lazily
                // and then toggled, with the arrow icon switched to match.
                if (activity.getScanState(fragmentTag)) {
                    showConditionPopup();
                    if (!filterPopup.isShowing()) {
                        backgroundAlpha(getActivity(), 1f);
                        conditionArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        filterPopup.showAsDropDown(conditionTextView);
                    } else {
                        conditionArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        filterPopup.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.clean_getting_data_please_wait), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_send2photo://确认导出到相册对话框
                // Analytics event logged on every export tap, even when nothing is selected.
                UmengReporter.onEvent(getActivity(), "clean_wxclean_pictureexport_click");

                if (activity.getChirdFragmentSelectNum(fragmentTag) > 0) {
                    showSendToPhotoConfirm();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.choose_needs_send_to_photo) + typeName, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //筛选时被取消选中的数量和大小
    long selectedCount = 0;
    /**
     * These two fields hold the number and bytes of items that filterByTime unchecked in its last
     * run. The sync branch of filterList or the MSG_DELETE_DONE handler subtracts them from the
     * activity counters. Local variables with the same names elsewhere are separate.
     */
    long selectedSize = 0;


    /**
     * Moves every checked item from the shown list into pendingDeleteList. It lowers the selected
     * count, selected size, total size and the persisted "clean_wx_total_size" by what was moved,
     * then refreshes the list.
     */
    private void removeCheckedItems() {
        long selectedSize = 0;
        int selectedCount = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked()) {
                selectedCount += 1;
                selectedSize += dataList.get(i).getSize();
                pendingDeleteList.add(dataList.get(i));
                // After a removal, i-- lets the element that shifted into slot i be tested.
                // Example: [A✓, B✓, C] removes A at 0, goes back to -1 and then to 0, and finds B.
                dataList.remove(i);
                i--;
            }
        }
        activity.setChirdFragmentSelectNum(fragmentTag, activity.getChirdFragmentSelectNum(fragmentTag) - selectedCount);
        activity.setChirdFragmentSelectSize(fragmentTag, activity.getChirdFragmentSelectSize(fragmentTag) - selectedSize);
        activity.setChirdFragmentTotalSize(fragmentTag, activity.getChirdFragmentTotalSize(fragmentTag) - selectedSize);
        PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", PrefsCleanUtil.getInstance().getLong("clean_wx_total_size") - selectedSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Deletes the queued files on a worker. The UI thread only builds the optional progress dialog
     * and swaps the list reference.
     */
    private void startDeleteTask() {
        if (getActivity() != null && pendingDeleteList != null) {
            // A progress dialog, which cannot be cancelled, is shown only for more than 200 files;
            // smaller deletions run with no dialog.
            if (pendingDeleteList.size() > 200) {
                deleteProgressDialog = new CleanProgressDialog(getActivity(), null) {
                };
                deleteProgressDialog.setDialogCurrentPb(0);
                deleteProgressDialog.setCancelable(false);//完成前是否可以消失
                deleteProgressDialog.setDialogTitle("正在删除文件");
                deleteProgressDialog.setDialogContent("正在删除,请稍后");
                deleteProgressDialog.setDialogTotalPb(pendingDeleteList.size());
                deleteProgressDialog.setDontShowBtn();
                deleteProgressDialog.show();
            }
        }
        // This event is logged only for these six tags, and only when the package named here is
        // not installed.
        if ((fragmentTag == 10 || fragmentTag == 7 || fragmentTag == 16 || fragmentTag == 15 || fragmentTag == 14 || fragmentTag == 18) &&
                !AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mm")) {
            UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_notwx_wxclean_deepcleaning_cleanupsuccess");
        }
        // Handover: the worker keeps the current list and the field gets a fresh one, so the
        // worker's list is not touched by the UI thread after this point.
        final List<CleanWxClearInfo> deleteList = pendingDeleteList;
        pendingDeleteList = new ArrayList<>();
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. The queued items are handed over on the UI thread before
                // this task starts, and that list is cleared here once every entry has been handled.
                if (deleteList != null && deleteList.size() > 0) {
                    // Logs one analytics event for this tag before any file is deleted; tags not
                    // listed log nothing.
                    switch (fragmentTag) {
                        case 2:
                            UmengReporter.onEvent(getActivity(), "clean_wx_circleoffriendslist_delete");
                            break;
                        case 5:
                            UmengReporter.onEvent(getActivity(), "clean_wx_headportraitlist_delete");
                            break;
                        case 7:
                        case 16:
                            UmengReporter.onEvent(getActivity(), "clean_wx_depthclean_picturelist_delete");
                            break;
                        case 10:
                            UmengReporter.onEvent(getActivity(), "clean_wx_depthclean_videolist_delete");
                            break;
                        case 11:
                            UmengReporter.onEvent(getActivity(), "clean_wx_smallprogramlist_delete");
                            break;
                        case 13:
                            UmengReporter.onEvent(getActivity(), "clean_wx_expressionlist_delete");
                            break;
                        case 14:
                            UmengReporter.onEvent(getActivity(), "clean_wx_depthclean_expressionlist_delete");
                            break;
                        case 15:
                            UmengReporter.onEvent(getActivity(), "clean_wx_depthclean_voicelist_delete");
                            break;
                        case 18:
                            UmengReporter.onEvent(getActivity(), "clean_wx_depthclean_fileslist_delete");
                            break;
                    }
                    // Null entries are skipped without a progress message.
                    for (int i = 0; i < deleteList.size(); i++) {
                        if (deleteList.get(i) == null) {
                            continue;
                        }
                        Logger.i(Logger.TAG, "devlog", "恭喜您中毒了!,正在删除您的种子......  " + deleteList.get(i).getFilePath());
                        deleteFile(deleteList.get(i));
                        // Each deleted file posts its zero-based index; the handler shows index +
                        // 1 as progress.
                        Message message = handler.obtainMessage();
                        message.what = MSG_DELETE_PROGRESS;
                        message.obj = i;
                        handler.sendMessage(message);
                        // Adds at least 2 ms per file, so 500 files take at least one second and
                        // progress messages are spread out.
                        SystemClock.sleep(2);
                    }
                    // Cleared once every entry has been handled; the fragment no longer refers to
                    // this list.
                    deleteList.clear();
                }
            }
        });
    }

    /**
     * Called from worker threads. A path that does not exist is skipped without error.
     */
    public void deleteFile(CleanWxClearInfo infoBean) {
        File file = new File(infoBean.getFilePath());
        if (file.exists()) {
            file.delete();
        }
        // For type 10 a second file is also removed. Its path is built by replacing every
        // occurrence of the file name in the full path with the name's stem (the text before the
        // first dot) plus ".jpg".
        if (infoBean.getType() == 10) {
            String fileName = infoBean.getFileName();
            // Names with no dot get no companion delete. Example: fileName "abc.mp4" at
            // "/x/abc.mp4" gives "/x/abc.jpg".
            if (fileName.indexOf(".") != -1) {
                fileName = fileName.substring(0, fileName.indexOf("."));
                String newString = fileName + ".jpg";
                File jpgFile = new File(infoBean.getFilePath().replace(infoBean.getFileName(), newString));
                if (jpgFile.exists()) {
                    jpgFile.delete();
                }
            }
        }
    }

    /**
     * Adds only the changes to the activity counters: items already in the target state are
     * skipped. Example: sizes 10 (checked), 20 and 30 with isChecked true give count +2 and size
     * +50; unchecking all three later gives -3 and -60.
     */
    private void selectAll(boolean isChecked) {
        long selectedCount = 0;
        long selectedSize = 0;
        // Only the shown list is touched; items hidden by the filter keep their state and do not
        // count.
        for (int i = 0; i < dataList.size(); i++) {
            if (isChecked != dataList.get(i).isChecked()) {
                if (isChecked) {
                    selectedCount += 1;
                    selectedSize += dataList.get(i).getSize();
                } else {
                    selectedCount -= 1;
                    selectedSize -= dataList.get(i).getSize();
                }
                dataList.get(i).setChecked(isChecked);
            }
        }
        // The stored totals are used as the base, so the deltas stay right whatever the counters
        // held before.
        activity.setChirdFragmentSelectNum(fragmentTag, selectedCount + activity.getChirdFragmentSelectNum(fragmentTag));
        activity.setChirdFragmentSelectSize(fragmentTag, selectedSize + activity.getChirdFragmentSelectSize(fragmentTag));
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (activity.getChirdFragmentSelectSize(fragmentTag) > 0) {
            fastCleanButton.setEnabled(true);
            bottomButtonText.setText(String.format(getActivity().getString(R.string.clean_music_content), AppUtil.formetFileSize(activity.getChirdFragmentSelectSize(fragmentTag), false)));
        } else {
            fastCleanButton.setEnabled(false);
            bottomButtonText.setText(getActivity().getString(R.string.clean_music_video));
        }
        // Set explicitly because callers such as the export dialog's failure path call this
        // without a checkbox click.
        selectAllCheckBox.setChecked(isChecked);
    }

    /**
     * An empty or null list leaves the box unchecked; otherwise it is checked only if every shown
     * item is checked.
     */
    public void isAllChecked() {
        boolean allChecked = true;
        if (dataList != null && dataList.size() != 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).isChecked()) {
                    allChecked = false;
                    break;
                }
            }
        } else {
            allChecked = false;
        }
        selectAllCheckBox.setChecked(allChecked);
    }

    /**
     * Builds the popup once. A dismiss resets the arrow and window alpha; a pick updates
     * currentCondition and maps the label to filter type 0 to 3.
     */
    private void showConditionPopup() {
        if (filterPopup == null) {
            filterPopup = new ListPopwindow(getActivity(), conditionList, currentCondition, conditionTextView);
            filterPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onPopupWindowDismissListener() {
                    conditionArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    backgroundAlpha(getActivity(), 1f);
                }

                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), conditionList.get(position), Toast.LENGTH_SHORT).show();
                    conditionArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    currentCondition = conditionList.get(position);
                    conditionTextView.setText(currentCondition);
                    filterPopup.changeSeleteItem(currentCondition);
                    // The label is matched by equals against the four fields; a label that matches
                    // none leaves the lists unchanged.
                    if (currentCondition.equals(allLabel)) {
                        filterList(0);
                    } else if (currentCondition.equals(weekLabel)) {
                        filterList(1);
                    } else if (currentCondition.equals(monthLabel)) {
                        filterList(2);
                    } else if (currentCondition.equals(overMonthLabel)) {
                        filterList(3);
                    }

                }
            });
        }
    }

    //设置屏幕背景透明度
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the host window's alpha (0 to 1) through its layout params; every call in this
        // class passes 1f.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Runs the time filter on the UI thread, or on a worker when the shown and hidden lists hold
     * more than 20000 items together. Example: 15000 shown plus 6000 hidden gives 21000, so the
     * worker path and a blocking dialog are used.
     */
    public void filterList(int filterType) {
        long totalLength = 0;
        if (dataList != null) {
            totalLength = totalLength + dataList.size();
        }
        if (tempDataList != null) {
            totalLength = totalLength + tempDataList.size();
        }
        if (totalLength > 20000) {
            //数据量大时在后台筛选并显示处理中对话框
            processingDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            processingDialog.setCanceledOnTouchOutside(false);
            processingDialog.setCancelable(false);
            // The worker filters copies; the lists backing the adapter are refilled on the main thread.
            final List<CleanWxClearInfo> shownList = dataList;
            final List<CleanWxClearInfo> hiddenList = tempDataList;
            dataList = new ArrayList<>(shownList);
            tempDataList = new ArrayList<>(hiddenList);
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker against the copied lists; it also resets and fills the
                    // selectedCount and selectedSize fields.
                    filterByTime(filterType);
                    // The post comes before the done message, and both go to the same looper, so
                    // the lists are restored before MSG_DELETE_DONE refreshes the counters and the
                    // adapter.
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Refilling in place keeps the adapter bound to the same list
                                // object; afterwards the fields point back to the original lists.
                                shownList.clear();
                                shownList.addAll(dataList);
                                hiddenList.clear();
                                hiddenList.addAll(tempDataList);
                                dataList = shownList;
                                tempDataList = hiddenList;
                            }
                        });
                        handler.sendEmptyMessage(MSG_DELETE_DONE);
                    }
                }
            });
        } else {
            // Same steps as the MSG_DELETE_DONE handler, run directly: subtract the unchecked
            // tallies, uncheck select-all, refresh the bottom bar and the list.
            filterByTime(filterType);
            activity.setChirdFragmentSelectNum(fragmentTag, activity.getChirdFragmentSelectNum(fragmentTag) - selectedCount);
            activity.setChirdFragmentSelectSize(fragmentTag, activity.getChirdFragmentSelectSize(fragmentTag) - selectedSize);
            selectAllCheckBox.setChecked(false);
            refreshBottomState();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Each case first merges the hidden items back, unchecks every item and adds it to the
     * tallies, then moves the items outside the range into tempDataList. getTime() is compared
     * with currentTimeMillis, so it must be epoch milliseconds.
     */
    private void filterByTime(int filterType) {
        selectedCount = 0;
        selectedSize = 0;
        // One timestamp is taken for the whole pass, so every item is compared against the same
        // moment.
        long currentTime = System.currentTimeMillis();
        switch (filterType) {
            // "All": everything is merged back and unchecked, and nothing is hidden.
            case 0:
                dataList.addAll(tempDataList);
                tempDataList.clear();
                //全部：合并列表并取消所有选中
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        dataList.get(i).setChecked(false);
                        selectedCount += 1;
                        selectedSize += dataList.get(i).getSize();
                    }
                }
                break;
            case 1:
                dataList.addAll(tempDataList);
                tempDataList.clear();
                //一周内：取消所有选中，超过一周的移到临时列表
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        dataList.get(i).setChecked(false);
                        selectedCount += 1;
                        selectedSize += dataList.get(i).getSize();
                    }
                    // Hides items older than 7 days, which is 604,800,000 ms; items exactly 7 days
                    // old stay shown.
                    if ((currentTime - dataList.get(i).getTime()) > 1000 * 60 * 60 * 24 * 7L) {
                        tempDataList.add(dataList.get(i));
                        dataList.remove(i);
                        i--;
                    }
                }

                break;
            case 2:
                dataList.addAll(tempDataList);
                tempDataList.clear();
                //一个月内：取消所有选中，一周内及超过一个月的移到临时列表
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        dataList.get(i).setChecked(false);
                        selectedCount += 1;
                        selectedSize += dataList.get(i).getSize();
                    }
                    // Keeps items older than 7 days and no older than 30 days. The product
                    // 1000*60*60*24 is 86,400,000 and fits an int; 30L makes the result
                    // 2,592,000,000 a long, above the int maximum.
                    if ((currentTime - dataList.get(i).getTime()) > 1000 * 60 * 60 * 24 * 30L || (currentTime - dataList.get(i).getTime()) <= 1000 * 60 * 60 * 24 * 7L) {
                        tempDataList.add(dataList.get(i));
                        dataList.remove(i);
                        i--;
                    }
                }
                break;
            case 3:
                dataList.addAll(tempDataList);
                tempDataList.clear();
                //一个月以上：取消所有选中，一个月内的移到临时列表
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        dataList.get(i).setChecked(false);
                        selectedCount += 1;
                        selectedSize += dataList.get(i).getSize();
                    }
                    // Keeps only items older than 30 days; an item exactly 30 days old is hidden.
                    if ((currentTime - dataList.get(i).getTime()) <= 1000 * 60 * 60 * 24 * 30L) {
                        tempDataList.add(dataList.get(i));
                        dataList.remove(i);
                        i--;
                    }
                }
                break;
        }
    }

    //确认删除对话框
    private void showDeleteConfirm() {
        // The dialog is built once; on later calls only its text is refreshed with the current
        // selected count. Confirming runs the same remove, resync and delete sequence as fast
        // clean without a prompt.
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                @Override
                public void sure() {
                    removeCheckedItems();
                    click(-1);
                    startDeleteTask();
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent("您勾选了" + activity.getChirdFragmentSelectNum(fragmentTag) + "个" + typeName + ",删除后将无法找回");
            deleteDialog.setBtnSureText(getActivity().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent("您勾选了" + activity.getChirdFragmentSelectNum(fragmentTag) + "个" + typeName + ",删除后将无法找回");
        }
        deleteDialog.show();
    }

    //确认发送到相册对话框
    private void showSendToPhotoConfirm() {
        // Built once; on later calls only its text is updated. Confirming passes the checked items
        // and the dialog's checkbox state to the export dialog; cancel does nothing here.
        if (sendToPhotoDialog == null) {
            sendToPhotoDialog = new CleanWxSend2PhotoDialog(getActivity(), new CleanWxSend2PhotoDialog.DialogListener() {

                @Override
                public void cancel() {

                }

                @Override
                public void sure(boolean isDelete) {
                    showSendToPhotoDialog(getCheckedItems(), isDelete);
                }
            });
            sendToPhotoDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            sendToPhotoDialog.setDialogContent("您勾选了" + activity.getChirdFragmentSelectNum(fragmentTag) + "个" + typeName + ",导出后将保存至系统相册");
            sendToPhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self) + typeName);
            sendToPhotoDialog.setBtnSureText(getActivity().getString(R.string.clean_send_out));
            sendToPhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            sendToPhotoDialog.setDialogContent("您勾选了" + activity.getChirdFragmentSelectNum(fragmentTag) + "个" + typeName + ",导出后将保存至系统相册");
        }
        sendToPhotoDialog.show();
    }

    /**
     * Returns a new list that holds the same item objects, taken only from the shown list.
     */
    private List<CleanWxClearInfo> getCheckedItems() {//获取被选中的列表
        List<CleanWxClearInfo> checkeItems = new ArrayList<CleanWxClearInfo>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked()) {
                checkeItems.add(dataList.get(i));
            }
        }
        return checkeItems;
    }

    /**
     * The second argument is the confirm dialog's checkbox state, passed unchanged to show. The
     * listener's own parameter with the same name shadows it inside dialogDoFinish.
     */
    private void showSendToPhotoDialog(List<CleanWxClearInfo> checkeItems, boolean isExportDone) {//发送图片结果到相册中删除并显示对话框
        if (exportDialog == null) {
            exportDialog = new DialogWxSend2Photo(getActivity(), new DialogWxSend2Photo.DialogListener() {

                @Override
                public void dialogDoFinish(boolean isExportDone) {
                    // A true result removes the checked items and deletes their files, as fast
                    // clean does; otherwise every shown item is unchecked.
                    if (isExportDone) {
                        removeCheckedItems();
                        click(-1);
                        startDeleteTask();
                    } else {
                        selectAll(false);
                    }
                }

                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }
            });
            // Tags 4, 10 and 11 get fixed titles; any other tag uses typeName.
            switch (fragmentTag) {
                case 4:
                    exportDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
                    break;
                case 10:
                    exportDialog.setDialogTitle(getString(R.string.clean_chat_pic));
                    break;
                case 11:
                    exportDialog.setDialogTitle(getString(R.string.clean_save_pic));
                    break;
                default:
                    exportDialog.setDialogTitle(typeName);
                    break;
            }
            exportDialog.setDialogContent("正在导出" + typeName + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("正在导出" + typeName + ",请稍等...");
        }
        // The dialog object is reused, but it gets the new checked list on every show.
        exportDialog.show(checkeItems, isExportDone);
    }

    /**
     * Adds nothing to super. Messages still queued are dropped by the weak reference and the
     * getActivity check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param itemPosition
     * @description 多选图片界面回调
     */
    @Override
    public void click(int itemPosition) {
        // A negative position skips the counter update and only resyncs the checkbox and bottom
        // bar. Otherwise the item's current flag is taken as its new state: checked adds 1 and its
        // size, unchecked subtracts them.
        if (itemPosition >= 0 && dataList != null && dataList.size() > itemPosition) {
            if (dataList.get(itemPosition).isChecked()) {
                //变成选中状态
                activity.setChirdFragmentSelectNum(fragmentTag, activity.getChirdFragmentSelectNum(fragmentTag) + 1);
                activity.setChirdFragmentSelectSize(fragmentTag, activity.getChirdFragmentSelectSize(fragmentTag) + dataList.get(itemPosition).getSize());
            } else {
                //变成未选中状态
                activity.setChirdFragmentSelectNum(fragmentTag, activity.getChirdFragmentSelectNum(fragmentTag) - 1);
                activity.setChirdFragmentSelectSize(fragmentTag, activity.getChirdFragmentSelectSize(fragmentTag) - dataList.get(itemPosition).getSize());
            }
        }
        isAllChecked();
        refreshBottomState();
    }

    /**
     * Rebuilds the counters from scratch: selected count and size from the shown list, total size
     * from both lists. It does not touch the persisted total.
     */
    @Override
    public void dismiss(int itemPosition) {
        long selectedSize = 0;
        int selectedNum = 0;
        long totalSize = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isChecked()) {
                    selectedNum += 1;
                    selectedSize += dataList.get(i).getSize();
                }
                totalSize += dataList.get(i).getSize();
            }
        }
        if (tempDataList != null) {
            for (int i = 0; i < tempDataList.size(); i++) {
                totalSize += tempDataList.get(i).getSize();
            }
        }
        activity.setChirdFragmentSelectNum(fragmentTag, selectedNum);
        activity.setChirdFragmentSelectSize(fragmentTag, selectedSize);
        activity.setChirdFragmentTotalSize(fragmentTag, totalSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        click(-1);
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * @param tag      fragment坐标
     * @param isScroll 是否刷新整个列表
     * @description 改变数据
     */
    @SuppressWarnings("all")
    public void refreshAdapter(int tag, boolean isScroll) {
        //根据是不是当前fragmentTag进行adapter刷新
        if (getActivity() == null || activity == null) {
            return;
        }
        // Works only when the tag matches this fragment. isScroll true rebinds the whole list;
        // false rebinds only the last position, e.g. position 39 of 40 items. It also refreshes an
        // open preview dialog and the bottom bar.
        if (fragmentTag == tag && recyclerView != null) {
            if (recyclerView.getAdapter() != null && dataList != null && dataList.size() > 0) {
                if (isScroll) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    recyclerView.getAdapter().notifyItemChanged(dataList.size() - 1);
                }
            }
            if (bigPhotoDialog != null) {
                bigPhotoDialog.refreshAdapter(tag);
            }
            refreshBottomState();
        }
    }

    /**
     * @param itemPosition
     * @description 删除选中的文件
     **/
    @Override
    public void delete(int itemPosition) {
        //先从界面移除，在加到list中等待删除
        long selectedSize = 0;
        // Same removal as removeCheckedItems, but with no progress dialog, analytics or progress
        // messages; the worker just deletes and clears.
        int selectedNum = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isChecked()) {
                    pendingDeleteList.add(dataList.get(i));
                    selectedSize += dataList.get(i).getSize();
                    selectedNum++;
                    dataList.remove(i);
                    i--;
                }
            }
            // The adapter is notified right after the removal loop, before the counters change, so
            // the list updates at once.
            recyclerView.getAdapter().notifyDataSetChanged();
            activity.setChirdFragmentSelectNum(fragmentTag, activity.getChirdFragmentSelectNum(fragmentTag) - selectedNum);
            activity.setChirdFragmentSelectSize(fragmentTag, activity.getChirdFragmentSelectSize(fragmentTag) - selectedSize);
            activity.setChirdFragmentTotalSize(fragmentTag, activity.getChirdFragmentTotalSize(fragmentTag) - selectedSize);
            PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", PrefsCleanUtil.getInstance().getLong("clean_wx_total_size") - selectedSize);
            // Same handover as startDeleteTask: the worker keeps the filled list and later
            // removals go into a fresh one.
            final List<CleanWxClearInfo> deleteList = pendingDeleteList;
            pendingDeleteList = new ArrayList<>();
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    if (deleteList != null && deleteList.size() > 0) {
                        //执行删除操作
                        for (int i = 0; i < deleteList.size(); i++) {
                            deleteFile(deleteList.get(i));
                        }
                        deleteList.clear();
                    }
                }
            });
        }
    }
}
