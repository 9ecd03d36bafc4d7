/*
 * Runs the app's launch screen: it sends first runs through privacy and permission pages, starts
 * startup network and housekeeping work, then races up to three configured splash-ad slots before
 * opening FragmentViewPagerMainActivity. Ad configuration and SDK load callbacks write into
 * per-slot CleanSplashAdStateInfo objects. A one-second tick on a weak-reference Handler raises
 * inspectionProgress over time, and each tick hands mergeAdToShow to ThreadTaskUtil; that method
 * and competeForAdSlot pick a slot to load or show and post messages back to the handler. A
 * winning slot appears as an SDK splash, a native ad in an inflated frame, or an own or CPM image;
 * when none wins, a feature page may appear once per day value. Every exit goes through
 * sendForceJump, which opens the main screen only while resumed and otherwise defers it to
 * onResume through jumpPending.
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
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.ComplianceSwitches;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.common.commonutils.BackTaskUtil;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.FastBlur;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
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
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.ads.AdRequestCallback;
import com.eldatix.clean.ads.TemplateAdCallback;
import com.eldatix.clean.compliancetion.ComplianceController;
import com.eldatix.clean.controler.BrightnessFloatController;
import com.eldatix.clean.download.SystemDownloadManager;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.entity.AgreementEvent;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.CleanSplashAdStateInfo;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.model.UmengPermissionAnalyseThread;
import com.eldatix.clean.onback.BackPressFlags;
import com.eldatix.clean.piccache.CleanPicCacheActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23PrivacyActivity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.toutiao.wxapi.NotifyCleanService;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.umeng.umengtags.UmengTagConfig;
import com.eldatix.clean.util.AppAfterPermissonUtils;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanMineFragmentDataUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.view.ShimmerDrawableLayout;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.wxclean.CleanWxClearNewActivity;
import com.eldatix.clean.wxclean.android11.WechatCleanAndroid11Activity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives configuration and SDK results through AdRequestCallback; the TemplateAdCallback methods
 * are left empty here. Slot objects are volatile, and mergeAdToShow and competeForAdSlot share
 * this instance's monitor, because mergeAdToShow runs through ThreadTaskUtil rather than on the
 * handler while the callbacks and handler messages also change slot state.
 */
public class CleanSplashActivity extends Activity implements AdRequestCallback, TemplateAdCallback {
    /** True while the start flow (splash, privacy, permission pages) is on screen. */
    public static boolean splashVisible;
    // adState：0 请求中，1 请求成功，2 请求失败或者没配置，3 准备展示，4 展示成功
    private volatile CleanSplashAdStateInfo adCode1, adCode2, adCode3;
    private RelativeLayout animLayout;
    private ShimmerDrawableLayout shimmerLayout;
    private RelativeLayout openScreenLayout;
    private final String logTag = "CleanAdSplash";
    /**
     * Native SDK object last handed to showPageByState; reportSkipOnAutoClose reads its title,
     * description and image when the countdown closes the screen by itself.
     */
    private Object sdkAdObject;
    private TextView skipText;
    FrameLayout viewFrame;
    ViewGroup adContainer;
    RelativeLayout pageLayout;
    NativeAdContainer nativeAdContainer;
    TextView adTitleText;
    TextView adButtonText;
    TextView adDescText;
    ImageView adPicView;
    ImageView adLogoView;
    ImageView adIconView;
    private DialogWithTitle downloadDialog;
    /**
     * Created in onCreate with the no-argument Handler constructor, so it is bound to the main
     * looper and every message below runs on the main thread; finishOnDisagree sets it to null.
     */
    WeakHandler handler;
    /**
     * Seconds left on the skip button. showSelfAd, showPageAd and showFuncPage reset it to 5
     * before startCountDown, which lowers it once per second spent resumed.
     */
    private int countdownSeconds = 5;
    /**
     * Set when leaving for the main screen has to wait for the activity to be resumed; onResume
     * turns it into a jump, and while it is set the end of the countdown does not jump by itself.
     */
    private boolean jumpPending = false;
    /**
     * True between onResume and onPause; the countdown only advances and the jump only starts the
     * main screen while this holds.
     */
    boolean resumed = false;
    /**
     * Read once in onCreate and never updated here, so a user who agrees during this launch still
     * gets the first-run path: one first-page ad slot, a 5-tick limit and no function page.
     */
    private boolean userAgreed;
    private final int phaseThreeCode = 3;
    private final int phaseTwoCode = 2;
    private final int phaseFourCode = 4;
    private final int phaseFiveCode = 5;
    private final int phaseSixCode = 6;
    private final int phaseSevenCode = 7;
    private final int phaseEightCode = 8;
    /**
     * Count of tick messages (what 2) handled so far; updateInspectionProgress turns it into a
     * stage.
     */
    private volatile int elapsedSeconds = 0;
    /**
     * The pair of slots competeForAdSlot compares; mergeAdToShow fills both entries right before
     * each call according to inspectionProgress.
     */
    private final CleanSplashAdStateInfo[] adStateInfos = new CleanSplashAdStateInfo[2];
    /**
     * Stage of the race, 0 upward: it moves the race from slot 1 to slots 2 and 3 and at 3 ends
     * it. Atomic because the main-thread tick and competeForAdSlot on the worker both raise it.
     */
    private final AtomicInteger inspectionProgress = new AtomicInteger(0);
    /**
     * Set once the feature page has been chosen; mergeAdToShow then stops trying to show ads.
     */
    private boolean funcPageShown = false;
    /**
     * Renderer for native SDK ads, created in showPageAd; onResume, onPause and onDestroy forward
     * their lifecycle to it.
     */
    private AutoShowAd splashAdView;
    /**
     * True for an extra instance that finishes at once in onCreate; its onDestroy leaves
     * splashVisible alone.
     */
    private boolean duplicateInstance = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CleanAppApplication.jumpOut = false;
        splashVisible = true;
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        // Passing 0 for both animation resources turns off the transition into this screen.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // The window is made full-screen before any content is set; applyLongScreenStatusBar later
        // adjusts only long screens.
        CommonAppUtils.setFullScreenWindowLayout(getWindow());
        Logger.exi("InitTime", "CleanSplashActivity---onCreate ---- 214 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
        // Must exist before anything can post to it: the ad callbacks, EventBus handlers and
        // sendForceJump use it without null checks until finishOnDisagree clears it.
        handler = new WeakHandler(this);
        // Registered before the duplicate check so the unregister in onDestroy always has a
        // matching register, even for an instance that finishes at once.
        EventBus.getDefault().register(this);
        // When AppManager already counts two or more instances of this activity, this one finishes
        // and leaves the flow to the other.
        if (AppManager.getAppManager().countActivity(CleanSplashActivity.class) >= 2) {
            duplicateInstance = true;
            finish();
            return;
        }
        userAgreed = PrefsCleanUtil.getInstance().getBoolean("user_agreement", false);
        //客户端尝试开启自清理提示开关获取
        HttpClientController.getCleanFinishMsgSwitchByOnce();
        //清理全局开关，每小时去拉一次
        if (TimeUtil.getShowTimeLimitHour(Constants.SPLASH_GET_SWITCH_LIMIT_TIME2, 1)) {
            HttpClientController.getNormalMarketSwitchByOnce();
        }
        //用户未点击跳过，归到自动关闭
        SCConstant.skipType = "自动关闭";
        UmengAnalytics.onEvent(this, "clean_mobiledesktop_icon_click");
        // The new-user event fires only on the launch that finds the flag false; writing true
        // right after means every later launch skips it.
        if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_newuser_icon_click") == false) {
            UmengAnalytics.onEvent(this, "clean_newuser_icon_click");
            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_newuser_icon_click", true);
        }
        //从桌面小红点进入
        BackPressFlags.getInstance().cleanDesktopxhdEnter();
        //用户登录 会员系统
        WxUserInfo wxLoginResBean = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (NetWorkUtils.hasNetwork(this)) {
            //网络可用
            if (wxLoginResBean != null && !TextUtils.isEmpty(wxLoginResBean.getOpenid()) && !TextUtils.isEmpty(wxLoginResBean.getUnionid())) {
                // Membership info is fetched only when the stored login has both a non-empty
                // openid and unionid; the null callback means the result is not handled on this
                // screen.
                HttpClientController.getMemInfo(wxLoginResBean.getOpenid(), wxLoginResBean.getUnionid(), null);
            }
        } else {
            //当前无网络的话，会员系统是关闭的
            PrefsCleanUtil.getInstance().putBoolean("member_system_mode", false);
        }
        //检查会员状态
        Logger.exi("appdev", "MembershipSystemController checkMemberSystemState splash ");
        AppUtil.memberExpireDateToast();
        //第一次进入App，增加隐私协议授权dialog，并且先请求基础的权限
        if (!userAgreed) {
            CleanPermissionSDK23PrivacyActivity.startByActivity(this);
        } else {
            // Returning users go straight to the permission check. The first-run path continues
            // only when one of the EventBus events below arrives, because nothing else calls
            // enterSplashLayout.
            checkPermissionsBeforeSplash();
        }
        Logger.exi("InitTime", "CleanSplashActivity---onCreate ---- 245 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
    }

    /**
     * Decides whether the splash can be built now or a permission page must come first; in both
     * cases enterSplashLayout follows, directly or through GrantedPermissionSDK23Event.
     */
    private void checkPermissionsBeforeSplash() {
        String[] permissions = PermissionChecker.getCleanSurplusNecePWithPhoneTimeAndHasReq();
        if (permissions.length > 0) {
            // Apps targeting API 21 get their permissions at install time, so no runtime request
            // is made and the splash starts even with permissions listed as missing.
            if (CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion == 21) {
                enterSplashLayout(0);
            } else {
                if (!userAgreed) {
                    // The permission-box event is counted only on the first-run path, after the
                    // privacy page.
                    UmengAnalytics.onEvent("clean_permissionbox_show");
                }
                // 546 is the request code and "splash" the source passed to the permission page.
                // This activity does not override onActivityResult, so the flow resumes only
                // through the events handled below.
                CleanPermissionSDK23Activity.startByActivity(this, 546, permissions, 0, "splash");
            }
        } else {
            enterSplashLayout(0);
        }
    }

