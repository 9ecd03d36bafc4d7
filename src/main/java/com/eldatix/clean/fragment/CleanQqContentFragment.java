/*
 * Shows one category of scanned files from the host clear activity as a list or a four-column
 * grid, and lets the user check items, filter them by age, delete them or export them to the photo
 * album. The fragment edits two lists taken from the activity in place: currentList holds what is
 * shown and tempList holds what the time filter hides. The activity keeps per-tag counters for
 * selected count, selected size and total size, and every selection change adjusts them. Deletion
 * first takes checked items out of currentList and fixes the counters on the main thread, then
 * removes the files on a worker thread, which reports progress back through a weak-referenced
 * Handler. The setters must run before initView and initData, because those methods are the ones
 * that read the values.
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
import com.eldatix.clean.qqclean.CleanQqClearActivity;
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
 * The adapters and dialogs receive this fragment as their CheckChangeListener, DeleteListener and
 * DismissListener, so they call back into click, delete and dismiss after they change item state.
 */
public class CleanQqContentFragment extends BaseFragment implements View.OnClickListener, CheckChangeListener, DeleteListener, DismissListener {

    /**
     * Built on the first tap of the condition label or arrow, in initPopup, and reused after that,
     * so its listener is registered only once.
     */
    ListPopwindow sortPopup;
    private TextView conditionText;
    /**
     * Holds the four time-filter labels in the order whose index initPopup maps to the filter
     * codes 0 to 3. initView refills it.
     */
    private ArrayList<String> conditionOptions = new ArrayList<>();
    private ImageView selectImage;
    /**
     * Holds the label picked last. initPopup compares it by equals against the label fields to
     * choose the filter code.
     */
    private String currentCondition;
    /**
     * Holds the items being shown, taken from the activity for fragmentTag. The adapters read this
     * list, so each removal must be followed by a notify call.
     */
    private List<CleanWxClearInfo> currentList;
    private CleanQqClearActivity clearActivity;
    private RecyclerView recyclerView;
    private Button fastCleanButton;
    private Button send2PhotoButton;
    private LinearLayout selectAllLayout;
    private RelativeLayout bottomLayout;
    private TextView bottomText;
    private View emptyView;
    private RelativeLayout sendToAlbumLayout;
    private RelativeLayout headTitleLayout;

    private TextView attentionText;
    private TextView checkAllText;
    private ProgressDialog progressDialog;
    private CleanWxDeleteDialog deleteDialog;
    private CleanWxSend2PhotoDialog send2PhotoDialog;
    private DialogWxSend2Photo exportDialog;
    private CheckBox selectAllCheck;
    private CleanWxBigPhotoDialog bigPhotoDialog;
    /**
     * Holds the items the current time filter hides. applyTimeFilter moves them back into
     * currentList before each new filter, and dismiss adds their sizes into the total.
     */
    private List<CleanWxClearInfo> tempList;

    /**
     * Set as a side effect of getContentViewId, so lazyLoad can only pass once the layout id has
     * been requested.
     */
    private boolean contentViewReady;
    private boolean dataLoaded = false;
    /**
     * The value -1 means no tag has been set, and initData then stops without loading. Every
     * counter call to the activity is keyed by this value.
     */
    private int fragmentTag = -1;
    private String attentionContent;
    /**
     * Collects checked items between removal from currentList and the background delete. Each
     * delete path copies it and clears it at once, so the next deletion starts empty.
     */
    private List<CleanWxClearInfo> deletedList = new ArrayList<>();
    /**
     * The padding is part of each label. These fields are used both to fill conditionOptions and
     * to match the picked label, so an edit must keep both uses the same.
     */
    private String allOption = "   全部   ";
    private String withinWeekOption = "  一周内  ";
    private String withinMonthOption = " 一个月内 ";
    private String overMonthOption = "一个月以上";
    /**
     * Added to the end of the toast and dialog texts, for example after the "choose items to
     * clean" message.
     */
    private String typeName = "图片";
    private MessageHandler messageHandler;
    /**
     * Read only in initView, so it must be set before the view is built.
     */
    private boolean showCopyButton = false;
    /**
     * The value 1 chooses the linear list adapter. Any other value chooses the four-column picture
     * grid.
     */
    private int adapterType = 0;
    private boolean showDeleteDialog = false;
    private CleanProgressDialog deleteProgressDialog;
    /**
     * Message codes for MessageHandler. msgDeleteDone is sent when the background time filter
     * finishes, and msgProgress is sent once per deleted file.
     */
    private final int msgDeleteDone = 2;
    private final int msgProgress = 3;

    public void setFragmentTag(int tag) {
        fragmentTag = tag;
    }

