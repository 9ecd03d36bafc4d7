/*
 * Runs a splash screen that races up to three ad slots against a clock and then finishes itself.
 * onCreate asks CleanAdManager about each slot code and starts one-second MSG_TICK messages plus a
 * four-second MSG_JUMP, and the ad callbacks write each slot's CleanSplashAdStateInfo and post
 * MSG_MERGE or MSG_TICK to FlashHandler. mergeAds and resolveAdCompetition run on a worker thread,
 * pick a slot from those states and inspectionProgress, and post MSG_PRELOAD or MSG_SHOW_AD back
 * to the main thread. Each show path renders an ad and starts a countdown ending in MSG_JUMP, and
 * a once-a-day function page stands in when no ad is used.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.ComplianceSwitches;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.FastBlur;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.AdImageUtil;
import com.eldatix.clean.ad.AutoShowAd;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdRequestCallback;
import com.eldatix.clean.ads.TemplateAdCallback;
import com.eldatix.clean.download.SystemDownloadManager;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.CleanSplashAdStateInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.ShimmerDrawableLayout;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.clean.wxclean.android11.WechatCleanAndroid11Activity;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description：开屏页
 */
public class CleanFlashPageActivity extends Activity implements AdRequestCallback, TemplateAdCallback {
    /**
     * Tag passed to most Logger.exi calls in this class, so filtering on it shows the whole splash
     * decision trail.
     */
    private final String logTag = "CleanAdFlash";
    /**
     * Assigned only in inflateVideoLayout, so it stays null unless a portrait SDK ad switched to
     * the video layout; showPageAd and onDestroy null-check it for that reason.
     */
    private ShimmerDrawableLayout shimmerLayout;
    /**
     * Main-thread handler for every MSG_* code. Several paths call
     * removeCallbacksAndMessages(null) on it, which also drops the pending tick chain, the
     * four-second jump and any countdown runnable, so anything queued before such a call is lost.
     */
    FlashHandler handler;
    /**
     * Its click listener is replaced by onCreate, by each show path and again by startCountDown,
     * so the listener that runs is whichever was set last; startCountDown's version is normally
     * the final one.
     */
    private TextView skipView;
    /**
     * Container handed to the SDK loaders in prepareAd and to SplashAD.fetchAndShowIn; the
     * self-rendered, CPM and native paths hide it and draw into adFrame instead.
     */
    private RelativeLayout openScreenLayout;
    /**
     * Built lazily on the first non-Wi-Fi download click and reused afterwards. While it is
     * non-null the countdown no longer closes the screen on reaching zero, so the exit then comes
     * from the dialog buttons.
     */
    private DialogWithTitle downloadDialog;
    /**
     * Seconds shown on the skip button. startCountDown lowers it once per resumed second and
     * closes the screen at zero; showSelfAd, showPageAd and showFuncPage reset it to 5 before
     * starting.
     */
    private int countdown = 5;
    /**
     * Set when the user left for an ad target. onResume then closes the splash at once, and the
     * countdown stops instead of jumping while it is set.
     */
    private boolean adClicked = false;
    /**
     * Mirrors onResume and onPause. The countdown only counts and the dismiss callback only jumps
     * while it is true, so a paused splash freezes its countdown.
     */
    boolean isResumed = false;
    /**
     * Wrapper for SDK native ads, created in showPageAd; the lifecycle methods forward resume,
     * pause and destroy to it when it exists.
     */
    private AutoShowAd adView;
    /**
     * The SDK object chosen in showPageByState; reportAdSkip reads it to fill title, description
     * and image into the automatic-skip report.
     */
    private Object adObject;
    /**
     * The view that pulses in the native and CPM layouts; re-read on each inflateAdLayout and
     * cleared in onDestroy.
     */
    private RelativeLayout animLayout;
    NativeUnifiedADData nativeUnifiedAd;
    /**
     * State of slot clean_open_homekp. The three slot fields are set on the main thread in
     * onCreate and read by mergeAds on a worker thread, and volatile makes those references
     * visible there; they stay null when a logged-in member skips ads.
     */
    private volatile CleanSplashAdStateInfo firstAdState;

    private CleanAdAppComplianceInfoView complianceView;
    /**
     * Slot clean_open_kp2. At stage 0 it competes with slot one unless its state is 2, in which
     * case slot three takes its place in the pair.
     */
    private volatile CleanSplashAdStateInfo secondAdState;

    /**
     * Slot clean_open_kp3. It is compared with slot two at stages 1 and 2, and with slot one at
     * stage 0 once slot two has failed.
     */
    private volatile CleanSplashAdStateInfo thirdAdState;

    /**
     * Holder into which inflateAdLayout, inflateVideoLayout and showFuncPage place their content;
     * the view fields below are re-read from whichever layout was inflated last, so they point at
     * detached views until then.
     */
    FrameLayout adFrame;
    ViewGroup adClickArea;
    ImageView adLogoView;
    ImageView adIconView;
    View adCoverView;
    TextView adTitleView;
    TextView adButtonView;
    TextView adDescView;
    ImageView adPicView;
    NativeAdContainer nativeAdContainer;
    /**
     * Codes handled in dispatchMessage: a tick that also triggers a merge, closing the screen,
     * running mergeAds off the main thread, loading a slot's ad, showing a slot's fetched ad, and
     * showing the function page.
     */
    private final int MSG_TICK = 1;
    private final int MSG_JUMP = 2;
    private final int MSG_MERGE = 4;
    private final int MSG_PRELOAD = 5;
    private final int MSG_SHOW_AD = 6;
    private final int MSG_SHOW_FUNC = 7;
    /**
     * Main picture size read from the SDK object in showPageAd; both must be positive before the
     * layout is chosen from them, and they keep their last values between calls.
     */
    private int adPicWidth = 0;
    private int adPicHeight = 0;
    /**
     * Counts handled MSG_TICK messages, including the extra ticks sent by ADonFailedHideView and
     * BaiduAdRequest, so it can run ahead of wall time; updateInspectionProgress turns it into a
     * stage.
     */
    private volatile int elapsedSeconds = 0;
    /**
     * The pair mergeAds hands to resolveAdCompetition: index 0 is the slot with priority, index 1
     * the fallback. It is only written and read inside the synchronized merge methods.
     */
    private final CleanSplashAdStateInfo[] competingAds = new CleanSplashAdStateInfo[2];
    /**
     * Stage of the wait, 0 to 3: 0 before 5 ticks, 1 from 5, 2 from 8, 3 from 10. The main thread
     * raises it in updateInspectionProgress and the worker adds one in resolveAdCompetition, hence
     * the atomic; neither ever lowers it.
     */
    private final AtomicInteger inspectionProgress = new AtomicInteger(0);
    /**
     * Set by showFuncPage; once true, mergeAds returns early so no ad is started over the function
     * page.
     */
    private boolean funcPageShown = false;
    boolean isSdkAdShown = false;
    /**
     * Layout id last inflated for an SDK native ad, 0 until showPageAd sets it; onPicLoadStart and
     * onPicLoaded branch on it to size the picture.
     */
    int adLayoutId = 0;
    /**
     * Native layouts by index. inflateAdLayout maps bdStyle 14 to index 0, 44 to 1, 46 to 2 and 45
     * to 3 and picks a random index for any other style; index 0 gets the plain width fit, the
     * rest the variant passed false.
     */
    int[] layoutIds = new int[]{
            R.layout.view_splash_style_one,
            R.layout.view_splash_style_six,
            R.layout.view_splash_style_7,
            R.layout.view_splash_style_8
    };

    /**
     * Function-page images. The random index chosen in showFuncPage also picks the analytics event
     * and the activity opened on click, so this order must match both of its switches.
     */
    int[] backgroundIds = new int[]{
            R.drawable.clean_splash_fun_memory_bg,
            R.drawable.clean_splash_fun_wx_bg,
            R.drawable.clean_splash_fun_short_video_bg,
            R.drawable.clean_splash_fun_pic_bg
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so whatever it sets on the resources is in place before the
        // content view is inflated.
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        super.onCreate(savedInstanceState);
        CommonAppUtils.setFullScreenWindowLayout(getWindow());//设置窗口无标题栏全屏显示
        setContentView(R.layout.clean_activity_flashpage);
        // On long screens the v_kaiping_top_hint view serves as the status-bar spacer and the bar
        // is painted black; showBlackStatusBar repeats this when an ad appears.
        if (AppUtil.isLongScreen()) {
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(com.seldeno.next.R.color.black).init();
        }
        // From API 28 the window may draw into the short-edge display cutout; the attributes
        // object is edited in place, and any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler = new FlashHandler(this);
        SCConstant.skipType = "自动关闭";
        // Every launch counts as the home-key case unless the intent extra clean_comefrom equals
        // umengSlience; that case hides the bottom logo and keeps the default background.
        boolean isFromHomeKey = true;
        if (getIntent() != null) {
            String comeFrom = getIntent().getStringExtra("clean_comefrom");
            if (!TextUtils.isEmpty(comeFrom) && "umengSlience".equals(comeFrom)) {
                isFromHomeKey = false;
            }
        }
        if (isFromHomeKey) {
            findViewById(R.id.rl_bottom_logo).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_page_all).setBackgroundResource(R.drawable.clean_splash_bg);
            if (Constants.IS_LOG_CONTROLER) {
                new ToastViewUtil().makeText(CleanAppApplication.getInstance(), "Home键页面", Toast.LENGTH_SHORT).show();
            }
        } else {
            findViewById(R.id.rl_bottom_logo).setVisibility(View.GONE);
            if (Constants.IS_LOG_CONTROLER) {
                new ToastViewUtil().makeText(CleanAppApplication.getInstance(), "暗启动页面", Toast.LENGTH_SHORT).show();
            }
        }
        Logger.exi(logTag, "CleanFlashPageActivity---onCreate  ");
        adCoverView = findViewById(R.id.rl_page_all);
        skipView = (TextView) findViewById(R.id.tv_skip);
        // First skip handler: it closes the screen directly. Show paths and startCountDown later
        // replace it with versions that also report the skip.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                hideActivity(11);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);
        adFrame = (FrameLayout) findViewById(R.id.view_frame);
        adClicked = false;
        openScreenLayout.setBackground(null);
        // Logged-in members get no ads: only a 500 ms MSG_JUMP is queued and the slot states are
        // never created, so they remain null on this path.
        if (CleanAppApplication.isMemberLoggedIn()) {
            handler.sendEmptyMessageDelayed(MSG_JUMP, 500);
            return;
        }
        // The first tick runs at once. The four-second MSG_JUMP closes the screen unless something
        // clears the queue first: a shown ad, a countdown, or the early decisions in IsADShow.
        handler.sendEmptyMessage(MSG_TICK);
        handler.sendEmptyMessageDelayed(MSG_JUMP, 4000);

