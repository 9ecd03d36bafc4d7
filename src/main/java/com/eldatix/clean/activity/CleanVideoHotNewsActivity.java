/*
 * Shows a VideoMainFragment as a hot news and video screen, set up from intent extras, and
 * preloads back-page ads. initView reads the extras, builds the fragment's arguments and wires its
 * back, feed-provider and add-to-desktop callbacks. onResume either sends the user to a
 * phone-permission screen or attaches the fragment once, then refreshes whether the fragment's
 * desktop button shows. Back from the key or from the fragment's back icon both go through
 * onBackPressed, whose path depends on the extras. guideDialog is shared between the desktop
 * click, its dismiss callback and onDestroy.
 */
package com.eldatix.clean.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.fragment.CleanKsDoubleFeedFragment;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ShortcutPermissionChecker;
import com.eldatix.clean.widget.ShortcutWidgetHelper;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

/**
 * @Description:   热点资讯页面
 */
public class CleanVideoHotNewsActivity extends BaseFragmentActivity {
    public static final int REQUEST_CODE = 34;
    /**
     * Set from intent extras in initView; these initial values are the same as the defaults used
     * there.
     */
    private boolean backToMain = false;
    private boolean backAnim = true;
    private boolean backAd = true;
    private ImageView loadingImageView;

    /**
     * Created with the activity but added to the container only in onResume, and at most once
     * because of the isAdded check.
     */
    VideoMainFragment videoMainFragment = new VideoMainFragment();

    /**
     * Null until showGuideDialog first runs; each later call replaces it with a new dialog.
     */
    ShortcutTipDialog guideDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super writes into a throwaway Bundle, so outState stays empty and no view or fragment
        // state is carried into a recreated activity.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_video_hot_news;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; onEventMainThread is the handler it
        // delivers to.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));

        loadingImageView = (ImageView) findViewById(R.id.iv_news_out_loading);
        // Without an intent the theme stays 0; with an intent that lacks the extra it becomes 1.
        int theme = 0;
        if (getIntent() != null) {
            backToMain = getIntent().getBooleanExtra("clean_show_video_msg_backto_main", false);
            backAnim = getIntent().getBooleanExtra("clean_open_show_video_msg_back_anim", true);
            backAd = getIntent().getBooleanExtra("clean_hotnews_back_ad", true);
            theme = getIntent().getIntExtra("key_channel_scheme", 1);
        }