    /**
     * Holds the fragment weakly, so queued messages from the worker threads don't keep a destroyed
     * fragment in memory. Messages that arrive after it is collected are dropped.
     */
    static class MessageHandler extends Handler {

        WeakReference<CleanQqContentFragment> fragmentRef;

        private MessageHandler(CleanQqContentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }

    private void dispatchMessage(Message msg) {

        // Nothing is done once the fragment is detached, because the view updates below need the
        // activity.
        if (getActivity() != null) {
            switch (msg.what) {
                // selectedCount and selectedSize were set by applyTimeFilter on the worker thread.
                // The list swap posted before this message has already run, because both go
                // through the same handler queue in order.
                case msgDeleteDone://筛选处理结束
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    clearActivity.setChirdFragmentSelectNum(fragmentTag, clearActivity.getChirdFragmentSelectNum(fragmentTag) -
                            selectedCount);
                    clearActivity.setChirdFragmentSelectSize(fragmentTag, clearActivity.getChirdFragmentSelectSize(fragmentTag) -
                            selectedSize);
                    selectAllCheck.setChecked(false);
                    updateViewState();
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    break;
                case msgProgress://显示删除进度
                    // Holds the zero-based index of the file just deleted, boxed as an Integer by
                    // the worker.
                    int homeNum = (int) msg.obj;

                    if (deleteProgressDialog != null) {
                        deleteProgressDialog.setDialogCurrentPb(homeNum + 1);
                        // The progress value is index plus one. For example, with 250 files the
                        // message with index 249 sets progress to 250, which reaches the maximum
                        // and closes the dialog.
                        if (homeNum+1 >= deleteProgressDialog.getDialogMaxProgress()) {
                            deleteProgressDialog.dismiss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setAttentionText(String content) {
        attentionContent = content;
    }

    public void showCopyButton(boolean show) {
        showCopyButton = show;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setShowDeleteDialog(boolean show) {
        this.showDeleteDialog = show;
    }

    public void setTypeString(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int getContentViewId() {
        // Marking the view as ready here is what lets lazyLoad run its check.
        contentViewReady = true;
        return R.layout.fragment_clean_wx_list_wxpic_list;
    }

    @Override
    public void initView() {

        // Created here on the thread that runs initView, so its messages and posted Runnables run
        // on that thread's looper.
        messageHandler = new MessageHandler(this);
        // The host must be a CleanQqClearActivity, or this cast throws ClassCastException.
        clearActivity = (CleanQqClearActivity) getActivity();

        attentionText = (TextView) obtainView(R.id.tv_wx_attention);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        sendToAlbumLayout = (RelativeLayout) obtainView(R.id.rl_send_to_album);
        headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);
        checkAllText = (TextView) obtainView(R.id.tv_all_checked);
        fastCleanButton.setOnClickListener(this);
        fastCleanButton.setEnabled(false);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        recyclerView.setItemAnimator(null);
        send2PhotoButton = (Button) obtainView(R.id.btn_send2photo);
        selectAllLayout = (LinearLayout) obtainView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);
        send2PhotoButton.setOnClickListener(this);

        bottomText = (TextView) obtainView(R.id.tv_btn_text);
        // Shows the size already selected for this tag, formatted by AppUtil.formetFileSize into
        // the clean_music_content pattern.
        bottomText.setText(String.format(getActivity().getString(R.string.clean_music_content), AppUtil.formetFileSize
                (clearActivity.getChirdFragmentSelectSize(fragmentTag), false)));
        bottomLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        selectAllCheck = (CheckBox) obtainView(R.id.uninstall_select_all_check);
        conditionText = (TextView) obtainView(R.id.select_condition_tv);
        selectImage = (ImageView) obtainView(R.id.select_img);
        selectImage.setOnClickListener(this);
        conditionText.setOnClickListener(this);

        selectAllCheck.setOnClickListener(this);

        attentionText.setText(attentionContent);

        // The list is cleared before filling, so running initView again doesn't duplicate the four
        // options.
        conditionOptions.clear();
        conditionOptions.add(allOption);
        conditionOptions.add(withinWeekOption);
        conditionOptions.add(withinMonthOption);
        conditionOptions.add(overMonthOption);
        conditionText.setText(conditionOptions.get(0));
        currentCondition = conditionOptions.get(0);

        // The send-to-album area is only ever made visible here. When showCopyButton is false, it
        // keeps whatever visibility the layout gives it.
        if (showCopyButton) {
            sendToAlbumLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

        // -1 means setFragmentTag was never called. The toast only appears when the private log
        // flag is on.
        if (fragmentTag == -1) {
            if (getActivity() != null && Constants.PRIVATE_LOG_CONTROLER) {
                Toast.makeText(getActivity(), "没有设置数据类型", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        loadData();
    }

    @Override
    protected void lazyLoad() {
        // Only flips dataLoaded the first time the view is ready and visible. The list itself is
        // built by initData through loadData.
        if (contentViewReady && isVisible) {
            if (dataLoaded) {
                return;
            }
            dataLoaded = true;
        }
    }

    private void loadData() {
        if (clearActivity == null) {
            return;
        }
        // Both lists come from the activity for this tag, and the fragment edits them in place
        // from here on.
        currentList = clearActivity.getChirdFragmentList(fragmentTag);
        tempList = clearActivity.getChirdFragmentListTemp(fragmentTag);

        // Passing the parent gives the empty view correct layout params, and false keeps it from
        // being attached, because the adapter adds it.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView
                .getParent(), false);
        // The list layout opens the tapped file with FileOperationUtils. For tag 111 it only shows
        // a toast.
        if (adapterType == 1) {
            CleanWxpicListExpandableItemListAdapter adapter = new CleanWxpicListExpandableItemListAdapter(getActivity(),
                    currentList, fragmentTag, this, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view,
                                        int position) {
                    if (getActivity() == null) {
                        return;
                    }

                    if (fragmentTag == 111) {
                        Toast.makeText(getContext(),"QQ加密限制，暂不支持播放",Toast.LENGTH_SHORT).show();
                    }else {
                        FileOperationUtils.openFile(getContext(),new File(currentList.get
                                (position).getFilePath()));
                    }
                }
            });
        } else {
            CleanWxpicListExpandableItemPicAdapter adapter = new CleanWxpicListExpandableItemPicAdapter(getActivity
                    (), currentList, fragmentTag, this, this);
            // Four columns, but getSpanSize returns 4 while the list is empty, so the empty view
            // spans the whole row.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (currentList == null || currentList.size() == 0) {
                        return 4;
                    }
                    return 1;
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view,
                                        int position) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (fragmentTag == 107 || fragmentTag == 112) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri data = Uri.fromFile(new File(currentList.get(position).getFilePath()));
                            intent.setDataAndType(data, "video/*");
                            getActivity().startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else {
                        // The photo viewer opens only after the activity reports the scan for this
                        // tag as finished. Before that, the user gets a please-wait toast.
                        if (clearActivity.getScanState(fragmentTag)) {
                            if (bigPhotoDialog != null) {
                                bigPhotoDialog = null;
                            }
                            // A new dialog is built on every tap, with this fragment as both its
                            // callback targets, and is then shown at the tapped position over
                            // currentList.
                            bigPhotoDialog = new CleanWxBigPhotoDialog(getActivity(), CleanQqContentFragment.this,
                                    fragmentTag, CleanQqContentFragment.this);
                            bigPhotoDialog.setShowDeleteDialog(showDeleteDialog);
                            bigPhotoDialog.show(currentList, position);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.clean_getting_data_please_wait), Toast
                                    .LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        // Syncs the select-all box and the visible views with whatever was already checked when
        // the lists were fetched.
        isAllChecked();
        updateViewState();
    }

    private void updateViewState() {
        if (getActivity() == null || clearActivity == null) {
            return;
        }
        // Three states. If items are shown, the bottom bar and header appear. If only hidden items
        // exist, the header stays but the selection controls hide. If both lists are empty,
        // everything hides.
        if (currentList != null && currentList.size() > 0) {
            if (clearActivity.getScanState(fragmentTag) && checkAllText != null) {
                checkAllText.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.VISIBLE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(attentionContent)) {
                attentionText.setVisibility(View.VISIBLE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);

        } else if (tempList != null && tempList.size() > 0) {
            if (!TextUtils.isEmpty(attentionContent)) {
                attentionText.setVisibility(View.VISIBLE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);
            if (checkAllText != null) {
                checkAllText.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            checkAllText.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            attentionText.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.GONE);
        }

        // The clean button and its size text depend on the selected size, not the count. A
        // selection of only zero-byte files therefore leaves the button disabled.
        if (clearActivity.getChirdFragmentSelectSize(fragmentTag) > 0) {
            fastCleanButton.setEnabled(true);
            bottomText.setText(String.format(getActivity().getString(R.string.clean_music_content), AppUtil.formetFileSize
                    (clearActivity.getChirdFragmentSelectSize(fragmentTag), false)));
        } else {
            fastCleanButton.setEnabled(false);
            bottomText.setText(getActivity().getString(R.string.clean_music_video));
        }
    }

    @Override
    public void onClick(View v) {

        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.uninstall_select_all_llyt:
                // Tapping the row forwards the click to the checkbox, so both paths end in the
                // uninstall_select_all_check case.
                selectAllCheck.performClick();
                break;
            case R.id.btn_fastclean:
                // The count check uses the activity counter for this tag, not a scan of
                // currentList.
                if (clearActivity.getChirdFragmentSelectNum(fragmentTag) > 0) {
                    if (showDeleteDialog) {
                        Logger.i(Logger.TAG, "cleanlog", "CleanWxContentFragment---onClick ---- " + fragmentTag);
                        showDeleteDialog();
                    } else {
                        // Order matters here. removeCheckedItems fills deletedList and updates the
                        // counters, click(-1) refreshes the views, and deleteCheckedFiles then
                        // deletes a copy of deletedList on a worker thread.
                        removeCheckedItems();
                        this.click(-1);
                        deleteCheckedFiles();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.choose_needs_clean) + typeName, Toast
                                .LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.uninstall_select_all_check:
                // performClick has already toggled the box, so isChecked is the new state the user
                // wants.
                setAllChecked(selectAllCheck.isChecked());
                break;
            case R.id.select_condition_tv:
            case R.id.select_img:
                // Filtering is blocked until the scan for this tag finishes. This keeps the lists
                // from being rearranged while the activity may still be filling them.
                if (clearActivity.getScanState(fragmentTag)) {
                    initPopup();
                    // When the popup is open, a second tap closes it and restores the down arrow.
                    if (!sortPopup.isShowing()) {
                        backgroundAlpha(getActivity(), 1f);
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                        sortPopup.showAsDropDown(conditionText);
                    } else {
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                        sortPopup.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.clean_getting_data_please_wait), Toast
                            .LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_send2photo:
                // Export needs at least one selected item. The dialog text shows the count from
                // the activity.
                if (clearActivity.getChirdFragmentSelectNum(fragmentTag) > 0) {
                    showSend2PhotoDialog();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.choose_needs_send_to_photo) + typeName,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void removeCheckedItems() {
        long tempSize = 0;
        int tempNum = 0;
        // After a removal, i is decremented so the item that shifted into slot i is checked too.
        // For example, with [A checked, B, C checked], A goes at i=0, B is kept at i=0, and C goes
        // at i=1, which leaves [B].
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).isChecked()) {
                tempNum++;
                tempSize += currentList.get(i).getSize();
                deletedList.add(currentList.get(i));
                currentList.remove(i);
                i--;
            }
        }
        // The removed items are subtracted from the selected count, selected size and total size
        // together, so the three counters stay consistent with the list.
        clearActivity.setChirdFragmentSelectNum(fragmentTag, clearActivity.getChirdFragmentSelectNum(fragmentTag) -
                tempNum);
        clearActivity.setChirdFragmentSelectSize(fragmentTag, clearActivity.getChirdFragmentSelectSize(fragmentTag) -
                tempSize);
        clearActivity.setChirdFragmentTotalSize(fragmentTag, clearActivity.getChirdFragmentTotalSize(fragmentTag) -
                tempSize);
        // Also lowers the persisted running total under "clean_qq_total_size" by the same byte
        // count.
        PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", PrefsCleanUtil.getInstance().getLong
                ("clean_qq_total_size") - tempSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void deleteCheckedFiles() {
        if (getActivity() != null) {
            // The blocking progress dialog appears only for more than 200 files. Smaller batches
            // are deleted with no visible progress.
            if (deletedList != null && deletedList.size() > 200) {
                deleteProgressDialog = new CleanProgressDialog(getActivity(), null) {
                };
                deleteProgressDialog.setDialogCurrentPb(0);
                deleteProgressDialog.setCancelable(false);
                deleteProgressDialog.setCanceledOnTouchOutside(false);
                deleteProgressDialog.setDialogTitle("正在删除文件");
                deleteProgressDialog.setDialogContent("正在删除,请稍后");
                deleteProgressDialog.setDialogTotalPb(deletedList.size());
                deleteProgressDialog.setDontShowBtn();
                deleteProgressDialog.show();
            }
        }

        // For this set of tags, an analytics event is sent when the named package is not installed
        // on the device.
        if ((fragmentTag == 107 || fragmentTag == 111 || fragmentTag == 108 || fragmentTag == 105
                || fragmentTag == 106 || fragmentTag == 109 || fragmentTag == 110)
                && !AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "com.tencent.mobileqq")) {

            UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_notqq_qqclean_deepcleaning_cleanupsuccess");
        }
        // The worker gets a snapshot copy. Items added to deletedList after this point never reach
        // this batch.
        final List<CleanWxClearInfo> batchList = new ArrayList<>(deletedList);
        deletedList.clear();
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (batchList.size() > 0) {
                    for (int i = 0; i < batchList.size(); i++) {
                        if (batchList.get(i) != null) {
                            Logger.i(Logger.TAG, "cleanlog", "恭喜您中毒了!,正在删除您的种子......  " + batchList.get
                                    (i).getFilePath());
                            deleteFile(batchList.get(i));
                            // Sends one message per deleted file, carrying its index for the
                            // progress bar in dispatchMessage.
                            Message message = messageHandler.obtainMessage();
                            message.what = msgProgress;
                            message.obj = i;
                            messageHandler.sendMessage(message);
                            // Waits 2 ms per file, so a batch of 250 files takes at least 500 ms.
                            SystemClock.sleep(2);
                        }
                    }
                    // batchList is cleared only after every entry in it has been processed.
                    batchList.clear();
                }
            }
        });
    }

    public void deleteFile(CleanWxClearInfo deleteWxClearInfo) {
        File deleteFile = new File(deleteWxClearInfo.getFilePath());
        // Files already missing are skipped. Whether the removal succeeded is not checked.
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
    }

    private void setAllChecked(boolean isChecked) {
        long tempNum = 0;
        long tempSize = 0;
        for (int i = 0; i < currentList.size(); i++) {
            // Only items whose state changes are counted. For example, selecting all over items of
            // 10, 20 and 30 bytes with only the first checked adds 2 to the count and 50 to the
            // size.
            if (isChecked != currentList.get(i).isChecked()) {
                if (isChecked) {
                    tempNum++;
                    tempSize += currentList.get(i).getSize();
                } else {
                    tempNum--;
                    tempSize -= currentList.get(i).getSize();
                }
                currentList.get(i).setChecked(isChecked);
            }
        }
        // The net change is applied to the counters the activity already holds. Deselecting gives
        // negative deltas.
        clearActivity.setChirdFragmentSelectNum(fragmentTag, clearActivity.getChirdFragmentSelectNum(fragmentTag) + tempNum);
        clearActivity.setChirdFragmentSelectSize(fragmentTag, clearActivity.getChirdFragmentSelectSize(fragmentTag) + tempSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        if (clearActivity.getChirdFragmentSelectSize(fragmentTag) > 0) {
            fastCleanButton.setEnabled(true);
            bottomText.setText(String.format(getActivity().getString(R.string.clean_music_content), AppUtil.formetFileSize
                    (clearActivity.getChirdFragmentSelectSize(fragmentTag), false)));
        } else {
            fastCleanButton.setEnabled(false);
            bottomText.setText(getActivity().getString(R.string.clean_music_video));
        }
        // Sets the box explicitly so it also matches when setAllChecked is called from the export
        // dialog, not from a tap.
        selectAllCheck.setChecked(isChecked);
    }

    @Override
    public void click(int index) {

        if (getActivity() == null || clearActivity == null) {
            return;
        }
        // Reads the item's current checked flag as its new state: checked adds one and its size,
        // and unchecked subtracts them. An index of -1 skips this step and only refreshes the
        // views.
        if (index >= 0 && currentList != null && currentList.size() > index) {
            if (currentList.get(index).isChecked()) {
                clearActivity.setChirdFragmentSelectNum(fragmentTag, clearActivity.getChirdFragmentSelectNum
                        (fragmentTag) + 1);
                clearActivity.setChirdFragmentSelectSize(fragmentTag, clearActivity.getChirdFragmentSelectSize
                        (fragmentTag) + currentList.get(index).getSize());
            } else {
                clearActivity.setChirdFragmentSelectNum(fragmentTag, clearActivity.getChirdFragmentSelectNum
                        (fragmentTag) - 1);
                clearActivity.setChirdFragmentSelectSize(fragmentTag, clearActivity.getChirdFragmentSelectSize
                        (fragmentTag) - currentList.get(index).getSize());
            }
        }

        // Runs for every index, including -1, so callers use click(-1) to resync the select-all
        // box and the bottom bar.
        isAllChecked();
        updateViewState();
    }

    /**
     * Rebuilds the count and selected size from the list, and the total size from it and the
     * items the time filter hides, instead of applying deltas, so the counters match afterwards.
     */
    @Override
    public void dismiss(int index) {
        long tempSize = 0;
        long selectedNum = 0;
        long selectedSize = 0;
        if (currentList != null) {
            for (int i = 0; i < currentList.size(); i++) {
                if (currentList.get(i).isChecked()) {
                    selectedNum++;
                    selectedSize += currentList.get(i).getSize();
                }
                tempSize += currentList.get(i).getSize();
            }
        }
        if (tempList != null) {
            for (int i = 0; i < tempList.size(); i++) {
                tempSize += tempList.get(i).getSize();
            }
        }
        clearActivity.setChirdFragmentSelectNum(fragmentTag, selectedNum);
        clearActivity.setChirdFragmentSelectSize(fragmentTag, selectedSize);
        clearActivity.setChirdFragmentTotalSize(fragmentTag, tempSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        // Refreshes the select-all box and the bottom bar from the rebuilt counters.
        click(-1);
    }

    @Override
    public void delete(int index) {
        // The index is not used. Every checked item in currentList is removed and deleted, as in
        // removeCheckedItems, but without the progress dialog or per-file messages.
        if (currentList != null) {
            long tempSize = 0;
            int tempNum = 0;
            for (int i = 0; i < currentList.size(); i++) {
                if (currentList.get(i).isChecked()) {
                    deletedList.add(currentList.get(i));
                    tempSize += currentList.get(i).getSize();
                    tempNum++;
                    currentList.remove(i);
                    i--;
                }
            }
            // The list is notified before the counters change, because items were already removed
            // from the adapter's list.
            recyclerView.getAdapter().notifyDataSetChanged();
            clearActivity.setChirdFragmentSelectNum(fragmentTag, clearActivity
                    .getChirdFragmentSelectNum(fragmentTag) - tempNum);
            clearActivity.setChirdFragmentSelectSize(fragmentTag, clearActivity
                    .getChirdFragmentSelectSize(fragmentTag) - tempSize);
            clearActivity.setChirdFragmentTotalSize(fragmentTag, clearActivity
                    .getChirdFragmentTotalSize(fragmentTag) - tempSize);
            PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", PrefsCleanUtil.getInstance()
                    .getLong("clean_qq_total_size") - tempSize);
            // As in deleteCheckedFiles, the batch is copied so deletedList can be cleared at once
            // on the main thread.
            final List<CleanWxClearInfo> batchList = new ArrayList<>(deletedList);
            deletedList.clear();
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < batchList.size(); i++) {
                        deleteFile(batchList.get(i));
                    }
                }
            });
        }

    }

    public void isAllChecked() {
        boolean tempChecked = true;
        // An empty or null list leaves the box unchecked. Otherwise the first unchecked item sets
        // the box to false and returns early.
        if (this.currentList != null && this.currentList.size() != 0) {
            for (int i = 0; i < currentList.size(); i++) {
                if (!currentList.get(i).isChecked()) {
                    tempChecked = false;
                    selectAllCheck.setChecked(tempChecked);
                    return;
                }
            }
        } else {
            tempChecked = false;
        }
        selectAllCheck.setChecked(tempChecked);
    }

    private void initPopup() {

        // The anonymous listener is attached only when the popup is first built. Later taps reuse
        // it.
        if (sortPopup == null) {
            sortPopup = new
                    ListPopwindow(getActivity(), conditionOptions, currentCondition, conditionText);
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onPopupWindowDismissListener() {
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    backgroundAlpha(getActivity(), 1f);
                }

                @Override
                public void onItemClickListener(final int position) {
                    Toast.makeText(getActivity(), conditionOptions.get(position), Toast.LENGTH_SHORT).show();
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    currentCondition = conditionOptions.get(position);
                    conditionText.setText(currentCondition);
                    sortPopup.changeSeleteItem(currentCondition);
                    // Maps the picked label to a filter code. A label that matches none of the
                    // four fields leaves the lists unchanged.
                    if (currentCondition.equals(allOption)) {
                        filterList(0);
                    } else if (currentCondition.equals(withinWeekOption)) {
                        filterList(1);
                    } else if (currentCondition.equals(withinMonthOption)) {
                        filterList(2);
                    } else if (currentCondition.equals(overMonthOption)) {
                        filterList(3);
                    }
                }
            });
        }
    }

    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the alpha of the whole activity window. Both calls in this fragment pass 1f.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Written by applyTimeFilter with the number and size of checks it cleared. filterList or
     * dispatchMessage then subtract them from the activity counters.
     */
    long selectedCount = 0;
    long selectedSize = 0;