        // The states must exist before isShowAd is called, because its callbacks look them up by
        // code.
        firstAdState = new CleanSplashAdStateInfo("clean_open_homekp");
        secondAdState = new CleanSplashAdStateInfo("clean_open_kp2");
        thirdAdState = new CleanSplashAdStateInfo("clean_open_kp3");
        // One config request per slot; each answer comes back through IsADShow with that slot's
        // code.
        CleanAdManager.getInstance().isShowAd("clean_open_homekp", this);
        CleanAdManager.getInstance().isShowAd("clean_open_kp2", this);
        CleanAdManager.getInstance().isShowAd("clean_open_kp3", this);
        // Stores the current time in milliseconds under clean_open_screen_ad_time_key when the ad
        // requests start.
        PrefsCleanUtil.getInstance().putLong("clean_open_screen_ad_time_key", System.currentTimeMillis());
    }

    /**
     * source is only logged; every exit in this class ends here, whether from skip, timeout, click
     * or a stage decision.
     */
    private void hideActivity(int source) {
        Logger.exi(logTag, "CleanFlashPageActivity---hideActivity  " + source);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Coming back from an ad target, with adClicked set by a click or a dismiss, ends the
        // splash right away instead of waiting for the countdown.
        if (adClicked) {
            handler.sendEmptyMessage(MSG_JUMP);
        }
        // The SDK wrapper gets resume and pause only once showPageAd has created it.
        if (adView != null) {
            adView.resumeView();
        }
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
        if (adView != null) {
            adView.pauseView();
        }
    }


    @Override
    public void ADonSuccessShowView(String adCode, int adType, String content) {
        // Only the first slot to report success takes over the screen: it darkens the status bar,
        // records whether adType is 10, reports the show and clears the queue, which stops ticking
        // and cancels the four-second jump. Later successes skip that block but still mark their
        // own slot 4.
        Logger.exi(logTag, "CleanFlashPageActivity-ADonSuccessShowView-244-- 开屏广告展示成功");

        // Asked before this slot is marked 4 below, so its own success is never counted as another
        // slot's.
        boolean isHaveOtherAdSuccess = hasOtherSuccessAd(adCode);
        Logger.exi(logTag, "CleanFlashPageActivity-ADonSuccessShowView-244-- isHaveOtherAdSuccess " + isHaveOtherAdSuccess);
        if (adCode != null && !isHaveOtherAdSuccess) {
            showBlackStatusBar();
            isSdkAdShown = adType == 10;
            CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        if (adCode.equals(firstAdState.adCode)) {
            firstAdState.adState = 4;
        } else if (adCode.equals(secondAdState.adCode)) {
            secondAdState.adState = 4;
        } else if (adCode.equals(thirdAdState.adCode)) {
            thirdAdState.adState = 4;
        }
        // A white background goes behind whatever the SDK drew in this container.
        openScreenLayout.setBackgroundColor(0xffffffff);
    }

    /**
     * True when a slot with a code other than adCode already reports isShowSuccess. For example,
     * with adCode clean_open_kp2 and slot three already shown, the result is true and the caller
     * skips the takeover.
     */
    private boolean hasOtherSuccessAd(String adCode) {
        if (!adCode.equals(firstAdState.adCode)) {
            if (firstAdState.isShowSuccess()) {
                return true;
            }
        }
        if (secondAdState != null) {
            if (!adCode.equals(secondAdState.adCode)) {
                if (secondAdState.isShowSuccess()) {
                    return true;
                }
            }
        }
        if (thirdAdState != null) {
            if (!adCode.equals(thirdAdState.adCode)) {
                if (thirdAdState.isShowSuccess()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void ADonFailedHideView(String adCode, int adType) {
        // A failure never downgrades a slot already at 4; otherwise the slot becomes 2. The extra
        // tick makes mergeAds reconsider at once and also advances elapsedSeconds by one.
        Logger.exi(logTag, "CleanFlashPageActivity-ADonFailedHideView-249-- 开屏广告失败");
        if (adCode.equals(firstAdState.adCode)) {
            if (firstAdState.adState != 4) {
                firstAdState.adState = 2;
            }
        } else if (adCode.equals(secondAdState.adCode)) {
            if (secondAdState.adState != 4) {
                secondAdState.adState = 2;
            }
        } else if (adCode.equals(thirdAdState.adCode)) {
            if (thirdAdState.adState != 4) {
                thirdAdState.adState = 2;
            }
        }
        handler.sendEmptyMessage(MSG_TICK);
    }

    @Override
    public void ADonDismissHideView(int adType) {
        Logger.exi(logTag, "CleanFlashPageActivity-ADonDismissHideView-280-- 开屏广告隐藏 " + isResumed);
        adClicked = true;
        // After 300 ms it jumps only if the screen is resumed; if not, adClicked is already set,
        // so onResume does the jump when the screen returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed) {
                    handler.sendEmptyMessage(MSG_JUMP);
                }
            }
        }, 300);
    }



    @Override
    public void IsADShow(boolean isAD, AdConfigBaseInfo detailBean) {
        // Config answer for one slot. Enabled: state 1 with its config, cover shown and a merge.
        // Disabled: state 2, and if it is the main slot clean_open_homekp the screen decides right
        // away without waiting for the other two slots.
        LogUtils.i("CleanAd", "CleanFlashPageActivity IsADShow success " + isAD + " info " + detailBean);
        if (detailBean != null && detailBean.getDetail() != null) {
            if (isAD) {
                String adCode = detailBean.getDetail().getAdsCode();
                Logger.exi("CleanAd", "CleanFlashPageActivity---IsADShow---- 925-- 广告开关配置请求成功 " + adCode);
                if ("clean_open_homekp".equals(adCode)) {
                    firstAdState.adState = 1;
                    firstAdState.setAdConfigInfo(detailBean);
                } else if ("clean_open_kp2".equals(adCode)) {
                    secondAdState.adState = 1;
                    secondAdState.setAdConfigInfo(detailBean);
                } else if ("clean_open_kp3".equals(adCode)) {
                    thirdAdState.adState = 1;
                    thirdAdState.setAdConfigInfo(detailBean);
                }
                // The cover area is made visible as soon as any slot is enabled, before an ad has
                // actually loaded.
                adCoverView.setVisibility(View.VISIBLE);
                Logger.exi(logTag, "CleanFlashPageActivity IsADShow 开关 -- 939  --" + detailBean.getDetail() + "thread name " + Thread
                        .currentThread().getName());
                // The merge runs on a worker thread; this callback only records the answer.
                handler.sendEmptyMessage(MSG_MERGE);
            } else {

                // A disabled slot becomes 2, which mergeAds and resolveAdCompetition treat as
                // failed.
                if ("clean_open_homekp".equals(detailBean.getDetail().getAdsCode())) {
                    firstAdState.adState = 2;
                } else if ("clean_open_kp2".equals(detailBean.getDetail().getAdsCode())) {
                    secondAdState.adState = 2;
                } else if ("clean_open_kp3".equals(detailBean.getDetail().getAdsCode())) {
                    thirdAdState.adState = 2;
                }
                // Daily guard: the function page appears only if the switch is on (default true)
                // and today's day value is greater than the stored one, and today is then stored.
                // For example, stored 0 on the first run shows it; a second launch on the same day
                // finds equal values and closes instead.
                if ("clean_open_homekp".equals(detailBean.getDetail().getAdsCode())) {
                    boolean clean_kp_function_page = PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true);
                    if (clean_kp_function_page && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {
                        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                        Logger.exi(logTag, "CleanFlashPageActivity---IsADShow----216-- 展示功能页");
                        // Clearing first drops the tick chain and the four-second jump, so the
                        // message sent next is the only thing left to run.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_SHOW_FUNC);

                    } else {
                        Logger.exi(logTag, "CleanFlashPageActivity---IsADShow----1275--  主广告没有配置，直接跳过 ");
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_JUMP);
                    }
                    return;
                }

            }
        } else {
            // Without a usable config the answer is ignored except for a merge, so the stage logic
            // still gets a chance to move on.
            handler.sendEmptyMessage(MSG_MERGE);
        }

    }


    @Override
    public void BaiduAdRequest(boolean isSucess, List<NativeResponse> nrAdList, AdConfigBaseInfo info) {
        // Keeps only the first response for the matching slot. Unlike the other request callbacks
        // it posts MSG_TICK rather than MSG_MERGE, so each answer also advances elapsedSeconds and
        // may move the stage.
        Logger.exi(logTag, "CleanFlashPageActivity-BaiduAdRequest-291-- ");
        if (isSucess && (nrAdList != null && nrAdList.size() > 0)) {
            String adCode = info.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanFlashPageActivity-BaiduAdRequest-292-- code " + adCode + " 百度有广告 " + nrAdList.get(0).getTitle());
            if (adCode.equals(firstAdState.adCode)) {
                firstAdState.sdkAdInfo = nrAdList.get(0);

            } else if (adCode.equals(secondAdState.adCode)) {
                secondAdState.sdkAdInfo = nrAdList.get(0);

            } else if (adCode.equals(thirdAdState.adCode)) {
                thirdAdState.sdkAdInfo = nrAdList.get(0);
            }
            handler.sendEmptyMessage(MSG_TICK);
        } else {
            String adCode = info.getDetail().getAdsCode();

            Logger.exi(logTag, "CleanFlashPageActivity-BaiduAdRequest-292-- code " + adCode + " 百度没有广告");
            if (adCode.equals(firstAdState.adCode)) {
                firstAdState.adState = 2;
            } else if (adCode.equals(secondAdState.adCode)) {
                secondAdState.adState = 2;
            } else if (adCode.equals(thirdAdState.adCode)) {
                thirdAdState.adState = 2;
            }
            handler.sendEmptyMessage(MSG_TICK);
        }
    }


    @Override
    public void GDTAdRequest(boolean isSucess, List<NativeUnifiedADData> nuAdList, AdConfigBaseInfo info) {
        // Stores the first unified native ad in the matching slot, or marks the slot 2 when the
        // request failed or the list is empty; either way a merge is posted so the choice is
        // reconsidered.
        Logger.exi(logTag, "CleanFlashPageActivity-GDTAdRequest-342-- ");
        if (isSucess && (nuAdList != null && nuAdList.size() > 0)) {
            String adCode = info.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanFlashPageActivity---GDTAdRequest----850--  code " + adCode + " 广点通有广告 " + nuAdList.get(0).getTitle());
            if (adCode.equals(firstAdState.adCode)) {
                firstAdState.sdkAdInfo = nuAdList.get(0);
            } else if (adCode.equals(secondAdState.adCode)) {
                secondAdState.sdkAdInfo = nuAdList.get(0);
            } else if (adCode.equals(thirdAdState.adCode)) {
                thirdAdState.sdkAdInfo = nuAdList.get(0);
            }
            handler.sendEmptyMessage(MSG_MERGE);
        } else {
            String adCode = info.getDetail().getAdsCode();

            Logger.exi(logTag, "CleanFlashPageActivity---GDTAdRequest----874-- code = " + adCode + " 广点通没广告");
            if (adCode.equals(firstAdState.adCode)) {
                firstAdState.adState = 2;
            } else if (adCode.equals(secondAdState.adCode)) {
                secondAdState.adState = 2;
            } else if (adCode.equals(thirdAdState.adCode)) {
                thirdAdState.adState = 2;
            }
            handler.sendEmptyMessage(MSG_MERGE);
        }
    }

    /**
     * Express results are ignored, so a slot served this way gets no state change from this
     * callback.
     */
    @Override
    public void TouTiaoTempAdRequest(boolean isSucess, List<TTNativeExpressAd> ttNativeExpressAds, AdConfigBaseInfo info) {

    }

    @Override
    public void ToutiaoAdRequest(boolean isSucess, List<TTNativeAd> ttnrAdList, AdConfigBaseInfo info) {
        // Same pattern as GDTAdRequest: first ad stored, or the slot marked 2 on failure or an
        // empty list, then a merge.
        Logger.exi(logTag, "CleanFlashPageActivity-ToutiaoAdRequest-347-- ");
        if (isSucess && (ttnrAdList != null && ttnrAdList.size() > 0)) {
            String adCode = info.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanFlashPageActivity---ToutiaoAdRequest----916-- code " + adCode + " 头条有广告  ");
            if (adCode.equals(firstAdState.adCode)) {
                firstAdState.sdkAdInfo = ttnrAdList.get(0);

            } else if (adCode.equals(secondAdState.adCode)) {
                secondAdState.sdkAdInfo = ttnrAdList.get(0);

            } else if (adCode.equals(thirdAdState.adCode)) {
                thirdAdState.sdkAdInfo = ttnrAdList.get(0);
            }
            handler.sendEmptyMessage(MSG_MERGE);
        } else {
            String adCode = info.getDetail().getAdsCode();


            Logger.exi(logTag, "CleanFlashPageActivity---ToutiaoAdRequest----916-- code " + adCode + " 头条没有广告，失败  ");
            if (adCode.equals(firstAdState.adCode)) {
                firstAdState.adState = 2;
            } else if (adCode.equals(secondAdState.adCode)) {
                secondAdState.adState = 2;
            } else if (adCode.equals(thirdAdState.adCode)) {
                thirdAdState.adState = 2;
            }
            handler.sendEmptyMessage(MSG_MERGE);
        }
    }


    @Override
    public void GDTSplashAdPreload(boolean success, SplashAD splash, AdConfigBaseInfo info) {
        // Stores the SplashAD in the matching slot whatever success says and posts nothing; the
        // next tick or merge finds it through sdkAdInfo.
        String adCode = info.getDetail().getAdsCode();
        if (adCode.equals(firstAdState.adCode)) {
            firstAdState.sdkAdInfo = splash;

        } else if (adCode.equals(secondAdState.adCode)) {
            secondAdState.sdkAdInfo = splash;

        } else if (adCode.equals(thirdAdState.adCode)) {
            thirdAdState.sdkAdInfo = splash;
        }
        Logger.exi(logTag, "CleanFlashPageActivity---GDTSplashAdPreload----802--  广告 " + adCode + " 开屏预加载成功");

    }

    /**
     * Holds the activity weakly so queued and delayed messages do not keep a finished activity in
     * memory; a message arriving after it has been collected is dropped.
     */
    static class FlashHandler extends Handler {
        WeakReference<CleanFlashPageActivity> activityRef;

        private FlashHandler(CleanFlashPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                if (activityRef.get() != null) {
                    activityRef.get().dispatchMessage(msg);
                }
            }
        }
    }


    /**
     * Runs on the main thread. MSG_TICK and MSG_MERGE hand the decision to mergeAds on a worker
     * thread, whose choices return here as MSG_PRELOAD, MSG_SHOW_AD, MSG_SHOW_FUNC or MSG_JUMP.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_TICK:
                // A tick arriving while finishing queues no successor, which ends the tick chain.
                if (isFinishing()) {
                    return;
                }
                elapsedSeconds++;
                Logger.exi(logTag, "CleanFlashPageActivity-doHandlerMsg---125-------------------- 走时间 " + elapsedSeconds + "s");
                // The stage is raised before it is read, so the tick that reaches ten counts sees
                // stage 3 immediately.
                updateInspectionProgress();
                // At stage 3 waiting ends: function page once a day, otherwise close. The queue is
                // cleared first so no later tick runs; the merge task below is still submitted on
                // this tick.
                if (inspectionProgress.get() >= 3) {
                    boolean clean_kp_function_page = PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page",
                            true);
                    if (clean_kp_function_page && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt
                            ("clean_splash_fun_show_time",
                                    0)) {
                        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                        Logger.exi(logTag, "CleanFlashPageActivity---doHandlerMsg----284--  展示功能页");
                        Logger.exi(logTag, "CleanFlashPageActivity---doHandlerMsg----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "  ");
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_SHOW_FUNC);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_JUMP);
                    }
                } else {
                    // Below stage 3 the chain continues with the next tick one second later.
                    handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                }
                // 提交异步检测
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread", new Runnable() {
                    @Override
                    public void run() {
                        // Submitted on every tick, so the choice is re-evaluated once per second
                        // even when no callback arrives.
                        mergeAds();
                    }
                });
                break;
            case MSG_JUMP:
                hideActivity(0);
                break;

            case MSG_MERGE:
                Logger.exi(logTag, "CleanFlashPageActivity---doHandlerMsg----229--  thread name = " + Thread.currentThread().getName());
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread", new Runnable() {
                    @Override
                    public void run() {
                        mergeAds();
                    }
                });

                break;

            case MSG_PRELOAD:
                // sendMsgIsPreload, set by the sender before sending, decides between a
                // request-only load (true) and a load that also shows (false); every sender in
                // this class sets false.
                if (msg.obj instanceof CleanSplashAdStateInfo) {
                    CleanSplashAdStateInfo adStateInfo = (CleanSplashAdStateInfo) msg.obj;
                    prepareAd(adStateInfo, adStateInfo.sendMsgIsPreload);
                }
                break;

            case MSG_SHOW_AD:

                // The request is dropped if any slot already reports success, so two slots never
                // both render; otherwise the slot's stored SDK object is shown.
                if (firstAdState.isShowSuccess()) {
                    Logger.exi(logTag, "handler showPageByState ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
                    return;
                }
                if (secondAdState != null) {
                    if (secondAdState.isShowSuccess()) {
                        Logger.exi(logTag, "handler showPageByState ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + secondAdState.isShowSuccess());
                        return;
                    }
                }
                if (thirdAdState != null) {
                    if (thirdAdState.isShowSuccess()) {
                        Logger.exi(logTag, "handler showPageByState ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + thirdAdState.isShowSuccess());
                        return;
                    }
                }
                if (msg.obj instanceof CleanSplashAdStateInfo) {
                    CleanSplashAdStateInfo adStateInfo = (CleanSplashAdStateInfo) msg.obj;
                    showPageByState(adStateInfo.sdkAdInfo, adStateInfo);
                }
                break;

            case MSG_SHOW_FUNC:
                // Same guard as MSG_SHOW_AD: a slot that already succeeded keeps the screen and
                // the function page is not drawn over it.
                if (firstAdState.isShowSuccess()) {
                    Logger.exi(logTag, "handler showFuncView ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
                    return;
                }
                if (secondAdState != null) {
                    if (secondAdState.isShowSuccess()) {
                        Logger.exi(logTag, "handler showFuncView ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + secondAdState.isShowSuccess());
                        return;
                    }
                }
                if (thirdAdState != null) {
                    if (thirdAdState.isShowSuccess()) {
                        Logger.exi(logTag, "handler showFuncView ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + thirdAdState.isShowSuccess());
                        return;
                    }
                }
                showFuncPage();
                break;
        }
    }

    // 合并开屏广告
    private synchronized void mergeAds() {
        // Shares one lock with resolveAdCompetition, so merges from consecutive ticks and
        // callbacks run one at a time. Checks in order: finishing, the special clean_first_page_ad
        // slot, any slot shown, the function page shown, a slot already loading within its stage
        // window, then the normal stage comparison.
        if (isFinishing()) {
            return;
        }
        Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----239-- 合并广告展示 巡检值 = "
                + inspectionProgress + " ------------------------------------------------------┐ thread name =" +
                " " + Thread.currentThread().getName());
        Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----240-- 巡检值 = " + inspectionProgress + "， 0.三秒内 1.三秒到六秒 2.六秒到八秒 3.大于八秒 ");
        // Taken only when slot one's code is clean_first_page_ad; that slot is used alone with no
        // competition: enabled with an ad shows it, enabled without one loads it, failed closes
        // the screen, an ad fetched before the config answer is shown, otherwise it waits.
        if ("clean_first_page_ad".equals(firstAdState.adCode)) {
            if (firstAdState.adState == 1) {
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----243--  广告 clean_first_page_ad 请求成功可以走");
                if (firstAdState.sdkAdInfo != null) {
                    firstAdState.isAdUsed = true;
                    Message msg = handler.obtainMessage(MSG_SHOW_AD);
                    msg.obj = firstAdState;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage(MSG_PRELOAD);
                    msg.obj = firstAdState;
                    // The flag is set before the message is sent because the main thread reads it
                    // when handling MSG_PRELOAD.
                    firstAdState.sendMsgIsPreload = false;
                    handler.sendMessage(msg);
                }
            } else if (firstAdState.adState == 2) {
                Logger.e(Logger.TAG, logTag,"CleanFlashPageActivity---mergeAdToShow----255--  广告 clean_first_page_ad 请求失败或者没配置，跳过");
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_JUMP);
            } else if (firstAdState.sdkAdInfo != null) {
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----260--  广告 clean_first_page_ad 有广告了");
                firstAdState.isAdUsed = true;
                Message msg = handler.obtainMessage(MSG_SHOW_AD);
                msg.obj = firstAdState;
                handler.sendMessage(msg);
            } else {
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----266--  广告 clean_first_page_ad 没有广告，等待第三方广告请求 ");
            }
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----271-- 合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "  ");
            return;
        }
        // A slot that already succeeded ends all choosing; later callbacks and ticks only log.
        if (firstAdState.isShowSuccess() || secondAdState.isShowSuccess() || thirdAdState.isShowSuccess()) {

            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + secondAdState.isShowSuccess());
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + thirdAdState.isShowSuccess());
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----279--  " +
                    "合并广告展示 巡检值 = " + inspectionProgress + "------------------------------------------------------┘");
            return;
        }

        // The function page keeps the screen once shown; no ad is loaded over it.
        if (funcPageShown) {
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----334--  功能页展示成功");
            return;
        }
        // A slot already loading may be shown only within its window: slot one at stage 0, slot
        // two at 0 or 1, slot three at 1 or 2, and never while an earlier slot holds an ad in use.
        // If none qualifies, control falls through to the stage comparison below.
        if (firstAdState.isShowing() || secondAdState.isShowing() || thirdAdState.isShowing()) {
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----284--  广告1 是否准备展示 adStateInfo1.isShowing() = " + firstAdState
                    .isShowing());
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----235--  广告2 是否准备展示 adStateInfo2.isShowing() = " + secondAdState
                    .isShowing());
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----235--  广告3 是否准备展示 adStateInfo3.isShowing() = " + thirdAdState
                    .isShowing());
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----288--  adStateInfo1 = " + firstAdState);
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----288--  adStateInfo2 = " + secondAdState);
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----288--  adStateInfo3 = " + thirdAdState);
            // 对于广告巡检值为0，1，2的情况 ，如果广告1正在展示中，则广告2和广告3只能等待
            if (inspectionProgress.get() == 0 && firstAdState.isShowingAndOwnAd()) {
                // Slot one wins outright at stage 0; isAdUsed stops a later merge from posting it
                // a second time.
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----285-- 开屏1正准备展示，巡检值在0 ");
                if (firstAdState.isAdUsed) {
                    Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----285-- 开屏1的广告已经被使用 ");
                    return;
                }
                // Marked before the message is posted, so a merge running before the main thread
                // handles it sees the slot as taken.
                firstAdState.isAdUsed = true;
                Message msg = handler.obtainMessage(MSG_SHOW_AD);
                msg.obj = firstAdState;
                handler.sendMessage(msg);
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "  ");
                return;
            } else if ((inspectionProgress.get() == 0 || inspectionProgress.get() == 1) && secondAdState.isShowingAndOwnAd()) {
                // Slot two may go ahead only if slot one is not holding a used ad, which keeps
                // slot one's priority while it is still loading.
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----289--  开屏2正准备展示，巡检值在0或1");
                if (firstAdState.isShowing() && firstAdState.isAdUsed) {
                    Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----289--  开屏1在准备展示，" +
                            "并且广告已经被使用，开屏2不能马上展示");
                    return;
                }
                if (secondAdState.isAdUsed) {
                    Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                    return;
                }
                secondAdState. isAdUsed = true;
                Message msg = handler.obtainMessage(MSG_SHOW_AD);
                msg.obj = secondAdState;
                handler.sendMessage(msg);
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "  ");
                return;
            } else if ((inspectionProgress.get() == 1 || inspectionProgress.get() == 2) && thirdAdState.isShowingAndOwnAd()) {
                // Slot three yields to either earlier slot that is loading with its ad in use,
                // checked one after the other.
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----293--  开屏3正准备展示 ，巡检值在1或2 ");
                if (firstAdState.isShowing() && firstAdState.isAdUsed) {
                    Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----289--  开屏1在准备展示，" +
                            "并且广告已经被使用，开屏3不能马上展示");
                    return;
                }
                if (secondAdState.isShowing() && secondAdState.isAdUsed) {
                    Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----289--  开屏2在准备展示，" +
                            "并且广告已经被使用，开屏3不能马上展示");
                    return;
                }
                if (thirdAdState.isAdUsed) {
                    Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                    return;
                }
                thirdAdState. isAdUsed = true;
                Message msg = handler.obtainMessage(MSG_SHOW_AD);
                msg.obj = thirdAdState;
                handler.sendMessage(msg);
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "  ");
                return;
            }

        }

        // 正常等待过程
        if (inspectionProgress.get() == 0) {
            // Stage 0 pairs slot one with slot two, or with slot three once slot two is known to
            // be 2, so a failed slot two does not hold up the first stage.
            competingAds[0] = firstAdState;

            if (secondAdState.adState == 2) {
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----397--  广告 " + secondAdState.adCode + "广告开关没有配置或者请求失败，使用3");
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----266--  比较1-3 ");
                competingAds[1] = thirdAdState;
            } else {
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----266--  比较1-2 ");
                competingAds[1] = secondAdState;
            }
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "  ");
            resolveAdCompetition();
        } else if (inspectionProgress.get() == 1) {
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----272--  比较2-3 ");
            // Stages 1 and 2 both pair slot two with slot three. Stage 1 is reached at five ticks
            // or sooner, when both stage-0 slots fail and resolveAdCompetition advances the stage.
            competingAds[0] = secondAdState;
            competingAds[1] = thirdAdState;
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "  ");
            resolveAdCompetition();
        } else if (inspectionProgress.get() == 2) {
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----278--  比较2-3 ");
            competingAds[0] = secondAdState;
            competingAds[1] = thirdAdState;
            Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "  ");
            resolveAdCompetition();
        } else if (inspectionProgress.get() == 3) {
            // Stage 3 runs the same daily function-page guard as the tick handler, otherwise the
            // screen closes.
            boolean clean_kp_function_page = PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page",
                    true);
            if (clean_kp_function_page && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt
                    ("clean_splash_fun_show_time",
                            0)) {
                PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----284--  展示功能页");
                Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "  ");
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_SHOW_FUNC);
            } else {
                Logger.exi(logTag, "CleanFlashPageActivity-doHandlerMsg-201--跳转主页");
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_JUMP);
            }
        }
        Logger.exi(logTag, "CleanFlashPageActivity---mergeAdToShow----377--   end ");
    }


    // 校验巡检值
    private void updateInspectionProgress() {
        // Raises the stage from the tick count and never lowers it: 5 ticks give 1, 8 give 2, 10
        // or more give 3. The equality tests still catch every value because elapsedSeconds rises
        // by exactly one per tick; if the stage already reached 2 by tick 5, the tick-5 rule
        // leaves it at 2.
        Logger.exi(logTag, "CleanFlashPageActivity---setInspectionProgress----353--   = ");
        if (elapsedSeconds >= 10) {
            if (inspectionProgress.get() < 3) {
                inspectionProgress.set(3);
            }
        } else if (elapsedSeconds == 5) {
            if (inspectionProgress.get() < 1) {
                inspectionProgress.set(1);
            }
        } else if (elapsedSeconds == 8) {
            if (inspectionProgress.get() < 2) {
                inspectionProgress.set(2);
            }
        }
        Logger.exi(logTag, "CleanFlashPageActivity---setInspectionProgress----369-- 设置巡检值  inspectionProgress = " + inspectionProgress);
    }


    /**
     * Decides between competingAds[0] and [1] by adState: 0 is treated as still waiting, 1
     * enabled, 2 failed or disabled, 3 set just before loading, 4 shown. Splash slots render
     * straight into openScreenLayout, so one starts only when no other slot's ad is in use; native
     * slots may be requested side by side and shown by a later merge.
     */
    private synchronized void resolveAdCompetition() {
        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----385-- -----------------------------------------------" +
                " ┐");
        CleanSplashAdStateInfo adInfo1 = competingAds[0];
        CleanSplashAdStateInfo adStateInfo2 = competingAds[1];
        // If either slot in the pair already shows, nothing more is decided.
        if (adInfo1.adState == 4) {
            Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----391--  广告 " + adInfo1.adCode
                    + " 展示成功 ");
            Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----392--  ---------------------------------------------------┘\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "   ");
            return;
        } else if (adStateInfo2.adState == 4) {
            Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----395--  广告 " + adStateInfo2.adCode
                    + " 展示成功 ");
            Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----396--  ---------------------------------------------------┘\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "   ");
            return;
        }
        // The priority slot has no answer yet, so the pair waits even if the fallback is ready;
        // the priority holds until the stage moves on.
        if (adInfo1.adState == 0) {
            Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----399--  广告开关配置 " + adInfo1.adCode
                    + " 还在请求，等待 ");
            Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----400--  ---------------------------------------------------┘\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "   ");
            return;
        } else if (adInfo1.adState == 2) {
            // Priority slot failed, so the fallback decides. If both failed the stage goes up by
            // one: with all three slots at 2, successive merges move 0 to 1 to 2 to 3, and stage 3
            // closes the screen or shows the function page without waiting for the ticks.
            Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----403--  广告开关配置 " + adInfo1.adCode
                    + " 请求失败或者没配置 ");
            if (adStateInfo2.adState == 2) {
                Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----405-- 广告开关配置 " + adStateInfo2.adCode
                        + " 也请求失败或者没配置 ");
                inspectionProgress.addAndGet(1);
                Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----407--  巡检+1 inspectionProgress = " + inspectionProgress.get());
            } else if (adStateInfo2.adState == 0) {
                Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----409-- 广告开关配置 " + adStateInfo2.adCode
                        + " 还在请求，等待 ");
            } else if (adStateInfo2.adState == 1) {
                Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----411-- 只有广告开关配置 " + adStateInfo2.adCode
                        + " 请求成功，使用它 ");
                // The fallback already holds a fetched ad: state 3 and a new merge are posted so
                // the merge can act on it.
                if (adStateInfo2.sdkAdInfo != null) {
                    Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----413--  广告 " + adStateInfo2.adCode
                            + " 已经请求了广告直接用 ");
                    adStateInfo2.adState = 3;
                    handler.sendEmptyMessage(MSG_MERGE);
                    Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----468-- 1 " +
                            "---------------------------------------------------┘\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "   ");
                } else {
                    Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----419--  广告 " + adStateInfo2.adCode
                            + " 没有请求广告");
                    // A splash fallback is started only when no other slot holds an ad in use;
                    // otherwise it is left for a later merge.
                    if (adStateInfo2.isSplashAd()) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----419--  广告 " + adStateInfo2
                                .adCode + " 是开屏");
                        if (isOtherAdShowing(adStateInfo2)) {
                            Logger.e(Logger.TAG, logTag, "CleanFlashPageActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + adStateInfo2.adCode + "  不能使用");
                        } else {
                            // isAdUsed and state 3 are set together before the load so
                            // isOtherAdShowing blocks other splash slots from starting in
                            // parallel.
                            adStateInfo2.isAdUsed = true;
                            adStateInfo2.adState = 3;
                            Message msg = handler.obtainMessage(MSG_PRELOAD);
                            msg.obj = adStateInfo2;
                            adStateInfo2.sendMsgIsPreload = false;
                            handler.sendMessage(msg);
                        }
                    } else {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----419--  广告 " + adStateInfo2
                                .adCode + " 不是开屏");
                        // A native fallback is requested without the in-use check because it only
                        // fetches data and is shown later through MSG_SHOW_AD.
                        adStateInfo2.adState = 3;
                        Message msg = handler.obtainMessage(MSG_PRELOAD);
                        msg.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(msg);
                    }
                }
            }
        } else if (adInfo1.adState == 1) {
            // Priority slot enabled. A splash slot is started now unless another slot's ad is in
            // use; an enabled native fallback is requested alongside, while a splash fallback is
            // left alone.
            Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----429--  广告开关配置 " + adInfo1.adCode
                    + " 请求成功");
            if (adInfo1.isSplashAd()) {
                Logger.e(Logger.TAG, logTag, "CleanFlashPageActivity---competitionAdCode----430--   广告 " + adInfo1.adCode
                        + "  是开屏");
                if (isOtherAdShowing(adInfo1)) {
                    Logger.e(Logger.TAG, logTag, "CleanFlashPageActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + adInfo1.adCode + "  不能使用");
                } else {
                    adInfo1.isAdUsed = true;
                    adInfo1.adState = 3;
                    Message msg = handler.obtainMessage(MSG_PRELOAD);
                    msg.obj = adInfo1;
                    adInfo1.sendMsgIsPreload = false;
                    handler.sendMessage(msg);
                }
                // These two cases only log; the priority slot alone proceeds.
                if (adStateInfo2.adState == 2 || adStateInfo2.adState == 0) {
                    if (adStateInfo2.adState == 2) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----443-- 广告开关配置 " + adStateInfo2
                                .adCode + " 请求失败或者没配置，只能用广告 " + adInfo1.adCode);
                    }
                    if (adStateInfo2.adState == 0) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----446-- 广告开关配置 " + adStateInfo2
                                .adCode + " 还在请求，不等待，直接用广告 " + adInfo1.adCode);
                    }
                } else if (adStateInfo2.adState == 1) {
                    Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----472-- 广告开关配置 " + adStateInfo2
                            .adCode + " 请求成功 ");
                    if (adStateInfo2.isSplashAd()) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----496--  2 广告 " + adStateInfo2
                                .adCode + "  是开屏，先不管，咋们使用广告 " + adInfo1.adCode);
                    } else {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----510--  2 广告 " + adStateInfo2
                                .adCode + "  不是开屏，可以先请求广告");
                        adStateInfo2.adState = 3;
                        Message msg = handler.obtainMessage(MSG_PRELOAD);
                        msg.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(msg);
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----516-- 2 " +
                                "---------------------------------------------------┘\n" +
                                "\n" +
                                "\n" +
                                "\n" +
                                "   ");
                    }
                }
            } else {
                // Priority slot is native, so it is used. If it already has an ad it goes to state
                // 3 and a merge is posted; the MSG_MERGE case ignores the message's obj. Otherwise
                // its ad is requested.
                Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----520--   广告 " + adInfo1.adCode
                        + "  不是开屏，只能用它");
                if (adStateInfo2.adState == 2 || adStateInfo2.adState == 0) {
                    if (adStateInfo2.adState == 2) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----524-- 广告开关配置 " + adStateInfo2
                                .adCode + " 请求失败或者没配置，只能用广告 " + adInfo1.adCode);
                    }
                    if (adStateInfo2.adState == 0) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----326-- 广告开关配置 " + adStateInfo2
                                .adCode + " 还在请求，不等待，直接用广告 " + adInfo1.adCode);
                    }
                    if (adInfo1.sdkAdInfo != null) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----531--  广告 " + adInfo1.adCode
                                + " 已经请求了非开屏广告直接用 ");
                        adInfo1.adState = 3;
                        Message msg = handler.obtainMessage(MSG_MERGE);
                        msg.obj = adInfo1;
                        handler.sendMessage(msg);
                    } else {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----537--  广告 " + adInfo1.adCode
                                + " 没有请求非开屏类型广告，去请求");
                        adInfo1.adState = 3;
                        Message msg = handler.obtainMessage(MSG_PRELOAD);
                        msg.obj = adInfo1;
                        adInfo1.sendMsgIsPreload = false;
                        handler.sendMessage(msg);
                    }
                    Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----546--  ---------------------------------------------------┘\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "   ");
                } else if (adStateInfo2.adState == 1) {
                    // Both slots enabled: the native priority slot proceeds as above, and a native
                    // fallback is requested too so its ad is ready if the priority one fails.
                    Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----548-- 广告开关配置 " + adStateInfo2
                            .adCode + " 请求成功 ");
                    if (adInfo1.sdkAdInfo != null) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----550-- 2 广告  " + adInfo1
                                .adCode + "已经请求了广告，直接用");
                        adInfo1.adState = 3;
                        Message msg = handler.obtainMessage(MSG_MERGE);
                        msg.obj = adInfo1;
                        handler.sendMessage(msg);
                    } else {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----556--2  广告  " + adInfo1
                                .adCode + " 没有广告 ,去请求");
                        adInfo1.adState = 3;
                        Message msg = handler.obtainMessage(MSG_PRELOAD);
                        msg.obj = adInfo1;
                        adInfo1.sendMsgIsPreload = false;
                        handler.sendMessage(msg);
                    }
                    if (adStateInfo2.isSplashAd()) {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----565--  2 广告 " + adStateInfo2
                                .adCode + "  是开屏，先不管，咋们使用广告 " + adInfo1.adCode);
                    } else {
                        Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----577--  2 广告 " + adStateInfo2
                                .adCode + "  不是开屏，可以先请求广告");
                        adStateInfo2.adState = 3;
                        Message msg = handler.obtainMessage(MSG_PRELOAD);
                        msg.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(msg);
                    }
                    Logger.exi(logTag, "CleanFlashPageActivity---competitionAdCode----584-- 2 " +
                            "---------------------------------------------------┘\n" +
                            "\n" +
                            "\n" +
                            "\n" +
                            "   ");
                }
            }
        }
    }

    // 判断是否有其他广告正在展示
    private boolean isOtherAdShowing(CleanSplashAdStateInfo info) {
        // True when a slot with a different code is both isShowing and isAdUsed; the slot passed
        // in is skipped by comparing codes, so its own state never blocks it.
        Logger.exi(logTag, "CleanFlashPageActivity---isOtherAdShowing----676-- 判断是否有其他广告正在展示 ");
        if (!info.adCode.equals(firstAdState.adCode)) {
            if (firstAdState.isShowing() && firstAdState.isAdUsed) {
                Logger.exi(logTag, "CleanFlashPageActivity---isOtherAdShowing----679--   广告1正在使用 ");
                return true;
            }
        }
        if (!info.adCode.equals(secondAdState.adCode)) {
            if (secondAdState.isShowing() && secondAdState.isAdUsed) {
                Logger.exi(logTag, "CleanFlashPageActivity---isOtherAdShowing----679--   广告2正在使用 ");
                return true;
            }
        }
        if (!info.adCode.equals(thirdAdState.adCode)) {
            if (thirdAdState.isShowing() && thirdAdState.isAdUsed) {
                Logger.exi(logTag, "CleanFlashPageActivity---isOtherAdShowing----679--   广告1正在使用 ");
                return true;
            }
        }
        return false;
    }


    /**
     * Starts loading one slot's ad by its config resource. SDK resources go to CleanAdManager and
     * answer through the request callbacks; self-rendered and CPM ads are drawn here at once.
     * adType 5, 6 or 12 and unknown resources mark the slot 2 and return, leaving the next tick or
     * merge to move on.
     */
    private void prepareAd(CleanSplashAdStateInfo adState, boolean isToPreLoad) {
        AdConfigBaseInfo.DetailBean detailBean = adState.getAdConfigInfo().getDetail();
        String adCode = detailBean.getAdsCode();
        // Only a request-only load logs this; it changes no state on the SDK paths below.
        if (isToPreLoad) {
            Logger.exi(logTag, "CleanFlashPageActivity---readyToShowAd----597--  只请求广告 " + adCode + "，不加载 ");
        }
        Logger.exi(logTag, "CleanFlashPageActivity---readyToShowAd----599--  isToPreLoad =  " + isToPreLoad + " adCode = " + adCode);
        if (detailBean.getAdType() == 5 || detailBean.getAdType() == 6 || detailBean.getAdType() == 12) {

            Logger.exi(Logger.ZYTAG, "CleanSplashActivity---readyToShowAd----599--  ", getClass().getName(),
                    adCode, " 不支持的类型", detailBean.getAdType());
            adState.adState = 2;
            return;
        }
        // Codes 4, 2, 17 and 10 load through CleanAdManager and set state 3 unless only
        // preloading; codes 1 and 6 draw immediately and set state 4 directly.
        switch (detailBean.getResource()) {
            case 4://bd
                if (!isToPreLoad) {
                    adState.adState = 3;
                }
                Logger.exi(logTag, "###CleanFlashPageActivity IsADShow  百度###  " + adCode);
                CleanAdManager.getInstance().showAd(adState.getAdConfigInfo(), this,
                        openScreenLayout, this);
                break;
            case 2://gdt
                Logger.exi(logTag, "###CleanFlashPageActivity IsADShow  广点通###  " + adCode);
                // Only this branch forwards isToPreLoad and skipView to the manager; a splash slot
                // loaded ahead of time is flagged with isPreloadSplashAD.
                if (adState.isSplashAd()) {
                    if (isToPreLoad) {
                        adState.isPreloadSplashAD = true;
                    }
                }
                if (!isToPreLoad) {
                    adState.adState = 3;
                }
                CleanAdManager.getInstance().showAd(adState.getAdConfigInfo(), this,
                        openScreenLayout, skipView, isToPreLoad, this, this);
                break;
            case 1:
                // Self-rendered ads show only for clean_open_homekp or clean_first_page_ad with a
                // non-empty image; otherwise nothing happens and the slot keeps its current state.
                if (("clean_open_homekp".equals(detailBean.getAdsCode())
                        || "clean_first_page_ad".equals(detailBean.getAdsCode()))
                        && !TextUtils.isEmpty(detailBean.getAdsImg())) {
                    adState.adState = 4;
                    showSelfAd(adState.getAdConfigInfo());
                }
                break;
            case 6:
                Logger.exi(logTag, "###CleanFlashPageActivity IsADShow  CPM###  " + adCode);
                // CPM ads also need a detail object with an image URL before anything is drawn;
                // when any condition fails the slot state is left unchanged.
                if (detailBean.getAdsDetail() != null && !TextUtils.isEmpty(detailBean.getAdsDetail().getImageUrl())
                        && ("clean_open_homekp".equals(detailBean.getAdsCode())
                        || "clean_first_page_ad".equals(detailBean.getAdsCode()))
                        && !TextUtils.isEmpty(detailBean.getAdsImg())) {
                    showCpmAd(adState.getAdConfigInfo());
                    adState.adState = 4;
                }
                break;
            case 17://oppo
                Logger.exi(logTag, "###CleanFlashPageActivity IsADShow  oppo###  " + adCode);
                if (!isToPreLoad) {
                    adState.adState = 3;
                }
                CleanAdManager.getInstance().showAd(adState.getAdConfigInfo(), this,
                        openScreenLayout, this);
                break;
            case 10://头条
                Logger.exi(logTag, "###CleanFlashPageActivity IsADShow  头条###  " + adCode);
                if (!isToPreLoad) {
                    adState.adState = 3;
                }
                CleanAdManager.getInstance().showAd(adState.getAdConfigInfo(), this,
                        openScreenLayout, this);
                break;
            default://不支持的类型
                adState.adState = 2;
                Logger.exi(logTag, "CleanSplashActivity-IsADShow-369-- " + detailBean.getAdsCode() + " 不支持的 resource = "
                        + detailBean.getResource());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The queue is cleared first so no delayed tick, jump or countdown runs against a
        // destroyed activity; then ad views, animations and the status-bar helper are released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (animLayout != null) {
            animLayout.clearAnimation();
        }
        if (adView != null) {
            adView.destoryAdView();
        }
        ImmersionBar.with(this).destroy();
        if (shimmerLayout != null) {
            shimmerLayout.cancelAnimation();
        }
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * 展示CPM广告
     */
    private void showCpmAd(final AdConfigBaseInfo adInfo) {
        // Draws a CPM ad into a native layout and then drives the exit itself: clears the queue
        // (ticks and the four-second jump) and starts the countdown. Unlike showSelfAd and
        // showPageAd it leaves countdown as it is, so it runs from the current value, 5 unless
        // changed earlier.
        AdConfigBaseInfo.DetailBean detailBean = adInfo.getDetail();
        showBlackStatusBar();
        Logger.exi(logTag, "CleanFlashPageActivity-showCpmAd-432-- ");
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        inflateAdLayout(detailBean);
        // Sends the ad's callback extra with a show event through HttpClientController, before any
        // image has loaded.
        HttpClientController.reportCPMAdData(detailBean.getAdsDetail().getCallbackExtra(), "show");
        applyPulseAnimation(animLayout);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detailBean, detailBean.getAdsDetail().getTitle(), detailBean.getAdsDetail()
                        .getDescription(), detailBean.getAdsDetail().getImageUrl());
                UmengAnalytics.onEvent(CleanFlashPageActivity.this, "clean_openscreen_ad_skip_click");
                handler.sendEmptyMessage(MSG_JUMP);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        HttpClientController.adShowReport(detailBean.getAdsDetail().getPackName(), detailBean.getAdsDetail().getTitle(), detailBean
                .getAdsDetail().getDescription(), detailBean.getAdsDetail().getImageUrl(), detailBean);
        // Clears again before the countdown so the four-second jump from onCreate cannot cut the
        // ad short.
        handler.removeCallbacksAndMessages(null);
        startCountDown(detailBean);
        // Both listener methods show the cover area and return false, so Glide still applies the
        // loaded image or the error drawable; any exception from the load call is only printed.
        try {
            Glide.with(this)
                    .load(detailBean.getAdsDetail().getImageUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            adCoverView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                                          boolean isFirstResource) {
                            adCoverView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(adPicView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitleView.setText(detailBean.getAdsDetail().getTitle());
        adDescView.setText(detailBean.getAdsDetail().getDescription());
        // Actions 2 and 3 download, so storage permission is checked first and, if missing, the
        // click is neither reported nor acted on. Action 0 opens the detail URL through
        // WebActionUtil, 1 and unknown actions close the splash, 2 and 3 download at once on Wi-Fi
        // or ask first otherwise.
        adClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean.getAdsDetail() != null) {
                    if (detailBean.getAdsDetail().getAction() == 2 || detailBean.getAdsDetail().getAction() == 3) {
                        if (!PermissionChecker.isGrantedStoragePermission()) {
                            CleanPermissionSDK23Activity.startByContext(CleanFlashPageActivity.this,
                                    PermissionChecker.STORAGE_PERMISSIONS);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                    HttpClientController.adClickReport(detailBean.getAdsDetail().getPackName(), detailBean.getAdsDetail().getTitle(), detailBean.getAdsDetail()
                            .getDescription(), detailBean.getAdsImg(), detailBean);
                    switch (detailBean
                            .getAdsDetail().getAction()) {
                        // The web page opens over the splash without setting adClicked, so the
                        // countdown keeps running behind it only while the splash is resumed.
                        case 0://webView
                            Intent intent1 = new Intent();
                            intent1.putExtra("webView", detailBean.getAdsDetail().getDetailUrl());
                            intent1.putExtra(Constants.FROM_SPLASH, true);
                            WebActionUtil.getInstance().openUrl(CleanFlashPageActivity.this, intent1);
                            break;
                        case 1:
                            handler.sendEmptyMessage(MSG_JUMP);
                            Logger.exi(logTag, "CleanFlashPageActivity-onClick-420-- ");
                            break;
                        case 2:
                            if (NetworkUtil.isWifi()) {
                                new SelfPushView().startDownload(detailBean.getAdsDetail().getDetailUrl(), detailBean
                                        .getAdsDetail().getAppName(), detailBean.getAdsDetail().getPackName(),
                                        detailBean.getAdsDetail().getAppIcon(), "未知版本", "0", detailBean.getAdsDetail().getType(), detailBean
                                                .getAdsDetail().getSource(), detailBean.getId());
                                handler.sendEmptyMessage(MSG_JUMP);
                                Logger.exi(logTag, "CleanFlashPageActivity-onClick-434-- ");
                            } else {
                                // The dialog is built once; its listener keeps the detailBean
                                // captured at that time, and because it now exists the countdown
                                // stops closing the screen while the user decides.
                                if (downloadDialog == null) {
                                    downloadDialog = new DialogWithTitle(CleanFlashPageActivity.this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {
                                            new SelfPushView().startDownload(detailBean.getAdsDetail().getDetailUrl(), detailBean
                                                    .getAdsDetail().getAppName(), detailBean.getAdsDetail().getPackName(), detailBean
                                                    .getAdsDetail().getAppIcon(), "未知版本", "0", detailBean.getAdsDetail().getType(), detailBean
                                                    .getAdsDetail().getSource(), detailBean.getId());
                                            handler.sendEmptyMessage(MSG_JUMP);
                                            Logger.exi(logTag, "CleanFlashPageActivity-sure-449-- ");
                                        }

                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                            handler.sendEmptyMessage(MSG_JUMP);
                                            Logger.exi(logTag, "CleanFlashPageActivity-cancel-456-- ");
                                        }
                                    });
                                }
                                downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detailBean
                                        .getAdsDetail().getAppName()));
                                downloadDialog.setCancelable(false);
                                try {
                                    downloadDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        case 3:
                            if (NetworkUtil.isWifi()) {
                                // The apk is saved under the configured download path with the app
                                // name plus .apk as its file name.
                                SystemDownloadManager.downLoad(CleanFlashPageActivity.this, detailBean.getAdsDetail().getDetailUrl(),
                                        AppConfig.getInstance().getApkDownloadPath()
                                                + detailBean.getAdsDetail().getAppName() + ".apk");
                                handler.sendEmptyMessage(MSG_JUMP);
                                Logger.exi(logTag, "CleanFlashPageActivity-onClick-472-- ");
                            } else {
                                if (downloadDialog == null) {
                                    downloadDialog = new DialogWithTitle(CleanFlashPageActivity.this, new DialogWithTitle
                                            .DialogListener() {
                                        @Override
                                        public void sure() {
                                            SystemDownloadManager.downLoad(CleanFlashPageActivity.this, detailBean.getAdsDetail()
                                                            .getDetailUrl(),
                                                    AppConfig.getInstance().getApkDownloadPath()
                                                            + detailBean.getAdsDetail().getAppName() + ".apk");
                                            handler.sendEmptyMessage(MSG_JUMP);
                                            Logger.exi(logTag, "CleanFlashPageActivity-sure-482-- ");
                                        }
                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                            handler.sendEmptyMessage(MSG_JUMP);
                                            Logger.exi(logTag, "CleanFlashPageActivity-cancel-489-- ");
                                        }
                                    });
                                }
                                downloadDialog.setCancelable(false);
                                downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detailBean
                                        .getAdsDetail().getAppName()));
                                try {
                                    downloadDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        default:
                            handler.sendEmptyMessage(MSG_JUMP);
                            Logger.exi(logTag, "CleanFlashPageActivity-onClick-501-- ");
                            break;
                    }
                } else {
                    handler.sendEmptyMessage(MSG_JUMP);
                    Logger.exi(logTag, "CleanFlashPageActivity-onClick-506-- ");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Counts one show of this config in CleanAdManager after everything is wired.
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adInfo);
    }


    /**
     * 展示自渲染的广告
     */
    private void showSelfAd(final AdConfigBaseInfo adInfo) {
        // Draws a self-rendered ad from the config's own fields into a native layout, resets the
        // countdown to 5, reports the show and clears the queue before starting the countdown;
        // clicks are routed by the config's link type.
        final AdConfigBaseInfo.DetailBean detailBean = adInfo.getDetail();
        showBlackStatusBar();
        Logger.exi(logTag, "CleanFlashPageActivity-showSelfAd-565-- ");
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        inflateAdLayout(detailBean);
        countdown = 5;
        applyPulseAnimation(animLayout);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detailBean);
                UmengAnalytics.onEvent(CleanFlashPageActivity.this, "clean_openscreen_ad_skip_click");
                handler.sendEmptyMessage(MSG_JUMP);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        HttpClientController.adShowReport(detailBean.getAppPackage(), detailBean.getTitle(), detailBean.getDesc(), detailBean
                .getAdsDetail().getImageUrl(), detailBean);
        // Clearing here removes the tick chain and the four-second jump, so the countdown started
        // next is the only timer.
        handler.removeCallbacksAndMessages(null);
        startCountDown(detailBean);
        try {
            Glide.with(this)
                    .load(detailBean.getAdsImg())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            adCoverView.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                                          boolean isFirstResource) {
                            adCoverView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(adPicView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitleView.setText(detailBean.getTitle());
        adDescView.setText(detailBean.getRemark());
        adButtonView.setText(detailBean.getBtnName());
        adClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download links need storage permission; without it the permission screen opens
                // and the click is not reported, so the user must tap again after granting.
                if (detailBean.getLinkType() == 3) {//下载
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(CleanFlashPageActivity.this,
                                PermissionChecker.STORAGE_PERMISSIONS);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                HttpClientController.adClickReport(detailBean.getAppPackage(), detailBean.getTitle(), detailBean.getDesc
                        (), detailBean.getAdsImg(), detailBean);
                switch (detailBean.getLinkType()) {
                    case 2://详情
                        Intent intent = new Intent(CleanFlashPageActivity.this, CleanDetailActivity.class);
                        intent.putExtra("detailUrl", detailBean.getDetailUrl());
                        intent.putExtra(Constants.FROM_SPLASH, true);
                        startActivity(intent);
                        adClicked = true;
                        break;
                    case 1:
                        // browserType 1 opens the web URL in the app's own page; other values try
                        // an outside browser and fall back to the app's page if starting it
                        // throws. Both set adClicked so onResume closes the splash on return.
                        if (detailBean.getBrowserType() == 1) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("webView", detailBean.getWebUrl());
                            intent1.putExtra(Constants.FROM_SPLASH, true);
                            WebActionUtil.getInstance().openUrl(CleanFlashPageActivity.this, intent1);
                            adClicked = true;
                        } else {
                            try {
                                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                                intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.setData(Uri.parse(detailBean.getWebUrl()));
                                startActivity(intent2);
                            } catch (Exception e) {
                                Intent intent4 = new Intent();
                                intent4.putExtra("webView", detailBean.getWebUrl());
                                intent4.putExtra(Constants.FROM_SPLASH, true);
                                WebActionUtil.getInstance().openUrl(CleanFlashPageActivity.this, intent4);
                            }
                            adClicked = true;
                        }
                        break;
                    // Link type 0 simply closes the splash after the click is reported.
                    case 0:
                        handler.sendEmptyMessage(MSG_JUMP);
                        Logger.exi(logTag, "CleanFlashPageActivity-onClick-545-- ");
                        break;
                    case 3:
                        // On Wi-Fi the download starts with the full download detail and the
                        // splash closes; on other networks the shared dialog asks first.
                        if (NetworkUtil.isWifi()) {
                            new SelfPushView().startDownload(detailBean.getDownloadDetail().getDownUrl(), detailBean
                                    .getDownloadDetail().getAppName(), detailBean.getDownloadDetail().getPackName(), detailBean
                                    .getDownloadDetail().getIcon(), detailBean.getDownloadDetail().getVerName(), detailBean
                                    .getDownloadDetail().getVerCode(), detailBean.getDownloadDetail().getClassCode(), detailBean
                                    .getDownloadDetail().getSource(), detailBean.getId());
                            handler.sendEmptyMessage(MSG_JUMP);
                            Logger.exi(logTag, "CleanFlashPageActivity-onClick-589-- ");
                        } else {
                            if (downloadDialog == null) {
                                downloadDialog = new DialogWithTitle(CleanFlashPageActivity.this, new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void sure() {
                                        // The dialog is dismissed before the download starts and
                                        // the splash closes.
                                        downloadDialog.dismiss();
                                        new SelfPushView().startDownload(detailBean.getDownloadDetail().getDownUrl(),
                                                detailBean
                                                        .getDownloadDetail().getAppName(), detailBean.getDownloadDetail().getPackName(),
                                                detailBean
                                                        .getDownloadDetail().getIcon(), detailBean.getDownloadDetail().getVerName(), detailBean
                                                        .getDownloadDetail()
                                                        .getVerCode(), detailBean.getDownloadDetail().getClassCode(), detailBean
                                                        .getDownloadDetail()
                                                        .getSource(), detailBean.getId());
                                        handler.sendEmptyMessage(MSG_JUMP);
                                        Logger.exi(logTag, "CleanFlashPageActivity-sure-606-- ");

                                    }

                                    @Override
                                    public void cancel() {
                                        downloadDialog.dismiss();
                                        handler.sendEmptyMessage(MSG_JUMP);
                                        Logger.exi(logTag, "CleanFlashPageActivity-cancel-613-- ");
                                    }
                                });
                            }
                            downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detailBean
                                    .getDownloadDetail().getAppName()));
                            downloadDialog.setCancelable(false);
                            try {
                                downloadDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Counts one show of this config in CleanAdManager.
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adInfo);
    }

    /**
     * 展示sdk广告
     */
    private void showPageAd(Object object, AdConfigBaseInfo.DetailBean detailBean) {
        // Renders a fetched SDK native ad. Its slot is marked 4 before drawing so MSG_SHOW_AD and
        // mergeAds stop choosing; the queue is cleared, rendering, clicks and image callbacks are
        // handed to AutoShowAd, and the countdown starts. A portrait picture (taller than wide)
        // uses the video layout with a shimmer, any other the native layout with the pulse.
        Logger.exi(logTag, "CleanFlashPageActivity-showPageAd-708-- ");
        String adCode = detailBean.getAdsCode();
        if (adCode.equals(firstAdState.adCode)) {
            firstAdState.adState = 4;
        } else if (adCode.equals(secondAdState.adCode)) {
            secondAdState.adState = 4;
        } else if (adCode.equals(thirdAdState.adCode)) {
            thirdAdState.adState = 4;
        }
        countdown = 5;
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detailBean);
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_openscreen_ad_skip_click");
                handler.sendEmptyMessage(MSG_JUMP);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        openScreenLayout.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
        adView = new AutoShowAd();
        AdSourceBean ad = new AdSourceBean();
        AdBean adBean = new AdBean(ad);
        adBean.setOriginAd(object);
        // Picture size comes from each SDK's own fields; for TTNativeAd only the first image
        // counts and only when its URL is non-empty, for KsNativeAd the video cover.
        if (object instanceof NativeResponse) {
            NativeResponse baiduAd = (NativeResponse) adBean.getOriginAd();
            adPicWidth = baiduAd.getMainPicWidth();
            adPicHeight = baiduAd.getMainPicHeight();
        } else if (object instanceof NativeUnifiedADData) {
            NativeUnifiedADData gdtAd = (NativeUnifiedADData) adBean.getOriginAd();
            adPicWidth = gdtAd.getPictureWidth();
            adPicHeight = gdtAd.getPictureHeight();
        } else if (object instanceof TTNativeAd) {
            TTNativeAd ttAd = (TTNativeAd) adBean.getOriginAd();
            if (ttAd.getImageList() != null && ttAd.getImageList().size() > 0 && !TextUtils.isEmpty(ttAd.getImageList().get(0)
                    .getImageUrl())) {
                adPicWidth = ttAd.getImageList().get(0).getWidth();
                adPicHeight = ttAd.getImageList().get(0).getHeight();
            }
        } else if (object instanceof KsNativeAd) {
            KsNativeAd ksAd = (KsNativeAd) adBean.getOriginAd();
            if (ksAd.getVideoCoverImage() != null) {
                adPicWidth = ksAd.getVideoCoverImage().getWidth();
                adPicHeight = ksAd.getVideoCoverImage().getHeight();
            }
        }
        // Both sizes must be known before a layout is inflated here; otherwise adLayoutId keeps
        // its previous value, 0 at first, and onPicLoadStart then returns false. For example 1080
        // by 1920 picks the video layout, 1280 by 720 a native layout.
        if (adPicWidth > 0 && adPicHeight > 0) {
            if (adLayoutId == layoutIds[0]) {
                AdImageUtil.adaptSelfRenderingImageWithWidth(adPicView, adPicWidth, adPicHeight);
            } else if (adLayoutId == layoutIds[1] || adLayoutId == layoutIds[2] || adLayoutId == layoutIds[3]) {
                AdImageUtil.adaptSelfRenderingImageWithWidth(adPicView, adPicWidth, adPicHeight, false);
            }
            if (adPicHeight > adPicWidth) {
                findViewById(R.id.rl_bottom_logo).setVisibility(View.GONE);
                adLayoutId = inflateVideoLayout();
                if (shimmerLayout != null) {
                    shimmerLayout.startAnim();
                }
            } else {
                adLayoutId = inflateAdLayout(detailBean);
                applyPulseAnimation(animLayout);
            }
        }

        // With the compliance switch on, the pulse view and the ad button become extra click
        // targets; ids missing from the inflated layout are skipped.
        ArrayList<View> clickViewList = new ArrayList<>();
        if (ComplianceSwitches.getInstance().isSwitchSplashNativeAdClickArea()) {
            AdListUtil.addListWhenNonNull(clickViewList, findViewById(R.id.sl_anim));
            AdListUtil.addListWhenNonNull(clickViewList, findViewById(com.seldeno.next.R.id.tv_ad_btn));
        }
        adView.showAd(this, detailBean, adBean, adCoverView,
                R.layout.clean_activity_flashpage, clickViewList,
                new AutoShowAd.AdShowCallback() {
                    @Override
                    public void onAdClick(AdBean mAdBean, AdConfigBaseInfo.DetailBean detailBean) {
                        // Decides whether to leave now or after the user returns: Baidu download
                        // ads close at once, other Baidu and non-app GDT ads set adClicked so
                        // onResume closes later, GDT app ads only log, and every TTNativeAd click
                        // sets adClicked and also closes now when imageMode is not 5 and
                        // interactionType is 4.
                        if (mAdBean.getOriginAd() instanceof NativeResponse) {
                            if (((NativeResponse) mAdBean.getOriginAd()).isNeedDownloadApp()) {
                                handler.sendEmptyMessage(MSG_JUMP);
                                Logger.exi(logTag, "CleanSplashActivity-onClick-678-- ");
                            } else {
                                adClicked = true;
                            }
                        }
                        if (mAdBean.getOriginAd() instanceof NativeUnifiedADData) {
                            if (((NativeUnifiedADData) mAdBean.getOriginAd()).isAppAd()) {
                                Logger.exi(logTag, "CleanSplashActivity-onClick-678-- ");
                            } else {
                                adClicked = true;
                            }
                        }
                        if (mAdBean.getOriginAd() instanceof TTNativeAd) {
                            TTNativeAd ttAd = (TTNativeAd) mAdBean.getOriginAd();
                            adClicked = true;
                            if (ttAd.getImageMode() != 5 && ttAd.getInteractionType() == 4) {
                                handler.sendEmptyMessage(MSG_JUMP);
                            }
                        }
                    }

                    @Override
                    public void onAdClosed(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean) {
                    }

                    @Override
                    public void onNormalAdShow(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean) {
                    }

                    @Override
                    public boolean onPicLoadStart(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean, String picUrl, int
                            width, int height) {
                        // Returns true when the picture was sized here for one of the four native
                        // layouts; the video layout and an unset id return false.
                        if (adLayoutId == layoutIds[0]) {
                            AdImageUtil.adaptSelfRenderingImageWithWidth(adPicView, width, height);
                            return true;
                        } else if (adLayoutId == layoutIds[1] || adLayoutId == layoutIds[2] || adLayoutId == layoutIds[3]) {
                            AdImageUtil.adaptSelfRenderingImageWithWidth(adPicView, width, height, false);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onPicLoaded(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean, String picUrl, int
                            picWidth, int picHeight) {
                        // In the video layout the bottom panel's height is only known after
                        // layout, so it is read in a posted runnable and passed to
                        // reSetLongPicView.
                        if (adCoverView != null) {
                            adCoverView.setVisibility(View.VISIBLE);
                        }
                        if (adLayoutId == R.layout.view_splash_style_video) {
                            findViewById(R.id.rl_bottom_ad_content).post(new Runnable() {
                                @Override
                                public void run() {
                                    int height = findViewById(R.id.rl_bottom_ad_content).getHeight();
                                    reSetLongPicView(picWidth, picHeight, height);
                                }
                            });
                        }
                        return false;
                    }
                });
        startCountDown(detailBean);
    }

    /**
     * Fits the picture into the cover area left after the bottom panel and the top spacer, keeping
     * its ratio, and centres it. Example: cover 1080 by 2340, panel 400, spacer 80 gives 1080 by
     * 1860; a 720 by 1280 picture yields 720 times 1860 over 1280, 1046.25, within 1080, so height
     * binds: 1046 by 1860 with left margin 16.
     */
    public void reSetLongPicView(int picWidth, int picHeight, int adContentHeight) {
        float w = picWidth;
        float h = picHeight;
        int topMarginHeight = findViewById(R.id.v_kaiping_top_hint).getMeasuredHeight();
        float viewWidth = adCoverView.getWidth();
        float viewHeight = adCoverView.getHeight() - adContentHeight - topMarginHeight;
        Logger.exi(Logger.ZYTAG, "cleanSplashActivity-布局宽高-203-", viewWidth, viewHeight);
        Logger.exi(Logger.ZYTAG, "cleanSplashActivity-图的宽高-204-", w, h);
        Logger.exi(Logger.ZYTAG, "CleanSplashActivity-reSetLongPicView-1761-", adContentHeight, topMarginHeight);
        if (h > viewHeight) {
            h = h / 10;
            w = w / 10;
        }
        // True when fitting the area's height would make the picture wider than the area, in which
        // case the width bounds it instead.
        boolean isLand = w * viewHeight / h > viewWidth;
        ViewGroup picViewLayout = (ViewGroup) findViewById(R.id.rl_ad_main_content);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) picViewLayout.getLayoutParams();
        float realPicWidth;
        float realPicHeight;
        if (isLand) {
            realPicWidth = viewWidth;
            realPicHeight = (h / w) * realPicWidth;
        } else {
            realPicHeight = viewHeight;
            realPicWidth = (w / h) * realPicHeight;
        }
        // 设置广告view水平居中
        int leftMaigin = (int) ((viewWidth - realPicWidth) / 2);
        Logger.exi(Logger.ZYTAG, "cleanSplashActivity--282-isLand--", isLand, realPicWidth, realPicHeight, leftMaigin);
        // Margin and size are written into the existing params and applied by requestLayout.
        linearParams.leftMargin = leftMaigin;
        linearParams.width = (int) realPicWidth;
        linearParams.height = (int) realPicHeight;
        picViewLayout.requestLayout();

    }

    /**
     * Takes over timing: clears every queued message (ticks, the four-second jump, an older
     * countdown), shows the skip text with the number and counts down once per resumed second.
     * From 5 the button reads 5, 4, 3, 2, 1 and the screen closes about five resumed seconds
     * later.
     */
    public void startCountDown(final AdConfigBaseInfo.DetailBean detailBean) {
        Logger.exi(logTag, "CleanFlashPageActivity---startCountDown----1926-- 开始倒计时  ");
        handler.removeCallbacksAndMessages(null);
        skipView.setText(getString(R.string.clean_skip) + "  " + countdown);
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.exi(logTag, "CleanSplashActivity-onClick-188-- ");
                // A null detailBean, as passed by showFuncPage, skips the skip report but still
                // closes the screen.
                if (detailBean != null) {
                    SCConstant.skipType = "跳过";
                    AdExposureReporter.adSkip(detailBean);
                }
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_JUMP);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The runnable re-posts itself each second; while paused it re-posts without counting, so
        // the count holds until the screen resumes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed) {
                    countdown--;
                    Logger.exi(logTag, "CleanFlashPageActivity---startCountDown----1926-- 倒计时  = " + countdown);
                    if (countdown > 0) {
                        skipView.setText(getString(R.string.clean_skip) + "  " + countdown);
                        handler.postDelayed(this, 1000);
                    } else {
                        // Returning here ends the countdown chain for good; the exit then comes
                        // from onResume after a click or from the dialog buttons.
                        if (downloadDialog != null || adClicked) {
                            return;
                        }
                        handler.sendEmptyMessage(MSG_JUMP);
                        Logger.exi(logTag, "CleanFlashPageActivity-run-828-- ");
                        // The automatic-skip report is sent only on this timed path, after the
                        // close has been queued.
                        reportAdSkip(detailBean);
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }


    // 上报广告自动跳过
    private void reportAdSkip(AdConfigBaseInfo.DetailBean detailBean) {
        // Records an automatic close with the skip type onCreate starts with, then reports by
        // resource: 1 always, 6 with its CPM detail fields, and 4, 10, 2 or 15 for adType 3 only
        // when adObject has the matching SDK type; 10, 2 and 15 also report adType 6 without extra
        // fields. A null detailBean stops after the skip type.
        SCConstant.skipType = "自动关闭";
        if (detailBean == null) {
            return;
        }
        switch (detailBean.getResource()) {
            case 1:
                AdExposureReporter.adSkip(detailBean);
                break;
            case 4:
                if (detailBean.getAdType() == 3) {
                    if (adObject != null && adObject instanceof NativeResponse) {
                        NativeResponse baiduAd = (NativeResponse) adObject;
                        AdExposureReporter.adSkip(detailBean, baiduAd.getTitle(), baiduAd.getDesc(), baiduAd
                                .getImageUrl());
                    }
                }
                break;
            case 10:
                if (detailBean.getAdType() == 3) {
                    if (adObject != null && adObject instanceof TTNativeAd) {
                        TTNativeAd ttAd = (TTNativeAd) adObject;
                        // The image URL falls back to an empty string when the ad has no images.
                        AdExposureReporter.adSkip(detailBean, ttAd.getTitle(), ttAd.getDescription(),
                                ttAd.getImageList() != null && ttAd.getImageList().size() > 0
                                        ? ttAd.getImageList().get(0).getImageUrl() : "");
                    }
                } else if (detailBean.getAdType() == 6) {
                    AdExposureReporter.adSkip(detailBean);
                }
                break;
            case 2:
            case 15:
                if (detailBean.getAdType() == 3) {
                    if (adObject != null && adObject instanceof NativeUnifiedADData) {
                        NativeUnifiedADData gdtAd = (NativeUnifiedADData) adObject;
                        AdExposureReporter.adSkip(detailBean, gdtAd.getTitle(), gdtAd.getDesc(), gdtAd.getImgUrl());
                    }

                } else if (detailBean.getAdType() == 6) {
                    AdExposureReporter.adSkip(detailBean);
                }
                break;
            case 6:
                AdExposureReporter.adSkip(detailBean, detailBean.getAdsDetail().getTitle(), detailBean.getAdsDetail()
                        .getDescription(), detailBean.getAdsDetail().getImageUrl());
                break;
            default:
                break;
        }
    }

    /**
     * Scales about its centre from 0.8 to 1.1 over 500 ms, then reverses, forever, so one
     * grow-and-shrink cycle lasts one second; onDestroy stops it with clearAnimation.
     */
    private void applyPulseAnimation(View targetView) {
        if (targetView == null) {
            return;
        }
        Animation scaleAnim = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(500);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        targetView.startAnimation(scaleAnim);
    }

    /**
     * Replaces adFrame's content with one native layout and re-binds the view fields to it; they
     * must be re-read because removeAllViews detached the old ones. Returns the layout id so
     * callers can branch on it.
     */
    private int inflateAdLayout(AdConfigBaseInfo.DetailBean detailBean) {
        if (adFrame == null) {
            adFrame = (FrameLayout) findViewById(R.id.view_frame);
        }
        adFrame.setVisibility(View.VISIBLE);
        adFrame.removeAllViews();
        LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame detailBean =  " + detailBean);
        int useLayoutId = layoutIds[0];
        // Known bdStyle values pick a fixed layout; the log messages name each style by its
        // background colour.
        if (detailBean.getBdStyle() == 14) {
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 绿色背景组装开屏 ");
            useLayoutId = layoutIds[0];
        } else if (detailBean.getBdStyle() == 44) {
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 薄荷绿背景组装开屏 ");
            useLayoutId = layoutIds[1];
        } else if (detailBean.getBdStyle() == 45) {
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 棕色背景组装开屏 ");
            useLayoutId = layoutIds[3];
        } else if (detailBean.getBdStyle() == 46) {
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 天蓝色背景组装开屏 ");
            useLayoutId = layoutIds[2];
        } else {
            // Any other style picks one of the four layouts with equal chance.
            Random random = new Random();
            int index = random.nextInt(layoutIds.length);
            useLayoutId = layoutIds[index];
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 后台设置 ");
        }
        // The view fields are found through the window because the new layout is attached by
        // addView before the lookups.
        View view = View.inflate(this, useLayoutId, null);
        adFrame.addView(view);
        animLayout = (RelativeLayout) findViewById(R.id.sl_anim);
        adTitleView = (TextView) findViewById(R.id.tv_ad_title);
        adButtonView = (TextView) findViewById(com.seldeno.next.R.id.tv_ad_btn);
        adDescView = (TextView) findViewById(R.id.tv_ad_desc);
        adPicView = (ImageView) findViewById(R.id.iv_ad_pic);
        adClickArea = (ViewGroup) findViewById(R.id.rl_ad_all);
        adIconView = (ImageView) findViewById(R.id.iv_ad_icon);
        nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        complianceView = (CleanAdAppComplianceInfoView) findViewById(R.id.appInfoView);
        adLogoView = (ImageView) findViewById(R.id.iv_ad_logo);
        // These three styles stretch their background to screen width with a fixed height ratio:
        // for a width of 1080 the height becomes 1080 times 2.1653333, 2338.56, stored as 2338.
        if (useLayoutId == R.layout.view_splash_style_7
                || useLayoutId == R.layout.view_splash_style_six
                || useLayoutId == R.layout.view_splash_style_8) {
            // 调整背景图片的大小,适应广告布局,根据屏幕宽计算高度
            ImageView iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth(this);
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 2.1653333F);
            iv_bg.setLayoutParams(layoutParams);
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 背景图大小 layoutParams.width =   " + layoutParams.width + " layoutParams.height =   " + layoutParams.height);
        }
        return useLayoutId;
    }

    /**
     * Swaps in the video layout, sets adFrame's bottom margin to 0, re-binds the view fields with
     * shimmerLayout in place of animLayout, and puts a blurred copy of the bottom background
     * behind the panel; if blurring fails the panel keeps its default background.
     */
    private int inflateVideoLayout() {
        adFrame.setVisibility(View.VISIBLE);
        adFrame.removeAllViews();
        ViewGroup.MarginLayoutParams frameParams = (ViewGroup.MarginLayoutParams) adFrame.getLayoutParams();
        frameParams.bottomMargin = 0;
        adFrame.setLayoutParams(frameParams);
        View view = View.inflate(this, R.layout.view_splash_style_video, null);
        adFrame.addView(view);
        adTitleView = (TextView) findViewById(R.id.tv_ad_title);
        adButtonView = (TextView) findViewById(com.seldeno.next.R.id.tv_ad_btn);
        adDescView = (TextView) findViewById(R.id.tv_ad_desc);
        adPicView = (ImageView) findViewById(R.id.iv_ad_pic);
        adIconView = (ImageView) findViewById(R.id.iv_ad_icon);
        adClickArea = (ViewGroup) findViewById(R.id.rl_ad_all);
        nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        shimmerLayout = (ShimmerDrawableLayout) findViewById(R.id.sl_anim);
        adLogoView = (ImageView) findViewById(R.id.iv_ad_logo);
        View bottomLayout = findViewById(R.id.rl_bottom);
        Drawable originBit = getResources().getDrawable(R.drawable.bg_splash_video_bottom);
        try {
            Bitmap overlay = FastBlur.fastBlur(AppUtil.drawableToBitamp(originBit), 10.0F, 20, false);
            bottomLayout.setBackground(new BitmapDrawable(overlay));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.view_splash_style_video;
    }

    private void showFuncPage() {
        // Shows the function page instead of an ad: funcPageShown stops mergeAds, and
        // startCountDown with null clears the queue and closes after the countdown without a skip
        // report. The image and its listener are added only when the frame is empty, so a repeat
        // call keeps the first pick.
        funcPageShown = true;
        showBlackStatusBar();
        countdown = 5;
        startCountDown(null);
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.view_frame);
        frameLayout.setVisibility(View.VISIBLE);
        if (frameLayout.getChildCount() == 0) {
            Random random = new Random();
            // A single random index from 0 to 3 chooses the image, the show event here and the
            // click target below.
            final int index = random.nextInt(backgroundIds.length);
            switch (index) {
                case 0:
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_MEMORY_SHOW);
                    break;
                case 1:
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_WX_SHOW);
                    break;
                case 2:
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_SHORT_VIDEO_SHOW);
                    break;
                case 3:
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_PIC_SHOW);
                    break;
            }
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            frameLayout.addView(imageView);
            imageView.setImageResource(backgroundIds[index]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    switch (index) {
                        case 0:
                            // 随机生成150M到450M之间的垃圾大小
                            long fakeSize = 150 * 1024 * 1024 + new Random().nextInt(300) * 1024 * 1024 + new Random().nextInt(8888);
                            // garbageSize is 157,286,400 bytes plus 0 to 299 MiB plus 0 to 8887
                            // bytes, at most 470,819,511, which stays within int range before
                            // widening to long.
                            intent = new Intent(CleanFlashPageActivity.this, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", fakeSize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_MEMORY_CLICK);
                            break;
                        case 1:
                            Class wxCleanActivityClass;
                            // From API 30 the Android 11 variant of the WeChat cleaning screen is
                            // opened, the older screen below that.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                wxCleanActivityClass = WechatCleanAndroid11Activity.class;
                            }else {
                                wxCleanActivityClass = CleanWxClearNewActivity.class;
                            }
                            intent = new Intent(CleanFlashPageActivity.this,wxCleanActivityClass);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_WX_CLICK);
                            break;
                        case 2:
                            intent = new Intent(CleanFlashPageActivity.this, CleanShortVideoActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_SHORT_VIDEO_CLICK);
                            break;
                        case 3:
                            intent = new Intent(CleanFlashPageActivity.this, CleanPicCacheActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_PIC_CLICK);
                            break;
                    }
                    // Each case sets a component, so the check only guards an index outside 0 to
                    // 3; the splash finishes after the click in every case.
                    if (intent != null && intent.getComponent() != null) {
                        startActivity(intent);
                    }
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * SDK native objects go to showPageAd. A SplashAD fetches and shows itself in openScreenLayout
     * with no countdown started here. Anything else, including a KsNativeAd or null, clears the
     * queue and closes the screen.
     */
    private void showPageByState(Object obj, CleanSplashAdStateInfo adState) {
        if (obj instanceof NativeResponse || obj instanceof NativeUnifiedADData || obj instanceof TTNativeAd) {
            adObject = obj;
            adState.isAdUsed = true;
            showPageAd(obj, adState.getAdConfigInfo().getDetail());
        } else if (obj instanceof SplashAD) {
            adObject = obj;
            adState.isAdUsed = true;

            // Marking the slot used before the fetch keeps later merges from starting another
            // splash slot over this one.
            if (openScreenLayout != null) {
                ((SplashAD) obj).fetchAndShowIn(openScreenLayout);
            }
        } else {
            Logger.exi(logTag, "CleanFlashPageActivity---showPageByState----类型错误 obj = " + obj);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(MSG_JUMP);
        }
    }

    /**
     * Only long screens change bars: black status bar behind the top spacer and a white navigation
     * bar.
     */
    private void showBlackStatusBar() {
        if (AppUtil.isLongScreen()) {
            Logger.exi(logTag, "CleanFlashPageActivity---showBlackStatusBar---- ");
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this).statusBarColor(com.seldeno.next.R.color.black).navigationBarEnable(true).navigationBarColor(R.color
                    .common_white).init();
        }
    }

    /**
     * Template ad events cause no state change on this screen.
     */
    @Override
    public void templateAdShowCallBack(String adCode, AdConfigBaseInfo info) {

    }

    @Override
    public void templateAdClickCallBack(String adCode, AdConfigBaseInfo info) {

    }

    @Override
    public void templateAdCloseCallBack(String adCode, AdConfigBaseInfo info) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only logged, so the splash can be left only by skip, timeout or an
        // ad action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UmengAnalytics.onEvent("clean_iconkp_back_click");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Media ad results for Baidu and GDT are ignored here and leave all slot states unchanged.
     */
    @Override
    public void BaiduMediaAdRequest(boolean isSucess, List<NativeResponse> adList, AdConfigBaseInfo info) {
    }

    @Override
    public void GDTMediaAdRequest(boolean isSucess, List<NativeExpressADView> adList, AdConfigBaseInfo info) {

    }
}
