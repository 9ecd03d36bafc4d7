/*
 * Shows the entries of one residue scan result as a checkable list, keeps the selection totals in
 * step with the checkboxes, and deletes the checked entries' files on a worker thread. The result
 * object is passed through a static field that start sets before launching, so start must run
 * before initViewAndData reads it. The shared operating flag makes each click handler return early
 * while another update or clean is still running. Each selection change adjusts checkedCount and
 * checkedSize on the result and, unless the source is "clean_import", the engine-wide
 * notImportantSelectSize. The bottom clean bar slides in when checkedSize is positive and slides
 * out otherwise.
 */
package com.eldatix.clean.residue;


import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.fragment.home.TextStyleUtil;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CleanResidueDetailActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    CleanResidueDetailAdapter adapter;
    Button fastCleanButton;
    TextView fastCleanText;
    TextView titleView;
    CheckBox checkAllBox;
    TextView countView;
    View bottomBar;
    String sourceFrom;
    String titleText;
    /**
     * Shared by all instances and set only by start. Its children list is sorted and shrunk in
     * place here, so the caller that passed it in sees the same changes.
     */
    private static CleanResidueInfo scanResult;
    CleanCommenLoadingView loadingView;
    View footerSpacer;
    Animator showBottomAnim;
    Animator hideBottomAnim;
    View checkAllItem;
    /**
     * Pixel value of 70dp. It is the bar's translationY when hidden, and updateButtomBtn compares
     * against it to tell whether the bar is already hidden.
     */
    int bottomHiddenOffset;
    /**
     * True while a handler is changing the list or the totals. Click handlers check it first and
     * return if it is set, and the code that set it clears it when the work is done.
     */
    volatile AtomicBoolean operating = new AtomicBoolean();
    /**
     * Rebuilt on each clean from the names of the removed entries, then sent with the clean
     * analytics event.
     */
    List<String> selectedNames = new ArrayList<>();
    private boolean olderUiMode;
    private RelativeLayout titleLayout, bottomLayout;


    @Override
    public int getContentViewId() {
        // Read here, before initViewAndData runs, because the title layout, bottom layout and row
        // layout are all chosen from this flag.
        olderUiMode = PrefsCleanUtil.getInstance().getUiModeOlder();
        return R.layout.activity_residue_detail;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar
            .with(this)
            .statusBarView(R.id.v_statusbar).statusBarColor(R.color.common_white)//状态栏颜色
            .statusBarDarkFont(true, 0.2f)//状态栏字体为深色
            .init();

        // The loading layout is inflated without a parent and only its inner loading view is kept.
        // The adapter shows it as its empty view while the list has no rows.
        loadingView = (CleanCommenLoadingView) (isOlderMode ?
            LayoutInflater.from(this).inflate(R.layout.layout_include_commen_loading, null, false)
            : LayoutInflater.from(this).inflate(R.layout.layout_include_commen_loading, null, false)).findViewById(R.id.cc_loadingview);

        // The extra keys match the ones written by both start methods.
        if (getIntent() != null) {
            sourceFrom = getIntent().getStringExtra("KEY_PARAM1");
            titleText = getIntent().getStringExtra("KEY_PARAM3");
        }

        View view, bottomButtonView;
        countView = (TextView) findViewById(R.id.tv_num);
        titleLayout = (RelativeLayout) obtainView(R.id.common_title_layout);
        bottomLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        // Older mode inflates the larger title and bottom-button layouts into the placeholder
        // containers and raises the count and select-all text to size 16.
        if (olderUiMode) {
            view = getLayoutInflater().inflate(R.layout.clean_common_rubbish_title_layout_older, titleLayout);
            bottomButtonView = getLayoutInflater().inflate(R.layout.layout_include_btn_clean_super_charge_older, bottomLayout);
            //数量
            TextStyleUtil.setTextSize(countView, 16, false);
            //全选
            TextStyleUtil.setTextSize(((TextView) obtainView(R.id.tv_select)), 16, false);
        } else {
            bottomButtonView = getLayoutInflater().inflate(R.layout.layout_include_btn_clean_super_charge, bottomLayout);
            view = getLayoutInflater().inflate(R.layout.clean_common_rubbish_title_layout, titleLayout);
        }


        // Fallback title, used when the title extra is missing or empty.
        if (EmptyUtils.isEmpty(titleText)) {
            titleText = "卸载残留";
        }

        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(titleText);

        // 列表底部留白用的footer
        footerSpacer = new View(this);
        // A 60dp blank footer. The show animation attaches it so the last row can scroll clear of
        // the bottom bar, and the hide animation removes it.
        int footerSpacerHeight = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60);
        footerSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerSpacerHeight));
        // 下方详情列表操作栏隐藏高度
        bottomHiddenOffset = DisplayUtil.dip2px(this, 70);

        view.findViewById(R.id.back).setOnClickListener(this);
        bottomBar = findViewById(R.id.rl_buttom_button);
        checkAllBox = (CheckBox) findViewById(R.id.cb_all);
        checkAllItem = findViewById(R.id.ll_check_all_item);
        fastCleanButton = (Button) bottomButtonView.findViewById(R.id.btn_fastclean);

        fastCleanText = (TextView) (bottomButtonView.findViewById(R.id.tv_btn_text));

        fastCleanButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Sorts the shared list in place by size, largest first, with equal sizes ordered by path.
        // For example, entries (b, 9), (a, 9) and (c, 5) end up as a, b, c. A null entry compares
        // equal to everything.
        Collections.sort(scanResult.children, new Comparator<CleanResidueChildInfo>() {
            @Override
            public int compare(CleanResidueChildInfo a, CleanResidueChildInfo b) {
                if (a != null && b != null) {
                    if (a.size > b.size) {
                        return -1;
                    } else if (a.size < b.size) {
                        return 1;
                    } else {
                        return a.path.compareTo(b.path);
                    }
                }
                return 0;
            }
        });

        // The third argument is true for every source except "clean_import". The same source test
        // decides below whether notImportantSelectSize is updated.
        adapter = new CleanResidueDetailAdapter(olderUiMode ? R.layout.item_residue_detail_older : R.layout.item_residue_detail, scanResult.children, !"clean_import".equals(sourceFrom));
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        // The worker task only sets operating and posts the first UI pass. That pass hides the
        // select-all row if the list is empty, shows the count and syncs the select-all box. It
        // then places the bar without animation (isUserTouch false) and clears the flag, so row
        // clicks are refused until it has run.
        ThreadTaskUtil.executeNormalTask("sort", new Runnable() {
            @Override
            public void run() {
                CleanResidueDetailActivity.this.operating.set(true);

                CleanResidueDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scanResult.children.size() == 0) {
                            checkAllItem.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        countView.setText(CleanResidueDetailActivity.this.getString(R.string.clean_residue_detail_count, scanResult.children.size()));
                        updateAllChecked();
                        updateButtomBtn(false);
                        CleanResidueDetailActivity.this.operating.set(false);
                    }
                });
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Drops a tap that comes too soon after the last one.
                if (AppUtil.isFastClick()) {
                    return;
                }

                // The "too frequent" toast appears only when the private log flag is on. Otherwise
                // the tap is silently ignored.
                if (CleanResidueDetailActivity.this.operating.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                }

                CleanResidueDetailActivity.this.operating.set(true);

                switch (view.getId()) {
                    case R.id.fl_checkbox:
                        if (scanResult.children != null) {
                            synchronized (scanResult.children) {
                                try {
                                    // Example: checking an entry of 2048 bytes adds 1 to
                                    // checkedCount and 2048 to checkedSize, and also to
                                    // notImportantSelectSize unless the source is "clean_import".
                                    // Unchecking reverses all three. A bad position throws, the
                                    // exception is caught and printed, and operating is still
                                    // cleared below.
                                    CleanResidueChildInfo clickedItem = scanResult.children.get(position);
                                    clickedItem.checked = !clickedItem.checked;
                                    if (clickedItem.checked) {
                                        scanResult.checkedCount += 1;
                                        scanResult.checkedSize += clickedItem.size;
                                        if (!"clean_import".equals(sourceFrom)) {
                                            ResidueLoadEngine.notImportantSelectSize += clickedItem.size;
                                        }
                                    } else {
                                        scanResult.checkedCount -= 1;
                                        scanResult.checkedSize -= clickedItem.size;
                                        if (!"clean_import".equals(sourceFrom)) {
                                            ResidueLoadEngine.notImportantSelectSize -= clickedItem.size;
                                        }
                                    }
                                    // Change animations were turned off on the item animator
                                    // above, so only this row redraws and nothing flickers.
                                    CleanResidueDetailActivity.this.adapter.notifyItemChanged(position);
                                    updateAllChecked();
                                    // Passes true so the bar animates to its new state instead of
                                    // jumping there.
                                    updateButtomBtn(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                }
                CleanResidueDetailActivity.this.operating.set(false);
            }
        });

        // Tapping a row, anywhere but the checkbox, opens the entry's file by its path, then
        // redraws the whole list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //限制快速点击
                if (AppUtil.isFastClick()) {
                    return;
                }

                //是否正在操作
                if (CleanResidueDetailActivity.this.operating.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                }

                //设置操作
                CleanResidueDetailActivity.this.operating.set(true);

                //数据是否为空
                if (scanResult.children != null) {
                    synchronized (scanResult.children) {
                        try {
                            FileOperationUtils.openFile(CleanResidueDetailActivity.this, new File(scanResult.children.get(position).path));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                CleanResidueDetailActivity.this.adapter.notifyDataSetChanged();
                CleanResidueDetailActivity.this.operating.set(false);
            }
        });

        // Shows the absolute path only when the private log flag is on. It returns false, so the
        // long press is not consumed.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // 调试辅助查看文件路径
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    if (scanResult.children != null) {
                        synchronized (scanResult.children) {
                            try {
                                String path = scanResult.children.get(position).path;
                                new ToastViewUtil().makeText(CleanResidueDetailActivity.this, "文件：" + new File(path).getAbsolutePath(), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return false;
            }
        });

        // The select-all control in the header shares its id with the row checkbox. onClick
        // handles it in the fl_checkbox case, which changes every entry.
        findViewById(R.id.fl_checkbox).setOnClickListener(this);


        // Page-view analytics event listing every entry's name. Only the feature label differs
        // between the "clean_import" source and the others.
        if ("clean_import".equals(sourceFrom)) {
            List<String> items = new ArrayList<>();
            for (CleanResidueChildInfo item : scanResult.children) {
                items.add(item.name);
            }
            SCAgent.onEvent(SCAgent.GARBAGEPAGEVIEW, new SCEntity()
                    .put(SCConstant.feature_name, "深度清理-卸载残留-应用详情-文件")
                    .put(SCConstant.scan_garbage_item, items));
        } else {
            List<String> items = new ArrayList<>();
            for (CleanResidueChildInfo item : scanResult.children) {
                items.add(item.name);
            }
            SCAgent.onEvent(SCAgent.GARBAGEPAGEVIEW, new SCEntity()
                    .put(SCConstant.feature_name, "深度清理-卸载残留-应用详情-垃圾")
                    .put(SCConstant.scan_garbage_item, items));
        }
    }

    /**
     * 检查当前列表项目是否全选
     */
    public void updateAllChecked() {
        // The select-all box ends up checked only when every entry is checked. A null or empty
        // list hides the whole select-all row instead.
        if (scanResult.children != null && scanResult.children.size() > 0) {
            synchronized (scanResult.children) {
                boolean allChecked = true;
                for (CleanResidueChildInfo c : scanResult.children) {
                    if (!c.checked) {
                        allChecked = false;
                        break;
                    }
                }
                checkAllBox.setChecked(allChecked);
            }
        } else {
            checkAllItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        //快速点击
        if (AppUtil.isFastClick()) {
            // Each exit from onClick, including this early one, reports the click to the analytics
            // click tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.back:
                // 返回按钮
                finishWithResult();
                break;
            case R.id.btn_fastclean:
                //立即清理
                if (this.operating.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                this.operating.set(true);

                // Operating stays set from here until the UI refresh that the worker task posts.
                UmengAnalytics.onEvent(this, UmengAnalytics.cleanXzclClWjYjQlClicks);
                ThreadTaskUtil.executeNormalTask("--rda-280--", new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a worker thread, so the totals below are changed off the UI
                        // thread.
                        long cleanSize = 0;
                        final List<CleanResidueChildInfo> filterCleanInfo = new ArrayList<>();
                        if (scanResult.children != null && scanResult.children.size() > 0) {

                            // Example: with checkedSize 3000, both engine totals drop by 3000.
                            // checkedSize and checkedCount then go to zero, because every checked
                            // entry is removed below.
                            if (!"clean_import".equals(sourceFrom)) {
                                ResidueLoadEngine.notImportantSelectSize -= scanResult.checkedSize;
                                ResidueLoadEngine.notImportantTotalSize -= scanResult.checkedSize;
                            }
                            scanResult.checkedSize = 0;
                            scanResult.checkedCount = 0;
                            selectedNames.clear();

                            // Removes checked entries in place. The i-- makes the loop check the
                            // slot again after the next element shifts into it. For [A checked, B
                            // checked, C], A and then B are removed at index 0, and C is kept.
                            for (int i = 0; i < scanResult.children.size(); i++) {
                                if (scanResult.children.get(i).checked) {
                                    cleanSize += scanResult.children.get(i).size;
                                    // totalSize drops by each removed entry's size, and cleanSize
                                    // adds up the same amounts for the analytics event.
                                    scanResult.totalSize -= scanResult.children.get(i).size;
                                    // filterCleanInfo keeps the removed entries so their files can
                                    // still be deleted after they leave the shared list.
                                    filterCleanInfo.add(scanResult.children.get(i));
                                    selectedNames.add(scanResult.children.get(i).name);
                                    // 更新各类重要文件的数量
                                    if (scanResult.type == 1) {
                                        int importantFileType = ResidueLoadEngine.getImportantFileType(scanResult.children.get(i).path);
                                        switch (importantFileType) {
                                            case 1:
                                                scanResult.videoCount--;
                                                break;

                                            case 2:
                                                scanResult.imageCount--;
                                                break;

                                            case 3:
                                                scanResult.audioCount--;
                                                break;

                                            case 4:
                                                scanResult.documentCount--;
                                                break;
                                        }
                                    }
                                    scanResult.children.remove(i);
                                    i--;
                                }
                            }
                        }

                        // is_garbage is true only when at least one byte was selected.
                        SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                                .put(SCConstant.feature_name, "卸载残留")
                                .put(SCConstant.PAGE_TITLE, "垃圾详情页")
                                .put(SCConstant.is_garbage, cleanSize != 0)
                                .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(cleanSize))
                                .put(SCConstant.scan_garbage_item, selectedNames));

                        // The UI refresh is posted before any file is deleted, so the list updates
                        // without waiting for the deletions. If the activity is finishing, the
                        // views are left alone, but operating is still cleared.
                        CleanResidueDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!CleanResidueDetailActivity.this.isFinishing()) {
                                    try {
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    updateAllChecked();
                                    updateButtomBtn(true);
                                    countView.setText(CleanResidueDetailActivity.this.getString(R.string.clean_residue_detail_count, scanResult.children.size()));

                                    if (scanResult.children.size() == 0) {
                                        checkAllItem.setVisibility(View.GONE);
                                    }
                                }
                                CleanResidueDetailActivity.this.operating.set(false);
                            }
                        });

                        // With the private log flag on, no file is deleted and only a test-mode
                        // toast is shown.
                        if (Constants.PRIVATE_LOG_CONTROLER) {
                            ToastUitl.showShort(CleanResidueDetailActivity.this.getString(R.string.clean_test_mode_not_real_delete));
                        } else {
                            for (CleanResidueChildInfo info : filterCleanInfo) {
                                try {
                                    FileUtils.forceDelete(new File(info.path));
                                } catch (java.io.IOException e) {
                                    // A file that cannot be listed or removed is left; the rest are still deleted.
                                }
                            }
                        }
                    }
                });
                break;

            // The select-all box's state is read before the toggle. If it was checked, every entry
            // becomes unchecked. If not, only the entries that were unchecked are added to the
            // totals, and then every entry becomes checked.
            case R.id.fl_checkbox:// 多选框
                if (this.operating.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                this.operating.set(true);
                boolean checked = checkAllBox.isChecked();
                if (scanResult.children != null && scanResult.children.size() > 0) {
                    synchronized (scanResult.children) {
                        try {
                            for (CleanResidueChildInfo c : scanResult.children) {
                                if (checked) {
                                    // Subtracting for every entry relies on all entries being
                                    // checked whenever the box is checked, which updateAllChecked
                                    // and the end of this case keep true.
                                    scanResult.checkedCount -= 1;
                                    scanResult.checkedSize -= c.size;
                                    if (!"clean_import".equals(sourceFrom)) {
                                        ResidueLoadEngine.notImportantSelectSize -= c.size;
                                    }
                                } else {
                                    // Example: sizes 100 and 200 with only 100 checked and the box
                                    // unchecked. Only the 200 entry is added, giving checkedSize
                                    // 300 and checkedCount 2.
                                    if (!c.checked) {
                                        scanResult.checkedCount += 1;
                                        scanResult.checkedSize += c.size;
                                        if (!"clean_import".equals(sourceFrom)) {
                                            ResidueLoadEngine.notImportantSelectSize += c.size;
                                        }
                                    }
                                }
                                c.checked = !checked;
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Throwable e) {
                            // Reports the click before rethrowing, because the normal tracking
                            // call at the end of onClick is skipped on this path.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            throw e;
                        }
                    }
                }
                // Sets the box directly to the new state instead of calling updateAllChecked,
                // since every entry now has that state.
                checkAllBox.setChecked(!checked);
                updateButtomBtn(true);
                this.operating.set(false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Moves the bottom bar and sets its label from checkedSize. isUserTouch false snaps the bar to
     * place. True animates it, unless it is already at the target.
     */
    public void updateButtomBtn(boolean isUserTouch) {
        if (hideBottomAnim == null) {
            // Both animators are built lazily, once each, as 300ms linear TranslationY moves
            // between 0 and 70dp. Each one cancels the other when it starts, so they never fight
            // over the bar.
            hideBottomAnim = ObjectAnimator.ofFloat(bottomBar, "TranslationY", 0, DisplayUtil.dip2px(CleanAppApplication.getInstance(), 70));
            hideBottomAnim.setDuration(300);
            hideBottomAnim.setInterpolator(new LinearInterpolator());
            hideBottomAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (showBottomAnim.isRunning()) { // 取消正在进行的显示动画
                        showBottomAnim.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The hidden bar covers nothing, so the spacer footer is no longer needed.
                    adapter.removeAllFooterView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        if (showBottomAnim == null) {
            showBottomAnim = ObjectAnimator.ofFloat(bottomBar, "TranslationY", DisplayUtil.dip2px(CleanAppApplication.getInstance(), 70), 0);
            showBottomAnim.setDuration(300);
            showBottomAnim.setInterpolator(new LinearInterpolator());
            showBottomAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (hideBottomAnim.isRunning()) { // 取消正在进行的隐藏动画
                        hideBottomAnim.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The spacer is detached from any old parent first, because a view that
                    // already has a parent cannot be added again.
                    ViewGroup parent = (ViewGroup) footerSpacer.getParent();
                    if (parent != null) {
                        parent.removeView(footerSpacer);
                    }
                    try {
                        adapter.addFooterView(footerSpacer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // Zero or negative checkedSize goes to the hide branch and resets the label.
        if (scanResult.checkedSize > 0) {
            // The label appends the selected size, formatted by AppUtil.
            fastCleanText.setText("一键清理" + AppUtil.formetSizeThreeNumber(scanResult.checkedSize));
            if (isUserTouch) {
                // The bar is already fully shown, so the animation is not restarted.
                if (bottomBar.getTranslationY() == 0) { // 在显示状态中
                    return;
                }
                if (!showBottomAnim.isRunning()) {
                    showBottomAnim.start();
                }
            } else {
                bottomBar.setTranslationY(0);
            }
        } else {
            fastCleanText.setText(getString(R.string.onekeyclear));
            if (isUserTouch) {
                // bottomHiddenOffset is the same 70dp as the hide animation's end value, so this
                // detects a bar that is already fully hidden.
                if (bottomBar.getTranslationY() == bottomHiddenOffset) { // 在隐藏状态中
                    return;
                }
                if (!hideBottomAnim.isRunning()) {
                    hideBottomAnim.start();
                }
            } else {
                bottomBar.setTranslationY(bottomHiddenOffset);
            }
        }
    }

    /**
     * Stores the result in the static field before launching, because the new instance reads it in
     * initViewAndData. The result comes back through requestCode.
     */
    public static void start(Activity context, String sourceFrom, String title, CleanResidueInfo residueInfo, int requestCode) {
        scanResult = residueInfo;
        Intent intent = new Intent(context, CleanResidueDetailActivity.class);
        intent.putExtra("KEY_PARAM1", sourceFrom);
        intent.putExtra("KEY_PARAM3", title);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the activity version, but launched through the fragment so the result is delivered
     * to the fragment.
     */
    public static void start(Fragment context, String sourceFrom, String title, CleanResidueInfo residueInfo, int requestCode) {
        scanResult = residueInfo;
        Intent intent = new Intent(context.getActivity(), CleanResidueDetailActivity.class);
        intent.putExtra("KEY_PARAM1", sourceFrom);
        intent.putExtra("KEY_PARAM3", title);
        context.startActivityForResult(intent, requestCode);
    }

    private void finishWithResult() {
        setResult(1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with result code 1 and returns false without calling super.
        if (keyCode == event.KEYCODE_BACK) {
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both animators so their end listeners cannot touch the adapter after the
        // activity is gone.
        if (hideBottomAnim != null) {
            hideBottomAnim.cancel();
        }
        if (showBottomAnim != null) {
            showBottomAnim.cancel();
        }

        if (loadingView != null) {
            loadingView.hide();
        }
    }
}
