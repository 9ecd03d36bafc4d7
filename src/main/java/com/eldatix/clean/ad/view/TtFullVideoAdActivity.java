/*
 * Shows a full-screen video ad as a stop after a cleaning action, then sends the user onward.
 * doAfterCreate reads the destination, ad mode and ad code from the intent, and initPresenter
 * relies on those values when it picks which ad to load. initView starts a load timeout and
 * subscribes to the close, show, click and backup-success events posted through mRxManager. Once
 * the ad shows, the timeout is disposed and the spinner is cleared; a close event, or a timeout
 * for non-common ads, calls getOut, which opens either the main screen or a finish-done screen
 * picked from the clean content's style config. adCode is shared with the show and click reports,
 * which look up its ad config.
 */
package com.eldatix.clean.ad.view;

import com.eldatix.clean.adhelper.AdController;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldeno.adlibrary.AdAvailabilityManager;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonwidget.AVLoadingIndicatorView;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdStyleChecker;
import com.eldatix.clean.ad.FullVideoAdHelper;
import com.eldatix.clean.adclosedcyclehelper.AdStyleBeachFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleFuncFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleNoAdFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleRedPacketFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleSeaFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.HurryFinishDoneActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.cleandone.util.CleanDoneUtil;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.PacmanIndicator;
import com.eldatix.toutiao.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TtFullVideoAdActivity extends BaseActivity {
    private LinearLayout parentLayout;
    private AVLoadingIndicatorView loadingIndicator;
    //清理功能完成后跳转地址
    private String jumpTarget = "";
    /**
     * adCode is read from the intent when this is false; for common ads it is set to the code
     * whose ad is shown (the backup code once the backup ad shows), so the reports can look it up.
     */
    private boolean isCommonAd = true;
    /**
     * When true, jumpToMain starts the main activity even if it is already running; the back-key
     * path ignores this flag.
     */
    private boolean backToMain;
    private boolean adFlag;
    /**
     * Holds the running timeout subscription; it is set back to null after disposal, so repeated
     * stop calls do nothing.
     */
    private Disposable timeOutDisposable;
    /**
     * Created in initPresenter and used only to delay the view cleanup after the ad shows;
     * onDestroy drops its pending callbacks.
     */
    private Handler handler;
    private String adCode;

    /**
     * Turns off dark status-bar text, so light icons are used over this screen.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        if (getIntent() != null && getIntent().getExtras() != null) {

            jumpTarget = getIntent().getExtras().getString("clean_to_where");
            // A missing extra counts as a common ad, so adCode stays unset here and is filled in
            // later from fixed keys.
            isCommonAd = getIntent().getBooleanExtra("key_is_common_ttfull_videoad", true);
            backToMain = getIntent().getBooleanExtra("key_back_to_main", false);
            if (!isCommonAd) {
                adCode = getIntent().getStringExtra("key_for_full_ad_code");
            }
            // This debug toast runs before initPresenter, so for common ads it shows code=null.
            if (Constants.PRIVATE_LOG_CONTROLER){
                Toast.makeText(this, "code="+adCode, Toast.LENGTH_LONG).show();
            }
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-doAfterCreate-91--");
            getOut();
        }
        Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-doAfterCreate-76--" + jumpTarget);
        // A missing or empty destination becomes "jump2main", so getOut opens main unless the
        // intent asked exactly for "jump2finish".
        if (TextUtils.isEmpty(jumpTarget)) {
            jumpTarget = "jump2main";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitvity_ttfull_video;
    }

    @Override
    public void initPresenter() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-initPresenter-107--");
        handler = new Handler();
        //显示全屏广告之后，停止超时计时
        mRxManager.on("show_ttfull_video_ad", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isShow) throws Exception {
                // Only a true value stops the countdown; a false event leaves the timeout running.
                if (isShow) {
                    LogUtils.i("CleanAd", "SHOW_TTFULL_VIDEO_AD:  stopTimeOutCount");
                    stopTimeOutCount();
                    //广告展示成功 移除加载动画和之前设置的View
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingIndicator != null) {
                                loadingIndicator.hide();
                            }
                            if (parentLayout != null) {
                                parentLayout.removeAllViews();
                                parentLayout.setBackgroundColor(Color.BLACK);
                            }
                        }
                    }, 200);

                }
            }
        });


        // A non-common ad loads the code taken from the intent, with the common flag passed as
        // false.
        if (!isCommonAd) {
            //非通用广告位 使用传入的广告代码加载
            FullVideoAdHelper.loadToutiaoFullVideoAd(TtFullVideoAdActivity.this, adCode, false);
        } else {
            // On Wi-Fi the fixed video key is stored in adCode before loading, so show and click
            // reports can find its config. Off Wi-Fi, the backup ad loads and adCode stays unset
            // until the ad_success_notice handler matches the backup id.
            if(NetWorkUtils.isWifi(TtFullVideoAdActivity.this)) {
                adCode = "clean_ad_gamespeed_qp_video_code";
                FullVideoAdHelper.loadToutiaoFullVideoAd(TtFullVideoAdActivity.this, "clean_ad_gamespeed_qp_video_code", isCommonAd);
            }else {
                FullVideoAdHelper.loadVideoBackupAd();
            }
        }
    }

    @Override
    public void initView() {
        Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-initView-146--");
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loadingIndicator.setIndicator(new PacmanIndicator());
        parentLayout = findViewById(R.id.ttfull_video_parent);
        // The timeout starts as soon as the views are bound, whether or not an ad request is still
        // pending.
        startTimeOutCount();
        initListeners();
        // Compares the posted ad id with the configured id for the backup key. On a match it
        // records the backup key in adCode and shows the video ad, which finishes the off-Wi-Fi
        // path started in initPresenter.
        mRxManager.on("ad_success_notice", new Consumer<String>() {
            @Override
            public void accept(String adCoded) throws Exception {
                LogUtils.i("CleanAd", "AD_REQUEST_SUCCESS:  " + adCoded);
                String codeBackup = AdController.getInstance().getAdId("clean_ad_gamespeed_qp_code_backup");
                if (codeBackup.equals(adCoded)) {
                    adCode = "clean_ad_gamespeed_qp_code_backup";
                    FullVideoAdHelper.showVideoAd(TtFullVideoAdActivity.this, null, "");
                }
            }
        });

        // Closing the ad exits through getOut in both common and non-common mode, unlike the
        // timeout.
        mRxManager.on("ttfull_event_ad_close", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("CleanAd", "TTFULL_EVENT_AD_CLOSE:  ");
                getOut();
            }
        });

        mRxManager.on("ttfull_event_ad_show", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("CleanAd", "TTFULL_EVENT_AD_SHOW:  ");
                reportAdShow();
            }
        });

        mRxManager.on("ttfull_event_ad_click", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i("CleanAd", "TTFULL_EVENT_AD_CLICK:  ");
                reportAdClick();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("CleanAd", "onStop:  " + TtFullVideoAdActivity.this.getClass().getSimpleName());
        loadingIndicator.hide();
        stopTimeOutCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed cleanup Runnable so it cannot touch views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * intervalRange(0, 5, 0, 1, SECONDS) emits 0 at once and then one value each second, up to 4.
     * The log counts 5, 4, 3, 2, 1, and completion fires right after the fifth value, about four
     * seconds after the start. On completion, non-common ads exit through getOut, while common ads
     * just finish without opening another screen.
     */
    private void startTimeOutCount() {
        int loadTimeOut = 5;
        timeOutDisposable = Flowable.intervalRange(0, loadTimeOut, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.i("CleanAd", "startTimeOutCount: " + (loadTimeOut - aLong));
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (!isCommonAd) {
                            getOut();
                        } else {
                            finish();
                        }
                    }
                }).subscribe();
    }

    /**
     * Safe to call more than once; later calls see null and skip the dispose.
     */
    private void stopTimeOutCount() {
        if (timeOutDisposable != null) {
            timeOutDisposable.dispose();
            timeOutDisposable = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpToMainOnBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListeners() {
    }

    /**
     * Only the exact string "jump2finish" leads to a finish-done screen; every other value,
     * including the "jump2main" default, leads to main.
     */
    private void getOut() {
        if ("jump2finish".equals(jumpTarget)) {
            Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-getOut-257--");
            jumpToFinishDone();
        } else {
            Logger.i(Logger.TAG, Logger.ZYTAG, "TtFullVideoAdActivity-getOut-260--");
            jumpToMain();
        }
    }

    /**
     * Starts main when it is not running or when backToMain is set; otherwise it only finishes
     * this screen.
     */
    private void jumpToMain() {
        if (!FragmentViewPagerMainActivity.isRunning || backToMain) {
            Intent intent = new Intent();
            intent.setClass(TtFullVideoAdActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        finish();
    }


    /**
     * The local adCode holds the finish-page ad code derived from clean_content and hides the
     * field, so the show and click reports still use the video ad's code. The template flag is
     * added apart from the style choice. The style checks then run in order, and the first match
     * sets the target class.
     */
    private void jumpToFinishDone() {


        String adCode = CleanDoneUtil.getNewFinishAdCode(getIntent().getStringExtra("clean_content"));
        CleanDoneConfigBean configBeanByContent = AdController.getInstance().getFinishConfigBeanByContent((getIntent().getStringExtra("clean_content")));
        AdConfigBaseInfo infoList = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        Intent intent = new Intent();
        boolean isTemplate = AdAvailabilityManager.get().isHaveTemplateAd(4, adCode);
        if (isTemplate && AdController.getInstance().isNeedTemplateAd(adCode)) {
            LogUtils.i("CleanAd", "jump2FinishType--是模版广告");
            intent.putExtra("ad_show_type", "ad_template");
        }

        // Only this first check tests the config for null before asking AdStyleChecker.
        if (configBeanByContent != null && AdStyleChecker.isHalfAdFinishStyle(configBeanByContent)) {
            Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity startActivity 插屏页面跳转位置 半全屏  ");
            intent.setClass(TtFullVideoAdActivity.this, HurryFinishDoneActivity.class);

        } else if (AdStyleChecker.isHalfAdNewFinishStyle(configBeanByContent)) { //新的霓虹灯风格
            Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity startActivity 霓虹灯半全屏广告 ");
            intent.setClass(this, AdStyleTwoFinishDoneActivity.class);
            // The neon and lantern styles open the same activity and differ only in the "style"
            // extra, 0 or 1.
            intent.putExtra("style", 0);
        } else if (AdStyleChecker.isLanternStyle(configBeanByContent)) {
            Logger.e(Logger.TAG, "CleanAd", "TtFullVideoAdActivity startActivity 灯牌效果 ");
            intent.setClass(this, AdStyleTwoFinishDoneActivity.class);
            intent.putExtra("style", 1);
        } else if (AdStyleChecker.isHalfAdBeachStyle(configBeanByContent)) {//海滩风格半全屏
            // The beach, red-packet and function styles need a native ad for the finish code and a
            // non-null ad config; otherwise they fall back to the no-ad finish screen.
            if (AdAvailabilityManager.get().isHaveNativeAd(4, adCode) && infoList != null) {
                Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity jump2FinishType 海滩风格半全屏 " + adCode);
                intent.setClass(this, AdStyleBeachFinishDoneActivity.class);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity jump2FinishType 无广告页面 beach ");
                intent.setClass(this, AdStyleNoAdFinishDoneActivity.class);
            }
        } else if (AdStyleChecker.isHalfAdSeaStyle(configBeanByContent)) {//海洋风格半全屏
            // The sea style accepts any available ad type rather than a native one, and still
            // needs the ad config.
            if (AdAvailabilityManager.get().isHaveAd(4, adCode) && infoList != null) {
                Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity jump2FinishType 海洋风格半全屏 " + adCode);
                intent.setClass(this, AdStyleSeaFinishDoneActivity.class);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity jump2FinishType 无广告页面 sea ");
                intent.setClass(this, AdStyleNoAdFinishDoneActivity.class);
            }
        } else if (AdStyleChecker.isHalfAdRedPacketStyle(configBeanByContent)) {//卡券风格半全屏
            if (AdAvailabilityManager.get().isHaveNativeAd(4, adCode) && infoList != null) {
                Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity jump2FinishType 卡券风格半全屏  " + adCode);
                intent.setClass(this, AdStyleRedPacketFinishDoneActivity.class);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity jump2FinishType 无广告页面 card ");
                intent.setClass(this, AdStyleNoAdFinishDoneActivity.class);
            }
        } else if (AdStyleChecker.isHalfAdFuncStyle(configBeanByContent)) {//半全屏+单个功能推荐
            if (AdAvailabilityManager.get().isHaveNativeAd(4, adCode) && infoList != null) {
                Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity jump2FinishType 半全屏+单个功能推荐  " + adCode);
                intent.setClass(this, AdStyleFuncFinishDoneActivity.class);
            } else {
                Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity jump2FinishType 无广告页面 func ");
                intent.setClass(this, AdStyleNoAdFinishDoneActivity.class);
            }
        } else if (AdStyleChecker.isTtGameStyle(configBeanByContent)) { //头条游戏推广
            // For the game and video promotion styles, a helper sets up the intent and the generic
            // extras below are then added to it.
            CleanFinishDoneFragmentActivity.setGameIntent(this, intent);
        } else if (AdStyleChecker.isBaiduVideoStyle(configBeanByContent)) { //百度视频推广
            CleanFinishDoneFragmentActivity.setBaiduVideoIntent(this, intent);
        } else {
            //默认完成页
            Logger.i(Logger.TAG, "CleanAd", "TtFullVideoAdActivity startActivity 插屏页面跳转位置 完成页 完成配置信息不全 || finishstyle!=0 || 无广告 ");
            // When no style matches, including when the config bean is null, the news-list finish
            // page opens.
            intent.setClass(TtFullVideoAdActivity.this, CleanFinishDoneNewsListActivity.class);
        }
        // Every finish target gets these extras forwarded; garbageSize defaults to 0 when the
        // incoming intent lacks it.
        intent.putExtra("clean_comefrom", getIntent().getStringExtra("clean_comefrom"));
        intent.putExtra("clean_content", getIntent().getStringExtra("clean_content"));
        intent.putExtra("garbageSize", getIntent().getLongExtra("garbageSize", 0));
        // Forwarded only when the value is longer than two characters; for example, a
        // two-character value is dropped and a three-character one is passed on.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("clean_wx_to_cleandone_data")) && getIntent().getStringExtra("clean_wx_to_cleandone_data").length() > 2) {
            intent.putExtra("clean_wx_to_cleandone_data", getIntent().getStringExtra("clean_wx_to_cleandone_data"));
        }
        startActivity(intent);
        finish();
    }

    /**
     * Same as jumpToMain except that backToMain is ignored, so a running main activity is never
     * started again.
     */
    private void jumpToMainOnBack() {
        if (!FragmentViewPagerMainActivity.isRunning) {
            Intent intent = new Intent();
            intent.setClass(TtFullVideoAdActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Looks up the config for the current adCode and, when a detail is present, first raises the
     * local show count for its ads id and then sends the show report. Without a config or detail,
     * nothing is recorded.
     */
    private void reportAdShow() {
        AdConfigBaseInfo infoList = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        if (infoList != null && infoList.getDetail() != null) {
            AdController.getInstance().updateAdShowCount(adCode, infoList.getDetail().getAdsId());
            HttpClientController.adShowListReport("", "", "", infoList.getDetail());
        }
    }

    /**
     * Sends only the click report; unlike reportAdShow, no local count is updated.
     */
    private void reportAdClick() {
        AdConfigBaseInfo infoList = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        if (infoList != null && infoList.getDetail() != null) {
            HttpClientController.adClickListReport("", "", "", infoList.getDetail());
        }
    }

}
