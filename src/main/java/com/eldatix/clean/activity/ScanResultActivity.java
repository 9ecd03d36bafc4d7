/*
 * Shows the outcome of a safe scan: the permission list from the database is sorted, then the
 * screen shows either a green congratulation block when the list is empty or an orange list of
 * sensitive permissions with their app count. On a user's first visit, a one-time guide overlay
 * highlights the top permission, and the guide flag in preferences is cleared once dismissed. The
 * done button either closes the screen or opens the clean-done screen with the permission names,
 * depending on network state and a preference switch. initView must run before initData, because
 * showResultState writes to the views that initView looks up.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.CustomTextView;
import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.SensitivePermissionAdapter;
import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;
import com.eldatix.clean.db.bean.PermissionInfo;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.safescan.DataBaseUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Desc safe scan result activity
 */
public class ScanResultActivity extends BaseFragmentActivity {
    /**
     * Starts this screen from another activity; NEW_TASK is added so the launch also works when
     * the caller's task context is not the usual one.
     */
    public static void jumpActivity(BaseFragmentActivity activity) {
        Intent intent = new Intent(activity, ScanResultActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private LinearLayout topLayout;
    private RelativeLayout topContainer;
    private CustomTextView scanCountText;

    private RecyclerView appListView;

    private LinearLayout sensitiveListLayout;
    private RelativeLayout congratulationLayout;

    // 敏感权限app列表
    private ArrayList<PermissionInfo> permissionList;

    // 数据适配器
    private SensitivePermissionAdapter permissionAdapter;

    // 新手引导界面
    private View guideLayout;
    // 我知道了
    private TextView guideKnownButton;

    /**
     * Mirrors whether the guide overlay is on screen; it decides whether the guide's button gets a
     * listener and whether back dismisses the guide instead of leaving.
     */
    private boolean guideVisible;

    // 底部按钮
    private TextView bottomButtonText;

    // 日志Tag
    private final String logTag = "ScanResultActivity";

    @Override
    public int getContentViewId() {
        // Status bar colour and icon style are set here, before the layout id is returned, so they
        // apply as the content view is created.
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_safe_scan_result;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        topLayout = obtainView(R.id.ll_scan_result_top);
        topContainer = obtainView(R.id.rl_scan_result_top_container);
        scanCountText = obtainView(R.id.tv_scan_result_scan_count);
        appListView = obtainView(R.id.ryl_scan_result_app_list);
        sensitiveListLayout = obtainView(R.id.ll_scan_result_sensitive_app_list);

        TextView appCountUnit = obtainView(R.id.tv_scan_result_item);
        TextView sensitivePermissionGranted = obtainView(R.id.tv_scan_result_sensitive_permission_granted);

        congratulationLayout = obtainView(R.id.rl_scan_result_congratulation);
        TextView noSensitiveRequestTips = obtainView(R.id.tv_scan_result_congratulation);
        TextView noSensitiveRequestCondition = obtainView(R.id.tv_scan_result_no_sensitive_permission_request);

        appListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 标题栏
        RelativeLayout titleLayout = obtainView(R.id.rl_title);
        // 底部按钮
        RelativeLayout bottomButtonLayout = obtainView(R.id.rl_scan_result_bottom_button);

        View title = null;
        View bottomButton = null;

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Older mode swaps in the larger title and button layouts and enlarges the key texts; the
        // normal branch keeps the sizes defined in the layout XML.
        if (isOlderMode) {
            title = layoutInflater.inflate(R.layout.view_older_title_white_back_icon, titleLayout);
            bottomButton = layoutInflater.inflate(R.layout.layout_include_btn_clean_super_charge_older, bottomButtonLayout);

            TextStyleUtil.setTextSize(noSensitiveRequestTips, 28);
            TextStyleUtil.setBoldText(noSensitiveRequestTips);

            TextStyleUtil.setTextSize(noSensitiveRequestCondition, 18);
            TextStyleUtil.setTextSize(scanCountText, 72);
            TextStyleUtil.setTextSize(appCountUnit, 22);
            TextStyleUtil.setTextSize(sensitivePermissionGranted, 18);
        } else {
            title = layoutInflater.inflate(R.layout.layout_include_title_white_back, titleLayout);
            bottomButton = layoutInflater.inflate(R.layout.layout_include_btn_clean_super_charge, bottomButtonLayout);
        }

        // 底部按钮
        bottomButtonText = (TextView) bottomButton.findViewById(R.id.tv_btn_text);
        // bottomButton is always non-null here, since both branches inflate into
        // bottomButtonLayout and inflate returns the root view.
        bottomButtonText.setText(TextStyleUtil.getString(R.string.clean_finish_button));

        // 标题
        String title_name = getResources().getString(R.string.main_item_security_detection);
        setBackTitle(title_name, title);
    }

    @Override
    public void initData() {
        // Reads the list of sensitive permissions, each carrying the apps that hold it.
        permissionList = DataBaseUtil.getSensitivePermissionList();

        // 查询到的应用列表为空
        if (permissionList == null) {
            Logger.exi(Logger.LZMTAG, "ScanResultActivity-initData-149--", "scanned app list is null");
            // With a null list the sort and result display are skipped, so the screen keeps the
            // states defined in the layout and no click listeners are bound.
            return;
        }
        // 根据数组大小排序
        sortPermissionsByAppCount();

        // 结果界面变化
        showResultState();
    }

    /**
     * Desc 后台准备垃圾清理完成页的数据
     */
    private void prepareDataInBackground() {
        ThreadTaskUtil.executeNormalTask("--113--", new Runnable() {
            @Override
            public void run() {
                PrefsCleanUtil.initNewsJsonPrefs();// 新闻数据获取
                CleanDoneDataUtil.dealPageData("clean_comefrom_safe_detection", "clean_content_safe_detection", 0L, 0, new ArrayList<>());
            }
        });
    }

    /**
     * Sorts in place so the permission held by the most apps comes first, which is the entry
     * showGuide highlights.
     */
    private void sortPermissionsByAppCount() {
        Collections.sort(permissionList, new Comparator<PermissionInfo>() {
            @Override
            public int compare(PermissionInfo s1, PermissionInfo s2) {
                if (s1 == null || s2 == null) {
                    return 0;
                }
                int pre = s1.getAppInfos().size();
                int next = s2.getAppInfos().size();
                // Descending order: for s1 with 3 apps and s2 with 5 apps this returns 5 - 3 = 2,
                // so s1 sorts after s2. A null entry compares as equal and keeps no defined
                // position.
                return next - pre;
            }
        });
    }

    /**
     * Ensures the show event is sent once per screen instance, so a reload through
     * onActivityResult does not count it again; clearData resets it.
     */
    private boolean hasReportedState = false;

    private void showResultState() {
        // An empty list means no sensitive permissions were found, so the green congratulation
        // state is shown and no adapter or listeners are set up.
        if (permissionList.size() == 0) {
            if (!hasReportedState) {
                UmengAnalytics.onEvent("clean_aqcheck_safe_show");
                hasReportedState = true;
            }
            topLayout.setBackgroundColor(TextStyleUtil.getColor(R.color.color_3cc990));

            // 不存在敏感权限展示
            // 显示恭喜布局
            congratulationLayout.setVisibility(View.VISIBLE);
            // 隐藏app列表布局
            sensitiveListLayout.setVisibility(View.GONE);
        } else {

            if (!hasReportedState) {
                UmengAnalytics.onEvent("clean_aqcheck_danger_show");
                hasReportedState = true;
            }

            // 获取是否是第一次进入此页面
            guideVisible = PrefsCleanUtil.getInstance().getBoolean("clean_safe_scan_result_guide", true);
            guideLayout = obtainView(R.id.rl_scan_result_guide_layout);
            guideLayout.setVisibility(guideVisible ? View.VISIBLE : View.GONE);
            // 是第一次进来
            if (guideVisible) {
                // 展示新手引导
                showGuide();
            }

            topLayout.setBackgroundColor(TextStyleUtil.getColor(R.color.color_ff994a));

            // 存在敏感权限app展示
            // 隐藏恭喜布局
            congratulationLayout.setVisibility(View.GONE);
            // 显示app列表布局
            sensitiveListLayout.setVisibility(View.VISIBLE);

            // 设置app列表
            permissionAdapter = new SensitivePermissionAdapter(permissionList);
            // A new adapter is built on each call, so a reload replaces the old list contents and
            // bindClickListeners attaches fresh listeners to it.
            appListView.setAdapter(permissionAdapter);

            // 设置有敏感权限app的数量
            scanCountText.setText(String.valueOf(permissionList.size()));

            // 绑定点击事件
            bindClickListeners();
        }
    }

    /**
     * Desc 显示引导
     */
    private void showGuide() {
        // 获取引导总布局
        RelativeLayout whole_guide_layout = obtainView(R.id.rl_scan_result_guide_container);

        // 获取标题栏高度 和 layout高度
        topLayout.post(new Runnable() {
            @Override
            public void run() {
                int topMeasuredHeight = topLayout.getMeasuredHeight();
                int measuredHeight = topContainer.getMeasuredHeight();
                whole_guide_layout.setY((float) (topMeasuredHeight + measuredHeight));
            }
        });

        TextView guidePermissionName = obtainView(R.id.ctv_guide_item_permission_name);
        TextView permissionCount = obtainView(R.id.tv_guide_item_app_count);

        TextView clickHereCheckMore = obtainView(R.id.tv_scan_result_click_here_check_more);

        TextView appCountUnit = obtainView(R.id.tv_guide_item_app_count_unit);

        if (permissionList != null) {
            // 取第一个权限展示
            PermissionInfo permissionInfo = permissionList.get(0);
            guidePermissionName.setText(permissionInfo.getPermissionName());
            permissionCount.setText(String.valueOf(permissionInfo.getAppInfos().size()));
        }
        // 我知道了
        guideKnownButton = obtainView(R.id.tv_scan_result_guide_i_known);

        if (isOlderMode) {
            TextStyleUtil.setTextSize(guidePermissionName, 22);
            TextStyleUtil.setBoldText(guidePermissionName);

            TextStyleUtil.setTextSize(permissionCount, 18);
            TextStyleUtil.setTextSize(appCountUnit, 16);

            TextStyleUtil.setTextSize(clickHereCheckMore, 22);
            TextStyleUtil.setTextSize(guideKnownButton, 22);
        }
    }

    /**
     * Desc 绑定点击事件
     */
    private void bindClickListeners() {
        // 选项点击事件
        permissionAdapter.setOnItemClickListener(new ItemClickListener());
        // 按钮点击事件
        ButtonClickListener buttonClickListener = new ButtonClickListener();
        // 引导层展示时才取到了guideKnownButton
        if (guideVisible) {
            // guideKnownButton is only assigned inside showGuide, so it is wired only when the
            // guide was shown.
            guideKnownButton.setOnClickListener(buttonClickListener);
        }
        // Both buttons share one listener, which tells them apart by view id.
        bottomButtonText.setOnClickListener(buttonClickListener);
    }

    // 按钮点击事件监听器
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // 完成按钮点击
                case R.id.tv_btn_text:
                    // 处理完成点击事件
                    handleDoneClick();
                    break;
                // 我知道了按钮
                case R.id.tv_scan_result_guide_i_known:
                    // 我知道了点击事件
                    hideGuide();
                    break;
                default:
                    break;
            }
            // 神策回调
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // item点击事件监听器
    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 展示app详情
            showAppDetail(position);
        }
    }

    /**
     * Desc 隐藏引导
     */
    private void hideGuide() {
        // Storing false stops the guide from appearing on later visits. The in-memory flag is then
        // cleared so back presses leave the screen again.
        PrefsCleanUtil.getInstance().putBoolean("clean_safe_scan_result_guide", false);
        guideLayout.setVisibility(View.GONE);
        // 去掉引导标识
        guideVisible = false;
    }

    /**
     * Desc 展示app详情
     *
     * @param position 点击的item位置
     */
    private void showAppDetail(int position) {
        ShowSensitiveAppActivity.jumpActivity(this, permissionList.get(position));
    }

    /**
     * Desc 处理点击完成按钮事件
     */
    private void handleDoneClick() {
        // The click is counted before any branch, so it is recorded even when the screen just
        // finishes.
        UmengAnalytics.onEvent(UmengAnalytics.cleanAqCheckButtonClick);

        // 无网络则结束当前activity
        if (!NetworkUtil.hasNetWork()) {
            Logger.exi(Logger.LZMTAG, "ScanResultActivity-handleClickDoneEvent-240--", "net work cut down");
            finish();
            return;
        }
        boolean triggerAddNewsToCleanDone = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH);
        Logger.exi(Logger.LZMTAG, "ScanResultActivity-handleClickDoneEvent-244--", "ad trigger is " + triggerAddNewsToCleanDone);

        // The preference switch decides whether the done flow leads to the clean-done screen or
        // simply closes this one.
        if (!triggerAddNewsToCleanDone) {
            finish();
            return;
        }
        // 跳转完成界面
        jumpToCleanDone();
    }

    /**
     * Desc 跳转完成界面
     */
    private void jumpToCleanDone() {
        StringBuilder sb = new StringBuilder();
        // Joins permission names with newlines and no trailing newline; for names A, B and C the
        // extra becomes "A\nB\nC".
        for (int i = 0; i < permissionList.size(); i++) {
            String permissionName = permissionList.get(i).getPermissionName();
            sb.append(permissionName);
            // 不是倒数第一个加换行
            if (i != permissionList.size() - 1) {
                sb.append("\n");
            }
        }
        // 跳转完成页面
        Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_safe_detection");
        intent.putExtra("clean_content", "clean_content_safe_detection");
        // 放入允许敏感权限app的数量
        intent.putExtra("garbageSize", permissionList.size());
        intent.putExtra("clean_wx_to_cleandone_data", sb.toString());
        // CLEAR_TOP removes any activities stacked above an existing instance of the clean-done
        // screen rather than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // 安全检测完成
        UmengAnalytics.onEvent(UmengAnalytics.cleanAqCheckFinished);

        // This screen closes after the hand-off, so back from the clean-done screen does not
        // return here.
        finish();
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. Result 1 means something was changed and the data must
        // be reloaded; result 2 means the user came back without changes.
        switch (requestCode) {
            case 0: {
                switch (resultCode) {
                    // 返回修改结果，需要重新加载
                    case 1:
                        reloadData();
                        break;
                    // 用户返回不做其它操作
                    case 2:
                        Logger.exi("ScanResultActivity", "user has do nothing");
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Desc 重新加载数据
     */
    private void reloadData() {
        // Reloading re-runs initData in full: the database is queried again, the list re-sorted
        // and the result state rebuilt, including a fresh adapter and listeners.
        initData();
    }

    @Override
    public void onBackPressed() {
        // 当前引导层为展示时
        if (guideVisible) {
            hideGuide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearData();
    }

    /**
     * Desc 清理数据
    */
    private void clearData() {
        // The list is emptied after the activity is torn down, and the report flag is reset with
        // it.
        if(permissionList != null) {
            permissionList.clear();
        }
        hasReportedState = false;
    }

    static class ActivityHandler extends Handler {
        WeakReference<ScanResultActivity> activityRef;

        private ActivityHandler(ScanResultActivity activity) {
            activityRef = new WeakReference<ScanResultActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScanResultActivity activity = null;
            if (activityRef != null) {
                activity = activityRef.get();
            }
        }
    }
}
