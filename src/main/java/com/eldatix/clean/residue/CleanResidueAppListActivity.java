/*
 * Lists the leftover-file groups held in ResidueLoadEngine.datas, lets the user select whole
 * groups or everything, and deletes the selected files. The screen reads and changes the engine's
 * static list and its notImportantSelectSize and notImportantTotalSize counters directly, so the
 * adapter, this activity and the detail screen all work on the same objects. Every selection
 * change is followed by notifyDataSetChanged and updateAllCheckAndBtnState, which recounts sizes
 * from the children and refreshes the select-all box and the clean button. Cleaning prunes the
 * list on the main thread, then a background task deletes the files and posts a refresh back
 * through MessageHandler.
 */
package com.eldatix.clean.residue;


import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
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
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanResidueAppListActivity extends BaseActivity implements View.OnClickListener{
    TextView totalSizeText;
    RecyclerView recyclerView;
    CleanResidueAdapter adapter;
    Button cleanButton;
    TextView cleanButtonText;
    CheckBox selectAllCheckBox;
    View bottomBar;
    View checkAllItem;
    int bottomBarHeight;
    CleanCommenLoadingView loadingView;
    View emptyPlaceholderView;
    MessageHandler handler;
    /**
     * Read from PrefsCleanUtil in getContentViewId; chooses the older-mode title, button and item
     * layouts and the larger text sizes.
     */
    private boolean isOlderMode2;
    private RelativeLayout titleLayout;
    private RelativeLayout bottomButtonLayout;
    /**
     * Set when a row opens the detail screen; onResume then redraws the list and recounts once,
     * and clears the flag.
     */
    boolean needRefresh = false;

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity
     * reachable; messages are forwarded only while the activity can still be reached.
     */
    static class  MessageHandler extends  Handler{
        WeakReference<CleanResidueAppListActivity> activityRef;
        private MessageHandler(CleanResidueAppListActivity activity){
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if(activityRef != null && activityRef.get() != null) activityRef.get().processMessage(msg);
        }
    }

    private void processMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    public int getContentViewId() {
        isOlderMode2 = PrefsCleanUtil.getInstance().getUiModeOlder();
        return R.layout.activity_residue_applist;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar).statusBarColor(R.color.common_white).statusBarDarkFont(true, 0.2f).init();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because it is only used as the adapter's empty view, put into
        // its empty state below.
        View loadingViewRoot = isOlderMode ? inflater.inflate(R.layout.layout_include_commen_loading_older,null, false) : inflater.inflate(R.layout.layout_include_commen_loading,null, false);
        loadingView = loadingViewRoot.findViewById(R.id.cc_loadingview);
        handler = new MessageHandler(this);
        totalSizeText = findViewById(R.id.tv_num);

        titleLayout = obtainView(R.id.common_title_layout);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);

        View titleView;
        View bottomBtnView;

        // inflate with a non-null parent returns that parent, so titleView and bottomBtnView are
        // the containers and the lookups below search inside the freshly inflated content.
        if(isOlderMode2){
            titleView =  getLayoutInflater().inflate(R.layout.clean_common_rubbish_title_layout_older, titleLayout);
            bottomBtnView = getLayoutInflater().inflate(R.layout.layout_include_btn_clean_super_charge_older,bottomButtonLayout, true);
            TextStyleUtil.setTextSize(totalSizeText, 16, false);
            TextStyleUtil.setTextSize((TextView) obtainView(R.id.tv_select), 16, false);
        }else{
            bottomBtnView = getLayoutInflater().inflate(R.layout.layout_include_btn_clean_super_charge,bottomButtonLayout, true);
            titleView = getLayoutInflater().inflate(R.layout.clean_common_rubbish_title_layout, titleLayout);
        }

        setTitleAndBack("残留垃圾",titleView);
        titleView.findViewById(R.id.iv_back).setOnClickListener(this);

        emptyPlaceholderView = new View(this);
        int placeHolderHeight  = DisplayUtil.dip2px(CleanAppApplication.getInstance(),60);
        emptyPlaceholderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, placeHolderHeight));
        bottomBarHeight = DisplayUtil.dip2px(this,70);
        bottomBar = findViewById(R.id.rl_buttom_button);
        selectAllCheckBox =  findViewById(R.id.cb_all);
        checkAllItem = findViewById(R.id.ll_check_all_item);
        cleanButton = (Button) bottomBtnView.findViewById(R.id.btn_fastclean);
        cleanButtonText = (TextView)bottomBtnView.findViewById(R.id.tv_btn_text);
        cleanButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the engine's own list, so every removal or flag change made here
        // shows up after notifyDataSetChanged.
        adapter = new CleanResidueAdapter(isOlderMode2 ? R.layout.item_residue_older :R.layout.item_residue, ResidueLoadEngine.datas);
        loadingView.showEmptyDataView();
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //点击checkbox的事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Toggles a whole group: if any of it is checked, everything in it is cleared,
            // otherwise everything in it is checked.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick()) {return;}
                CleanResidueInfo info = ResidueLoadEngine.datas.get(position);
                // Example: a group with totalSize 300 and checkedSize 100 loses its selection, and
                // the engine's selected total drops by 100.
                if (info.checkedSize > 0) {
                    ResidueLoadEngine.notImportantSelectSize -= info.checkedSize;
                    info.checkedSize = 0;
                    info.checkedCount = 0;
                    for (CleanResidueChildInfo childInfo : info.children) {
                        childInfo.checked = false;
                    }
                }else {
                    ResidueLoadEngine.notImportantSelectSize -= info.checkedSize;
                    // Example: a group of 3 children totalling 500 with nothing checked ends with
                    // checkedSize 500, checkedCount 3, and the selected total rises by 500.
                    ResidueLoadEngine.notImportantSelectSize += info.totalSize;
                    info.checkedSize = info.totalSize;
                    info.checkedCount = info.children.size();
                    for (CleanResidueChildInfo childInfo : info.children){
                        childInfo.checked = true;
                    }
                }
                // The whole list is redrawn and the counts redone because the select-all box and
                // the button text depend on every group.
                CleanResidueAppListActivity.this.adapter.notifyDataSetChanged();
                updateAllCheckAndBtnState();
            }
        });
        //列表条目的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick()) {return;}
                // Set before launching, since the detail screen works on the same info object and
                // may change its selection.
                needRefresh = true;
                CleanResidueInfo info = ResidueLoadEngine.datas.get(position);
                // Request code 1001 is the one onActivityResult checks for.
                CleanResidueDetailActivity.start(CleanResidueAppListActivity.this,ResidueLoadEngine.datas.get(position).packageName,ResidueLoadEngine.datas.get(position).title,info,1001);
            }
        });
        findViewById(R.id.fl_checkbox).setOnClickListener(this);
        updateAllCheckAndBtnState();
        // Only the group titles are collected, for the page-view analytics event below.
        List<String> titles = new ArrayList<>();
        if(ResidueLoadEngine.datas != null && ResidueLoadEngine.datas.size() > 0){
            for(CleanResidueInfo info : ResidueLoadEngine.datas){
                titles.add(info.title);
            }
        }

        SCAgent.onEvent(SCAgent.GARBAGEPAGEVIEW, new SCEntity()
                .put(SCConstant.feature_name,"深度清理-卸载残留-垃圾-应用列表")
                .put(SCConstant.scan_garbage_item,titles));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            adapter.notifyDataSetChanged();
            updateAllCheckAndBtnState();
            needRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too fast are still reported to the tracker but otherwise ignored.
        if (AppUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()){
            case R.id.iv_back: //返回
                exitActivity();
                break;
            case R.id.btn_fastclean: //清理按钮
                UmengAnalytics.onEvent(CleanResidueAppListActivity.this, UmengAnalytics.cleanXzclClWjYjQlClicks);
                        // Gathers the removed children so the background task can delete their
                        // paths after they are already gone from the list.
                        final List<CleanResidueChildInfo> childInfoList = new ArrayList<>();
                        // Runs on the main thread. Each group's checkedSize is taken off both
                        // engine totals before its checked children are removed, and checkedSize
                        // and checkedCount are reset to 0.
                        for (int i = 0; i < ResidueLoadEngine.datas.size(); i++) {
                            CleanResidueInfo info = ResidueLoadEngine.datas.get(i);
                            ResidueLoadEngine.notImportantTotalSize -= info.checkedSize;
                            ResidueLoadEngine.notImportantSelectSize -= info.checkedSize;
                            // j is stepped back after a removal so the element that shifted into
                            // slot j is checked too; with children [A checked, B, C checked], A
                            // goes at j 0, then B is kept and C goes at j 1.
                            for (int j = 0; j < info.children.size(); j++) {
                                if (info.children.get(j).checked) {
                                    info.totalSize -= info.children.get(j).size;
                                    childInfoList.add(info.children.get(j));
                                    info.children.remove(j);
                                    j--;
                                }
                                info.checkedSize = 0;
                                info.checkedCount = 0;
                            }
                            // Groups left with no children are dropped, with i stepped back the
                            // same way as j.
                            if (info.children == null || info.children.size() == 0) {
                                ResidueLoadEngine.datas.remove(i);
                                i--;
                            }
                        }
                // File deletion runs off the main thread; the list refresh is posted first through
                // the handler, which was created on the main thread, and skipped if the activity
                // is finishing.
                ThreadTaskUtil.executeNormalTask("--deleteResidueInAppList--", new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!isFinishing()){
                                    updateAllCheckAndBtnState();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                        // When this flag is set no files are touched and a test-mode toast is
                        // shown instead.
                        if (Constants.PRIVATE_LOG_CONTROLER) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUitl.showShort(getString(R.string.clean_test_mode_not_real_delete));
                                }
                            });
                        } else {
                            deleteFiles(childInfoList);
                        }
                    }
                });
                break;
            case R.id.fl_checkbox: //全选按钮
                // Unchecking subtracts only children that were checked and checking adds only
                // those that were not, so the selected total moves by the difference; with
                // children of 100 checked and 200 unchecked, select-all adds 200.
                if (selectAllCheckBox.isChecked()) {
                    selectAllCheckBox.setChecked(false);
                    for (CleanResidueInfo info : ResidueLoadEngine.datas) {
                        info.checkedCount = 0;
                        info.checkedSize = 0;
                        for (CleanResidueChildInfo childInfo : info.children) {
                            if (childInfo.checked) {
                                ResidueLoadEngine.notImportantSelectSize -= childInfo.size;
                            }
                            childInfo.checked = false;
                        }
                    }
                }else {
                    selectAllCheckBox.setChecked(true);
                    for (CleanResidueInfo info : ResidueLoadEngine.datas) {
                        info.checkedCount = info.children.size();
                        info.checkedSize = info.totalSize;
                        for (CleanResidueChildInfo childInfo : info.children) {
                            if (!childInfo.checked) {
                                ResidueLoadEngine.notImportantSelectSize += childInfo.size;
                            }
                            childInfo.checked = true;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                updateAllCheckAndBtnState();
                break;
            default:
                break;
        }
        // Reached for every click that was not filtered as too fast, after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** 删除文件 */
    private void deleteFiles(List<CleanResidueChildInfo> childInfos) {
        // Null or empty input does nothing.
        if (childInfos == null || childInfos.size() == 0) {return;}
        for (CleanResidueChildInfo info : childInfos) {
            try {
                // Each child's path is force-deleted on its own, so one failure does not stop the
                // others.
                FileUtils.forceDelete(new File(info.path));
            } catch (java.io.IOException e) {
                // A file that cannot be listed or removed is left; the rest are still deleted.
            }
        }
        // The list is emptied once every path has been tried.
        childInfos.clear();
    }

    /**
     * Recounts both totals from the children's checked flags instead of trusting the engine
     * counters. Example: children of 100 checked and 250 unchecked give selectSize 100 and allSize
     * 350, so the box is unchecked and the enabled button shows the size for 100.
     */
    public void updateAllCheckAndBtnState() {
        long allSize = 0;
        long selectSize = 0;
        for (CleanResidueInfo info : ResidueLoadEngine.datas) {
            for (CleanResidueChildInfo childInfo : info.children) {
                selectSize += childInfo.checked ? childInfo.size : 0;
                allSize += childInfo.size;
            }
        }
        // Equal totals mean everything is selected; an empty list also gives 0 and 0 and so checks
        // the box.
        selectAllCheckBox.setChecked(selectSize == allSize);
        // The button is enabled only when something is selected; otherwise it is disabled and
        // shows the total size.
        if (selectSize > 0) {
            cleanButton.setEnabled(true);
            cleanButtonText.setText("一键清理" + AppUtil.formetSizeThreeNumber(selectSize));
        }else {
            cleanButton.setEnabled(false);
            cleanButtonText.setText("一键清理" + AppUtil.formetSizeThreeNumber(allSize));
        }
        // With nothing left, the select-all row and the button are hidden; this method never shows
        // them again.
        if(allSize == 0){
            checkAllItem.setVisibility(View.GONE);
            cleanButton.setVisibility(View.GONE);
        }
    }

    /**
     * The back key goes through exitActivity like the back arrow and returns true so the default
     * back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitActivity() {
        // Result 1 is reported to whoever started this screen, whether or not anything was
        // cleaned.
        setResult(1);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 from the detail screen opened with 1001 triggers pruning; groups
        // whose totalSize reached 0 are removed, stepping i back after each removal.
        if (requestCode == 1001 && resultCode == 1) {
            if (ResidueLoadEngine.datas != null) {
                for (int i = 0; i < ResidueLoadEngine.datas.size(); i++) {
                    if (ResidueLoadEngine.datas.get(i).totalSize == 0) {
                        ResidueLoadEngine.datas.remove(i);
                        i--;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateAllCheckAndBtnState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because it is only assigned in initViewAndData.
        if(loadingView != null){
            loadingView.hide();
        }
    }
}