    /**
     * Finishes 200 ms later, first emptying the queue and dropping the handler so no queued tick,
     * countdown or jump runs against a finishing screen.
     */
    private void finishOnDisagree() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                handler = null;
                finish();
            }
        }, 200);
    }

    /**
     * The content view is set here, not in onCreate, so every view field and initViewAndData
     * depend on this having run first.
     */
    private void enterSplashLayout(int state) {
        //授权界面或者用户权限已经开启
        AppAfterPermissonUtils.afterPermission(!userAgreed);
        setContentView(R.layout.clean_activity_splash);
        initViewAndData();
    }

    /**
     * Posted once the permission page reports a grant. It is ignored when already finishing, so a
     * late event cannot set content on a closing screen.
     */
    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        if (isFinishing()) {
            return;
        }
        enterSplashLayout(1);
    }

    /**
     * Same continuation as the permission event, triggered by the agreement event.
     */
    public void onEventMainThread(AgreementEvent event) {
        if (isFinishing()) {
            return;
        }
        enterSplashLayout(1);
    }

    //用户隐私协议事件
    public void onEventMainThread(CleanEventBusEntity cleanEventBusEntity) {
        if (isFinishing()) {
            return;
        }
        if (cleanEventBusEntity != null) {
            //用户点击不同意隐私授权
            if ("clean_user_privacy_sign_out".equals(cleanEventBusEntity.getKey())) {
                // Declining the privacy terms closes the splash with a fade instead of the instant
                // transition used elsewhere.
                finish();
                overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
                //用户点击同意隐私授权
            } else if ("initUmengReoprtAndPush".equals(cleanEventBusEntity.getKey())) {
                // Agreement continues into the permission check. userAgreed keeps its onCreate
                // value of false, so this launch still uses the first-page ad slot.
                checkPermissionsBeforeSplash();
            } else if ("splashDisagreeInit".equals(cleanEventBusEntity.getKey())) {
                // Goes through the delayed finish so the handler is cleared before the activity
                // closes.
                finishOnDisagree();
            }
        }
    }

    /**
     * Builds the splash once permissions are settled: starts the startup tasks, installs a default
     * skip, then either requests configuration for the ad slots and starts the one-second tick, or
     * schedules a jump. Members, offline launches and launches inside the 10-minute gate never
     * start the tick.
     */
    public void initViewAndData() {
        Logger.exi("appdev", "cleansplashactivity---initViewAndData----request union_id before splsh");
        startTimeMillis = System.currentTimeMillis();
        pageLayout = (RelativeLayout) findViewById(R.id.rl_page_all);
        // Startup network and housekeeping calls go to ThreadTaskUtil so the main thread only
        // builds the screen.
        ThreadTaskUtil.executeNormalTask("-CleanSplashActivity-initViewAndData-170--", new Runnable() {
            @Override
            public void run() {
                runBackgroundTasks();
            }
        });
        // Lower-priority work handed to BackTaskUtil; it ends by posting the brightness message
        // back to this handler.
        BackTaskUtil.addBackTask("-CleanSplashActivity--backTask-", new Runnable() {
            @Override
            public void run() {
                runDeferredBackTasks();
            }
        });
        View rlBottomLogo = findViewById(R.id.rl_bottom_logo);
        if (rlBottomLogo != null) {
            rlBottomLogo.setVisibility(View.INVISIBLE);
        }
        skipText = (TextView) findViewById(R.id.tv_skip);
        if (skipText != null) {
            // Default skip, live before any ad appears; each display path installs its own
            // listener later.
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.exi(logTag, "CleanSplashActivity-onClick-188-- ");
                    SCConstant.skipType = "跳过";
                    UmengAnalytics.onEvent(CleanSplashActivity.this, "clean_openscreen_ad_skip_click");
                    sendForceJump(4);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        openScreenLayout = (RelativeLayout) findViewById(R.id.rl_open_screen);
        viewFrame = (FrameLayout) findViewById(R.id.view_frame);
        openScreenLayout.setBackground(null);
        // onPause sets the flag whenever the privacy or permission page covers this screen;
        // clearing it here keeps that earlier pause from counting as a pending jump.
        jumpPending = false;
        // Milliseconds since the last three-slot request. With nothing stored the default 0 makes
        // this the current time in milliseconds, far above the 600000 limit below.
        long lastScreenADShowTime = System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("clean_open_screen_ad_time_key", 0L);
        //如果是会员不展示开屏
        if (CleanAppApplication.isMemberLoggedIn()) {
            // Members never see ads; sendForceJump clears the queue, so nothing scheduled so far
            // can run after this.
            sendForceJump(55);
            return;
        }
        //有网、广告开关打开，且开屏开关关闭或距上次开屏超过10分钟时请求开屏广告
        if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, true)
                && (!PrefsCleanUtil.getInstance().getBoolean("clean_open_screen_ad_switch", false) || lastScreenADShowTime >= 600000L)) {
            // Example: with clean_open_screen_ad_switch on and the last request 420000 ms ago,
            // 420000 < 600000 fails the gate and the else branch jumps after 500 ms; at 600000 ms
            // or more, or with the switch off, the slots are requested.
            Logger.exi(logTag, "CleanSplashActivity-initViewAndData-373- ");
            if (!userAgreed) {
                Logger.exi(logTag, "CleanSplashActivity-initViewAndData-377- ");
                // First run uses only the clean_first_page_ad slot; adCode2 and adCode3 stay null,
                // which is why later code checks for the first-page code before touching them.
                adCode1 = new CleanSplashAdStateInfo("clean_first_page_ad");
                CleanAdManager.getInstance().isShowAd("clean_first_page_ad", CleanSplashActivity.this);
            } else {
                // The three slot objects exist before their configuration is requested, because
                // every callback finds its slot by comparing adCode.
                adCode1 = new CleanSplashAdStateInfo("clean_open_kp");
                adCode2 = new CleanSplashAdStateInfo("clean_open_kp2");
                adCode3 = new CleanSplashAdStateInfo("clean_open_kp3");

                CleanAdManager.getInstance().isShowAd("clean_open_kp", CleanSplashActivity.this);
                CleanAdManager.getInstance().isShowAd("clean_open_kp2", CleanSplashActivity.this);
                CleanAdManager.getInstance().isShowAd("clean_open_kp3", CleanSplashActivity.this);
                // The request time is stored only on this path, so first-run launches do not count
                // toward the 10-minute gate.
                PrefsCleanUtil.getInstance().putLong("clean_open_screen_ad_time_key", System.currentTimeMillis());
            }
            // Starts the one-second tick that raises inspectionProgress and triggers
            // mergeAdToShow.
            handler.sendEmptyMessage(2);
        } else {
            Logger.exi(logTag, "CleanSplashActivity-initViewAndData-367- ");
            // Message 3 with no tag: the main screen opens after half a second, with no tick or
            // countdown.
            handler.sendEmptyMessageDelayed(3, 500);
        }
    }

    /**
     * Raises inspectionProgress from elapsed ticks and never lowers it: 5 ticks give at least 1, 8
     * at least 2, 10 or more at least 3. Example: at tick 8 a progress already raised to 2 by
     * competeForAdSlot stays 2, while a progress of 0 jumps straight to 2. Values 5 and 8 are
     * matched exactly, which works because each tick adds exactly one.
     */
    private void updateInspectionProgress() {
        Logger.exi(logTag, "CleanSplashActivity---setInspectionProgress----353--   = ");
        if (elapsedSeconds >= 10) {
            if (inspectionProgress.get() < 3) {
                inspectionProgress.set(3);
            }
        } else if (elapsedSeconds == 8) {
            if (inspectionProgress.get() < 2) {
                inspectionProgress.set(2);
            }
        } else if (elapsedSeconds == 5) {
            if (inspectionProgress.get() < 1) {
                inspectionProgress.set(1);
            }
        }
        Logger.exi(logTag, "CleanSplashActivity---setInspectionProgress----369-- 设置巡检值  inspectionProgress = " + inspectionProgress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the pending check so a jump sent from here finds the activity resumed.
        resumed = true;
        if (splashAdView != null) {
            splashAdView.resumeView();
        }
        // Any pause since initViewAndData leaves the flag set, so coming back here after another
        // screen covered the splash leads to the main screen.
        if (jumpPending) {
            sendForceJump(5);
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
        // Always set, so any screen that covers the splash, such as an ad landing page or browser,
        // ends the splash when the user returns.
        jumpPending = true;
        if (splashAdView != null) {
            splashAdView.pauseView();
        }
    }

    /**
     * SDK reports a visible ad. Only the first slot to get here takes over the screen: it applies
     * the long-screen status bar, records whether it came from resource 10, reports the show and
     * clears the queue, stopping the tick and any countdown so ADonDismissHideView or the skip
     * decides when to leave.
     */
    @Override
    public void ADonSuccessShowView(String adCode, int adResource, String adShowType) {
        Logger.exi(logTag, "CleanSplashActivity-ADonSuccessShowView-244-- " + adShowType + " 开屏广告展示成功 " + adCode);
        boolean isHaveOtherAdSuccess = isOtherAdSucceeded(adCode);
        Logger.exi(logTag, "CleanSplashActivity-ADonSuccessShowView-244-- isHaveOtherAdSuccess " + isHaveOtherAdSuccess);
        //友盟统计同意隐私之前的广告曝光情况
        if ("clean_first_page_ad".equals(adCode)) {
            UmengAnalytics.onEvent("clean_allowagreement_adshow");
        }
        if (adCode != null && !isHaveOtherAdSuccess) {
            applyLongScreenStatusBar();
            // True only when the winning ad came from resource 10.
            adShowFlag = adResource == 10;
            CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
            WeakHandler weakHandler = handler;
            if (weakHandler != null) {
                weakHandler.removeCallbacksAndMessages(null);
            }
        }
        // The slot is marked shown even when another slot already won, so the guards on messages 6
        // and 7 and in mergeAdToShow stop treating it as pending.
        if (adCode.equals(adCode1.adCode)) {
            adCode1.adState = 4;
        } else if (adCode.equals(adCode2.adCode)) {
            adCode2.adState = 4;
        } else if (adCode.equals(adCode3.adCode)) {
            adCode3.adState = 4;
        }
    }

    /**
     * True when a slot other than adCode is already marked shown. adCode1 is set whenever ads were
     * requested; adCode2 and adCode3 are null on the first-run path, hence their checks.
     */
    private boolean isOtherAdSucceeded(String adCode) {
        if (!adCode.equals(adCode1.adCode) && adCode1.isShowSuccess()) {
            return true;
        }
        if (adCode2 != null && !adCode.equals(adCode2.adCode) && adCode2.isShowSuccess()) {
            return true;
        }
        return adCode3 != null && !adCode.equals(adCode3.adCode) && adCode3.isShowSuccess();
    }

    /**
     * A slot that already reached state 4 keeps it; otherwise it becomes 2 so the race moves past
     * it.
     */
    @Override
    public void ADonFailedHideView(String adCode, int adResource) {
        Logger.exi(logTag, "CleanSplashActivity-ADonFailedHideView-249-- 开屏广告失败 adCode = " + adCode);
        if (adCode.equals(adCode1.adCode)) {
            if (adCode1.adState != 4) {
                adCode1.adState = 2;
            }
        } else if (adCode.equals(adCode2.adCode)) {
            if (adCode2.adState != 4) {
                adCode2.adState = 2;
            }
        } else if (adCode.equals(adCode3.adCode)) {
            if (adCode3.adState != 4) {
                adCode3.adState = 2;
            }
        }
        // Each handled tick schedules the next, so this message starts another one-second chain
        // beside the running one, and elapsedSeconds then advances faster.
        handler.sendEmptyMessage(2);
    }

    /**
     * The SDK's own countdown has ended. The flag is set first so that if the activity is paused
     * when the 300 ms delay runs out, onResume still performs the jump.
     */
    @Override
    public void ADonDismissHideView(int adResource) {
        Logger.exi(logTag, "CleanSplashActivity-ADonDismissHideView-280-- 开屏广告倒计时完 " + resumed);
        jumpPending = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    sendForceJump(6);
                }
            }
        }, 300);
    }

    /**
     * Stores the first NativeResponse in the slot whose code matches, or marks that slot failed
     * when isShow is false or the list is empty. The code comes from adConfigBaseInfo in both
     * branches, so it must carry a detail. Both branches post message 2, which starts an extra
     * tick chain rather than an immediate merge.
     */
    @Override
    public void BaiduAdRequest(boolean isShow, List<NativeResponse> nrAdList, AdConfigBaseInfo adConfigBaseInfo) {
        Logger.exi(logTag, "CleanSplashActivity-BaiduAdRequest-291-- ");
        if (isShow && nrAdList != null && nrAdList.size() > 0) {
            String code = adConfigBaseInfo.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanSplashActivity-BaiduAdRequest-292-- code " + code + " 百度有广告 " + nrAdList.get(0).getTitle());
            if (code.equals(adCode1.adCode)) {
                adCode1.sdkAdInfo = nrAdList.get(0);
            } else if (code.equals(adCode2.adCode)) {
                adCode2.sdkAdInfo = nrAdList.get(0);
            } else if (code.equals(adCode3.adCode)) {
                adCode3.sdkAdInfo = nrAdList.get(0);
            }
            handler.sendEmptyMessage(2);
        } else {
            String code = adConfigBaseInfo.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanSplashActivity-BaiduAdRequest-292-- code " + code + " 百度没有广告");
            if (code.equals(adCode1.adCode)) {
                adCode1.adState = 2;
            } else if (code.equals(adCode2.adCode)) {
                adCode2.adState = 2;
            } else if (code.equals(adCode3.adCode)) {
                adCode3.adState = 2;
            }
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Media-type and template results are not used on this screen, so these callbacks do nothing.
     */
    @Override
    public void BaiduMediaAdRequest(boolean isShow, List<NativeResponse> nrAdList, AdConfigBaseInfo adConfigBaseInfo) {
    }

    /**
     * Same slot update for NativeUnifiedADData; message 4 runs mergeAdToShow at once instead of
     * waiting for the next tick.
     */
    @Override
    public void GDTAdRequest(boolean isShow, List<NativeUnifiedADData> gdtAdList, AdConfigBaseInfo adConfigBaseInfo) {
        Logger.exi(logTag, "CleanSplashActivity-GDTAdRequest-342-- ");
        if (isShow && gdtAdList != null && gdtAdList.size() > 0) {
            String code = adConfigBaseInfo.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanSplashActivity---GDTAdRequest----850--  code " + code + " 广点通有广告 " + gdtAdList.get(0).getTitle());
            if (code.equals(adCode1.adCode)) {
                adCode1.sdkAdInfo = gdtAdList.get(0);
            } else if (code.equals(adCode2.adCode)) {
                adCode2.sdkAdInfo = gdtAdList.get(0);
            } else if (code.equals(adCode3.adCode)) {
                adCode3.sdkAdInfo = gdtAdList.get(0);
            }
            handler.sendEmptyMessage(4);
        } else {
            String code = adConfigBaseInfo.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanSplashActivity---GDTAdRequest----874-- code = " + code + " 广点通没广告");
            if (code.equals(adCode1.adCode)) {
                adCode1.adState = 2;
            } else if (code.equals(adCode2.adCode)) {
                adCode2.adState = 2;
            } else if (code.equals(adCode3.adCode)) {
                adCode3.adState = 2;
            }
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void GDTMediaAdRequest(boolean isShow, List<NativeExpressADView> expressADViews, AdConfigBaseInfo adConfigBaseInfo) {
    }

    /**
     * Same slot update for TTNativeAd; only element 0 of the list is kept.
     */
    @Override
    public void ToutiaoAdRequest(boolean isShow, List<TTNativeAd> tAdList, AdConfigBaseInfo adConfigBaseInfo) {
        Logger.exi(logTag, "CleanSplashActivity-ToutiaoAdRequest-347-- ");
        if (isShow && tAdList != null && tAdList.size() > 0) {
            String code = adConfigBaseInfo.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanSplashActivity---ToutiaoAdRequest----916-- code " + code + " 头条有广告  " + tAdList.get(0).getTitle());
            if (code.equals(adCode1.adCode)) {
                adCode1.sdkAdInfo = tAdList.get(0);
            } else if (code.equals(adCode2.adCode)) {
                adCode2.sdkAdInfo = tAdList.get(0);
            } else if (code.equals(adCode3.adCode)) {
                adCode3.sdkAdInfo = tAdList.get(0);
            }
            handler.sendEmptyMessage(4);
        } else {
            String code = adConfigBaseInfo.getDetail().getAdsCode();
            Logger.exi(logTag, "CleanSplashActivity---ToutiaoAdRequest----916-- code " + code + " 头条没有广告，失败  ");
            if (code.equals(adCode1.adCode)) {
                adCode1.adState = 2;
            } else if (code.equals(adCode2.adCode)) {
                adCode2.adState = 2;
            } else if (code.equals(adCode3.adCode)) {
                adCode3.adState = 2;
            }
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void TouTiaoTempAdRequest(boolean isShow, List<TTNativeExpressAd> tTAdList, AdConfigBaseInfo adConfigBaseInfo) {
    }

    /**
     * Stores the SplashAD in the matching slot whatever success says and posts nothing; the next
     * merge finds it in sdkAdInfo and showPageByState calls fetchAndShowIn on it.
     */
    @Override
    public void GDTSplashAdPreload(boolean success, SplashAD splashAD, AdConfigBaseInfo adConfigBaseInfo) {
        String dcode = adConfigBaseInfo.getDetail().getAdsCode();
        if (dcode.equals(adCode1.adCode)) {
            adCode1.sdkAdInfo = splashAD;
        } else if (dcode.equals(adCode2.adCode)) {
            adCode2.sdkAdInfo = splashAD;
        } else if (dcode.equals(adCode3.adCode)) {
            adCode3.sdkAdInfo = splashAD;
        }
        Logger.exi(logTag, "CleanSplashActivity---GDTSplashAdPreload----802--  广告 " + dcode + " 开屏预加载成功");
    }

    @Override
    public void templateAdShowCallBack(String adCode, AdConfigBaseInfo adConfigInfo) {
    }

    @Override
    public void templateAdClickCallBack(String adCode, AdConfigBaseInfo adConfigInfo) {
    }

    @Override
    public void templateAdCloseCallBack(String adCode, AdConfigBaseInfo adConfigInfo) {
    }

    /**
     * Stops the pulse and shimmer animations, drops queued messages so no tick or jump reaches a
     * destroyed activity, releases the immersion bar and native renderer, and unregisters from
     * EventBus, which the duplicate instance also needs since it registered first.
     */
    @Override
    protected void onDestroy() {
        Logger.exi(logTag, "CleanSplashActivity-onDestroy-362-- ");
        if (!duplicateInstance) {
            splashVisible = false;
        }
        if (animLayout != null) {
            animLayout.clearAnimation();
        }
        if (shimmerLayout != null) {
            shimmerLayout.cancelAnimation();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ImmersionBar.with(this).destroy();

        EventBus.getDefault().unregister(this);

        if (splashAdView != null) {
            splashAdView.destoryAdView();
        }
        super.onDestroy();
    }


    /**
     * Configuration result for one slot. Missing configuration jumps on first run (tag 11) and
     * otherwise just reruns the merge. A positive result stores the configuration with state 1; a
     * negative one marks the slot failed and, for the primary slot, decides at once between the
     * daily feature page and the main screen.
     */
    @Override
    public void IsADShow(final boolean isShow, final AdConfigBaseInfo adConfigBaseInfo) {
        LogUtils.i("CleanAd", "CleanSplashActivity IsADShow success " + isShow + " info " + adConfigBaseInfo);
        if (adConfigBaseInfo == null || adConfigBaseInfo.getDetail() == null) {
            if (!userAgreed) {
                sendForceJump(11);
            } else {
                handler.sendEmptyMessage(4);
            }
            return;
        }
        if (isShow) {
            String code = adConfigBaseInfo.getDetail().getAdsCode();
            Logger.exi("CleanAd", "CleanSplashActivity---IsADShow---- 925-- 广告开关配置请求成功 " + code);
            // clean_open_kp and clean_first_page_ad both map to adCode1, since a launch uses only
            // one of them.
            if ("clean_open_kp".equals(code) || "clean_first_page_ad".equals(code)) {
                adCode1.adState = 1;
                adCode1.setAdConfigInfo(adConfigBaseInfo);
            } else if ("clean_open_kp2".equals(code)) {
                adCode2.adState = 1;
                adCode2.setAdConfigInfo(adConfigBaseInfo);
            } else if ("clean_open_kp3".equals(code)) {
                adCode3.adState = 1;
                adCode3.setAdConfigInfo(adConfigBaseInfo);
            }
            Logger.exi(logTag, "CleanSplashActivity IsADShow 开关 -- 939  --" + adConfigBaseInfo.getDetail() + "thread name " + Thread.currentThread().getName());
            handler.sendEmptyMessage(4);
        } else {
            if ("clean_open_kp".equals(adConfigBaseInfo.getDetail().getAdsCode()) || "clean_first_page_ad".equals(adConfigBaseInfo.getDetail().getAdsCode())) {
                adCode1.adState = 2;
            } else if ("clean_open_kp2".equals(adConfigBaseInfo.getDetail().getAdsCode())) {
                adCode2.adState = 2;
            } else if ("clean_open_kp3".equals(adConfigBaseInfo.getDetail().getAdsCode())) {
                adCode3.adState = 2;
            }

            // A failing secondary slot only triggers a merge; the race continues with the other
            // slots.
            if (!"clean_first_page_ad".equals(adConfigBaseInfo.getDetail().getAdsCode()) && !"clean_open_kp".equals(adConfigBaseInfo.getDetail().getAdsCode())) {
                handler.sendEmptyMessage(4);
                return;
            } else {
                //主广告没有配置，会走到这里
                Logger.exi(logTag, "CleanSplashActivity---IsADShow----1275--  主广告没有配置，直接跳过 ");
                // The feature page needs clean_kp_function_page (default on) and a TimeUtil day
                // value greater than the stored one. Example: the default of 0 on a fresh install
                // lets the first launch show it, and storing today's value right away keeps it to
                // once per day value. clean_first_page_ad always takes the jump.
                if ("clean_open_kp".equals(adConfigBaseInfo.getDetail().getAdsCode()) && PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && (TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0))) {
                    PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                    Logger.exi(logTag, "CleanSplashActivity---IsADShow----216-- 展示功能页");
                    // The queue is cleared first so the tick cannot jump before message 7 builds
                    // the page.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(7);
                } else {
                    sendForceJump(10);
                }
                return;
            }
        }
    }

    /**
     * Acts on the pair in adStateInfos. A shown slot, or a first slot still requesting, ends the
     * call. If the first failed, the second is used once configured, and if both failed the stage
     * is bumped so the next merge moves on without waiting for the clock. If the first is
     * configured it is loaded, and a configured non-splash second is loaded too. A first slot in
     * state 3 matches no branch.
     */
    private synchronized void competeForAdSlot() {
        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----385-- ----------------------------------------------- ┐");
        CleanSplashAdStateInfo adStateInfo1 = adStateInfos[0];
        CleanSplashAdStateInfo adStateInfo2 = adStateInfos[1];
        if (adStateInfo1.adState == 4) {
            Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----391--  广告 " + adStateInfo1.adCode + " 展示成功 ");
            Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----392--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        }
        if (adStateInfo2.adState == 4) {
            Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----395--  广告 " + adStateInfo2.adCode + " 展示成功 ");
            Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----396--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        }

        if (adStateInfo1.adState == 0) {//第一幅广告在请求
            Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----399--  广告开关配置 " + adStateInfo1.adCode + " 还在请求，等待 ");
            Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----400--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        } else if (adStateInfo1.adState == 2) {//第一幅广告请求失败或者没配置
            Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----403--  广告开关配置 " + adStateInfo1.adCode + " 请求失败或者没配置 ");
            if (adStateInfo2.adState == 2) {//第二幅广告请求失败或者没配置
                Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----405-- 广告开关配置 " + adStateInfo2.adCode + " 也请求失败或者没配置 ");
                // phaseTwoCode - 1 is 1, so the stage moves up by one, for example from 0 to 1,
                // and the next merge compares slots 2 and 3 even before 5 ticks.
                inspectionProgress.addAndGet(phaseTwoCode - 1);
                Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----407--  巡检+1 inspectionProgress = " + inspectionProgress.get());
            } else if (adStateInfo2.adState == 0) {//第二幅广告正在请求
                Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----409-- 广告开关配置 " + adStateInfo2.adCode + " 还在请求，等待 ");
            } else if (adStateInfo2.adState == 1) {//第二幅广告请求成功
                Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----411-- 只有广告开关配置 " + adStateInfo2.adCode + " 请求成功，使用它 ");
                // The second slot already holds an SDK object: state 3 and message 4 let the next
                // mergeAdToShow decide whether to show it.
                if (adStateInfo2.sdkAdInfo != null) {
                    Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----413--  广告 " + adStateInfo2.adCode + " 已经请求了广告直接用 ");
                    adStateInfo2.adState = 3;
                    handler.sendEmptyMessage(4);
                    Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----468-- 1 ---------------------------------------------------┘\n\n\n\n   ");
                } else {//第二幅没有请求广告
                    Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----419--  广告 " + adStateInfo2.adCode + " 没有请求广告");
                    // A splash-type slot is loaded only when isOtherAdShowing finds no other
                    // claimed slot in the showing state; a non-splash slot is loaded regardless.
                    if (adStateInfo2.isSplashAd()) {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----419--  广告 " + adStateInfo2.adCode + " 是开屏");
                        if (isOtherAdShowing(adStateInfo2)) {//有别的广告在展示
                            Logger.e(Logger.TAG, logTag, "CleanSplashActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + adStateInfo2.adCode + "  不能使用");
                        } else {
                            // isAdUsed claims the slot, so isOtherAdShowing reports it to the
                            // other splash slots and mergeAdToShow will not send it through
                            // message 6.
                            adStateInfo2.isAdUsed = true;
                            adStateInfo2.adState = 3;
                            Message message = handler.obtainMessage(5);
                            message.obj = adStateInfo2;
                            // False makes message 5 call readyToShowAd for a full load and show,
                            // not a preload.
                            adStateInfo2.sendMsgIsPreload = false;
                            handler.sendMessage(message);
                        }
                    } else {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----419--  广告 " + adStateInfo2.adCode + " 不是开屏");
                        adStateInfo2.adState = 3;
                        Message message = handler.obtainMessage(5);
                        message.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                    }
                }
            }
        } else if (adStateInfo1.adState == 1) {//第一幅广告请求成功
            Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----429--  广告开关配置 " + adStateInfo1.adCode + " 请求成功");

            if (adStateInfo1.isSplashAd()) {
                Logger.e(Logger.TAG, logTag, "CleanSplashActivity---competitionAdCode----430--   广告 " + adStateInfo1.adCode + "  是开屏");
                if (isOtherAdShowing(adStateInfo1)) {//有别的广告在展示
                    Logger.e(Logger.TAG, logTag, "CleanSplashActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + adStateInfo1.adCode + "  不能使用");
                } else {
                    adStateInfo1.isAdUsed = true;
                    adStateInfo1.adState = 3;
                    Message message = handler.obtainMessage(5);
                    message.obj = adStateInfo1;
                    adStateInfo1.sendMsgIsPreload = false;
                    handler.sendMessage(message);
                }

                // When the first slot is a splash ad the second is never waited for: a failed or
                // still-requesting second is only logged.
                if (adStateInfo2.adState == 2 || adStateInfo2.adState == 0) {
                    if (adStateInfo2.adState == 2) {//没有其他广告可用了
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----443-- 广告开关配置 " + adStateInfo2.adCode + " 请求失败或者没配置，只能用广告 " + adStateInfo1.adCode);
                    }
                    if (adStateInfo2.adState == 0) {//广告还在请求
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----446-- 广告开关配置 " + adStateInfo2.adCode + " 还在请求，不等待，直接用广告 " + adStateInfo1.adCode);
                    }
                } else if (adStateInfo2.adState == 1) { //第二幅请求成功
                    Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----472-- 广告开关配置 " + adStateInfo2.adCode + " 请求成功 ");
                    if (adStateInfo2.isSplashAd()) {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----496--  2 广告 " + adStateInfo2.adCode + "  是开屏，先不管，咋们使用广告 " + adStateInfo1.adCode);
                    } else {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----510--  2 广告 " + adStateInfo2.adCode + "  不是开屏，可以先请求广告");
                        // A configured non-splash second slot is loaded alongside the first, so it
                        // is ready if the first one fails.
                        adStateInfo2.adState = 3;
                        Message message = handler.obtainMessage(5);
                        message.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----516-- 2 ---------------------------------------------------┘\n\n\n\n   ");
                    }
                }
            } else {//第一幅广告不是开屏，先看第二幅广告的状态
                Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----520--   广告 " + adStateInfo1.adCode + "  不是开屏，只能用它");
                if (adStateInfo2.adState == 2 || adStateInfo2.adState == 0) {
                    if (adStateInfo2.adState == 2) {//没有其他广告可用了
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----524-- 广告开关配置 " + adStateInfo2.adCode + " 请求失败或者没配置，只能用广告 " + adStateInfo1.adCode);
                    }
                    if (adStateInfo2.adState == 0) {//广告还在请求
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----326-- 广告开关配置 " + adStateInfo2.adCode + " 还在请求，不等待，直接用广告 " + adStateInfo1.adCode);
                    }
                    if (adStateInfo1.sdkAdInfo != null) {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----531--  广告 " + adStateInfo1.adCode + " 已经请求了非开屏广告直接用 ");
                        adStateInfo1.adState = 3;
                        // Message 4 ignores obj; it only reruns mergeAdToShow, which then finds
                        // this slot in state 3.
                        Message message = handler.obtainMessage(4);
                        message.obj = adStateInfo1;
                        handler.sendMessage(message);
                    } else {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----537--  广告 " + adStateInfo1.adCode + " 没有请求非开屏类型广告，去请求");
                        adStateInfo1.adState = 3;
                        Message message = handler.obtainMessage(5);
                        message.obj = adStateInfo1;
                        adStateInfo1.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                    }
                    Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----546--  ---------------------------------------------------┘\n\n\n\n   ");

                } else if (adStateInfo2.adState == 1) { //第二幅请求成功
                    Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----548-- 广告开关配置 " + adStateInfo2.adCode + " 请求成功 ");
                    //广告1展示 | 广告1需要加载
                    if (adStateInfo1.sdkAdInfo != null) {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----550-- 2 广告  " + adStateInfo1.adCode + "已经请求了广告，直接用");
                        adStateInfo1.adState = 3;
                        Message message = handler.obtainMessage(4);
                        message.obj = adStateInfo1;
                        handler.sendMessage(message);
                    } else {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----556--2  广告  " + adStateInfo1.adCode + " 没有广告 ,去请求");
                        adStateInfo1.adState = 3;
                        Message message = handler.obtainMessage(5);
                        message.obj = adStateInfo1;
                        adStateInfo1.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                    }

                    //广告2是开屏吗？|  广告2开屏需要加载
                    if (adStateInfo2.isSplashAd()) {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----565--  2 广告 " + adStateInfo2.adCode + "  是开屏，先不管，咋们使用广告 " + adStateInfo1.adCode);
                    } else {
                        Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----577--  2 广告 " + adStateInfo2.adCode + "  不是开屏，可以先请求广告");
                        adStateInfo2.adState = 3;
                        Message message = handler.obtainMessage(5);
                        message.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(message);
                    }
                    Logger.exi(logTag, "CleanSplashActivity---competitionAdCode----584-- 2 ---------------------------------------------------┘\n\n\n\n   ");
                }
            }
        }
    }

    /**
     * True when another slot is in the showing state and already claimed through isAdUsed. adCode2
     * and adCode3 are read without null checks, so it is called only on the three-slot path.
     */
    private boolean isOtherAdShowing(CleanSplashAdStateInfo adStateInfo) {
        Logger.exi(logTag, "CleanSplashActivity---isOtherAdShowing----676-- 判断是否有其他广告正在展示 ");
        if (!adStateInfo.adCode.equals(adCode1.adCode)) {
            if (adCode1.isShowing() && adCode1.isAdUsed) { //展示中
                Logger.exi(logTag, "CleanSplashActivity---isOtherAdShowing----679--   广告1正在使用 ");
                return true;
            }
        }
        if (!adStateInfo.adCode.equals(adCode2.adCode)) {
            if (adCode2.isShowing() && adCode2.isAdUsed) { //展示中
                Logger.exi(logTag, "CleanSplashActivity---isOtherAdShowing----679--   广告2正在使用 ");
                return true;
            }
        }
        if (!adStateInfo.adCode.equals(adCode3.adCode)) {
            if (adCode3.isShowing() && adCode3.isAdUsed) { //展示中
                Logger.exi(logTag, "CleanSplashActivity---isOtherAdShowing----679--   广告1正在使用 ");
                return true;
            }
        }
        return false;
    }

    /**
     * Loads or shows one slot according to the resource in its configuration. With isToPreLoad
     * true the SDK is only asked for the ad; otherwise the slot is set to 3 while the SDK works
     * and the callbacks later move it to 4 or 2. Own and CPM image ads are rendered at once. Every
     * message 5 posted in this class sets sendMsgIsPreload to false first.
     */
    private void readyToShowAd(CleanSplashAdStateInfo adStateInfo, boolean isToPreLoad) {
        final AdConfigBaseInfo.DetailBean detail = adStateInfo.getAdConfigInfo().getDetail();
        String adCode = detail.getAdsCode();
        if (isToPreLoad) {
            Logger.exi(logTag, "CleanSplashActivity---readyToShowAd----597--  只请求广告 " + adCode + "，不加载 ");
        }
        Logger.exi(logTag, "CleanSplashActivity---readyToShowAd----599--  isToPreLoad =  " + isToPreLoad + " adCode = " + adCode);
        // Ad types 5, 6 and 12 are rejected and the slot marked failed so the race moves on.
        if (detail.getAdType() == 5 || detail.getAdType() == 6 || detail.getAdType() == 12) {
            Logger.exi(Logger.ZYTAG, "CleanSplashActivity---readyToShowAd----599--  ", this.getClass().getName(), adCode, " 不支持的类型", detail.getAdType());
            adStateInfo.adState = 2;
            return;
        }

        switch (detail.getResource()) {
            case 1: { //自有
                // 自有广告，只支持开屏代码位且有广告图时展示
                if (!"clean_open_kp".equals(detail.getAdsCode()) && !"clean_first_page_ad".equals(detail.getAdsCode())) {
                    // An early return leaves the state unchanged, which is 3 for every slot
                    // arriving through message 5.
                    return;
                }
                if (TextUtils.isEmpty(detail.getAdsImg())) {
                    return;
                }
                // Marked shown before rendering, so mergeAdToShow and the guards on messages 6 and
                // 7 stop at once.
                adStateInfo.adState = 4;
                showSelfAd(adStateInfo.getAdConfigInfo());
            }
            break;
            case 2: { //广点通
                Logger.exi(logTag, "###CleanSplashActivity IsADShow  广点通###  " + adCode);
                // Only resource 2 receives skipText and the preload flag; isPreloadSplashAD marks
                // a splash slot that was fetched without being shown.
                if (adStateInfo.isSplashAd() && isToPreLoad) {
                    adStateInfo.isPreloadSplashAD = true;
                }
                if (!isToPreLoad) {
                    adStateInfo.adState = 3;
                }
                CleanAdManager.getInstance().showAd(adStateInfo.getAdConfigInfo(), this, openScreenLayout, skipText, isToPreLoad, this, this);
            }
            break;
            case 4:
                //百度开屏
                if (isToPreLoad == false) {
                    adStateInfo.adState = 3;
                }
                Logger.exi(logTag, "###CleanSplashActivity IsADShow  百度###  " + adCode);
                // Resources 4, 10 and 17 get the same call without the skip view or preload flag;
                // their results arrive through the loader callbacks above.
                CleanAdManager.getInstance().showAd(adStateInfo.getAdConfigInfo(), this, openScreenLayout, this);
                break;
            case 6:
                //CPM广告
                Logger.exi(logTag, "###CleanSplashActivity IsADShow  CPM###  " + adCode);
                // CPM needs an image URL in adsDetail, a primary slot code and a non-empty adsImg;
                // any missing piece returns with the state unchanged.
                if (detail.getAdsDetail() == null || TextUtils.isEmpty(detail.getAdsDetail().getImageUrl())) {
                    return;
                } else {
                    if ("clean_open_kp".equals(detail.getAdsCode()) || "clean_first_page_ad".equals(detail.getAdsCode())) {
                        //只支持开屏代码位
                    } else {
                        return;
                    }
                    if (TextUtils.isEmpty(detail.getAdsImg())) {
                        return;
                    }
                    showCpmAd(adStateInfo.getAdConfigInfo());
                    adStateInfo.adState = 4;
                }
                break;
            case 10: {
                //头条
                Logger.exi(logTag, "###CleanSplashActivity IsADShow  头条###  " + adCode);
                if (!isToPreLoad) {
                    adStateInfo.adState = 3;
                }
                CleanAdManager.getInstance().showAd(adStateInfo.getAdConfigInfo(), this, openScreenLayout, this);
            }
            break;
            case 17: {  //oppo 原生
                Logger.exi(logTag, "###CleanSplashActivity IsADShow  oppo###  " + adCode);
                if (!isToPreLoad) {
                    adStateInfo.adState = 3;
                }
                CleanAdManager.getInstance().showAd(adStateInfo.getAdConfigInfo(), this, openScreenLayout, this);
            }
            break;
            default:
                // Unknown resources mark the slot failed so the race moves on.
                adStateInfo.adState = 2;
                Logger.exi(logTag, "CleanSplashActivity-IsADShow-369-- " + detail.getAdsCode() + " 不支持的 resource = " + detail.getResource());
                break;
        }
    }

    /**
     * Renders a CPM creative into a frame layout chosen by inflateAdFrame, reports the show,
     * starts the skip countdown and maps a click to the creative's action. The queue is cleared
     * before the countdown, so the tick can no longer jump or show another slot.
     */
    private void showCpmAd(final AdConfigBaseInfo info) {
        final AdConfigBaseInfo.DetailBean detail = info.getDetail();
        applyLongScreenStatusBar();
        Logger.exi(logTag, "CleanSplashActivity-showCpmAd-432-- cpm 广告");
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        inflateAdFrame(detail);
        // The show is reported with the creative's callback extra as soon as the frame exists,
        // before the picture loads.
        HttpClientController.reportCPMAdData(detail.getAdsDetail().getCallbackExtra(), "show");
        playPulseAnimation(animLayout);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail, detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl());
                UmengAnalytics.onEvent(CleanSplashActivity.this, "clean_openscreen_ad_skip_click");
                sendForceJump(12);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        HttpClientController.adShowReport(detail.getAdsDetail().getPackName(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl(), detail);
        handler.removeCallbacksAndMessages(null);
        startCountDown(detail);
        try {
            // An exception from Glide is only printed, and the text fields below are still filled;
            // the placeholder doubles as the error image.
            Glide.with(CleanSplashActivity.this).load(detail.getAdsDetail().getImageUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .into(adPicView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adTitleText.setText(detail.getAdsDetail().getTitle());
        adDescText.setText(detail.getAdsDetail().getDescription());
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //自有CPM广告点击上报
                if (detail.getAdsDetail() != null) {
                    // Actions 2 and 3 download an APK, so without storage permission a click only
                    // opens the permission page and the ad stays up.
                    if (detail.getAdsDetail().getAction() == 2 || detail.getAdsDetail().getAction() == 3) {
                        if (!PermissionChecker.isGrantedStoragePermission()) {
                            CleanPermissionSDK23Activity.startByContext(CleanSplashActivity.this, PermissionChecker.STORAGE_PERMISSIONS);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                    HttpClientController.adClickReport(detail.getAdsDetail().getPackName(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsImg(), detail);
                    // Action 0 opens the detail URL in the in-app web view and leaves the
                    // countdown running; 1 leaves at once; 2 and 3 download straight away on Wi-Fi
                    // or ask first on other networks; any other value leaves.
                    switch (detail.getAdsDetail().getAction()) {
                        case 0: {
                            Intent intent = new Intent();
                            intent.putExtra("webView", detail.getAdsDetail().getDetailUrl());
                            intent.putExtra(Constants.FROM_SPLASH, true);
                            WebActionUtil.getInstance().openUrl(CleanSplashActivity.this, intent);
                        }
                        break;
                        case 1:
                            sendForceJump(13);
                            Logger.exi(logTag, "CleanSplashActivity-onClick-420-- ");
                            break;
                        case 2: {
                            if (NetworkUtil.isWifi()) {
                                SelfPushView pushViewTask = new SelfPushView();
                                pushViewTask.startDownload(detail.getAdsDetail().getDetailUrl(), detail.getAdsDetail().getAppName(), detail.getAdsDetail().getPackName(),
                                        detail.getAdsDetail().getAppIcon(), "未知版本", "0", detail.getAdsDetail().getType(), detail.getAdsDetail().getSource(), detail.getId());
                                sendForceJump(14);
                                Logger.exi(logTag, "CleanSplashActivity-onClick-434-- ");
                            } else {
                                // The dialog is built once and reused, keeping the listener of its
                                // first creation. Once it exists the countdown's end no longer
                                // jumps, so leaving depends on sure or cancel.
                                if (downloadDialog == null) {
                                    downloadDialog = new DialogWithTitle(CleanSplashActivity.this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {
                                            SelfPushView pushViewTask = new SelfPushView();
                                            pushViewTask.startDownload(detail.getAdsDetail().getDetailUrl(), detail.getAdsDetail().getAppName(), detail.getAdsDetail().getPackName(),
                                                    detail.getAdsDetail().getAppIcon(), "未知版本", "0", detail.getAdsDetail().getType(), detail.getAdsDetail().getSource(), detail.getId());
                                            sendForceJump(15);
                                            Logger.exi(logTag, "CleanSplashActivity-sure-449-- ");
                                        }

                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                            sendForceJump(16);
                                            Logger.exi(logTag, "CleanSplashActivity-cancel-456-- ");
                                        }
                                    });
                                }
                                downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));
                                // Back cannot dismiss the dialog, so sure or cancel are the ways
                                // out.
                                downloadDialog.setCancelable(false);
                                try {
                                    downloadDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                        case 3: {
                            if (NetworkUtil.isWifi()) {
                                // SystemDownloadManager saves the file in the app's APK directory
                                // as the creative's app name plus .apk.
                                SystemDownloadManager.downLoad(CleanSplashActivity.this, detail.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + detail.getAdsDetail().getAppName() + ".apk");
                                sendForceJump(17);
                                Logger.exi(logTag, "CleanSplashActivity-onClick-472-- ");
                            } else {
                                if (downloadDialog == null) {
                                    downloadDialog = new DialogWithTitle(CleanSplashActivity.this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {

                                            SystemDownloadManager.downLoad(CleanSplashActivity.this, detail.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + detail.getAdsDetail().getAppName() + ".apk");
                                            sendForceJump(18);
                                            Logger.exi(logTag, "CleanSplashActivity-sure-482-- ");
                                        }

                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                            sendForceJump(19);
                                            Logger.exi(logTag, "CleanSplashActivity-cancel-489-- ");
                                        }
                                    });
                                }
                                downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));
                                downloadDialog.setCancelable(false);
                                try {
                                    downloadDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                        default:
                            sendForceJump(20);
                            Logger.exi(logTag, "CleanSplashActivity-onClick-501-- ");
                    }
                } else {
                    sendForceJump(21);
                    Logger.exi(logTag, "CleanSplashActivity-onClick-506-- ");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The show counter for this configuration is updated once per render, after the views are
        // wired.
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(info);
    }

    //自有广告展示
    private void showSelfAd(final AdConfigBaseInfo info) {
        // Renders the server's own creative like the CPM path, but with fields taken straight from
        // the configuration and with linkType deciding what a click does.
        final AdConfigBaseInfo.DetailBean detail = info.getDetail();

        applyLongScreenStatusBar();
        Logger.exi(logTag, "CleanSplashActivity-showSelfAd-565-- ");
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        inflateAdFrame(detail);
        countdownSeconds = 5;
        playPulseAnimation(animLayout);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail);
                UmengAnalytics.onEvent(CleanSplashActivity.this, "clean_openscreen_ad_skip_click");
                sendForceJump(22);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        HttpClientController.adShowReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);
        handler.removeCallbacksAndMessages(null);
        startCountDown(detail);
        try {
            // Both listener methods return false, so Glide itself still applies the loaded image,
            // placeholder and error image.
            Glide.with(CleanSplashActivity.this).load(detail.getAdsImg())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(adPicView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adTitleText.setText(detail.getTitle());
        adDescText.setText(detail.getRemark());
        adButtonText.setText(detail.getBtnName());
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Link type 3 is a download and needs storage permission first; without it a click
                // only opens the permission page.
                if (detail.getLinkType() == 3) {
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        CleanPermissionSDK23Activity.startByContext(CleanSplashActivity.this, PermissionChecker.STORAGE_PERMISSIONS);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                HttpClientController.adClickReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);
                Logger.exi(logTag, "CleanSplashActivity---onClick----1434--   自有点击 ");

                // 0 leaves at once; 1 and 2 open a page and set jumpPending so returning leads to
                // the main screen; 3 downloads. Any other value only reports the click.
                switch (detail.getLinkType()) {
                    case 0:
                        sendForceJump(23);
                        Logger.exi(logTag, "CleanSplashActivity-onClick-545-- ");
                        break;
                    case 1:
                        // Browser type 1 uses the in-app web view; any other value asks the system
                        // for a browser and falls back to the in-app web view when starting it
                        // throws.
                        if (detail.getBrowserType() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("webView", detail.getWebUrl());
                            intent.putExtra(Constants.FROM_SPLASH, true);
                            WebActionUtil.getInstance().openUrl(CleanSplashActivity.this, intent);
                            jumpPending = true;
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(detail.getWebUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.putExtra("webView", detail.getWebUrl());
                                intent.putExtra(Constants.FROM_SPLASH, true);
                                WebActionUtil.getInstance().openUrl(CleanSplashActivity.this, intent);
                            }

                            jumpPending = true;
                        }
                        break;
                    case 2:
                        Intent intent = new Intent(CleanSplashActivity.this, CleanDetailActivity.class);
                        intent.putExtra("detailUrl", detail.getDetailUrl());
                        intent.putExtra(Constants.FROM_SPLASH, true);
                        startActivity(intent);
                        jumpPending = true;
                        break;
                    case 3:
                        if (NetworkUtil.isWifi()) {
                            SelfPushView pushViewTask = new SelfPushView();
                            pushViewTask.startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(), detail.getDownloadDetail().getPackName(),
                                    detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(), detail.getDownloadDetail().getVerCode(),
                                    detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource(), detail.getId());
                            sendForceJump(24);
                            Logger.exi(logTag, "CleanSplashActivity-onClick-589-- ");
                        } else {
                            if (downloadDialog == null) {
                                downloadDialog = new DialogWithTitle(CleanSplashActivity.this, new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void sure() {
                                        // Here sure dismisses the dialog itself before starting
                                        // the download.
                                        downloadDialog.dismiss();
                                        SelfPushView pushViewTask = new SelfPushView();
                                        pushViewTask.startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(), detail.getDownloadDetail().getPackName(),
                                                detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(), detail.getDownloadDetail().getVerCode(),
                                                detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource(), detail.getId());
                                        sendForceJump(25);
                                        Logger.exi(logTag, "CleanSplashActivity-sure-606-- ");
                                    }

                                    @Override
                                    public void cancel() {
                                        downloadDialog.dismiss();
                                        sendForceJump(26);
                                        Logger.exi(logTag, "CleanSplashActivity-cancel-613-- ");
                                    }
                                });
                            }
                            downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getDownloadDetail().getAppName()));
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
        CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(info);
    }


    /**
     * Shows a native SDK ad: marks its slot shown, stops the tick, reads the main picture size,
     * picks the video layout for portrait pictures and a framed layout otherwise, hands rendering
     * to AutoShowAd and starts the 5-second countdown. A click either leaves at once or sets
     * jumpPending so returning leads to the main screen.
     */
    private void showPageAd(Object sdkObj, final AdConfigBaseInfo.DetailBean detail) {
        Logger.exi(logTag, "CleanSplashActivity-showPageAd-708-- ");
        String adCode = detail.getAdsCode();
        if (adCode.equals(adCode1.adCode)) {
            adCode1.adState = 4;
        } else if (adCode.equals(adCode2.adCode)) {
            adCode2.adState = 4;
        } else if (adCode.equals(adCode3.adCode)) {
            adCode3.adState = 4;
        }
        countdownSeconds = 5;
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        if ("clean_first_page_ad".equals(detail.getAdsCode())) {
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.CLEAN_FIRST_START_AD_SHOW);
        }

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SCConstant.skipType = "跳过";
                AdExposureReporter.adSkip(detail);
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_openscreen_ad_skip_click");
                sendForceJump(27);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        openScreenLayout.setVisibility(View.GONE);
        // Clearing the queue here stops the tick, so no later merge can bring up another slot over
        // this ad.
        handler.removeCallbacksAndMessages(null);

        splashAdView = new AutoShowAd();
        AdSourceBean sourceBean = new AdSourceBean();
        AdBean adBean = new AdBean(sourceBean);
        adBean.setOriginAd(sdkObj);
        // Picture size by SDK type: NativeResponse and NativeUnifiedADData report it directly,
        // TTNativeAd through its first image with a URL, KsNativeAd through its video cover.
        // Otherwise mainPicWidth and mainPicHeight keep their earlier values.
        if (sdkObj instanceof NativeResponse) {
            NativeResponse nr = (NativeResponse) adBean.getOriginAd();
            mainPicWidth = nr.getMainPicWidth();
            mainPicHeight = nr.getMainPicHeight();
        } else if (sdkObj instanceof NativeUnifiedADData) {
            NativeUnifiedADData data = (NativeUnifiedADData) adBean.getOriginAd();
            mainPicWidth = data.getPictureWidth();
            mainPicHeight = data.getPictureHeight();
        } else if (sdkObj instanceof TTNativeAd) {
            TTNativeAd data = (TTNativeAd) adBean.getOriginAd();
            if (data.getImageList() != null && data.getImageList().size() > 0 && !TextUtils.isEmpty(data.getImageList().get(0).getImageUrl())) {
                mainPicWidth = data.getImageList().get(0).getWidth();
                mainPicHeight = data.getImageList().get(0).getHeight();
            }
        } else if (sdkObj instanceof KsNativeAd) {
            KsNativeAd data = (KsNativeAd) adBean.getOriginAd();
            if (data.getVideoCoverImage() != null) {
                mainPicWidth = data.getVideoCoverImage().getWidth();
                mainPicHeight = data.getVideoCoverImage().getHeight();
            }
        }

        // Without a positive width and height no layout is inflated here.
        if (mainPicWidth > 0 && mainPicHeight > 0) {
            if (currentLayoutId == splashLayoutIds[0]) {
                AdImageUtil.adaptSelfRenderingImageWithWidth(adPicView, mainPicWidth, mainPicHeight);
            } else if (currentLayoutId == splashLayoutIds[1] || currentLayoutId == splashLayoutIds[2] || currentLayoutId == splashLayoutIds[3]) {
                AdImageUtil.adaptSelfRenderingImageWithWidth(adPicView, mainPicWidth, mainPicHeight, false);
            }
            //竖图用视频样式，横图用普通样式
            if (mainPicHeight > mainPicWidth) {
                // Example: a 720x1280 picture gets the video layout with its shimmer; 1280x720, or
                // a square picture, gets a framed layout with the pulse.
                currentLayoutId = inflateVideoStyle();
                if (shimmerLayout != null) {
                    shimmerLayout.startAnim();
                }
            } else {
                currentLayoutId = inflateAdFrame(detail);
                playPulseAnimation(animLayout);
            }
        }

        ArrayList<View> clickableViews = new ArrayList<>();
        // Extra click targets are added only when the compliance switch allows the larger splash
        // click area; addListWhenNonNull skips views the layout lacks.
        if (ComplianceSwitches.getInstance().isSwitchSplashNativeAdClickArea()) {
            AdListUtil.addListWhenNonNull(clickableViews, findViewById(R.id.sl_anim));
            AdListUtil.addListWhenNonNull(clickableViews, findViewById(com.seldeno.next.R.id.tv_ad_btn));
        }
        splashAdView.showAd(this, detail, adBean, pageLayout, R.layout.clean_activity_splash, clickableViews, new AutoShowAd.AdShowCallback() {
            @Override
            public void onNormalAdShow(AdBean ad, AdConfigBaseInfo.DetailBean detail) {

            }

            @Override
            public boolean onPicLoaded(AdBean ad, AdConfigBaseInfo.DetailBean detail, String url, int width, int height) {
                return false;
            }

            // For framed layouts the picture view is resized here and true is returned. For the
            // video layout the bottom bar's height is known only after layout, so the resize is
            // posted to run then, and false is returned.
            @Override
            public boolean onPicLoadStart(AdBean ad, AdConfigBaseInfo.DetailBean detail, String url, final int width, final int height) {
                if (currentLayoutId == splashLayoutIds[0]) {
                    AdImageUtil.adaptSelfRenderingImageWithWidth(adPicView, width, height);
                    return true;
                } else if (currentLayoutId == splashLayoutIds[1] || currentLayoutId == splashLayoutIds[2] || currentLayoutId == splashLayoutIds[3]) {
                    AdImageUtil.adaptSelfRenderingImageWithWidth(adPicView, width, height, false);
                    return true;
                } else if (currentLayoutId == R.layout.view_splash_style_video) {
                    findViewById(R.id.rl_bottom_ad_content).post(new Runnable() {
                        @Override
                        public void run() {
                            int bottomHeight = findViewById(R.id.rl_bottom_ad_content).getHeight();
                            reSetLongPicView(width, height, bottomHeight);
                        }
                    });
                }
                return false;
            }

            @Override
            public void onAdClick(AdBean ad, AdConfigBaseInfo.DetailBean adConfigBaseInfo) {
                if (ad.getOriginAd() instanceof NativeResponse) {
                    //百度
                    if (((NativeResponse) ad.getOriginAd()).isNeedDownloadApp()) {
                        sendForceJump(28);
                        Logger.exi(logTag, "CleanSplashActivity-onClick-678-- ");
                    } else {
                        jumpPending = true;
                    }
                }
                // An app ad of this type only logs and leaves the countdown running; any other ad
                // of this type sets jumpPending.
                if (ad.getOriginAd() instanceof NativeUnifiedADData) {
                    //广点通
                    if (((NativeUnifiedADData) ad.getOriginAd()).isAppAd()) {
                        Logger.exi(logTag, "CleanSplashActivity-onClick-678-- ");
                    } else {
                        jumpPending = true;
                    }
                }
                if (ad.getOriginAd() instanceof TTNativeAd) {
                    //头条
                    TTNativeAd ttNativeAd = (TTNativeAd) ad.getOriginAd();
                    // Every ad of this type sets jumpPending; the download case checked next also
                    // leaves at once.
                    jumpPending = true;
                    //非视频且为下载类广告
                    if (ttNativeAd.getImageMode() != 5 && ttNativeAd.getInteractionType() == 4) {
                        sendForceJump(30);
                    }
                }
            }

            @Override
            public void onAdClosed(AdBean ad, AdConfigBaseInfo.DetailBean adConfigBaseInfo) {

            }
        });
        startCountDown(detail);
    }

    /**
     * Fits the picture into the page area above the bottom bar, centered horizontally: it fills
     * the height unless that would be wider than the page, in which case it fills the width.
     * Example: page 1080x2340 and bar 400 give an area of 1080x1940; a 720x1280 picture at full
     * height would be 1091.25 wide, over 1080, so it becomes 1080x1920.
     */
    public void reSetLongPicView(int picWidth, int picHeight, int bottomHeight) {
        float imgWidth = picWidth;
        float imgHeight = picHeight;
        //广告组装容器的高宽
        float layoutWidth = (float) pageLayout.getWidth();
        float layoutHeight = (float) pageLayout.getHeight() - bottomHeight;
        Logger.exi(Logger.ZYTAG, "CleanSplashActivity-布局宽高-203-", layoutWidth, layoutHeight);
        Logger.exi(Logger.ZYTAG, "CleanSplashActivity-图的宽高-204-", imgWidth, imgHeight);
        Logger.exi(Logger.ZYTAG, "CleanSplashActivity-reSetLongPicView-1761-", bottomHeight);
        // Both sides are divided by the same 10, keeping the aspect ratio that every formula below
        // relies on.
        if (imgHeight > layoutHeight) {
            int led = 10;
            imgHeight = imgHeight / led;
            imgWidth = imgWidth / led;
        }
        //按比例缩放后的长度
        float x = imgWidth * layoutHeight / imgHeight;
        boolean isLand = x > layoutWidth;

        ViewGroup rlAdContainer = (ViewGroup) findViewById(R.id.rl_ad_main_content);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlAdContainer.getLayoutParams();
        float picResetHeight;
        float picReWidth;
        if (isLand) {
            //缩放后的宽度超过布局宽度，宽度铺满，按比例计算高
            picResetHeight = imgHeight / imgWidth * layoutWidth;
            picReWidth = layoutWidth;
        } else {
            //高度铺满，按比例计算宽
            picResetHeight = layoutHeight;
            picReWidth = imgWidth / imgHeight * layoutHeight;
        }
        // Example: a 600x1600 picture in a 1080x1940 area is 727.5 wide at full height, so the
        // width becomes 727 and the left margin (1080 - 727.5) / 2 becomes 176.
        int leftMargin = (int) ((layoutWidth - picReWidth) / 2);
        Logger.exi(Logger.ZYTAG, "CleanSplashActivity--282-isLand--", isLand, picReWidth, picResetHeight, leftMargin);
        lp.leftMargin = leftMargin;
        lp.width = (int) picReWidth;
        lp.height = (int) picResetHeight;
        rlAdContainer.requestLayout();
    }

    /**
     * Takes over the screen's exit: clears every queued message, the tick included, shows the
     * remaining seconds on the skip button and ticks once a second, counting only resumed seconds.
     * Example: 5 shows 5, then 4, 3, 2, 1, and the fifth resumed second jumps with tag 34 and
     * reports an automatic close.
     */
    public void startCountDown(final AdConfigBaseInfo.DetailBean detail) {
        Logger.exi(logTag, "CleanSplashActivity---startCountDown----1926-- 开始倒计时 info =  " + detail);
        handler.removeCallbacksAndMessages(null);
        skipText.setText(getString(R.string.clean_skip) + "  " + countdownSeconds);
        skipText.setVisibility(View.VISIBLE);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.exi(logTag, "CleanSplashActivity-onClick-188-- ");
                // detail is null for the feature page, so only a skip of a real ad is reported.
                if (detail != null) {
                    SCConstant.skipType = "跳过";
                    AdExposureReporter.adSkip(detail);
                }
                UmengAnalytics.onEvent(CleanSplashActivity.this, "clean_openscreen_ad_skip_click");
                sendForceJump(4);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resumed) {
                    countdownSeconds--;
                    Logger.exi(logTag, "CleanSplashActivity---startCountDown----1926-- 倒计时  = " + countdownSeconds);
                    if (countdownSeconds > 0) {
                        skipText.setText(getString(R.string.clean_skip) + "  " + countdownSeconds);
                        handler.postDelayed(this, 1000);
                    } else {
                        // With a dialog or a pending jump the runnable stops without rescheduling,
                        // leaving the exit to the dialog buttons or onResume.
                        if (downloadDialog == null && !jumpPending) {
                            sendForceJump(34);
                            Logger.exi(logTag, "CleanSplashActivity-run-828-- ");
                            reportSkipOnAutoClose(detail);
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Reports the automatic close with as much creative detail as the resource allows: some
     * combinations need only the configuration, native ones take title, description and image from
     * sdkAdObject, and splash-type ads report nothing. A null detail, as from the feature page,
     * only sets skipType.
     */
    private void reportSkipOnAutoClose(AdConfigBaseInfo.DetailBean detail) {
        SCConstant.skipType = "自动关闭";
        if (detail == null) {
            return;
        }
        switch (detail.getResource()) {
            case 1:   //自有
                AdExposureReporter.adSkip(detail);
                break;
            case 2:   //广点通
            case 15:
                switch (detail.getAdType()) {
                    case 1://开屏
                        break;
                    case 3://信息流
                        // Reported only when the last shown SDK object is of the matching type.
                        if (sdkAdObject != null && sdkAdObject instanceof NativeUnifiedADData) {
                            NativeUnifiedADData nuData = (NativeUnifiedADData) sdkAdObject;
                            AdExposureReporter.adSkip(detail, nuData.getTitle(), nuData.getDesc(), nuData.getImgUrl());
                        }
                        break;
                    case 6:
                        AdExposureReporter.adSkip(detail);
                        break;
                }
                break;
            case 4: //百度
                switch (detail.getAdType()) {
                    case 1://开屏
                        break;
                    case 3://信息流
                        if (sdkAdObject != null && sdkAdObject instanceof NativeResponse) {
                            NativeResponse nr = (NativeResponse) sdkAdObject;
                            AdExposureReporter.adSkip(detail, nr.getTitle(), nr.getDesc(), nr.getImageUrl());
                        }
                        break;
                }
                break;
            case 6: //CPM
                // CPM creatives carry their own title, description and image in adsDetail.
                AdExposureReporter.adSkip(detail, detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl());
                break;
            case 10: //头条
                switch (detail.getAdType()) {
                    case 3: //信息流
                        if (sdkAdObject != null && sdkAdObject instanceof TTNativeAd) {
                            TTNativeAd adData = (TTNativeAd) sdkAdObject;
                            String imageUrl = null;
                            if (adData.getImageList() != null && adData.getImageList().size() > 0 && adData.getImageList().get(0) != null) {
                                imageUrl = adData.getImageList().get(0).getImageUrl();
                            }
                            AdExposureReporter.adSkip(detail, adData.getTitle(), adData.getDescription(), imageUrl);
                        }
                        break;
                    case 6:
                        AdExposureReporter.adSkip(detail);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Startup work run through ThreadTaskUtil. Most network calls are throttled by stored times or
     * TimeUtil windows: the update check once per 86400000 ms (24 hours), the install channel when
     * its stored fetch time is over 3600000 ms old, tabs and float timing once per TimeUtil hour,
     * static switches and tags once per TimeUtil day.
     */
    private void runBackgroundTasks() {
        //子线程上报
        ThreadTaskUtil.executeNormalTask("UmengPermissionAnalyseThread", new UmengPermissionAnalyseThread());
        // The stored daily cleaning total resets once the TimeUtil day value is past the day of
        // the last cleaning click.
        if (TimeUtil.getTimeByDay() > PrefsCleanUtil.getInstance().getInt("clean_last_click_clean_garbage")) {
            PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage", 0L);
        }
        AppUtil.getMemoryPer();

        ComplianceController.getInstance().getComSwitchConfig();  //获取合规开关

        CleanAdConfig.requestPageSwitches();

        if (NetworkUtil.hasNetWork()) {
            // The time is written before the request, so another check waits 24 hours whether or
            // not this one succeeds.
            if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("is_time_to_checkupdate") > 1000 * 60 * 60 * 24) {
                PrefsCleanUtil.getInstance().putLong("is_time_to_checkupdate", System.currentTimeMillis());
                HttpClientController.checkUpDate();
            }
            //拉取安装渠道信息
            if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("last_get_source_channel_time", 0L) > 1000 * 60 * 60) {
                HttpClientController.getInstallChannel();
            }
            if (TimeUtil.getShowTimeLimitHour(Constants.SPLASH_GET_SWITCH_LIMIT_TIME, 1)) {
                HttpClientController.getMainBottomTab();
                HttpClientController.getFloatHideTime();
                Logger.exi("devlog", "CleanSplashActivity doInBackGround getSkinInfoNet ");
            }
            if (TimeUtil.getShowTimeLimitDay("clean_static_time", 1)) {
                HttpClientController.getCleanStaticSwitchByOnce();
            }
            if (TimeUtil.getShowTimeLimitDay("clean_umeng_tag_req_time", 1, false)) {
                UmengTagConfig.requesUmengTag();
            }
            // Preload configuration for ad codes is registered only when online.
            CleanAdManager.getInstance().addAdsCodePreLoadConfig();
        }

        // The notification cleaning service starts only on API 18 or later, with its switch on
        // (default true), notification access granted and no running copy of the service.
        if (Build.VERSION.SDK_INT >= 18 && PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true) &&
                AppUtil.isNotifyPermissionEnabled() && !AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.toutiao.wxapi.NotifyCleanService")) {
            ServiceUtil.startServiceCompat(this, NotifyCleanService.class, false, CleanSplashActivity.class);
        }
    }

    /**
     * Lower-priority startup work: notification data, the desktop shortcut, user and ad data when
     * online, the mine page red point and old file cleanup. It ends by posting message 8, so the
     * brightness float view is updated on the handler's main thread.
     */
    private void runDeferredBackTasks() {
        //更新通知栏内容
        AppUtil.getNotifyData();
        AppUtil.sendIcon2Desk();
        if (NetworkUtil.hasNetWork()) {
            CleanSelfUserInfo selfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
            if (selfUserInfo != null && selfUserInfo.getDetail() != null && selfUserInfo.getDetail().getSoleID() != null) {
                HttpClientController.getSelfUserInfo(selfUserInfo.getDetail().getSoleID());
            }
            if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_SPLASH_AD_SWITCH, false)) {
                HttpClientController.getAdData();
            }
            HttpClientController.loadHotKey();
        }
        new CleanMineFragmentDataUtil().checkMinePageRedPoint();
        AppUtil.deletePictureRecycler();
        //删除cmlog
        AppUtil.deleteCmLog();

        // A stored value of 0, the default, changes nothing, because message 8 acts only on
        // positive values.
        int brightnessVolume = PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_brightness_volume", 0);
        Message brightnessMsg = handler.obtainMessage();
        brightnessMsg.what = 8;
        brightnessMsg.arg1 = brightnessVolume;
        handler.sendMessage(brightnessMsg);
    }

    long startTimeMillis = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.exi("InitTime", "CleanSplashActivity---onWindowFocusChanged ---- 1273 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
    }

    boolean adShowFlag = false;
    /**
     * Layout currently inflated into viewFrame, compared with splashLayoutIds and the video layout
     * to decide how the main picture is sized; 0 until showPageAd first assigns it.
     */
    int currentLayoutId = 0;
    /**
     * Main picture size read from the SDK object in showPageAd; kept from an earlier ad when the
     * SDK gives none.
     */
    int mainPicWidth = 0;
    int mainPicHeight = 0;

    /**
     * Pulses the view between 80% and 110% of its size around its center, 500 ms each way and
     * reversing forever, so one full pulse takes 1 second; onDestroy clears it through animLayout.
     */
    private void playPulseAnimation(View view) {
        if (view == null) {
            return;
        }
        Animation scaleAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scaleAnimation);
    }


    /**
     * Key events go to the default Activity handling, so back behaves as usual on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces viewFrame's content with one framed splash layout, refreshes every ad view field
     * from it and returns the layout id for currentLayoutId. Styles 14, 44, 45 and 46 fix the
     * layout; e.g. 45 gives splashLayoutIds[3], and any other style picks one of the four at
     * random.
     */
    private int inflateAdFrame(final AdConfigBaseInfo.DetailBean detailBean) {
        applyLongScreenStatusBar();
        if (viewFrame == null) {
            viewFrame = (FrameLayout) findViewById(R.id.view_frame);
        }
        viewFrame.setVisibility(View.VISIBLE);
        // Emptied first so a second inflation replaces the earlier frame instead of stacking on
        // it.
        viewFrame.removeAllViews();
        LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame detailBean =  " + detailBean);
        int inflateLayoutResourceId = splashLayoutIds[0];
        if (detailBean.getBdStyle() == 14) {
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 绿色背景组装开屏 ");
            inflateLayoutResourceId = splashLayoutIds[0];
        } else if (detailBean.getBdStyle() == 44) {
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 薄荷绿背景组装开屏 ");
            inflateLayoutResourceId = splashLayoutIds[1];
        } else if (detailBean.getBdStyle() == 45) {
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 棕色背景组装开屏 ");
            inflateLayoutResourceId = splashLayoutIds[3];
        } else if (detailBean.getBdStyle() == 46) {
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 天蓝色背景组装开屏 ");
            inflateLayoutResourceId = splashLayoutIds[2];
        } else {
            inflateLayoutResourceId = splashLayoutIds[new Random().nextInt(splashLayoutIds.length)];
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 后台设置 ");
        }
        View kaiping = View.inflate(this, inflateLayoutResourceId, null);
        viewFrame.addView(kaiping);
        // Looked up after the frame is added, so the fields point at views in the new frame.
        animLayout = (RelativeLayout) findViewById(R.id.sl_anim);
        adTitleText = (TextView) findViewById(R.id.tv_ad_title);
        adButtonText = (TextView) findViewById(com.seldeno.next.R.id.tv_ad_btn);
        adDescText = (TextView) findViewById(R.id.tv_ad_desc);
        adPicView = (ImageView) findViewById(R.id.iv_ad_pic);
        adContainer = (ViewGroup) findViewById(R.id.rl_ad_all);
        adIconView = (ImageView) findViewById(R.id.iv_ad_icon);
        nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        adLogoView = (ImageView) findViewById(R.id.iv_ad_logo);

        // Layouts six, 7 and 8 stretch the background to the screen width at a fixed height ratio;
        // a width of 1080 gives 2338.56, truncated to a height of 2338.
        if (inflateLayoutResourceId == R.layout.view_splash_style_7 || inflateLayoutResourceId == R.layout.view_splash_style_six || inflateLayoutResourceId == R.layout.view_splash_style_8) {
            ImageView ivBg = (ImageView) kaiping.findViewById(R.id.iv_bg);
            ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();

            int screenWidth = ScreenUtils.getScreenWidth(this);
            layoutParams.width = screenWidth;
            //背景图按固定宽高比缩放
            layoutParams.height = (int) (screenWidth * 2.1653333F);
            ivBg.setLayoutParams(layoutParams);
            LogUtils.i("CleanAd", "CleanSplashActivity inflateFrame 背景图大小 layoutParams.width =   " + layoutParams.width + " layoutParams.height =   " + layoutParams.height);
        }

        return inflateLayoutResourceId;
    }

    /**
     * Order matters: inflateAdFrame maps styles to these indexes, and showPageAd sizes the picture
     * differently for index 0 than for 1 to 3.
     */
    int[] splashLayoutIds = {R.layout.view_splash_style_one, R.layout.view_splash_style_six, R.layout.view_splash_style_7, R.layout.view_splash_style_8};
    /**
     * Index matches the feature in showFuncPage's switches: 0 CleaningGarbageActivity, 1 the Wx
     * clean page, 2 CleanShortVideoActivity, 3 CleanPicCacheActivity.
     */
    int[] funcBackgroundIds = {R.drawable.clean_splash_fun_memory_bg, R.drawable.clean_splash_fun_wx_bg, R.drawable.clean_splash_fun_short_video_bg,
            R.drawable.clean_splash_fun_pic_bg};

    /**
     * Replaces viewFrame's content with the video layout used for portrait pictures, refreshes the
     * ad view fields and uses the shimmer layout instead of the pulse; returns that layout's id.
     */
    private int inflateVideoStyle() {
        if (viewFrame == null) {
            viewFrame = (FrameLayout) findViewById(R.id.view_frame);
        }
        viewFrame.setVisibility(View.VISIBLE);
        viewFrame.removeAllViews();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewFrame.getLayoutParams();
        // The bottom margin is removed so the frame reaches the bottom edge of the page.
        layoutParams.bottomMargin = 0;
        viewFrame.setLayoutParams(layoutParams);
        View kaiping = View.inflate(this, R.layout.view_splash_style_video, null);
        viewFrame.addView(kaiping);

        adTitleText = (TextView) findViewById(R.id.tv_ad_title);
        adButtonText = (TextView) findViewById(com.seldeno.next.R.id.tv_ad_btn);
        adDescText = (TextView) findViewById(R.id.tv_ad_desc);
        adPicView = (ImageView) findViewById(R.id.iv_ad_pic);
        adIconView = (ImageView) findViewById(R.id.iv_ad_icon);
        adContainer = (ViewGroup) findViewById(R.id.rl_ad_all);
        nativeAdContainer = (NativeAdContainer) findViewById(R.id.native_ad_container);
        adLogoView = (ImageView) findViewById(R.id.iv_ad_logo);
        //动画展示
        shimmerLayout = (ShimmerDrawableLayout) findViewById(R.id.sl_anim);
        View rlBottom = findViewById(R.id.rl_bottom);
        Drawable background = getResources().getDrawable(R.drawable.bg_splash_video_bottom);
        try {
            // The bottom bar gets a blurred copy of its drawable; if blurring throws, the bar
            // keeps the background from the layout.
            Bitmap blurBitmap = FastBlur.fastBlur(AppUtil.drawableToBitamp(background), 10, 20, false);
            rlBottom.setBackground(new BitmapDrawable(blurBitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return R.layout.view_splash_style_video;
    }

    //未显示成功时候直接展示功能页
    private void showFuncPage() {
        // Shows one of four feature images as a full-screen clickable page, with a 5-second
        // countdown that has no ad to report on auto close.
        Logger.exi(logTag, "CleanSplashActivity---showFunAction----2429--  展示功能页代码");
        funcPageShown = true;
        applyLongScreenStatusBar();
        countdownSeconds = 5;
        startCountDown(null);
        FrameLayout viewFrame = (FrameLayout) findViewById(R.id.view_frame);
        viewFrame.setVisibility(View.VISIBLE);
        // The image is added only to an empty viewFrame, so a second call does not stack another
        // page.
        if (viewFrame.getChildCount() == 0) {
            // One random index picks the image and the show event, and the click reuses it to pick
            // the feature.
            final int index = new Random().nextInt(funcBackgroundIds.length);
            switch (index) {
                case 0://内存清理
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanKpJsFpShows);
                    break;
                case 1://微信清理
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanKpWxFpShows);
                    break;
                case 2: //短视频清理
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanKpDspFpShows);
                    break;
                case 3: //照片清理
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanKpTpFpShows);
                    break;
            }
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            viewFrame.addView(imageView);
            imageView.setImageResource(funcBackgroundIds[index]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    //点击图片跳转到对应功能
                    switch (index) {
                        case 0:
                            intent = new Intent(CleanSplashActivity.this, CleaningGarbageActivity.class);
                            // garbageSize is nextInt(300) shifted left by 20, plus 157286400, plus
                            // nextInt(8888): from 157286400 up to 299 * 1048576 + 157286400 + 8887
                            // = 470819511.
                            long junkSize = (new Random().nextInt(300) << 20) + 157286400 + new Random().nextInt(8888);

                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", junkSize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanKpJsFpClicks);
                            break;
                        case 1:
                            Class wechatClassActivity = CleanWxClearNewActivity.class;
                            // API 30 and later use the Android 11 variant of the Wx clean page.
                            if (Build.VERSION.SDK_INT >= 30) {
                                wechatClassActivity = WechatCleanAndroid11Activity.class;
                            }
                            intent = new Intent(CleanSplashActivity.this, wechatClassActivity);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");

                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanKpWxFpClicks);
                            break;
                        case 2:
                            intent = new Intent(CleanSplashActivity.this, CleanShortVideoActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");

                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanKpDspFpClicks);
                            break;
                        case 3:
                            intent = new Intent(CleanSplashActivity.this, CleanPicCacheActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");

                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.cleanKpTpFpClicks);
                            break;
                    }
                    // Each of the four cases builds an explicit intent, so the check only matters
                    // for an index outside 0 to 3.
                    if (intent != null && intent.getComponent() != null) {
                        startActivity(intent);
                    }
                    // The splash finishes after a feature click without opening the main screen.
                    finish();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * Shows a slot's stored SDK object by its type: native types go to showPageAd, a SplashAD
     * fills openScreenLayout itself, and anything else, null included, leaves for the main screen
     * with tag 34.
     */
    private void showPageByState(Object isShowOrObject, CleanSplashAdStateInfo adInfo) {
        Logger.exi(logTag, "CleanSplashActivity---showPageByState----2401-- adcode  = " + adInfo.adCode + " sdkObj = " + isShowOrObject);
        if (isShowOrObject instanceof NativeResponse || isShowOrObject instanceof NativeUnifiedADData || isShowOrObject instanceof TTNativeAd) {
            sdkAdObject = isShowOrObject;
            adInfo.isAdUsed = true;
            if ("clean_first_page_ad".equals(adInfo.adCode)) {
                UmengAnalytics.onEvent("clean_allowagreement_adshow");
            }
            showPageAd(isShowOrObject, adInfo.getAdConfigInfo().getDetail());
        } else if (isShowOrObject instanceof SplashAD) {
            sdkAdObject = isShowOrObject;
            adInfo.isAdUsed = true;
            if ("clean_first_page_ad".equals(adInfo.adCode)) {
                UmengAnalytics.onEvent("clean_allowagreement_adshow");
            }
            // The SplashAD renders straight into openScreenLayout; its show and dismiss come back
            // through ADonSuccessShowView and ADonDismissHideView.
            if (openScreenLayout != null) {
                ((SplashAD) isShowOrObject).fetchAndShowIn(openScreenLayout);
            }
        } else {
            Logger.exi(logTag, "CleanSplashActivity---showPageByState----类型错误 obj = " + isShowOrObject);
            sendForceJump(34);
        }
    }

    /**
     * On long screens only, paints the status bar black and the navigation bar white and reserves
     * v_kaiping_top_hint as the status bar area; other screens keep the full-screen layout from
     * onCreate.
     */
    private void applyLongScreenStatusBar() {
        if (AppUtil.isLongScreen()) {
            Logger.exi(logTag, "CleanSplashActivity---showBlackStatusBar---- ");
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this)
                    .statusBarColor(com.seldeno.next.R.color.black)
                    .navigationBarEnable(true)
                    .navigationBarColor(R.color.common_white)
                    .init();
        }
    }

    /**
     * The common exit to the main screen. Clearing the queue first cancels the tick, countdown and
     * any pending show; the tag only appears in the log to tell callers apart.
     */
    private void sendForceJump(int tag) {
        Logger.exi(logTag, "CleanSplashActivity---sendForce----2533-- 跳转主页 tag =  " + tag);
        handler.removeCallbacksAndMessages(null);
        Message msg = handler.obtainMessage(3);
        msg.arg1 = tag;
        handler.sendMessage(msg);
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished splash alive.
     */
    static class WeakHandler extends Handler {
        WeakReference<CleanSplashActivity> activityRef;

        private WeakHandler(CleanSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message arriving after the activity has been collected is dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchHandlerMessage(msg);
            }
        }
    }

    /**
     * Runs on the main looper. Codes: 2 one-second tick, 3 go to the main screen, 4 run
     * mergeAdToShow, 5 load a slot, 6 show a loaded slot, 7 feature page, 8 brightness float view.
     */
    private void dispatchHandlerMessage(Message msg) {
        switch (msg.what) {
            case 8: //更新亮度音量悬浮窗
                int value = msg.arg1;
                if (value > 0) {
                    BrightnessFloatController.getInstance().updateFloatView(value);
                }
                break;
            case 2: //每秒巡检一次
                if (isFinishing()) {
                    return;
                }
                // Each tick message counts as one second, including extra chains started by ad
                // callbacks.
                elapsedSeconds++;
                Logger.exi(logTag, "CleanSplashActivity-doHandlerMsg---125-------------------- 走时间 " + elapsedSeconds + "s");
                // The first-run ad gets 5 ticks; after that the screen leaves whatever the ad's
                // state, unless a shown ad already cleared the queue and stopped the ticks.
                if ("clean_first_page_ad".equals(adCode1.adCode) && elapsedSeconds >= 5) {
                    sendForceJump(48);
                    return;
                }
                //设置巡检值
                updateInspectionProgress();
                //判断巡检值满了吗
                if (inspectionProgress.get() >= 3) {
                    //判断有隐私协议吗
                    if (userAgreed) {
                        //判断是否要展示功能页
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && (TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0))) {
                            // At stage 3 the race is over: the daily feature page appears when its
                            // switch is on and the day value has moved on, stored first so it
                            // shows once per day value; otherwise, or on first run, the screen
                            // leaves.
                            PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                            Logger.exi(logTag, "CleanSplashActivity---doHandlerMsg----284--  展示功能页");
                            Logger.exi(logTag, "CleanSplashActivity---doHandlerMsg----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                            funcPageShown = true;
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessage(7);
                        } else {
                            sendForceJump(1);
                        }
                    } else {
                        sendForceJump(40);
                    }
                } else {
                    // Below stage 3 the tick schedules itself one second later; any jump clears
                    // it.
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
                //对广告状态进行判断，展示返回
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread", new Runnable() {
                    // Every tick also runs mergeAdToShow, even the tick that just posted a jump or
                    // message 7; the guards there and on messages 6 and 7 keep a second screen
                    // from appearing.
                    @Override
                    public void run() {
                        mergeAdToShow();
                    }
                });
                break;

            case 7: //展示功能页

                // Messages 6 and 7 are both dropped once any slot is shown, so a late feature page
                // or second ad cannot cover a live one.
                if (adCode1.isShowSuccess()) { //第一个广告成功，不需要查后面的了
                    Logger.exi(logTag, "handler showFuncView ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + adCode1.isShowSuccess());
                    return;
                }
                if (adCode2 != null && adCode2.isShowSuccess()) {
                    Logger.exi(logTag, "handler showFuncView ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + adCode2.isShowSuccess());
                    return;
                }
                if (adCode3 != null && adCode3.isShowSuccess()) {
                    Logger.exi(logTag, "handler showFuncView ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + adCode3.isShowSuccess());
                    return;
                }
                showFuncPage();
                break;

            case 6: { //展示已拿到的广告
                if (adCode1.isShowSuccess()) { //第一个广告成功，不需要查后面的了
                    Logger.exi(logTag, "handler showPageByState ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + adCode1.isShowSuccess());
                    return;
                }
                if (adCode2 != null && adCode2.isShowSuccess()) {
                    Logger.exi(logTag, "handler showPageByState ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + adCode2.isShowSuccess());
                    return;
                }
                if (adCode3 != null && adCode3.isShowSuccess()) {
                    Logger.exi(logTag, "handler showPageByState ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + adCode3.isShowSuccess());
                    return;
                }
                // obj must be the slot whose sdkAdInfo is to be shown; other payloads are ignored.
                if (msg.obj instanceof CleanSplashAdStateInfo) {
                    CleanSplashAdStateInfo adInfo = (CleanSplashAdStateInfo) msg.obj;
                    showPageByState(adInfo.sdkAdInfo, adInfo);
                }
            }
            break;

            case 5: { //准备展示广告
                if (msg.obj instanceof CleanSplashAdStateInfo) {
                    CleanSplashAdStateInfo adStateInfo = (CleanSplashAdStateInfo) msg.obj;
                    // The slot's own flag decides between preload and full load; every sender in
                    // this class sets it to false.
                    readyToShowAd(adStateInfo, adStateInfo.sendMsgIsPreload);
                }
            }
            break;

            case 4: { //合并广告展示
                Logger.exi(logTag, "CleanSplashActivity---doHandlerMsg----229--  thread name = " + Thread.currentThread().getName());
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread", new Runnable() {
                    @Override
                    public void run() {
                        mergeAdToShow();
                    }
                });
            }
            break;
            case 3: //跳转主页
                // Read into a local because finishOnDisagree may have set the field to null.
                WeakHandler handler1 = handler;
                if (handler1 != null) {
                    handler1.removeCallbacksAndMessages(null);
                }
                Logger.exi(logTag, "CleanSplashActivity---jump2MainActivityFocase --jumpForce-- tag =  " + msg.arg1);
                long jumpDelay = 0;
                Logger.exi(logTag, "CleanSplashActivity---jump2MainActivityFocase --jumpForce-- delayTime =  " + jumpDelay);
                // Posted on the decor view with delay 0, so it runs after the current message; it
                // opens the main screen only while resumed and otherwise leaves the work to
                // onResume through jumpPending.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resumed) {
                            Intent mainIntent = new Intent(CleanSplashActivity.this, FragmentViewPagerMainActivity.class);
                            mainIntent.putExtra("clean_comefrom", "CleanSplashActivity");
                            startActivity(mainIntent);
                            Logger.exi(logTag, "CleanSplashActivity---jump2MainActivityFocase --jumpForce--   ");
                            finish();
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                        } else {
                            jumpPending = true;
                        }
                    }
                }, jumpDelay);
                Logger.exi("InitTime", "CleanSplashActivity---doHandlerMsg ---- 160 -- " + (System.currentTimeMillis() - CleanAppApplication.startTime));
                break;
            default:
                break;
        }
    }

    /**
     * Runs through ThreadTaskUtil on each tick and after slot updates, sharing a monitor with
     * competeForAdSlot so two runs cannot claim the same slot. It returns once a slot is shown or
     * the feature page is up, shows a preparing slot that fits the current stage, and otherwise
     * picks the pair for competeForAdSlot or, at stage 3, ends the race. It changes views only by
     * posting messages.
     */
    private synchronized void mergeAdToShow() {
        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----239-- 合并广告展示 巡检值 = " + inspectionProgress + " ------------------------------------------------------┐ thread name = " + Thread.currentThread().getName());
        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----240-- 巡检值 = " + inspectionProgress + "（ 0.三秒内 1.三秒到六秒 2.六秒到八秒 3.大于八秒） ");
        if (isFinishing()) {
            return;
        }
        // The first-run path handles its single slot and returns before adCode2 and adCode3, null
        // in this mode, are read.
        if ("clean_first_page_ad".equals(adCode1.adCode)) {
            if (adCode1.adState == 1) {
                Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----243--  广告 clean_first_page_ad 请求成功可以走");
                // A configured slot with an SDK object in hand is shown through message 6; without
                // one it is loaded through message 5.
                if (adCode1.sdkAdInfo != null) {
                    adCode1.isAdUsed = true;
                    Message message = handler.obtainMessage(6);
                    message.obj = adCode1;
                    handler.sendMessage(message);
                } else {
                    Message message = handler.obtainMessage(5);
                    message.obj = adCode1;
                    adCode1.sendMsgIsPreload = false;
                    handler.sendMessage(message);
                }
            } else if (adCode1.adState == 2) {
                Logger.e(Logger.TAG, logTag, "CleanSplashActivity---mergeAdToShow----255--  广告 clean_first_page_ad 请求失败或者没配置，跳过");
                sendForceJump(2);
            } else {
                // Other states show the object once a loader has stored it, otherwise wait for the
                // next tick or loader callback.
                if (adCode1.sdkAdInfo != null) {
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----260--  广告 clean_first_page_ad 有广告了");
                    adCode1.isAdUsed = true;
                    Message message = handler.obtainMessage(6);
                    message.obj = adCode1;
                    handler.sendMessage(message);
                } else {
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----266--  广告 clean_first_page_ad 没有广告，等待第三方广告请求 ");
                }
            }
            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----271-- 合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
            return;
        } else {
            // Once any slot is shown the race is over and nothing more is posted.
            if (adCode1.isShowSuccess() || adCode2.isShowSuccess() || adCode3.isShowSuccess()) {
                Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + adCode1.isShowSuccess());
                Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + adCode2.isShowSuccess());
                Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + adCode3.isShowSuccess());
                Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----279--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                return;
            }
            // The feature page has replaced the race, so no ad is started under it.
            if (funcPageShown) {
                Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----334--  功能页展示已经在展示");
                return;
            } else {
                // A preparing slot is shown only in its own window: slot 1 at stage 0, slot 2 at
                // stage 0 or 1, slot 3 at stage 1 or 2. Setting isAdUsed before message 6 makes
                // this path send each slot at most once.
                if (adCode1.isShowing() || adCode2.isShowing() || adCode3.isShowing()) {   //一些广告在准备展示
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----284--  广告1 是否准备展示 adStateInfo1.isShowing() = " + adCode1.isShowing());
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----235--  广告2 是否准备展示 adStateInfo2.isShowing() = " + adCode2.isShowing());
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----235--  广告3 是否准备展示 adStateInfo3.isShowing() = " + adCode3.isShowing());
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----288--  adStateInfo1 = " + adCode1);
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----288--  adStateInfo2 = " + adCode2);
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----288--  adStateInfo3 = " + adCode3);
                    //第一个展示出来
                    if (inspectionProgress.get() == 0 && adCode1.isShowingAndOwnAd()) {
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----285-- 开屏1正准备展示，巡检值在0 ");
                        // A slot claimed earlier, such as a splash slot loaded by
                        // competeForAdSlot, shows through its SDK callback instead of message 6.
                        if (adCode1.isAdUsed) {
                            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----285-- 开屏1的广告已经被使用 ");
                            return;
                        }
                        adCode1.isAdUsed = true;
                        Message message = handler.obtainMessage(6);
                        message.obj = adCode1;
                        handler.sendMessage(message);
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                        return;
                        //第二个展示出来
                    } else if ((inspectionProgress.get() == 0 || inspectionProgress.get() == 1) && adCode2.isShowingAndOwnAd()) {
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----289--  开屏2正准备展示，巡检值在0或1");
                        // A claimed slot 1 that is still preparing keeps slot 2 from being shown.
                        if (adCode1.isShowing() && adCode1.isAdUsed) {
                            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----289--  开屏1在准备展示，并且广告已经被使用，开屏2不能马上展示");
                            return;
                        }
                        if (adCode2.isAdUsed) {
                            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                            return;
                        }
                        adCode2.isAdUsed = true;
                        Message message = handler.obtainMessage(6);
                        message.obj = adCode2;
                        handler.sendMessage(message);
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                        return;
                        //第三个展示出来
                    } else if ((inspectionProgress.get() == 1 || inspectionProgress.get() == 2) && adCode3.isShowingAndOwnAd()) {
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----293--  开屏3正准备展示 ，巡检值在1或2 ");
                        if (adCode1.isShowing() && adCode1.isAdUsed) {
                            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----289--  开屏1在准备展示，并且广告已经被使用，开屏3不能马上展示");
                            return;
                        }
                        if (adCode2.isShowing() && adCode2.isAdUsed) {
                            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----289--  开屏2在准备展示，并且广告已经被使用，开屏3不能马上展示");
                            return;
                        }
                        if (adCode3.isAdUsed) {
                            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                            return;
                        }
                        adCode3.isAdUsed = true;
                        Message message = handler.obtainMessage(6);
                        message.obj = adCode3;
                        handler.sendMessage(message);
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                        return;
                    }
                }
                // No preparing slot fits its window, so choose the pair to compare. Example: at
                // stage 0 with slot 2 failed the pair is slots 1 and 3; at stages 1 and 2 it is
                // always slots 2 and 3.
                if (inspectionProgress.get() == 0) {//第一个广告展示，先判断第一个广告的情况
                    adStateInfos[0] = adCode1;
                    if (adCode2.adState == 2) { //第2个广告请求失败或者没配置，比较1-3
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----397--  广告 " + adCode2.adCode + "广告开关没有配置或者请求失败，使用3");
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----266--  比较1-3 ");
                        adStateInfos[1] = adCode3;
                    } else {
                        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----266--  比较1-2 ");
                        adStateInfos[1] = adCode2;
                    }
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                    competeForAdSlot();
                } else if (inspectionProgress.get() == 1) { //比较2，3的可用性
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----272--  比较2-3 ");
                    adStateInfos[0] = adCode2;
                    adStateInfos[1] = adCode3;
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                    competeForAdSlot();
                } else if (inspectionProgress.get() == 2) {
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----278--  比较2-3 ");
                    adStateInfos[0] = adCode2;
                    adStateInfos[1] = adCode3;
                    Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                    competeForAdSlot();
                } else if (inspectionProgress.get() == 3) {
                    // Stage 3 ends the race like the tick does: the daily feature page or the main
                    // screen, and the main screen whenever the user had not agreed at launch.
                    if (userAgreed) {
                        //判断是否要展示功能页
                        if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && (TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0))) {
                            PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----284--  展示功能页");
                            Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                            funcPageShown = true;
                            handler.removeCallbacksAndMessages(null);
                            handler.sendEmptyMessage(7);
                        } else {
                            Logger.exi(logTag, "CleanSplashActivity-doHandlerMsg-201--跳转主页");
                            sendForceJump(3);
                        }
                    } else {
                        sendForceJump(41);
                    }
                }
            }
        }
        Logger.exi(logTag, "CleanSplashActivity---mergeAdToShow----377--   end ");
    }
}
