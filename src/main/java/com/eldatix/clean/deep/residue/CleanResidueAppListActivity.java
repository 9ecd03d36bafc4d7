/*
 * Lists residue groups held in the shared ImportantFileHelper.groups list and lets the user select
 * them per group, all at once, or per file through a detail screen, then deletes the selected
 * files. Selection state lives in three places that the handlers keep in step: each child's
 * isChecked, each group's selectedSize and selectedCount, and the global
 * ImportantFileHelper.residueSelectedSize. After each change the adapter is notified and
 * updateAllCheckAndBtnState recomputes the bottom button and select-all box from the children.
 * Cleaning first removes checked children from the shared lists on the UI thread, then deletes
 * their files on a worker thread and posts a refresh back through handler.
 */
package com.eldatix.clean.deep.residue;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

import com.eldatix.clean.umeng.UmengAnalytics;

import com.seldeno.next.common.commonutils.ToastUitl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanResidueAppListActivity extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public CleanResidueAdapter adapter;
    public Button fastCleanButton;
    public CheckBox checkAllBox;
    public View bottomLayoutView;
    public View checkAllLayout;
    public View placeholderView;
    public TextView fastCleanText;
    public RelativeLayout bottomLayout, titleLayout;

    public TextView totalText;
    public int bottomHeight;
    /**
     * Set when a detail screen is opened so onResume redraws the list once on return.
     */
    public boolean needsRefresh = false;
    public CleanCommenLoadingView mloadingView;
    public ActivityHandler handler;
    public String title;
    public static final String EXTRA_TITLE = "title";

    /**
     * Holds the activity only weakly so queued messages do not keep a finished activity alive; a
     * message arriving after the activity is collected is dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<CleanResidueAppListActivity> activityRef;

        public ActivityHandler(CleanResidueAppListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().doHandlerMsg(msg);
            }

        }
    }

    @Override
    public int getContentViewId() {
        // Reads the page title from the EXTRA_TITLE intent extra; it is later shown in the title
        // bar and sent with the page-show event.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        return R.layout.activity_residue_applist;
    }

    @Override
    public void initViewAndData() {
        if (immersionBar != null) {
            immersionBar.statusBarView(R.id.v_statusbar)
                    .statusBarColor(R.color.common_white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }

        // Inflated with no parent and used only as the adapter's empty view, shown while groups is
        // empty.
        mloadingView = (CleanCommenLoadingView) LayoutInflater.from(this).inflate(R.layout.layout_include_commen_loading, null, false).findViewById(R.id.cc_loadingview);
        // The no-argument Handler constructor binds to the Looper of the thread that runs this
        // method.
        handler = new ActivityHandler(this);
        totalText = findViewById(R.id.tv_num);
        titleLayout = (RelativeLayout) obtainView(R.id.common_title_layout);
        bottomLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        View view = getLayoutInflater().inflate(R.layout.layout_include_btn_clean_super_charge, bottomLayout);
        View titleView = getLayoutInflater().inflate(R.layout.clean_common_rubbish_title_layout, titleLayout);
        setTitleAndBack(title, titleView);
        titleView.findViewById(R.id.iv_back).setOnClickListener(this);
        placeholderView = new View(this);
        int statusBarHeight = DisplayUtil.dip2px
                (CleanAppApplication.getInstance(), 60f);
        placeholderView.setLayoutParams(new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        bottomHeight = DisplayUtil.dip2px(this, 70f);
        bottomLayoutView = findViewById(R.id.rl_buttom_button);
        checkAllBox = (CheckBox) findViewById(R.id.cb_all);
        checkAllLayout = findViewById(R.id.ll_check_all_item);
        fastCleanButton = view.findViewById(R.id.btn_fastclean);
        fastCleanText = view.findViewById(R.id.tv_btn_text);
        fastCleanButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is backed directly by the shared groups list, so the edits the handlers
        // below make to it appear once notifyDataSetChanged is called.
        adapter = new CleanResidueAdapter(R.layout.item_residue, ImportantFileHelper.groups);
        mloadingView.showEmptyDataView();
        adapter.setEmptyView(mloadingView);
        recyclerView.setAdapter(adapter);

        // 关于列表显示Item刷新后闪动的问题。
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores the tap when AppUtil.isFastClick reports it as following too closely on
                // the previous one.
                if (AppUtil.isFastClick()) {
                    return;
                }
                // position indexes the same shared list the adapter displays.
                ResidueGroup residueGroup = ImportantFileHelper.groups.get(position);
                long selectedSize = residueGroup.selectedSize;
                // Toggles the whole group: a group with any selection is cleared, one with none is
                // fully selected. E.g. totalSize 500, selectedSize 200: residueSelectedSize drops
                // by 200 and all children are unchecked; with selectedSize 0 it rises by 500 and
                // all children are checked.
                if (selectedSize > 0) {
                    residueGroup.selectedSize = 0;
                    residueGroup.selectedCount = 0;
                    ImportantFileHelper.residueSelectedSize -= selectedSize;
                    for (CleanResidueChildInfo childInfo : residueGroup.children) {
                        childInfo.isChecked = false;
                    }
                } else {
                    ImportantFileHelper.residueSelectedSize -= selectedSize;
                    ImportantFileHelper.residueSelectedSize += residueGroup.totalSize;
                    residueGroup.selectedSize = residueGroup.totalSize;
                    residueGroup.selectedCount = residueGroup.children.size();
                    for (CleanResidueChildInfo childInfo : residueGroup.children) {
                        childInfo.isChecked = true;
                    }
                }
                // Refreshes every row, not just this one, then recomputes the bottom bar from the
                // children.
                CleanResidueAppListActivity.this.adapter.notifyDataSetChanged();
                updateAllCheckAndBtnState();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                // The detail screen is given this group, so the list is redrawn when this activity
                // resumes.
                needsRefresh = true;
                ResidueGroup residueGroup = ImportantFileHelper.groups.get(position);
                // Request code 1001 is the one onActivityResult checks.
                CleanResidueDetailActivity.start(CleanResidueAppListActivity.this,
                        ImportantFileHelper.groups.get(position).packageName,
                        ImportantFileHelper.groups.get(position).title,
                        residueGroup,
                        1001);
            }
        });
        findViewById(R.id.fl_checkbox).setOnClickListener(this);
        updateAllCheckAndBtnState();
        List<String> temlist = new ArrayList<>();
        temlist.add(title);
        EventReporter.onEvent(EventReporter.EVENT_PAGE_SHOW, new EventParams()
                .put(EventKeys.KEY_NAME, "深度清理")
                .put(EventKeys.KEY_LIST, temlist));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen returning result code 1 triggers pruning: groups whose totalSize
        // has reached zero are dropped.
        if (requestCode == 1001 && resultCode == 1) {
            if (ImportantFileHelper.groups != null) {
                for (int i = 0; i < ImportantFileHelper.groups.size(); i++) {
                    if (ImportantFileHelper.groups.get(i).totalSize == 0) {
                        ImportantFileHelper.groups.remove(i);
                        // Steps back after a removal so the element that shifted into index i is
                        // still checked; e.g. removing index 2 of A, B, C, D moves D to index 2,
                        // which the next pass examines.
                        i--;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateAllCheckAndBtnState();
        }
    }

    @Override
    public void onClick(View v) {
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                goback();
                break;
            case R.id.fl_checkbox:
                // The select-all box's current state picks the direction: checked means clear
                // everything, unchecked means select everything.
                if (checkAllBox.isChecked()) {
                    checkAllBox.setChecked(false);
                    for (ResidueGroup residueGroup : ImportantFileHelper.groups) {
                        residueGroup.selectedCount = 0;
                        residueGroup.selectedSize = 0;
                        for (CleanResidueChildInfo childInfo : residueGroup.children) {
                            // Only children whose state actually changes adjust
                            // residueSelectedSize, so already-unchecked files are not subtracted;
                            // e.g. children of 100 (checked) and 300 (unchecked) lower it by 100.
                            if (childInfo.isChecked) {
                                ImportantFileHelper.residueSelectedSize -= childInfo.fileSize;
                            }
                            childInfo.isChecked = false;
                        }
                    }
                } else {
                    checkAllBox.setChecked(true);
                    for (ResidueGroup residueGroup : ImportantFileHelper.groups) {
                        residueGroup.selectedCount = residueGroup.children.size();
                        residueGroup.selectedSize = residueGroup.totalSize;
                        for (CleanResidueChildInfo childInfo : residueGroup.children) {
                            // Likewise only newly checked files are added; with 100 checked and
                            // 300 unchecked the global total rises by 300.
                            if (!childInfo.isChecked) {
                                ImportantFileHelper.residueSelectedSize += childInfo.fileSize;
                            }
                            childInfo.isChecked = true;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateAllCheckAndBtnState();

                break;
            case R.id.btn_fastclean:
                UmengAnalytics.onEvent(this, UmengAnalytics.EVENT_DELETE_RESIDUE);
                // The bookkeeping below edits the shared groups on the UI thread. File deletion runs
                // on a worker thread, and UI refreshes are posted back through handler.
                        final List<CleanResidueChildInfo> filesChecked = new ArrayList<>();
                        // Walks every group, removing checked children and subtracting their sizes
                        // from the group's totalSize; the global totals drop by the group's
                        // selectedSize before its children are touched.
                        for (int i = 0; i < ImportantFileHelper.groups.size(); i++) {
                            ResidueGroup group = ImportantFileHelper.groups.get(i);
                            ImportantFileHelper.residueTotalSize -= group.selectedSize;
                            ImportantFileHelper.residueSelectedSize -= group.selectedSize;
                            for (int j = 0; j < group.children.size(); j++) {
                                if (group.children.get(j).isChecked) {
                                    group.totalSize -= group.children.get(j).fileSize;
                                    filesChecked.add(group.children.get(j));
                                    group.children.remove(j);
                                    // Stepping j back keeps the child that shifted into slot j
                                    // from being skipped.
                                    j--;
                                }
                                group.selectedSize = 0;
                                group.selectedCount = 0;
                            }
                            // A group left with no children is removed from the shared list, and i
                            // steps back for the same reason as j.
                            if (group.children == null || group.children.size() == 0) {
                                ImportantFileHelper.groups.remove(i);
                                i--;
                            }
                        }
                // Runs on a worker thread; the refresh is posted first, since the lists were
                // already updated above, and the removed files are then deleted off the UI thread.
                ThreadTaskUtil.executeNormalTask("--deleteResidueInAppList--", new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the redraw if the activity is already finishing by the
                                // time the post runs.
                                if (!CleanResidueAppListActivity.this.isFinishing()) {
                                    updateAllCheckAndBtnState();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                        // When Constants.PRIVATE_LOG_CONTROLER is set, the files are kept and only
                        // a toast is posted, while their entries are already gone from the list.
                        if (Constants.PRIVATE_LOG_CONTROLER) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUitl.showShort(CleanResidueAppListActivity.this.getString(R.string.clean_test_mode_not_real_delete));
                                }
                            });
                        } else {
                            deleteFiles(filesChecked);
                        }
                    }
                });
                break;
        }
    }

    @WorkerThread
    public final void deleteFiles(List<CleanResidueChildInfo> children) {
        if (children == null || children.size() == 0) {
            return;
        }
        for (CleanResidueChildInfo info : children) {
            try {
                FileUtils.forceDelete(new File(info.filePath));
            } catch (java.io.IOException e) {
                // A file that cannot be listed or removed is left; the rest are still deleted.
            }
        }
        // Clears the caller's list once every path has been tried.
        children.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mloadingView != null) {
            mloadingView.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goback so the same result code is set as for the title bar's
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void doHandlerMsg(Message msg) {
        int what = msg.what;
    }

    public final void goback() {
        // Result code 1 is reported to whichever screen started this one before finishing.
        setResult(1);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws at most once per return from the detail screen and resets the flag.
        if (needsRefresh) {
            adapter.notifyDataSetChanged();
            updateAllCheckAndBtnState();
            needsRefresh = false;
        }
    }

    /**
     * Recomputes the selected and total sizes from every child's isChecked and fileSize rather
     * than from the stored group or global sums, then sets the select-all box and the clean button
     * from them.
     */
    public void updateAllCheckAndBtnState() {
        long selectedSize = 0;
        long totalSize = 0;
        for (ResidueGroup group : ImportantFileHelper.groups) {
            for (CleanResidueChildInfo childInfo : group.children) {
                selectedSize += childInfo.isChecked ? childInfo.fileSize : 0;
                totalSize += childInfo.fileSize;
            }
        }

        // The box is checked only when every file is selected; with nothing found both sums are
        // zero, so it is checked too.
        checkAllBox.setChecked(selectedSize == totalSize);

        // With a selection the button is enabled and shows the selected size; e.g. children 100
        // (checked) and 300 (unchecked) give 100. With none selected it is disabled and shows the
        // total, 400.
        if (selectedSize > 0) {
            fastCleanButton.setEnabled(true);
            fastCleanText.setText(AppUtil.getString(R.string.clean_title) + AppUtil.formetSizeThreeNumber(selectedSize));
        } else {
            fastCleanButton.setEnabled(false);
            fastCleanText.setText(AppUtil.getString(R.string.clean_title) + AppUtil.formetSizeThreeNumber(totalSize));
        }

        // When no files remain the select-all row and the button are hidden; this method never
        // makes them visible again.
        if (totalSize == 0) {
            checkAllLayout.setVisibility(View.GONE);
            fastCleanButton.setVisibility(View.GONE);
        }
    }

}
