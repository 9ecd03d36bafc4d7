/*
 * Shows one photo category, picked by infoTag from the hosting CleanPhotoActivityNew, as month
 * groups of photos in a four-column grid, and lets the user check photos and delete them. Check
 * changes, deletions and data pushes from the activity (adapterNotify, setProgress,
 * loadDataComplete) all end in click(0), which recounts suggestInfo's totals and sets the clean
 * button's text and enabled state. Deletion has two ordered steps: removeCheckedItems moves
 * checked photos from suggestInfo's list into pendingDeleteList, then deleteSelectedFiles removes
 * those files on a background task. For the "相似图片" category an intelligent-select checkbox checks
 * every non-optimal photo, and a progress bar follows scanning until loadDataComplete fades it
 * out.
 */
package com.eldatix.clean.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.adapter.slim.CleanPhotoContentAdapter;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanPhotoContentFragment extends BaseFragment implements View.OnClickListener, CheckChangeListener, DeleteListener, DismissListener {

    /**
     * Set to true by getContentViewId and read only by the lazyLoad guard.
     */
    private boolean layoutInflated;
    /**
     * Taken from getActivity() in initView; most methods do nothing while it is null, so they are
     * no-ops before initView.
     */
    private CleanPhotoActivityNew activity;
    private Button fastCleanButton;

    private RecyclerView recyclerView;
    private CleanPhotoContentAdapter contentAdapter;

    private TextView bottomButtonText;

    private RelativeLayout backLayout;

    private LinearLayout checkboxLayout;
    private LinearLayout bottomButtonLayout;
    private CheckBox intelligentCheckBox;

    private CleanCommenLoadingView loadingView;
    private ProgressBar progressBar;
    /**
     * Replaced by each fadeOutProgress call; onDestroy cancels only the most recent one.
     */
    private ValueAnimator fadeAnimator;

    //图片删除的dialog确认框
    private CleanWxDeleteDialog deleteDialog;

    //outside initiate
    private CleanPhotoSuggestInfo suggestInfo;

    /**
     * lazyLoad only flips this flag; the actual binding happens in initData.
     */
    private boolean lazyLoaded = false;
    /**
     * Filled on the main thread by removeCheckedItems and emptied on the main thread by
     * deleteSelectedFiles, which hands a copy to a background task, so the removal step must run
     * before the deletion step.
     */
    private List<CleanWxClearInfo> pendingDeleteList = new ArrayList<>();

    /**
     * Key passed to getContentListByInfoTag and shown as the title, so it must be set before
     * initView and initData run.
     */
    private String infoTag = "";
    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    /**
     * Checking sets every non-optimal photo checked and every optimal one unchecked, and clears
     * each month header's own check; unchecking clears all photos. Example: a group of three
     * photos with one optimal ends with the other two checked. The flag is then stored on
     * suggestInfo and click(0) recounts the selection.
     */
    CompoundButton.OnCheckedChangeListener intelligentCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Logger.i(Logger.TAG, "photo_debug", "CleanPhotoContentFragment---onCheckedChanged --89-- ");

            ArrayList<MultiItemEntity> list = suggestInfo.getList();
            if (isChecked) {
                for (MultiItemEntity item : list) {
                    if (item instanceof CleanPhotoMonthHeadInfo) {
                        ((CleanPhotoMonthHeadInfo) item).setChecked(false);
                        for (CleanWxClearInfo info : ((CleanPhotoMonthHeadInfo) item).getSubItems()) {
                            if (!info.isOptimal()) {
                                info.setChecked(true);
                            } else {
                                info.setChecked(false);
                            }
                        }
                    }
                }
            } else {
                for (MultiItemEntity item : list) {
                    if (item instanceof CleanPhotoMonthHeadInfo) {
                        ((CleanPhotoMonthHeadInfo) item).setChecked(false);
                        for (CleanWxClearInfo info : ((CleanPhotoMonthHeadInfo) item).getSubItems()) {
                            info.setChecked(false);
                        }
                    }
                }
            }

            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
            }

            suggestInfo.setIntelligentChecked(isChecked);
            click(0);
        }
    };

    /**
     * Called when the layout is inflated, which is why it also marks layoutInflated.
     */
    @Override
    public int getContentViewId() {
        layoutInflated = true;
        return R.layout.fragment_clean_photo_pic_list;
    }

    @Override
    public void initView() {
        ((TextView)obtainView(R.id.tv_title)).setText(infoTag);

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (CleanPhotoActivityNew) getActivity();
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        backLayout = (RelativeLayout) obtainView(R.id.rl_back); // 返回

        fastCleanButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        recyclerView = ((RecyclerView) obtainView(R.id.rv_wx));

        bottomButtonText = ((TextView) obtainView(R.id.tv_btn_text));
        bottomButtonLayout = ((LinearLayout) obtainView(R.id.rl_buttom_button));

        // 智能选择
        checkboxLayout = ((LinearLayout) obtainView(R.id.ll_bottom_checkbox));
        // The whole row toggles the checkbox through performClick, which fires
        // intelligentCheckListener; the field is assigned below, before any click can arrive.
        checkboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intelligentCheckBox.performClick();
            }
        });

        intelligentCheckBox = ((CheckBox) obtainView(R.id.cb_intelligent));
        intelligentCheckBox.setOnCheckedChangeListener(intelligentCheckListener);
        loadingView = ((CleanCommenLoadingView) obtainView(R.id.clean_loading_view));
        // Loading stays visible until bindContent or a later data push decides what to show.
        loadingView.showLoadingView();
        progressBar = (ProgressBar) obtainView(com.seldeno.next.R.id.progressBar);

    }

    @Override
    public void initData() {
        bindContent();
    }

    @Override
    protected void lazyLoad() {
        // Returns unless the layout exists, the fragment is visible and this has not run before,
        // so the flag flips at most once.
        if (!layoutInflated || !isVisible || lazyLoaded) {
            return;
        }
        lazyLoaded = true;
    }

    /**
     * 获取数据，绑定到界面
     */
    private void bindContent() {
        if(activity != null) {
            // The suggestInfo object is shared with the activity, so its list and counters are
            // also what the activity sees.
            suggestInfo = activity.getContentListByInfoTag(infoTag);

            if ("相似图片".equals(suggestInfo.getTitle())) {
                checkboxLayout.setVisibility(View.VISIBLE);
                // The listener is detached while restoring the saved state so that setChecked does
                // not rerun the bulk check over every photo.
                intelligentCheckBox.setOnCheckedChangeListener(null);
                intelligentCheckBox.setChecked(suggestInfo.isIntelligentChecked());
                intelligentCheckBox.setOnCheckedChangeListener(intelligentCheckListener);

            } else {
                checkboxLayout.setVisibility(View.GONE);
            }

            // The adapter gets suggestInfo's list (or a new empty list when suggestInfo is null)
            // and this fragment as its check, delete and dismiss callbacks.
            contentAdapter = new CleanPhotoContentAdapter((ArrayList) (
                    suggestInfo == null ? new ArrayList<MultiItemEntity>() : suggestInfo.getList()), this,
                    this::delete, this);
            // Inflating against the RecyclerView's parent with attachToRoot false gives the empty
            // view layout params without adding it to the hierarchy.
            View view = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);

            // Items of view type 1 fill all 4 columns and every other item fills 1, so photos lie
            // four to a row under a full-width row; an empty list returns 4 so the empty view
            // spans the row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 1;
                    if(suggestInfo == null || suggestInfo.getList() == null
                            || suggestInfo.getList().size() == 0) {
                        return 4;
                    }

                    if (contentAdapter.getItemViewType(position) == 1) {
                        spanSize = layoutManager.getSpanCount();
                    }

                    return spanSize;
                }
            });

            recyclerView.setAdapter(contentAdapter);
            recyclerView.setLayoutManager(layoutManager);
            // Groups are expanded so their photos show without a tap.
            contentAdapter.expand(0);
            contentAdapter.setEmptyView(view);
            contentAdapter.expandAll();


            // Computes the initial selection count and button text for the data already present.
            click(0);

            // 相似图片在扫描未完成时显示进度条
            if ("相似图片".equals(suggestInfo.getTitle())) {
                if (suggestInfo.isLoadComplete()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingView.hide();
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (contentAdapter.getData() == null || contentAdapter.getData().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        loadingView.showLoadingView();
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        loadingView.hide();
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(suggestInfo.getMaxProgress());
                    progressBar.setProgress(suggestInfo.getProgress());
                }
            }
            else
            {
                recyclerView.setVisibility(View.VISIBLE);
                loadingView.hide();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by the activity when the category data changes; if the adapter still has no rows it
     * is rebound with setNewData before setList is applied.
     */
    public void adapterNotify()
    {
        if(contentAdapter != null) {
            Logger.i(Logger.TAG, "photo_debug", "CleanPhotoContentFragment---adapterNotify --240-- " +
                    "getData().size() =" + contentAdapter.getData().size());

            if(contentAdapter.getData().size() == 0 && suggestInfo != null) {
                Logger.i(Logger.TAG, "photo_debug", "CleanPhotoContentFragment---adapterNotify --240-- new Data");
                contentAdapter.setNewData((List) suggestInfo.getList());
            }
            //如果空了,则让底部无效
            if (contentAdapter.getData().size() == 0) {
                bottomButtonLayout.setVisibility(View.GONE);
            } else {
                bottomButtonLayout.setVisibility(View.VISIBLE);
            }

            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            contentAdapter.setList((List) suggestInfo.getList());
            click(0);
        }
    }

    /**
     * The null check lets the activity call this before initView has bound the views; values come
     * straight from suggestInfo.
     */
    public void setProgress()
    {
        if(progressBar != null)
        {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(suggestInfo.getMaxProgress());
            progressBar.setProgress(suggestInfo.getProgress());
        }
    }

    /**
     * Shows the list, fills the bar to its max and fades it out; if the adapter has not been built
     * yet it returns after showing the list, leaving the bar untouched.
     */
    public void loadDataComplete()
    {
        if(recyclerView != null)
        {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if(loadingView != null)
        {
            loadingView.hide();
        }

        if(contentAdapter == null)
        {
            return;
        }

        if(contentAdapter.getData().size() == 0)
        {
            bottomButtonLayout.setVisibility(View.GONE);
        }
        else
        {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }

        // Filling the bar first makes it appear complete during the 200 ms fade.
        progressBar.setProgress(progressBar.getMax());
        fadeOutProgress();

        contentAdapter.notifyDataSetChanged();
        click(0);
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Back asks the activity to close this fragment; the clean button opens the confirmation
        // dialog, which leads to the actual deletion.
        switch (v.getId()) {
            case R.id.rl_back:
                activity.closeFragment(this);
                break;
            case R.id.btn_fastclean:
                showDeleteDialog();
                break;
        }
    }

    /**
     * 移除所有选中的项并存入pendingDeleteList，文件的实际删除在deleteSelectedFiles中进行
     */
    private void removeCheckedItems() {
        if (activity != null) {
            if (suggestInfo != null && suggestInfo.getList() != null
                    && suggestInfo.getList().size() > 0) {

                suggestInfo.setSelectSize(0);
                suggestInfo.setSelectNum(0);

                for (int j = 0; j < suggestInfo.getList().size(); j++) {
                    if (suggestInfo.getList().get(j) instanceof CleanPhotoMonthHeadInfo) {
                        CleanPhotoMonthHeadInfo item = (CleanPhotoMonthHeadInfo) suggestInfo
                                .getList().get(j);
                        if (item.getSubItems() != null) {
                            for (int i = 0; i < item.getSubItems().size(); i++)
                            {
                                if (item.getSubItems().get(i).isChecked()) {
                                    suggestInfo.setTotalSize(suggestInfo.getTotalSize()
                                            - item.getSubItems().get(i).getSize());
                                    suggestInfo.setTotalNum(suggestInfo.getTotalNum() - 1);
                                    pendingDeleteList.add(item.getSubItems().get(i));

                                    item.removeSubItem(i);
                                    // Stepping back keeps the next photo, which shifted into index
                                    // i, from being skipped.
                                    i--;
                                }
                            }

                            // With more than one photo left, the one with the highest
                            // getDefinition() is marked optimal; flags already set on the others
                            // are left as they are.
                            if ("相似图片".equals(suggestInfo.getTitle()) && item.getSubItems().size() > 1) {
                                CleanWxClearInfo temp = item.getSubItem(0);
                                for (int i = 1; i < item.getSubItems().size(); i++) {
                                    CleanWxClearInfo info = item.getSubItems().get(i);
                                    if (temp.getDefinition() < info.getDefinition()) {
                                        temp = info;
                                    }
                                }

                                temp.setOptimal(true);
                            }
                        }

                        // A similar group reduced to one photo is dropped; if it was expanded its
                        // remaining unchecked photo is also removed from the list and taken out of
                        // the totals.
                        if ("相似图片".equals(suggestInfo.getTitle()) && item.getSubItems() != null && item.getSubItems().size() == 1) {
                            suggestInfo.getList().remove(j);

                            if(item.isExpanded()) {
                                for (CleanWxClearInfo itemInfo : item.getSubItems()) {
                                    if (itemInfo.isChecked() == false) {
                                        suggestInfo.getList().remove(itemInfo);

                                        suggestInfo.setTotalSize(suggestInfo.getTotalSize()
                                                - itemInfo.getSize());
                                        suggestInfo.setTotalNum(suggestInfo.getTotalNum() - 1);
                                    }
                                }
                            }
                            // Each removal shifts the list, so j steps back to look at the entry
                            // now at this index.
                            j--;
                        } else if (item.isChecked()) {
                            suggestInfo.getList().remove(j);
                            j--;
                        }
                    } else if (suggestInfo.getList().get(j) instanceof CleanWxClearInfo
                            && ((CleanWxClearInfo) suggestInfo.getList().get(j)).isChecked()) {
                        suggestInfo.getList().remove(j);
                        j--;
                    }
                }

                if (suggestInfo.getList() == null || suggestInfo.getList().size() == 0) {
                    bottomButtonLayout.setVisibility(View.GONE);
                }
            } else {
                bottomButtonLayout.setVisibility(View.GONE);
            }

            // Pushes the pruned list to the adapter; contentAdapter must already exist.
            contentAdapter.setList((List) suggestInfo.getList());
        }
    }

    /**
     * 删除该layer下的选中的项
     */
    private void removeCheckedInItem(int layer)
    {
        if(activity != null) {

            if(layer < 0 || layer >= contentAdapter.getData().size()) {
                //如果空了,则让底部无效
                if (suggestInfo.getList() == null || suggestInfo.getList().size() == 0) {
                    bottomButtonLayout.setVisibility(View.GONE);
                } else {
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                }
                contentAdapter.notifyDataSetChanged();
                return;
            }

            if(contentAdapter.getItem(layer) instanceof CleanPhotoMonthHeadInfo) {
                CleanPhotoMonthHeadInfo item = (CleanPhotoMonthHeadInfo) contentAdapter.getItem(layer);
                if (item != null && item.getSubItems() != null) {
                    for (int i = 0; i < item.getSubItems().size(); i++) {
                        if (item.getSubItems().get(i).isChecked()) {
                            pendingDeleteList.add(item.getSubItems().get(i));

                            contentAdapter.getData().remove(item.getSubItems().get(i));
                            item.getSubItems().remove(i);
                            i--;
                        }
                    }

                    //如果该头部是相似图片，则将该组最优图片选择出来
                    if ("相似图片".equals(suggestInfo.getTitle()) && item.getSubItems().size() > 1) {
                        CleanWxClearInfo temp = item.getSubItem(0);
                        for (int i = 1; i < item.getSubItems().size(); i++) {
                            CleanWxClearInfo info = item.getSubItems().get(i);
                            if (temp.getDefinition() > info.getDefinition()) {
                                temp = info;
                            }
                        }

                        temp.setOptimal(true);
                    }
                }

                // The adapter position is used as an index into suggestInfo's list, so both lists
                // must hold entries in the same order.
                if ("相似图片".equals(suggestInfo.getTitle()) && item != null && item.getSubItems() != null && item.getSubItems().size() == 1) {
                    suggestInfo.getList().remove(layer);

                    if(item.isExpanded())
                    {
                        for(CleanWxClearInfo info:item.getSubItems())
                        {
                            if(!info.isChecked())
                            {
                                suggestInfo.getList().remove(info);
                            }
                        }
                    }

                    if(item.getSubItems().size() == 0)
                    {
                        contentAdapter.getData().remove(layer);
                    }
                }
            }

            //如果空了,则让底部无效
            if (suggestInfo.getList() == null || suggestInfo.getList().size() == 0) {
                bottomButtonLayout.setVisibility(View.GONE);
            } else {
                bottomButtonLayout.setVisibility(View.VISIBLE);
            }

            contentAdapter.notifyDataSetChanged();
        }
    }

    private void deleteSelectedFiles()
    {
        if ("手机截图".equals(suggestInfo.getTitle())) {
            UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_picture_screenshot_secondary_delete");
        } else if ("旧时光".equals(suggestInfo.getTitle())) {
            UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_picture_oldtimes_secondary_delete");
        } else if ("相似图片".equals(suggestInfo.getTitle())) {
            UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_picture_similar_secondary_delete");
        }

        // The flag is written on every call, even when the queue is empty.
        PrefsCleanUtil.getInstance().putBoolean(
                "clean_wxclean_depthdelete_return_onekeycleaning_click", true);

        // 真正的去删除存入了pendingDeleteList集合中的所有文件;
        final List<CleanWxClearInfo> toDelete = new ArrayList<>(pendingDeleteList);
        pendingDeleteList.clear();
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {

                // Files are deleted off the main thread, and missing files are skipped. The queue
                // was copied and cleared on the calling thread before this task started.
                if(toDelete != null && toDelete.size() > 0) {
                    // The static flag is set from the background thread, and only when at least
                    // one item was queued.
                    if ("相似图片".equals(suggestInfo.getTitle())) {
                        CleanPhotoActivityNew.similarPicsDeleted = true;
                    }

                    for (CleanWxClearInfo info : toDelete) {
                        Logger.i(Logger.TAG, "file_debug", "恭喜您中毒了!,正在删除您的种子......  " + info.getFilePath());

                        File file = new File(info.getFilePath());
                        if (file.exists()) {
                            // The boolean from delete is ignored, so a file that cannot be removed
                            // stays on disk while its entry is already gone from the list.
                            file.delete();
                        }
                    }
                    toDelete.clear();
                }
            }
        });
    }

    // 统计选中项的数目和大小，并设置删除按钮的文字
    @Override
    public void click(int layer) {
        if(activity != null) {
            long size = 0;
            long selectNum = 0;
            long selectSize = 0;
            if (suggestInfo != null && suggestInfo.getList() != null
                    && suggestInfo.getList().size() > 0) {
                boolean isIntelligentChecked = true;
                for (int j = 0; j < suggestInfo.getList().size(); j++) {
                    if (suggestInfo.getList().get(j) instanceof CleanPhotoMonthHeadInfo) {
                        if (((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(j)).getSubItems() != null
                                && ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(j))
                                .getSubItems().size() > 0) {
                            for (int k = 0; k < ((CleanPhotoMonthHeadInfo) suggestInfo.getList()
                                    .get(j)).getSubItems().size(); k++) {
                                CleanWxClearInfo subinfo = ((CleanPhotoMonthHeadInfo) suggestInfo
                                        .getList().get(j)).getSubItems().get(k);
                                size += subinfo.getSize();
                                if (subinfo.isChecked()) {
                                    selectSize += subinfo.getSize();
                                    selectNum++;
                                }

                                // Intelligent stays true only if every optimal photo is unchecked
                                // and every non-optimal one is checked; a single mismatch turns it
                                // off.
                                if ("相似图片".equals(suggestInfo.getTitle())
                                        && ((subinfo.isOptimal() && subinfo.isChecked())
                                        || (!subinfo.isOptimal() && !subinfo.isChecked()))) {
                                    isIntelligentChecked = false;
                                }
                            }
                        } else {
                            // A header with no photos hides the bottom bar but the loop carries
                            // on; nothing in this method shows the bar again.
                            bottomButtonLayout.setVisibility(View.GONE);
                        }
                    }
                }

                if ("相似图片".equals(suggestInfo.getTitle())) {
                    // Detached so that syncing the box to the computed state does not rerun the
                    // bulk check.
                    intelligentCheckBox.setOnCheckedChangeListener(null);
                    intelligentCheckBox.setChecked(isIntelligentChecked);
                    suggestInfo.setIntelligentChecked(isIntelligentChecked);
                    intelligentCheckBox.setOnCheckedChangeListener(intelligentCheckListener);
                }

                // These totals replace the ones removeCheckedItems decremented, so the counts
                // always come from this recount.
                suggestInfo.setTotalSize(size);
                suggestInfo.setSelectNum(selectNum);
                suggestInfo.setSelectSize(selectSize);

                if (suggestInfo.getSelectSize() > 0) {
                    bottomButtonText.setText("清理 "
                            + AppUtil.formetFileSize(suggestInfo.getSelectSize(), false));
                    fastCleanButton.setEnabled(true);
                }
                else {
                    bottomButtonText.setText("清理");
                    fastCleanButton.setEnabled(false);
                }
            } else {
                bottomButtonLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void delete(int layer) {
        removeCheckedItems();
        deleteSelectedFiles();
        click(0);
    }

    private void showDeleteDialog() {
        // The dialog is built once and reused; later calls only refresh the count, which comes
        // from the selectNum kept current by click(0).
        if (activity != null && suggestInfo != null) {
            if (deleteDialog == null) {
                deleteDialog = new CleanWxDeleteDialog(getActivity(),
                        new CleanWxDeleteDialog.DialogListener() {
                            @Override
                            public void sure() {
                                // Removal fills the queue that deletion then empties, and the
                                // recount afterwards updates the button to the emptied selection.
                                removeCheckedItems();
                                deleteSelectedFiles();

                                deleteDialog.dismiss();
                                click(0);
                            }

                            @Override
                            public void cancel() {
                                deleteDialog.dismiss();
                            }
                        });

                deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                deleteDialog.setDialogContent("您勾选了" + suggestInfo.getSelectNum() + "张图片,删除后将无法找回");
                deleteDialog.setBtnSureText(getActivity().getString(R.string.clean_delete));
                deleteDialog.setCanceledOnTouchOutside(false);
            } else {
                deleteDialog.setDialogContent("您勾选了" + suggestInfo.getSelectNum() + "张图片,删除后将无法找回");
            }

            deleteDialog.show();
        }
    }

    @Override
    public void dismiss(int layer) {
        if(activity != null) {
            if (suggestInfo != null && suggestInfo.getList() != null
                    && suggestInfo.getList().size() > 0) {
                for (int i = 0; i < suggestInfo.getList().size(); i++) {
                    if (suggestInfo.getList().get(i) instanceof CleanPhotoMonthHeadInfo) {
                        if (((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).getSubItems() != null
                                && ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i))
                                .getSubItems().size() > 0) {

                            boolean checked = true;

                            for (int k = 0; k < ((CleanPhotoMonthHeadInfo) suggestInfo.getList()
                                    .get(i)).getSubItems().size(); k++) {
                                CleanWxClearInfo subinfo = ((CleanPhotoMonthHeadInfo) suggestInfo
                                        .getList().get(i)).getSubItems().get(k);
                                if (!subinfo.isChecked()) {
                                    checked = false;
                                    break;
                                }
                            }
                            ((CleanPhotoMonthHeadInfo) suggestInfo.getList().get(i)).setChecked(checked);
                        } else {
                            suggestInfo.getList().remove(i);
                            // Stepping back keeps the entry that shifted into index i from being
                            // skipped.
                            i--;
                        }
                    }
                }
            }
            click(0);
            if (contentAdapter != null) {
                contentAdapter.setList((List) suggestInfo.getList());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling also runs onAnimationEnd, so the bar is hidden and its alpha reset rather
        // than left half faded.
        super.onDestroy();
        if(fadeAnimator != null)
        {
            fadeAnimator.cancel();
        }
    }

    void fadeOutProgress()
    {
        fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float mCurrentValue = (Float) valueAnimator.getAnimatedValue();
                progressBar.setAlpha(mCurrentValue);
            }
        });

        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setVisibility(View.GONE);
                // Alpha is put back to 1 so a later setProgress shows the bar fully opaque again.
                progressBar.setAlpha(1.0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnimator.setDuration(200);
        fadeAnimator.setRepeatCount(0);
        fadeAnimator.start();
        fadeAnimator.setInterpolator(new LinearInterpolator());
    }
}