        //短视界
        View videoShortcut = findViewById(R.id.iv_online_video_btn);
        // The short-video entry is hidden unless this preference has been set to true.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_shortviedo_hotshanviedo_icon", false)) {
            videoShortcut.setVisibility(View.VISIBLE);
        } else {
            videoShortcut.setVisibility(View.GONE);
        }
        videoShortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_vssvideo_close_click");
                // Opens the online video page with its back animation turned off and a source tag
                // in clean_comefrom.
                CleanVideoHotNewsActivity.this.startActivity(new Intent(CleanVideoHotNewsActivity.this, CleanOnlineVideoActivity.class).putExtra("clean_open_show_video_msg_back_anim", false).putExtra("clean_comefrom", "dspzqfcrk"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Fragment arguments: show a back icon using this app's back drawable, and forward the
        // channel theme.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_back_icon", true);
        bundle.putInt("key_back_icon_res", com.seldeno.next.R.drawable.cleanapp_icon_back);
        bundle.putInt("key_channel_scheme", theme);

        // The listener and arguments are set before onResume adds the fragment, so they are in
        // place when it is created.
        videoMainFragment.setBackListener(backListener);
        videoMainFragment.setArguments(bundle);

        // Ads are requested on entry so they can be ready by the time the user presses back.
        fetchAdData();

        // In shortcut mode, an existing shortcut with this id hides the desktop button at once;
        // updateShortcutState recomputes it on every resume.
        if (!ShortcutWidgetHelper.isUseWidget()) {
            boolean hasShortCut = ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607");
            if (hasShortCut) {
                videoMainFragment.setShowOnDeskBtn(false);
            }
        }

        videoMainFragment.setGetKsFragment(new VideoMainFragment.KsFragmentProvider() {
            @Override
            public android.support.v4.app.Fragment getFragment() {
                // Each call returns a new feed fragment.
                return new CleanKsDoubleFeedFragment();
            }
        });
        videoMainFragment.setOnBtnClickListener(new VideoMainFragment.DesktopClickListener() {
            @Override
            public void onDesktopClick() {

                // Repeated fast taps are dropped.
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Widget mode sends a widget. Otherwise a shortcut is sent if permission is held,
                // and if it isn't, the guide dialog explains how to grant it.
                if (ShortcutWidgetHelper.isUseWidget()) {
                    ShortcutWidgetHelper.sendWidget("20210607");
                } else {
                    boolean hasPermission = ShortcutPermissionChecker.hasShortCutPermission(CleanAppApplication.getInstance());
                    if (hasPermission) {
                        ShortcutWidgetHelper.sendShortCut("20210607");
                    } else {
                        showGuideDialog();
                    }
                }
            }
        });
    }


    VideoMainFragment.BackClickListener backListener = new VideoMainFragment.BackClickListener() {
        @Override
        public void onBackClick() {
            onBackPressed();
        }
    };

    /**
     * 获取广告时机配置信息
     */
    private void fetchAdData() {
        LogUtils.i("CleanAd", "CleanVideoHotNewsActivity fetchAdData 获取广告请求配置 ");
        // Page switches are requested only when no finish config for type 10012 is cached. The
        // three ad slots below are requested either way.
        if (CleanAdManager.getInstance().getFinishConfigBeanByType(10012) == null) {
            LogUtils.i("CleanAd", "CleanVideoHotNewsActivity fetchAdData 11111 ");
            CleanAdConfig.requestPageSwitches();
        }
        CleanAdManager.getInstance().requestAd("clean_finish_page_back_ad");
        CleanAdManager.getInstance().requestAd("clean_finish_page_back_adcp");
        CleanAdManager.getInstance().requestAd("clean_dspfinish_pageback_screenvideo_ad");
    }

    private void showGuideDialog() {
        // No guide is shown in widget mode.
        if (ShortcutWidgetHelper.isUseWidget()) {
            return;
        }
        guideDialog = new ShortcutTipDialog(CleanVideoHotNewsActivity.this, 1);
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing the guide rechecks the shortcut state, so the button hides if the user
                // has added the shortcut in the meantime.
                updateShortcutState();
            }
        });


        try {
            // dismiss comes before show. Any exception from either is printed and swallowed so the
            // tap does not crash the screen.
            guideDialog.dismiss();
            guideDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismissGuideDialog() {
        if (guideDialog != null) {
            if (guideDialog.isShowing()) {
                guideDialog.dismiss();
            }
            // destroyGuide runs whether or not the dialog was still showing.
            guideDialog.destroyGuide();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Phone permission is missing and checkPhonePermissionTimes returns false: the permission
        // activity opens with code 546 and the fragment isn't attached on this resume. Otherwise
        // the fragment is attached and the loading image hidden.
        if (!PermissionChecker.isGrantedPhonePermission()
                && !AppUtil.checkPhonePermissionTimes()) {
            CleanPermissionSDK23Activity.startByActivity(this, 546, PermissionChecker.PHONE_PERMISSIONS);
        } else {
            if (!videoMainFragment.isAdded()) {
                // commitAllowingStateLoss lets the commit go ahead even after state has been
                // saved.
                getSupportFragmentManager().beginTransaction().replace(com.seldeno.next.R.id.container, videoMainFragment)
                        .commitAllowingStateLoss();
                loadingImageView.setVisibility(View.GONE);
            }
        }
        // Runs on every resume, so returning from the launcher or settings shows the current
        // shortcut state.
        updateShortcutState();

    }

    private void updateShortcutState() {
        boolean checkShortCutState = ShortcutWidgetHelper.isShortcutAdd("20210607");
        Logger.exi("hotnew", "CleanHotNewsFragment checkShortCutState = " + checkShortCutState);

        // The button hides when the shortcut is added or the preference is true. Otherwise it
        // hides only in shortcut mode when hasShortCut is true. Example: in widget mode
        // isUseWidget is true, the inner expression is false, and the button shows.
        if (checkShortCutState || PrefsCleanUtil.getInstance().getBoolean("is_show_add_desktop_btn_hotnews")) {
            videoMainFragment.setShowOnDeskBtn(false);
            dismissGuideDialog();
        } else {
            videoMainFragment.setShowOnDeskBtn(!(!ShortcutWidgetHelper.isUseWidget()
                    && ShortcutPermissionChecker.hasShortCut(CleanAppApplication.getInstance(), "20210607")));
        }
    }

    /**
     * An empty handler. String events posted on the bus reach this subscriber on the main thread
     * and are ignored.
     */
    public void onEventMainThread(String eventBusMsg) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // If backToMain is false, only super runs. If it is true, the main activity starts. With
        // backAd false the screen finishes, animates and returns early. Otherwise, when phone
        // permission is granted, a non-member is sent to the finish back page and the screen
        // finishes. super.onBackPressed still runs after that path.
        if (backToMain) {
            LogUtils.i("CleanAd", "CleanVideoHotNewsActivity onBackPressed FragmentViewPagerMainActivity ");
            startActivity(new Intent(CleanVideoHotNewsActivity.this, FragmentViewPagerMainActivity.class));
            if (!backAd) {
                finish();
                if (backAnim) {
                    CleanVideoHotNewsActivity.this.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_to_bottom_180);
                }
                return;
            }
            if (PermissionChecker.isGrantedPhonePermission()) {
                if (!CleanAppApplication.isMemberLoggedIn()) {
                    CleanDoneIntentDataInfo cleanDoneIntentDataInfo = new CleanDoneIntentDataInfo();
                    CleanAdPageJumpIntentUtil.cleanFinishJumpBackPage(cleanDoneIntentDataInfo, CleanVideoHotNewsActivity.this, CleanVideoHotNewsActivity.class.getSimpleName(), true);
                }
                finish();
            }
            if (backAnim) {
                CleanVideoHotNewsActivity.this.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_to_bottom_180);
            }
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy; the guide dialog is torn down after it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        dismissGuideDialog();


    }
}