    public void filterList(final int i) {
        long itemSize = 0;
        if (currentList != null) {
            itemSize = itemSize + currentList.size();
        }
        if (tempList != null) {
            itemSize = itemSize + tempList.size();
        }
        // Counts shown and hidden items together. For example, 15000 shown plus 6000 hidden gives
        // 21000, which is over 20000, so the work goes to a worker thread behind a progress
        // dialog.
        if (itemSize > 20000) {
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The worker filters copies; the lists backing the adapter are refilled on the main thread.
            final List<CleanWxClearInfo> shownList = currentList;
            final List<CleanWxClearInfo> hiddenList = tempList;
            currentList = new ArrayList<>(shownList);
            tempList = new ArrayList<>(hiddenList);
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    applyTimeFilter(i);
                    if (messageHandler != null) {
                        // The worker's results are copied back into the original list objects, so
                        // the adapter keeps pointing at the same list.
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                shownList.clear();
                                shownList.addAll(currentList);
                                hiddenList.clear();
                                hiddenList.addAll(tempList);
                                currentList = shownList;
                                tempList = hiddenList;
                            }
                        });
                        // Sent after the post above, so in the queue the swap runs first, and then
                        // the counters and views refresh.
                        messageHandler.sendEmptyMessage(msgDeleteDone);
                    }
                }
            });
        } else {
            // For small lists, the filter runs right on the calling thread, and the same counter
            // and view updates follow at once.
            applyTimeFilter(i);
            clearActivity.setChirdFragmentSelectNum(fragmentTag, clearActivity.getChirdFragmentSelectNum(fragmentTag) -
                    selectedCount);
            clearActivity.setChirdFragmentSelectSize(fragmentTag, clearActivity.getChirdFragmentSelectSize(fragmentTag) -
                    selectedSize);
            selectAllCheck.setChecked(false);
            updateViewState();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    // 按时间筛选：0全部，1一周内，2一个月内，3一个月以上；不符合的移入tempList，并取消所有勾选
    private void applyTimeFilter(int i) {
        // These totals are reset before each run, so only the checks cleared by this filter are
        // subtracted afterwards.
        selectedCount = 0;
        selectedSize = 0;
        long timeFilter;
        long now = System.currentTimeMillis();

        switch (i) {
            case 0:
                // Every case first merges the hidden items back, so each filter starts from the
                // full set. Every case also clears all checks.
                currentList.addAll(tempList);
                tempList.clear();
                for (int j = 0; j < currentList.size(); j++) {
                    if (currentList.get(j).isChecked()) {
                        currentList.get(j).setChecked(false);
                        selectedCount += 1;
                        selectedSize += currentList.get(j).getSize();
                    }
                }
                break;
            case 1:
                currentList.addAll(tempList);
                tempList.clear();

                for (int j = 0; j < currentList.size(); j++) {
                    if (currentList.get(j).isChecked()) {
                        currentList.get(j).setChecked(false);
                        selectedCount += 1;
                        selectedSize += currentList.get(j).getSize();
                    }
                    // Seven days is 604,800,000 ms. Items older than that are hidden, so this case
                    // keeps items at most a week old.
                    if (now - currentList.get(j).getTime() > 1000l * 60 * 60 * 24 * 7) {
                        tempList.add(currentList.get(j));
                        currentList.remove(j);
                        j--;
                    }
                }

                break;
            case 2:
                currentList.addAll(tempList);
                tempList.clear();

                for (int j = 0; j < currentList.size(); j++) {
                    if (currentList.get(j).isChecked()) {
                        currentList.get(j).setChecked(false);
                        selectedCount += 1;
                        selectedSize += currentList.get(j).getSize();
                    }
                    timeFilter = now - currentList.get(j).getTime();
                    // Keeps items older than 7 days and no older than 30 days. For example, a
                    // 10-day-old item stays, while 3-day-old and 40-day-old items are hidden.
                    if (timeFilter <= 1000l * 60 * 60 * 24 * 7 || timeFilter > 1000l * 60 * 60 * 24 * 30) {
                        tempList.add(currentList.get(j));
                        currentList.remove(j);
                        j--;
                    }
                }

                break;
            case 3:
                currentList.addAll(tempList);
                tempList.clear();
                for (int j = 0; j < currentList.size(); j++) {
                    if (currentList.get(j).isChecked()) {
                        currentList.get(j).setChecked(false);
                        selectedCount += 1;
                        selectedSize += currentList.get(j).getSize();
                    }
                    // The 1000l long literal keeps 30 days, 2,592,000,000 ms, from overflowing
                    // int, whose maximum is 2,147,483,647. Items at most 30 days old are hidden,
                    // so only older ones stay.
                    if (now - currentList.get(j).getTime() <= 1000l * 60 * 60 * 24 * 30) {
                        tempList.add(currentList.get(j));
                        currentList.remove(j);
                        j--;
                    }
                }
                break;
        }
    }

    private void showDeleteDialog() {
        // The dialog is built once. Later calls only refresh its text with the current selected
        // count before showing it.
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {

                @Override
                public void sure() {
                    // Runs the same sequence as the direct clean path: take the checked items out,
                    // refresh the views, then delete the files in the background.
                    removeCheckedItems();
                    CleanQqContentFragment.this.click(-1);
                    deleteCheckedFiles();
                    deleteDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            // The count comes from the activity counter at the time the dialog is shown.
            deleteDialog.setDialogContent("您勾选了" + clearActivity.getChirdFragmentSelectNum(fragmentTag) + "个" +
                    typeName + ",删除后将无法找回");
            deleteDialog.setBtnSureText(getActivity().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent("您勾选了" + clearActivity.getChirdFragmentSelectNum(fragmentTag) + "个" +
                    typeName + ",删除后将无法找回");
        }

        deleteDialog.show();
    }

    private void showSend2PhotoDialog() {
        // The dialog is built once. The checkbox text asks whether the originals should be deleted
        // after export, and sure passes that choice on.
        if (send2PhotoDialog == null) {
            send2PhotoDialog = new CleanWxSend2PhotoDialog(getActivity(), new CleanWxSend2PhotoDialog.DialogListener() {

                @Override
                public void sure(boolean isDelete) {
                    // The checked items are collected when the user confirms, not when the dialog
                    // opens.
                    exportToPhotos(getCheckedItems(), isDelete);
                }

                @Override
                public void cancel() {
                }
            });
            send2PhotoDialog.setDialogTitle(getString(R.string.clean_sure_to_send));
            send2PhotoDialog.setDialogContent("您勾选了" + clearActivity.getChirdFragmentSelectNum(fragmentTag) + "个" +
                    typeName + ",导出后将保存至系统相册");
            send2PhotoDialog.setCheckBoxText(getString(R.string.clean_send_finish_clean_self)
                    + typeName);
            send2PhotoDialog.setBtnSureText(getActivity().getString(R.string.clean_send_out));
            send2PhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            send2PhotoDialog.setDialogContent("您勾选了" + clearActivity.getChirdFragmentSelectNum(fragmentTag) + "个" +
                    typeName + ",导出后将保存至系统相册");
        }
        send2PhotoDialog.show();
    }

    private List<CleanWxClearInfo> getCheckedItems() {

        // Returns a new list holding the same item objects that are checked in currentList. The
        // caller can change it without touching currentList.
        List<CleanWxClearInfo> moveList = new ArrayList<>();
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).isChecked()) {
                moveList.add(currentList.get(i));
            }
        }
        return moveList;
    }

    private void exportToPhotos(List<CleanWxClearInfo> moveList, boolean operation) {
        // Built once, so the title chosen by the tag checks below is fixed when it is first
        // created.
        if (exportDialog == null) {
            exportDialog = new DialogWxSend2Photo(getActivity(), new DialogWxSend2Photo.DialogListener() {

                @Override
                public void dialogDoFinish(boolean isDelete) {
                    // Uses the flag the export dialog hands back. Deleting runs the usual removal
                    // sequence, while keeping the files just clears every check.
                    if (isDelete) {
                        removeCheckedItems();
                        CleanQqContentFragment.this.click(-1);
                        deleteCheckedFiles();
                    } else {
                        setAllChecked(false);
                    }
                }

                @Override
                public void cancel() {
                    exportDialog.dismiss();
                }
            });
            // Tags 4, 10 and 11 get their own title strings. Any other tag falls back to typeName.
            if (fragmentTag == 4) {
                exportDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
            } else if (fragmentTag == 10) {
                exportDialog.setDialogTitle(getString(R.string.clean_chat_pic));
            } else if (fragmentTag == 11) {
                exportDialog.setDialogTitle(getString(R.string.clean_save_pic));
            }else{
                exportDialog.setDialogTitle(typeName);
            }
            exportDialog.setDialogContent("正在导出" + typeName + ",请稍等...");
            exportDialog.setBtnShow(false);
            exportDialog.setCanceledOnTouchOutside(false);
        } else {
            exportDialog.setDialogContent("正在导出" + typeName + ",请稍等...");
        }
        // The dialog receives the checked items and the delete choice, and reports back through
        // dialogDoFinish.
        exportDialog.show(moveList, operation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshAdapter(int type, boolean isRefresh) {
        if (getActivity() == null || clearActivity == null) {
            return;
        }
        // Ignores refresh requests meant for another tag, so the activity can send one call to
        // every fragment.
        if (fragmentTag != type) {
            return;
        }
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null && currentList != null && currentList.size() > 0) {
                if (isRefresh) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    // A partial refresh only redraws the last item. For example, with 5 items,
                    // position 4 is notified.
                    recyclerView.getAdapter().notifyItemChanged(currentList.size() - 1);
                }
            }
            if (bigPhotoDialog != null) {
                bigPhotoDialog.refreshAdapter(type);
            }
            updateViewState();
        }
    }
}
