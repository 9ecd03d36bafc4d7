/*
 * Shows the news list tab, attaching a child NewsMainFragment only once the phone permission check
 * lets it, and manages that child's "add to desktop" button. initData sets up the child's
 * arguments, its feed fragment provider and its desktop click handler. lazyLoad then either
 * attaches the news at once or opens the permission activity with request code 546, and
 * onActivityResult attaches it when that activity returns. refreshShortcutState runs on resume,
 * when the tab becomes visible and when the guide dialog closes, and decides whether the button
 * shows. isContentLoaded records whether the news was attached and is reported through
 * isLoadFragment.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.interfaze.MainFragmentCallback;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.seldeno.next.util.AdSwitchUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.ShortcutTipDialog;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ShortcutPermissionChecker;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CleanHotNewsFragment extends BaseFragment implements View.OnClickListener,MainFragmentCallback, LazyContentFragment {

    /**
     * Placeholder image that is hidden each time the news list is attached or a manual refresh
     * arrives.
     */
    private ImageView newsLoadingView;
    private RxManager rxManager = new RxManager();
    /**
     * One child instance per host, configured in initData and attached later; the isAdded checks
     * before attaching keep it from being committed twice.
     */
    private NewsMainFragment newsMainFragment = new NewsMainFragment();
    /**
     * Set to true only at the points where the news fragment is committed to the container;
     * isLoadFragment returns it.
     */
    boolean isContentLoaded = false;
    /**
     * Holds the most recent guide dialog so dismissGuideDialog can close and destroy it from
     * refreshShortcutState or onDestroy.
     */
    ShortcutTipDialog guideDialog;


    /**
     * Cleared by refreshShortcutState once a shortcut is found, so the success event is sent once
     * for each click that led to it.
     */
    boolean desktopBtnClicked = false;//是否点击过创建快捷方式按钮

    boolean pendingFlag = false;

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_status_bar));
        // Any exception from registering, such as registering the same subscriber twice, is
        // swallowed so the view setup still finishes.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        newsLoadingView = (ImageView) obtainView(R.id.iv_news_out_loading);
    }

    @Override
    public void initData() {

        // The channel argument must be set before the child is attached, because a fragment's
        // arguments cannot be set once it is added.
        Bundle bundle = new Bundle();
        bundle.putInt("key_channel_scheme", 1);
        newsMainFragment.setArguments(bundle);

        // Each request from the child builds a new CleanKsDoubleFeedFragment, so no feed page is
        // shared between calls.
        newsMainFragment.setGetKsFragment(new NewsMainFragment.FragmentProvider() {
            @Override
            public Fragment getFragment() {
                return new CleanKsDoubleFeedFragment();
            }
        });

        Logger.exi(Logger.ZYTAG, "CleanHotNewsFragment-initData-89-", ShortcutWidgetHelper.isUseWidget());
        Logger.exi(Logger.ZYTAG, "CleanHotNewsFragment-initData-90-", ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607"));
        // When shortcuts (not widgets) are in use and a shortcut with this id already exists, the
        // button starts hidden rather than waiting for the first refreshShortcutState.
        if (!ShortcutWidgetHelper.isUseWidget() && ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607")) {
            newsMainFragment.setShowOnDeskBtn(false);
        }
        newsMainFragment.setOnBtnClickListener(new NewsMainFragment.DesktopClickListener() {
            @Override
            public void onDesktopClick() {
                // A repeated fast tap returns here, before the analytics event and the clicked
                // flag.
                if (AppUtil.isFastClick()) return;

                // Widget mode and shortcut mode with permission hide the button at once; without
                // permission the guide dialog opens, and its dismissal re-checks the state.
                if (ShortcutWidgetHelper.isUseWidget()) {
                    ShortcutWidgetHelper.sendWidget("20210607");
                    newsMainFragment.setShowOnDeskBtn(false);
                } else {
                    if (ShortcutPermissionChecker.hasShortCutPermission(CleanAppApplication.getInstance())) {
                        ShortcutWidgetHelper.sendShortCut("20210607");
                        newsMainFragment.setShowOnDeskBtn(false);
                    } else {
                        showGuideDialog();
                    }
                }
                // Reached by every branch above, so the click is counted and flagged even when
                // only the guide dialog was shown.
                UmengAnalytics.onEvent(UmengAnalytics.cleanHotNewsHotShortcutsClick);
                desktopBtnClicked = true;
            }
        });
    }

    private void showGuideDialog() {
        // The guide only explains shortcut permission, so widget mode never opens it.
        if (ShortcutWidgetHelper.isUseWidget()) return;

        guideDialog = new ShortcutTipDialog(getContext(), 1);

        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshShortcutState();
            }
        });


        try {
            // Dismissing first closes the dialog if it is already up before showing it; any
            // exception from either call is printed instead of thrown.
            guideDialog.dismiss();
            guideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();


        // Re-checking on resume reflects a shortcut the user added while this screen was paused,
        // for example from the guide dialog's flow.
        refreshShortcutState();
    }

    /**
     * 检查是否创建快捷方式
     */
    private void refreshShortcutState() {
        // With no shortcut added and the preference flag false, the button shows unless shortcut
        // mode already has one, and a show event is logged; otherwise the button hides and the
        // dialog closes. Example: after a tap with permission, the next check finds the shortcut,
        // hides the button, sends the success event once and resets desktopBtnClicked.
        boolean checkShortCutState = ShortcutWidgetHelper.isShortcutAdd("20210607");
        Logger.exi("hotnew", "CleanHotNewsFragment checkShortCutState = " + checkShortCutState);

        //当前未添加快捷方式
        if (!checkShortCutState && !PrefsCleanUtil.getInstance().getBoolean("is_show_add_desktop_btn_hotnews")) {
            if (!ShortcutWidgetHelper.isUseWidget() && ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607")) {
                newsMainFragment.setShowOnDeskBtn(false);
            } else {
                newsMainFragment.setShowOnDeskBtn(true);
            }
            UmengAnalytics.onEvent(UmengAnalytics.cleanHotNewsHotShortcutsShow);
        }
        //当前已添加快捷方式，移除入口
        else {
            newsMainFragment.setShowOnDeskBtn(false);
            dismissGuideDialog();

            if (desktopBtnClicked) {
                desktopBtnClicked = false;
                UmengAnalytics.onEvent(UmengAnalytics.cleanHotNewsHotShortcutsSuc);
            }
        }
    }

    /**
     * Does nothing if no dialog was ever created; otherwise destroyGuide runs whether or not the
     * dialog was still showing.
     */
    private void dismissGuideDialog() {
        if (guideDialog != null) {
            if (guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
            guideDialog.destroyGuide();
        }
    }


    public void onEventMainThread(String message) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.exi("devtag", "CleanHotNewsFragment---onActivityResult ---- 66 -- resultCode = " + resultCode);
        // 546 is the request code lazyLoad passes to the permission activity. An OK result
        // attaches the news only if the returned list holds the first phone permission, while a
        // cancel attaches it regardless.
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("key_permissions");
                if (list != null && list.contains(PermissionChecker.permissions[0])) {
                    // Guards against attaching again if lazyLoad or an earlier result already
                    // added the child.
                    if (!newsMainFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsMainFragment)
                                .commitAllowingStateLoss();
                        newsLoadingView.setVisibility(View.GONE);
                        isContentLoaded = true;

                    }
                    UmengAnalytics.onEventOneKeyCount(getContext(), UmengAnalytics.cleanPhNecessary, UmengAnalytics.enter, UmengAnalytics.cleanLabelJJ);
                }

            }
        } else if (requestCode == 546 && resultCode == Activity.RESULT_CANCELED) {
            // The news is shown anyway.
            if (!newsMainFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsMainFragment)
                        .commitAllowingStateLoss();
                newsLoadingView.setVisibility(View.GONE);
                isContentLoaded = true;
            }
            UmengAnalytics.onEventOneKeyCount(getContext(), UmengAnalytics.cleanPhNecessary, UmengAnalytics.enter, UmengAnalytics.cleanLabelJJ);
        }
        // Runs after every activity result, whatever its request code or outcome, whenever the
        // switch is on.
        if(AdSwitchUtil.isEnterHotTabOpen()){
            EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_hotpoint_show_kp",1));
        }

    }


    @Override
    protected void lazyLoad() {
        Logger.exi(Logger.ZYTAG,"CleanHotNewsFragment-lazyLoad-121-"+isVisible+"  "+isAdded());
        // Only a visible, attached fragment loads content. Invisible passes fall through to the
        // flag reset below.
        if(isVisible && isAdded()){
            boolean grantedHotPermission = PermissionChecker.isGrantedPhonePermission();

            if (!grantedHotPermission) {
                // Without the permission, the activity is opened only while
                // checkPhonePermissionTimes is false; otherwise the news is attached without the
                // permission.
                if (!AppUtil.checkPhonePermissionTimes()) {
                    CleanPermissionSDK23Activity.startByFragment(this, 546, PermissionChecker.permissions);
                    UmengAnalytics.onEventOneKeyCount(getContext(), UmengAnalytics.cleanNoPhNecessary, UmengAnalytics.enter, UmengAnalytics.cleanLabelJJ);
                } else {
                    //显示资讯
                    getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsMainFragment)
                            .commitAllowingStateLoss();
                    newsLoadingView.setVisibility(View.GONE);
                    // isContentLoaded is set here and wherever onActivityResult attaches the
                    // news.
                    isContentLoaded = true;
                }
            } else {

                //显示资讯
                getChildFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, newsMainFragment)
                        .commitAllowingStateLoss();
                newsLoadingView.setVisibility(View.GONE);
                isContentLoaded = true;

            }
        }
        // Reset on every pass, whichever branch ran above.
        mHasLoadedOnce=false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.exi("CleanAd","CleanHotNewsFragment setUserVisibleHint 热点当前是否可视 "+isVisibleToUser);
        // Becoming visible logs the list show and posts a refresh message through rxManager, then
        // re-checks the shortcut state below.
        if (isVisibleToUser) {
            CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.headlineListShow);
            rxManager.post("news_tab_click_refresh", "mainActivity");
        } else {
            Logger.exi("hotnew", "CleanHotNewsFragment getUserVisibleHint() false:");
        }
        if (isVisibleToUser) {
            refreshShortcutState();
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before the base teardown; the guide dialog is closed last so
        // it cannot outlive the fragment.
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        dismissGuideDialog();
    }

    @Override
    public void onManualRefresh() {
        // newsLoadingView is only assigned in initView, so the null check covers a refresh that
        // arrives before that.
        if (newsLoadingView != null) {
            newsLoadingView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean isLoadFragment() {
        return isContentLoaded;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_hot_news;
    }
}
