/*
 * Runs a splash screen that races three ad slots against a clock, then forwards the user to the
 * main activity or to a web page given in the intent. onCreate requests each slot's switch config
 * and starts a one-second MSG_POLL tick. Each tick advances an inspection stage and runs
 * mergeAdToShow on a worker thread; that pass reads the three shared CleanSplashAdStateInfo
 * objects, lets competeAdCode choose a slot and posts show messages back to the main-thread
 * handler. SDK callbacks update each slot's adState and sdkAdInfo and trigger more passes. A shown
 * ad clears the queue and runs a skip countdown, while reaching stage 3 first leads to a function
 * page or home.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.FastBlur;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ad.AutoShowAd;
import com.eldatix.clean.ad.AdImageUtil;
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
 * 友盟跳转启动开屏
 */
public class CleanUmengPushNewsActivity extends Activity implements AdRequestCallback, TemplateAdCallback {
    /**
     * Intent extra key for an AdConfigBaseInfo the launcher already fetched. start() puts it and
     * onCreate reads it. When it is present, the first slot skips its own switch request and the
     * config goes straight into IsADShow.
     */
    public static String AD_SWITCH_CONFIG_KEY="key_ad_switch_config_info";
    /**
     * Config taken from the launch intent. It is null when the caller passed none, and onCreate
     * then asks CleanAdManager for the first slot's config instead.
     */
    private AdConfigBaseInfo adConfig;
    /**
     * Created by the first non-Wi-Fi download click and reused afterwards, so its listener keeps
     * the ad detail captured at creation. While it is non-null, the countdown does not navigate on
     * its own.
     */
    private DialogWithTitle downloadDialog;
    /**
     * Value of KEY_PARAM1. hideActivity opens the main activity when this is null; otherwise it
     * opens this URL through WebActionUtil together with backUrl and comeFrom.
     */
    private String webUrl;
    private String backUrl;
    private String comeFrom;
    private TextView skipButton;
    /**
     * Mirrors onResume and onPause. The countdown only decrements while this is true, and the
     * dismiss callback only navigates while it is true.
     */
    private boolean isResumed;
    /**
     * Set when the user leaves through an ad, by a click or a dismiss. onResume then sends
     * MSG_GO_HOME, so coming back from the ad target moves on to the next screen. The countdown's
     * end also skips its own exit while this is set.
     */
    private boolean shouldJump=false;
    /**
     * Seconds left on the skip button. showSelfAd, showPageAd and showFuncView reset it to 5
     * before startCountDown; showCpmAd uses whatever value it currently holds.
     */
    private int countDown=5;
    private final String logTag="CleanAdUmengPush";

    /**
     * Once-per-second tick that drives the inspection stages. Each handled tick posts the next
     * one, so every extra MSG_POLL sent from a callback starts an additional tick chain.
     */
    private final int MSG_POLL=1;
    /**
     * Leaves the screen through hideActivity(0).
     */
    private final int MSG_GO_HOME=2;

    /**
     * Schedules a mergeAdToShow pass on a worker thread. It is sent after a slot's config, load
     * result or state changes.
     */
    private final int MSG_MERGE_AD=4;
    /**
     * Carries a CleanSplashAdStateInfo in obj and calls readyToShowAd with that state's
     * sendMsgIsPreload flag. Every sender in this class sets the flag to false first, so these
     * requests run in show mode.
     */
    private final int MSG_PRELOAD_SHOW=5;
    /**
     * Carries a CleanSplashAdStateInfo whose sdkAdInfo is already loaded. It is rendered through
     * showPageByState unless some slot already reports a successful show.
     */
    private final int MSG_SHOW_AD=6;
    /**
     * Shows the function page. It is guarded the same way as MSG_SHOW_AD, so it does nothing once
     * any slot has shown.
     */
    private final int MSG_SHOW_FUNC=7;

    /**
     * Number of MSG_POLL ticks handled so far. checkInspectionProgress maps it to stages: tick 5
     * gives stage 1, tick 8 gives stage 2, and tick 10 or later gives stage 3.
     */
    private volatile int secondTime=0;

    /**
     * Created in onCreate on the main thread. Every message, including those posted from the
     * mergeAdToShow worker thread, is therefore handled on the main looper.
     */
    ActivityHandler handler;
    /**
     * 参与竞争的两个广告状态
     */

    private final CleanSplashAdStateInfo[] competitionStates = new CleanSplashAdStateInfo[2];

    /**
     * 判断这几个广告的请求
     */
    private volatile CleanSplashAdStateInfo firstAdState;
    /**
     * Backup slots for the clean_open_kp2 and clean_open_kp3 codes. All three slot states are
     * created after the member check in onCreate, so for logged-in members they stay null.
     */
    private volatile CleanSplashAdStateInfo secondAdState;
    private volatile CleanSplashAdStateInfo thirdAdState;

    /**
     * 负责巡检的变量
     * 0,前五秒
     * 1,五秒到八秒
     * 2,八秒到十秒
     * 3,十秒之后停止巡检
     */
    private final AtomicInteger inspectionProgress = new AtomicInteger(0);


    /**
     * 自渲染广告的容器
     */
    private RelativeLayout animLayout;
    /**
     * Shimmer container of the video layout. Only inflateVideoFrame assigns it; showPageAd starts
     * it and onDestroy cancels it.
     */
    private ShimmerDrawableLayout shimmerLayout;
    /**
     * Frame that receives the inflated ad or function-page layout. inflateAdFrame looks it up
     * again if it is null and removes its children before every inflate.
     */
    FrameLayout adFrame;
    /**
     * These view fields are rebound by inflateAdFrame or inflateVideoFrame after each inflate.
     * They point into whichever layout was added last and are null before the first inflate.
     */
    ViewGroup adRootView;
    View splashRootView;
    NativeAdContainer nativeAdContainer;
    TextView adTitle;
    TextView adButton;
    TextView adDesc;
    ImageView adImage;
    ImageView adLogo;
    ImageView adIcon;
    /**
     * 第三方开屏广告的容器
     */
    private RelativeLayout openScreenLayout;

    boolean selfAdShown = false;
    /**
     * Layout id recorded by showPageAd, 0 until then. The image-fitting code compares it with
     * layoutIds and with R.layout.view_splash_style_video to choose how the picture is sized.
     */
    int currentLayoutRes = 0;
    /**
     * Main picture size of the last native ad, read from the SDK object in showPageAd. Both must
     * be positive before a frame is chosen by orientation.
     */
    int picWidth = 0;
    int picHeight = 0;


    /**
     * Candidate layouts for the assembled ad. inflateAdFrame picks one by bdStyle or at random,
     * and entries 1 to 3 share the same image-fitting mode.
     */
    int[] layoutIds = new int[]{R.layout.view_splash_style_one,R.layout.view_splash_style_six
            ,R.layout.view_splash_style_7
            ,R.layout.view_splash_style_8
    };
    /**
     * Function-page backgrounds. The index drawn in showFuncView selects the image and, through
     * the same switch order, the analytics event and the feature opened on click.
     */
    int[] bgResIds = new int[]{
            R.drawable.clean_splash_fun_memory_bg,
            R.drawable.clean_splash_fun_wx_bg,
            R.drawable.clean_splash_fun_short_video_bg,
            R.drawable.clean_splash_fun_pic_bg,
    };

    private AdConfigBaseInfo.DetailBean clickReportDetail;
    /**
     * SDK object last handed to showPageByState. reportSkipAd reads its title, description and
     * image for skip reports when its type matches the ad's resource.
     */
    private Object sdkAdObject;
    private NativeUnifiedADData gdtAd;
    /**
     * Native ad renderer created by showPageAd. The activity forwards resume, pause and destroy to
     * it.
     */
    AutoShowAd adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so it acts on the resources before any
        // view is inflated from them.
        ToolBoxUtil.disabledDisplayDpiChange(getResources());
        super.onCreate(savedInstanceState);

        CommonAppUtils.setFullScreenWindowLayout(getWindow());
        setContentView(R.layout.clean_activity_flashpage);
        // Must exist before the skip listener, the first poll and any ad callback run, since all
        // of them post through it.
        handler = new ActivityHandler(this);
        // Reads the forwarding target from KEY_PARAM1 to KEY_PARAM3 and an optional prefetched
        // config. With no intent these stay null, and the user is later sent to the main activity.
        if(getIntent() != null){
            webUrl = getIntent().getStringExtra("KEY_PARAM1");
            backUrl = getIntent().getStringExtra("KEY_PARAM2");
            comeFrom = getIntent().getStringExtra("KEY_PARAM3");
            adConfig=(AdConfigBaseInfo) getIntent().getSerializableExtra(AD_SWITCH_CONFIG_KEY);
        }
        findViewById(R.id.rl_page_all).setBackgroundResource(R.drawable.clean_splash_bg);
        // Default skip reason for analytics. The skip buttons overwrite it with the skip value,
        // and reportSkipAd sets it back to the auto-close value.
        SCConstant.skipType = "自动关闭";
        Logger.exi(logTag, "CleanUmengPushNewsActivity---onCreate  shouldJump = " + shouldJump);
        skipButton = findViewById(R.id.tv_skip);
        // Initial skip handler. showCpmAd, showSelfAd and showPageAd replace it once an ad is
        // drawn, so that each skip can be reported with that ad's data.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                hideActivity(11);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Container for every third-party SDK view; readyToShowAd passes it to CleanAdManager.
        openScreenLayout=findViewById(R.id.rl_open_screen);
        adFrame=findViewById(R.id.view_frame);
        shouldJump=false;
        // The container background is cleared here; ADonSuccessShowView later sets it to white
        // when an SDK ad reports a show.
        openScreenLayout.setBackground(null);
        // Page root. It is made visible when a config arrives or an ad image loads, and
        // reSetLongPicView measures the free space against it.
        splashRootView=findViewById(R.id.rl_page_all);
        // 发送第一次的巡检消息。
        handler.sendEmptyMessage(MSG_POLL);
        // 如果广告没有返回(四秒之后跳转主页)
        handler.sendEmptyMessageDelayed(MSG_GO_HOME,4000);
        // Logged-in members get no ads. A go-home is queued after 500 ms and the slot states are
        // never created, so the merge pass of the poll already queued returns early on the null
        // first state. In the normal path, the 4000 ms go-home queued above stays pending until a
        // removeCallbacksAndMessages(null) call cancels it.
        if(CleanAppApplication.isMemberLoggedIn()){
            handler.sendEmptyMessageDelayed(MSG_GO_HOME,500);
            return;
        }
        /**
         * 创建后，判断是哪几个广告以及广告处于什么状态
         */
        firstAdState = new CleanSplashAdStateInfo("clean_pushopen_kp");
        secondAdState = new CleanSplashAdStateInfo("clean_open_kp2");
        thirdAdState = new CleanSplashAdStateInfo("clean_open_kp3");
        // With no prefetched config, the first slot asks CleanAdManager with this activity as the
        // callback. Otherwise the config is applied at once through IsADShow(true, ...), which
        // records it against the slot its ads code matches and queues a merge pass.
        if(adConfig==null){
            CleanAdManager.getInstance().isShowAd("clean_pushopen_kp", this);
        }else{
            IsADShow(true,adConfig);
        }

        // The two backup slots are requested on every non-member start, whichever way the first
        // slot got its config; their answers come back through IsADShow.
        CleanAdManager.getInstance().isShowAd("clean_open_kp2", this);
        CleanAdManager.getInstance().isShowAd("clean_open_kp3", this);
        Logger.exi(logTag, "CleanUmengPushNewsActivity---onCreate  完成 shouldJump = " + shouldJump);
    }




    /**
     * Handles every ActivityHandler message on the main thread. Showing ads, the function page and
     * leaving all happen here, while the choice of slot is made on a worker thread.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what){
            // 广告也需要走流程，可以走巡检，走完之后，向下推。
            case MSG_POLL:
                // Stops the tick chain once the activity is finishing, so no further polls or
                // merge passes are scheduled.
                if (isFinishing()) {
                    return;
                }
                // 采集策略，向下加载广告。
                secondTime++;
                Logger.exi(logTag, "CleanUmengPushNewsActivity-doHandlerMsg---" + 125 + "-------------------- 走时间 " + secondTime + "s");
                // Advances the inspection stage from the new tick count before the stage is
                // tested.
                checkInspectionProgress();
               // Stage 3 ends the inspection. If the function-page switch is on and the current
               // day value is newer than the stored one, the page is shown and the value is saved;
               // otherwise the user goes home. Either way the queue is cleared first, which drops
               // pending polls and the 4000 ms go-home.
               if(inspectionProgress.get()>=3){
                   // 巡检结束
                   if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {
                       // Saving the day value before showing makes the function page appear at
                       // most once per TimeUtil.getTimeByDay() value.
                       PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                       Logger.exi( logTag,"CleanUmengPushNewsActivity---doHandlerMsg----284--  展示功能页");
                       Logger.exi(logTag, "CleanUmengPushNewsActivity---doHandlerMsg----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                       handler.removeCallbacksAndMessages(null);
                       handler.sendEmptyMessage(MSG_SHOW_FUNC);
                   } else {
                       handler.removeCallbacksAndMessages(null);
                       handler.sendEmptyMessage(MSG_GO_HOME);
                   }
                   // Breaking here skips the worker merge pass, so no new ad is chosen after the
                   // last stage.
                   break;
               }else{
                   // 重新来一次
                   handler.sendEmptyMessageDelayed(MSG_POLL, 1000);
               }
                // The merge pass runs on every tick except the last one handled above. It
                // re-reads all three states and may post its own messages.
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread",new Runnable() {
                    @Override
                    public void run() {
                        mergeAdToShow();
                    }
                });
                break;
            // 主页
            case MSG_GO_HOME:
                // The from argument is only logged, so every exit goes through the same choice
                // between the URL and the main activity.
                hideActivity(0);
                break;
            // 展示广告
            case MSG_SHOW_AD:
                // Once any slot has shown, later show requests are dropped so that a second ad is
                // not rendered over the first.
                if(firstAdState.isShowSuccess()) {
                    Logger.exi(logTag, "handler showPageByState ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
                    return;
                }else if(secondAdState !=null && secondAdState.isShowSuccess()){
                    Logger.exi(logTag,"handler showPageByState ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = "+ secondAdState.isShowSuccess());
                    return;
                }else if(thirdAdState !=null && thirdAdState.isShowSuccess()){
                    Logger.exi(logTag,"handler showPageByState ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = "+ thirdAdState.isShowSuccess());
                    return;
                }
                // A message without a state object is ignored; otherwise the slot's loaded
                // sdkAdInfo is rendered.
                if(msg.obj instanceof CleanSplashAdStateInfo){
                    CleanSplashAdStateInfo adStateInfo = (CleanSplashAdStateInfo) msg.obj;
                    // 展示主广告
                    showPageByState(adStateInfo.sdkAdInfo, adStateInfo);
                }
                break;
            // 处理广告的展示
            case MSG_MERGE_AD:
                Logger.exi(logTag,"CleanUmengPushNewsActivity---doHandlerMsg----229--  thread name = "+Thread.currentThread().getName());
                // Runs the same worker-thread merge as a poll tick, but without advancing the tick
                // count or the stage.
                ThreadTaskUtil.executeNormalTask("mergeAdToShow thread",new Runnable() {
                    @Override
                    public void run() {
                        mergeAdToShow();
                    }
                });
                break;
            // 走预加载显示
            case MSG_PRELOAD_SHOW:
                if(msg.obj instanceof CleanSplashAdStateInfo){
                    CleanSplashAdStateInfo stateInfo = (CleanSplashAdStateInfo) msg.obj;
                    // sendMsgIsPreload is read from the state when the message is handled, not
                    // when it was posted.
                    readyToShowAd(stateInfo, stateInfo.sendMsgIsPreload);
                }
                break;
            // 展示功能页
            case MSG_SHOW_FUNC:
                // Skips the function page if any slot already reached a successful show.
                if(firstAdState.isShowSuccess()) {
                    Logger.exi(logTag, "handler showFuncView ----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
                    return;
                }else if(secondAdState !=null && secondAdState.isShowSuccess()){
                    Logger.exi(logTag,"handler showFuncView ----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = "+ secondAdState.isShowSuccess());
                    return;
                }else if(thirdAdState !=null && thirdAdState.isShowSuccess()){
                    Logger.exi(logTag,"handler showFuncView ----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = "+ thirdAdState.isShowSuccess());
                    return;
                }
                showFuncView();
                break;
        }

    }


    // 合并广告
    private synchronized void mergeAdToShow() {
        // Decides from the three shared slot states and the current stage which slot to show next.
        // It runs on a worker thread and only posts messages, so all rendering stays on the main
        // thread. The synchronized modifier keeps passes started from a poll and from a callback
        // from interleaving, and competeAdCode shares the same lock. A finishing activity or
        // missing slot states end the pass at once.
        if (isFinishing() || firstAdState == null) {
            return;
        }
        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----239-- 合并广告展示 巡检值 = "
                + inspectionProgress + " ------------------------------------------------------┐"
                + " thread name = " + Thread.currentThread().getName() );
        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----240-- 巡检值 = "
                + inspectionProgress + "（ 0.三秒内 1.三秒到六秒 2.六秒到八秒 3.大于八秒） ");
        // 如果是 第一屏广告。
        if ("clean_first_page_ad".equals(firstAdState.adCode)) {
            // When the first slot carries the first-page code, it is handled alone. State 1 shows
            // a loaded ad or asks for one, state 2 sends the user home, and any other state shows
            // a loaded ad or waits for the SDK.
            if (firstAdState.adState == 1) {
                Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----243--  广告 clean_first_page_ad 请求成功可以走");
                // A loaded SDK object is marked used and rendered directly. Without one,
                // readyToShowAd is asked to request the ad and show it.
                if(firstAdState.sdkAdInfo!=null){
                    firstAdState.isAdUsed = true;
                    Message msg = handler.obtainMessage(MSG_SHOW_AD);
                    msg.obj = firstAdState;
                    handler.sendMessage(msg);
                }else{
                    Message mergeAdMsg = handler.obtainMessage(MSG_PRELOAD_SHOW);
                    mergeAdMsg.obj = firstAdState;
                    firstAdState.sendMsgIsPreload = false;
                    handler.sendMessage(mergeAdMsg);
                }
            } else if (firstAdState.adState == 2) {
                // A failed or unconfigured first-page slot ends the splash at once instead of
                // waiting for the stages.
                Logger.e(Logger.TAG, logTag, "CleanUmengPushNewsActivity---mergeAdToShow----255--  广告 clean_first_page_ad 请求失败或者没配置，跳过");
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(MSG_GO_HOME);
            } else {
                // 判断是否已经拿到广告
                if (firstAdState.sdkAdInfo != null) {
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----260--  广告 clean_first_page_ad 有广告了");
                    firstAdState.isAdUsed = true;
                    Message msg = handler.obtainMessage(MSG_SHOW_AD);
                    msg.obj = firstAdState;
                    handler.sendMessage(msg);
                } else {
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----266--  广告 clean_first_page_ad 没有广告，等待第三方广告请求 ");
                }
            }
            Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----271-- 合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");

        } else {
            // 如果已经有广告展示成功了,这里仅仅只是做保护。
            if (firstAdState.isShowSuccess() || secondAdState.isShowSuccess() || thirdAdState.isShowSuccess()) {
                // Reached when some slot has already shown. The pass only logs each slot's flag
                // and returns without posting anything.
                Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----276--  广告1 是否展示成功 adStateInfo1.isShowSuccess() = " + firstAdState.isShowSuccess());
                Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----277--  广告2 是否展示成功 adStateInfo2.isShowSuccess() = " + secondAdState.isShowSuccess());
                Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----278--  广告3 是否展示成功 adStateInfo3.isShowSuccess() = " + thirdAdState.isShowSuccess());
                Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----279--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                return;
            }else{
                // 检测是否有一个正在准备展示的。
                if (firstAdState.isShowing() || secondAdState.isShowing() || thirdAdState.isShowing()) {
                    // Reached when a slot is marked as showing. Each slot has a window of stages:
                    // the first slot stage 0, the second slots 0 to 1, the third stages 1 to 2. A
                    // slot is rendered only inside its window, only if isShowingAndOwnAd holds,
                    // and only if no earlier slot is showing with its ad used. isAdUsed is set
                    // before posting so that a later pass does not post the same slot twice.
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----284--  广告1 是否准备展示 adStateInfo1.isShowing() = " + firstAdState.isShowing());
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----235--  广告2 是否准备展示 adStateInfo2.isShowing() = " + secondAdState.isShowing());
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----235--  广告3 是否准备展示 adStateInfo3.isShowing() = " + thirdAdState.isShowing());
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----288--  adStateInfo1 = " + firstAdState);
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----288--  adStateInfo2 = " + secondAdState);
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----288--  adStateInfo3 = " + thirdAdState);
                    // 开屏1准备展示了
                    if (inspectionProgress.get() == 0 && firstAdState.isShowingAndOwnAd()) {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----285-- 开屏1正准备展示，巡检值在0 ");
                        // A second pass in the same stage finds the flag already set and returns,
                        // so no duplicate MSG_SHOW_AD is posted.
                        if (firstAdState.isAdUsed){
                            Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----285-- 开屏1的广告已经被使用 "); return;
                        }
                        firstAdState.isAdUsed = true;
                        Message msg = handler.obtainMessage(MSG_SHOW_AD);
                        msg.obj = firstAdState;
                        handler.sendMessage(msg);
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                        return;
                    }
                    // 开屏2准备展示了
                    if ((inspectionProgress.get() == 0 || inspectionProgress.get() == 1) && secondAdState.isShowingAndOwnAd()) {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----289--  开屏2正准备展示，巡检值在0或1");
                        // 开屏1，刚好准备被展示,并且广告被使用
                        if (firstAdState.isShowing() && firstAdState.isAdUsed) {
                            Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----289--  开屏1在准备展示，并且广告已经被使用，开屏2不能马上展示");
                            return;
                        }
                        // 开屏1的广告没有使用，直接用2 的广告展示即可
                        if (secondAdState.isAdUsed){
                            Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                            return;
                        }
                        secondAdState.isAdUsed = true;
                        Message msg = handler.obtainMessage(MSG_SHOW_AD);
                        msg.obj = secondAdState;
                        handler.sendMessage(msg);
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");
                        return;
                    }
                    // The third slot can win only at stages 1 and 2, and it yields to either
                    // earlier slot that is showing with its ad used.
                    if ((inspectionProgress.get() == 1 || inspectionProgress.get() == 2) && thirdAdState.isShowingAndOwnAd()) {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----293--  开屏3正准备展示 ，巡检值在1或2 ");
                        // 1开屏1刚好准备展示
                        if (firstAdState.isShowing() && firstAdState.isAdUsed) {
                            Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----289--  开屏1在准备展示，并且广告已经被使用，开屏3不能马上展示");
                            return;
                        }
                        // 2开屏2刚好准备展示
                        if (secondAdState.isShowing() && secondAdState.isAdUsed) {
                            Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----289--  开屏2在准备展示，并且广告已经被使用，开屏3不能马上展示");
                            return;
                        }

                        // 3开屏3的广告是否被使用？
                        if (thirdAdState.isAdUsed){
                            Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----285-- 开屏2的广告已经被使用 ");
                            return;
                        }

                        thirdAdState.isAdUsed = true;
                        Message msg = handler.obtainMessage(MSG_SHOW_AD);
                        msg.obj = thirdAdState;
                        handler.sendMessage(msg);
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + " ----------------------------------------------------------┘\n\n\n\n  ");

                        return;
                    }
                } //end is showing

                // 分类进行竞败
                if (inspectionProgress.get() == 0) {
                    // Reached when no slot is showing, or when one is showing outside its window.
                    // Stage 0 pits the first slot against the second, or against the third when
                    // the second has failed or is unconfigured (state 2).
                    competitionStates[0] = firstAdState;
                    if (secondAdState.adState == 2) {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----397--  广告 " + secondAdState.adCode + "广告开关没有配置或者请求失败，使用3");
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----266--  比较1-3 ");
                        competitionStates[1] = thirdAdState;
                    }else{
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----266--  比较1-2 ");
                        competitionStates[1] = secondAdState;
                    }
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                    competeAdCode();
                } else if (inspectionProgress.get() == 1) {
                    // Stages 1 and 2 both compare the second and third slots; the first slot is no
                    // longer considered.
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----272--  比较2-3 ");
                    competitionStates[0] = secondAdState;
                    competitionStates[1] = thirdAdState;
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                    competeAdCode();
                } else if (inspectionProgress.get() == 2) {
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----278--  比较2-3 ");
                    competitionStates[0] = secondAdState;
                    competitionStates[1] = thirdAdState;
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                    competeAdCode();
                } else if (inspectionProgress.get() == 3) {
                    // Stage 3 repeats the ending of the poll handler. It clears the queue, then
                    // shows the function page at most once per day value, or otherwise sends the
                    // user home.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {
                        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----284--  展示功能页");
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----216--  合并广告展示 巡检值 = " + inspectionProgress + "----------------------------------------------------------┘\n\n\n\n  ");
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_SHOW_FUNC);
                    } else {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity-doHandlerMsg-201--跳转主页");
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_GO_HOME);
                    }
                }
                Logger.exi(logTag, "CleanUmengPushNewsActivity---mergeAdToShow----377--   end ");

            }
        }// end not first_ad

    }


    // 巡检的时机以及巡检逻辑
    private void checkInspectionProgress() {
        Logger.exi(logTag, "CleanUmengPushNewsActivity---setInspectionProgress----353--   = ");
        // Stages only move forward: tick 5 raises the stage to 1, tick 8 to 2, and tick 10 or
        // later to 3. competeAdCode can add 1 when both compared slots fail, so the stage may
        // already be ahead and is then left alone. The checks at 5 and 8 use equality, but each
        // tick adds exactly one, so every value is passed.
        if(secondTime>=10){
            if(inspectionProgress.get()<3){ inspectionProgress.set(3); }
        }else if (secondTime==5) {
            if (inspectionProgress.get() < 1) { inspectionProgress.set(1); }
        }else if(secondTime==8) {
            if (inspectionProgress.get() < 2) { inspectionProgress.set(2); }
        }
        Logger.exi(logTag, "CleanUmengPushNewsActivity---setInspectionProgress----369-- 设置巡检值" + "  inspectionProgress = " + inspectionProgress   );
    }



    /**
     * Compares the two slots that mergeAdToShow placed in competitionStates and starts only the
     * show requests its rules allow. State 1 is set when the switch config arrives, 2 on failure
     * or missing config, 3 when a show is requested and 4 on a successful show; 0 is treated as
     * still waiting. The first entry has priority, the second is used when the first failed, and a
     * non-splash second entry may be requested alongside the first.
     */
    private synchronized void competeAdCode() {
        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----385-- ----------------------------------------------- ┐");
        CleanSplashAdStateInfo adStateInfo1 =  competitionStates[0];
        CleanSplashAdStateInfo adStateInfo2 =  competitionStates[1];
        // If either slot has already shown, nothing is left to decide.
        if(adStateInfo1.adState == 4){
            Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----391--  广告 "+ adStateInfo1.adCode+ " 展示成功 ");
            Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----392--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        } else if(adStateInfo2.adState == 4){
            Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----395--  广告 "+ adStateInfo2.adCode+ " 展示成功 ");
            Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----396--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        } else if(adStateInfo1.adState==0){
            // 一直在请求
            Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----399--  广告开关配置 "+ adStateInfo1.adCode+ " 还在请求，等待 ");
            // A pending first entry blocks the comparison until a later pass, even if the second
            // entry is ready.
            Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----400--  ---------------------------------------------------┘\n\n\n\n   ");
            return;
        } else if(adStateInfo1.adState == 2) {
            // The first entry has failed or is unconfigured, so the second entry decides.
            Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----403--  广告开关配置 "+ adStateInfo1.adCode+ " 请求失败或者没配置 ");
            if(adStateInfo2.adState == 2){
                Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----405-- 广告开关配置 "+ adStateInfo2.adCode+ " 也请求失败或者没配置 ");
                // Both entries failed, so the stage is advanced early instead of waiting for the
                // tick thresholds. Example: at stage 0 the second slot has failed, so the first is
                // paired with the third; both fail and progress becomes 1. The next pass compares
                // second and third, which are both failed, and moves it to 2 and then to 3. The
                // inspection then ends before tick 10.
                inspectionProgress.addAndGet(1);
                Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----407--  巡检+1 inspectionProgress = "+ inspectionProgress.get());
            } else if(adStateInfo2.adState==0){
                Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----409-- 广告开关配置 "+ adStateInfo2.adCode+ " 还在请求，等待 ");
            } else if(adStateInfo2.adState==1) {
                // Only the second entry has a usable config.
                Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----411-- 只有广告开关配置 "+ adStateInfo2.adCode+ " 请求成功，使用它 ");
                // 请求成功可以直接使用
                if(adStateInfo2.sdkAdInfo!=null){
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----413--  广告 " + adStateInfo2.adCode + " 已经请求了广告直接用 ");
                    // A loaded ad is set to state 3 and a new merge pass is queued to render it.
                    adStateInfo2.adState = 3;
                    handler.sendEmptyMessage(MSG_MERGE_AD);
                    Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----468-- 1 ---------------------------------------------------┘\n\n\n\n   ");
                }else{
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----419--  广告 " + adStateInfo2.adCode + " 没有请求广告");
                    // 是开屏广告
                    if (adStateInfo2.isSplashAd()) {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----419--  广告 " + adStateInfo2.adCode + " 是开屏");
                        // 没有其他广告展示
                        if(!isOtherAdShowing(adStateInfo2)){
                            // A splash ad is claimed only when no other slot is showing with its
                            // ad used, since every SDK request in readyToShowAd renders into
                            // openScreenLayout. isAdUsed and state 3 are set before posting, so
                            // later passes do not claim the slot again.
                            adStateInfo2.isAdUsed = true;
                            adStateInfo2.adState = 3;
                            Message cleanAdMsg = handler.obtainMessage(MSG_PRELOAD_SHOW);
                            cleanAdMsg.obj = adStateInfo2;
                            adStateInfo2.sendMsgIsPreload = false;
                            handler.sendMessage(cleanAdMsg);
                        }else{
                            Logger.e(Logger.TAG,logTag, "CleanUmengPushNewsActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + adStateInfo2.adCode + "  不能使用");
                        }

                    } else {
                        // 不是开屏，直接去请求
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----419--  广告 " + adStateInfo2.adCode + " 不是开屏");
                        // A non-splash second entry is requested without the showing check and
                        // without setting isAdUsed.
                        adStateInfo2.adState = 3;
                        Message cleanAdMsg = handler.obtainMessage(MSG_PRELOAD_SHOW);
                        cleanAdMsg.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(cleanAdMsg);
                    }

                }
            }
        }else if(adStateInfo1.adState == 1) {
            // The first entry has a config, so it wins. The second entry is only requested
            // alongside it when it also has a config and is not a splash ad.
            Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----429--  广告开关配置 "+ adStateInfo1.adCode+ " 请求成功");

            if (adStateInfo1.isSplashAd()) {
                Logger.e(Logger.TAG,logTag, "CleanUmengPushNewsActivity---competitionAdCode----430--   广告 " + adStateInfo1.adCode + "  是开屏");
                // 没有其他广告展示
                if(!isOtherAdShowing(adStateInfo1)){
                    // Uses the same claim-then-post sequence as the second entry above.
                    adStateInfo1.isAdUsed = true;
                    adStateInfo1.adState = 3;
                    Message cleanAdMsg = handler.obtainMessage(MSG_PRELOAD_SHOW);
                    cleanAdMsg.obj = adStateInfo1;
                    adStateInfo1.sendMsgIsPreload = false;
                    handler.sendMessage(cleanAdMsg);
                }else{
                    Logger.e(Logger.TAG,logTag, "CleanUmengPushNewsActivity---competitionAdCode----430--   有其他广告正在展示，广告 " + adStateInfo1.adCode + "  不能使用");
                }


                // 他们广告状态去和另一个比啊
                if(adStateInfo2.adState == 2||adStateInfo2.adState ==0){
                    if(adStateInfo2.adState ==2){
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----443-- 广告开关配置 "+ adStateInfo2.adCode+ " 请求失败或者没配置，只能用广告 "+ adStateInfo1.adCode);
                    }
                    if (adStateInfo2.adState ==0){
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----446-- 广告开关配置 "+ adStateInfo2.adCode+ " 还在请求，不等待，直接用广告 "+ adStateInfo1.adCode);

                    }
                } else if(adStateInfo2.adState == 1) {
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----472-- 广告开关配置 "+ adStateInfo2.adCode+ " 请求成功 ");
                    // A second splash is left alone so that it does not compete with the first for
                    // openScreenLayout. A non-splash second entry is requested in show mode at
                    // once.
                    if(adStateInfo2.isSplashAd()){
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----496--  2 广告 " + adStateInfo2.adCode + "  是开屏，先不管，咋们使用广告 "+adStateInfo1.adCode);
                    }else{
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----510--  2 广告 " + adStateInfo2.adCode + "  不是开屏，可以先请求广告");
                        adStateInfo2.adState = 3;
                        Message cleanAdMsg = handler.obtainMessage(MSG_PRELOAD_SHOW);
                        cleanAdMsg.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(cleanAdMsg);
                        Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----516-- 2 ---------------------------------------------------┘\n\n\n\n   ");
                    }
                }

            } else {// 广告1 不是开屏广告
                // A non-splash first entry is used when the second has failed, is pending or has
                // its own config. When the second is in state 3, nothing is started in this pass.
                Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----520--   广告 " + adStateInfo1.adCode + "  不是开屏，只能用它");
               // 他们广告状态去和另一个比啊
                if(adStateInfo2.adState == 2||adStateInfo2.adState ==0){
                    if(adStateInfo2.adState ==2){
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----524-- 广告开关配置 "+ adStateInfo2.adCode+ " 请求失败或者没配置，只能用广告 "+ adStateInfo1.adCode);
                    }
                    if (adStateInfo2.adState ==0){
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----326-- 广告开关配置 "+ adStateInfo2.adCode+ " 还在请求，不等待，直接用广告 "+ adStateInfo1.adCode);
                    }
                    // With an SDK object already in hand, setting state 3 and queuing a merge pass
                    // is enough. Otherwise readyToShowAd is asked to fetch and show the ad.
                    if(adStateInfo1.sdkAdInfo!=null){
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----531--  广告 " + adStateInfo1.adCode + " 已经请求了非开屏广告直接用 ");
                        adStateInfo1.adState = 3;
                        Message msg = handler.obtainMessage(MSG_MERGE_AD);
                        msg.obj = adStateInfo1;
                        handler.sendMessage(msg);
                    }else{
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----537--  广告 " + adStateInfo1.adCode + " 没有请求非开屏类型广告，去请求");
                        adStateInfo1.adState = 3;
                        Message cleanAdMsg = handler.obtainMessage(MSG_PRELOAD_SHOW);
                        cleanAdMsg.obj = adStateInfo1;
                        adStateInfo1.sendMsgIsPreload = false;
                        handler.sendMessage(cleanAdMsg);
                    }
                    Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----546--  ---------------------------------------------------┘\n\n\n\n   ");
                } else if(adStateInfo2.adState == 1) {
                    Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----548-- 广告开关配置 "+ adStateInfo2.adCode+ " 请求成功 ");
                        if(adStateInfo1.sdkAdInfo!=null){
                            Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----550-- 2 广告  " + adStateInfo1.adCode+"已经请求了广告，直接用");
                            adStateInfo1.adState = 3;
                            Message msg = handler.obtainMessage(MSG_MERGE_AD);
                            msg.obj = adStateInfo1;
                            handler.sendMessage(msg);
                        }else{
                            Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----556--2  广告  " + adStateInfo1.adCode + " 没有广告 ,去请求");
                            adStateInfo1.adState = 3;
                            Message cleanAdMsg = handler.obtainMessage(MSG_PRELOAD_SHOW);
                            cleanAdMsg.obj = adStateInfo1;
                            adStateInfo1.sendMsgIsPreload = false;
                            handler.sendMessage(cleanAdMsg);
                        }
                    // 第二个是否是开屏广告。
                    if (adStateInfo2.isSplashAd()) {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----565--  2 广告 " + adStateInfo2.adCode + "  是开屏，先不管，咋们使用广告 "+adStateInfo1.adCode);

                    } else {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---competitionAdCode----577--  2 广告 " + adStateInfo2.adCode + "  不是开屏，可以先请求广告");
                        // The second entry is requested as well because it is not a splash ad.
                        adStateInfo2.adState = 3;
                        Message cleanAdMsg = handler.obtainMessage(MSG_PRELOAD_SHOW);
                        cleanAdMsg.obj = adStateInfo2;
                        adStateInfo2.sendMsgIsPreload = false;
                        handler.sendMessage(cleanAdMsg);

                    }
                    Logger.exi(logTag,"CleanUmengPushNewsActivity---competitionAdCode----584-- 2 ---------------------------------------------------┘\n\n\n\n   ");
                }
            }// 广告1 不是开屏


        }

    }





    /**
     * Reports whether a slot other than temp is both showing and already used. Slots are told
     * apart by adCode, so two slots sharing a code count as the same slot.
     */
    private boolean isOtherAdShowing(CleanSplashAdStateInfo temp) {
        Logger.exi(logTag, "CleanUmengPushNewsActivity---isOtherAdShowing----676-- 判断是否有其他广告正在展示 ");
        if(!temp.adCode.equals(firstAdState.adCode)){
            if (firstAdState!=null&&firstAdState.isShowing() && firstAdState.isAdUsed){
                Logger.exi(logTag, "CleanUmengPushNewsActivity---isOtherAdShowing----679--   广告1正在使用 ");return true;
            }
        }
        if(!temp.adCode.equals(secondAdState.adCode)){
            if (secondAdState !=null && secondAdState.isShowing() && secondAdState.isAdUsed){
                Logger.exi(logTag, "CleanUmengPushNewsActivity---isOtherAdShowing----679--   广告2正在使用 ");return true;
            }
        }
        if(!temp.adCode.equals(thirdAdState.adCode)){
            if (thirdAdState !=null && thirdAdState.isShowing() && thirdAdState.isAdUsed){
                Logger.exi(logTag, "CleanUmengPushNewsActivity---isOtherAdShowing----679--   广告1正在使用 ");return true;
            }
        }
        return false;
    }





    //## 展示 ##

    /**
     *  预加载显示
     */
    private void readyToShowAd(CleanSplashAdStateInfo stateInfo, boolean isToPreLoad) {
        // Acts on a slot's config. With isToPreLoad true it only loads, and a GDT splash is
        // flagged isPreloadSplashAD. With false it loads and shows, setting state 3 before the SDK
        // call. Self-owned and CPM ads are drawn here directly and set state 4, while unsupported
        // types or resources become state 2 so the competition can move on.
        AdConfigBaseInfo.DetailBean detail =stateInfo.getAdConfigInfo().getDetail();
        String adsCode = detail.getAdsCode();
        if (isToPreLoad) {
            Logger.exi(logTag, "CleanUmengPushNewsActivity---readyToShowAd----597--  只请求广告 " + adsCode + "，不加载 ");
        }
        Logger.exi(logTag, "CleanUmengPushNewsActivity---readyToShowAd----599--  isToPreLoad =  " + isToPreLoad + " adCode = " + adsCode);
        // Ad types 5, 6 and 12 are rejected before any SDK call, and the slot is marked failed.
        if (detail.getAdType() == 5 || detail.getAdType() == 6 || detail.getAdType() == 12) {
            Logger.exi(Logger.ZYTAG, "CleanSplashActivity---readyToShowAd----599--  ", this.getClass().getName(), adsCode, " 不支持的类型", detail.getAdType());
            stateInfo.adState=2;
            return;
        }
        int resource = detail.getResource();
        switch (resource) {
            case 1:
                // Self-owned creatives are drawn only for the push and first-page codes and only
                // with an image. Otherwise nothing is drawn and the state is left unchanged.
                if(("clean_pushopen_kp".equals(detail.getAdsCode()) || "clean_first_page_ad".equals(detail.getAdsCode())) && !TextUtils.isEmpty(detail.getAdsImg())) {
                    stateInfo.adState = 4;
                    showSelfAd(detail);
                }
                break;
            case 2: //广点通
                Logger.exi(logTag, "###CleanUmengPushNewsActivity IsADShow  广点通###  " + adsCode);
                // Unlike the other SDK branches, the GDT branch also passes the skip button and
                // the preload flag to CleanAdManager.
                if (stateInfo.isSplashAd() && isToPreLoad) {   //广点通 isSplash
                    stateInfo.isPreloadSplashAD = true;
                }
                if (!isToPreLoad) {
                    //只有展示了才会将状态置为3
                    stateInfo.adState = 3;
                }
                // This activity is passed as the callback, so loaded ads and show events come back
                // through its AdRequestCallback and TemplateAdCallback methods.
                CleanAdManager.getInstance().showAd(stateInfo.getAdConfigInfo(), this, openScreenLayout, skipButton, isToPreLoad, this,this);
                break;
            case 17: //oppo
                Logger.exi(logTag,"###CleanUmengPushNewsActivity IsADShow  oppo###  " + adsCode);
                if (!isToPreLoad) {
                    //只有展示了才会将状态置为3
                    stateInfo.adState = 3;
                }
                CleanAdManager.getInstance().showAd(stateInfo.getAdConfigInfo(), this, openScreenLayout, this);
                break;
            case 4: //百度
                Logger.exi(logTag, "###CleanUmengPushNewsActivity IsADShow  百度###  " + adsCode);
                if (!isToPreLoad) {
                    //只有展示了才会将状态置为3
                    stateInfo.adState = 3;
                }
                CleanAdManager.getInstance().showAd(stateInfo.getAdConfigInfo(), this, openScreenLayout, this);
                break;
            case 6: //CPM
                Logger.exi(logTag,"###CleanUmengPushNewsActivity IsADShow  CPM###  " + adsCode);
                // A CPM ad needs an image URL in the ads detail, a push or first-page code and an
                // ads image. Otherwise nothing is drawn and the state is left unchanged.
                if (detail.getAdsDetail() != null && !TextUtils.isEmpty(detail.getAdsDetail().getImageUrl()) && ("clean_pushopen_kp".equals(detail.getAdsCode()) || "clean_first_page_ad".equals(detail.getAdsCode())) && !TextUtils.isEmpty(detail.getAdsImg())) {
                    showCpmAd(detail);
                    stateInfo.adState = 4;
                }
                break;
            case 10://头条
                Logger.exi(logTag,"###CleanUmengPushNewsActivity IsADShow  头条###  "+adsCode);
                if (!isToPreLoad) {
                    //只有展示了才会将状态置为3
                    stateInfo.adState = 3;
                }
                CleanAdManager.getInstance().showAd(stateInfo.getAdConfigInfo(), this, openScreenLayout, this);
                break;
            default:
                // Unknown resources mark the slot failed, so competeAdCode can fall back to the
                // other slot or advance the stage.
                stateInfo.adState = 2;
                Logger.exi(logTag, "CleanSplashActivity-IsADShow-369-- " + detail.getAdsCode() + " 不支持的 resource = " + detail.getResource());
                break;
        }
    }

    /**
     * 隐藏当前页面
     */
    private void hideActivity(int from) {
        Logger.exi(logTag, "CleanUmengPushNewsActivity---hideActivity  " + from);
        // Goes to the main activity when no URL came with the intent; otherwise hands the URL,
        // back URL and source to WebActionUtil. finish() then ends the splash in both cases.
        if (webUrl == null) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        } else {
            Intent intent = new Intent();
            intent.putExtra("webView", webUrl);
            intent.putExtra("backUrl", backUrl);
            intent.putExtra("clean_comefrom", comeFrom);
            WebActionUtil.getInstance().openUrl(this, intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed=true;
        Logger.exi(logTag, "CleanUmengPushNewsActivity---onResume  shouldJump = " + shouldJump);
        // A pending shouldJump means the user left through an ad, so coming back forwards them
        // instead of showing the splash again.
        if(shouldJump){
            handler.sendEmptyMessage(MSG_GO_HOME);
        }

        // The native renderer is resumed and paused with the activity.
        if(adView!=null){
            adView.resumeView();
        }
    }

    @Override
    protected void onPause() {
        // Clearing the flag freezes the countdown, which reposts itself without decrementing, and
        // makes the dismiss callback leave the exit to onResume.
        isResumed=false;
        Logger.exi(logTag, "CleanUmengPushNewsActivity---onPause  shouldJump = " + shouldJump);
        if(adView!=null){
            adView.pauseView();
        }
        super.onPause();
    }

    /**
     * SDK callback for a shown ad. The first slot to report success takes over: the status bar is
     * styled, the show is reported and the queue is cleared, which cancels pending polls and the
     * 4000 ms go-home. The matching slot is then set to state 4 even if another slot had already
     * won.
     */
    @Override
    public void ADonSuccessShowView(String adCode, int showType, String msg) {
        Logger.exi(logTag,"CleanUmengPushNewsActivity-ADonSuccessShowView-244-- "+ msg + " 开屏广告展示成功 "+adCode);
        boolean has = isOtherAdSuccess(adCode);
        Logger.exi(logTag,"CleanUmengPushNewsActivity-ADonSuccessShowView-244-- isHaveOtherAdSuccess "+ has);
        if(adCode!=null && !has){
            showBlackStatusBar();
            //自渲染广告
            selfAdShown = showType == 10;
            CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
            if(handler!=null)handler.removeCallbacksAndMessages(null);
        }
        if(adCode.equals(firstAdState.adCode)){
            firstAdState.adState = 4;
        }else if(adCode.equals(secondAdState.adCode)){
            secondAdState.adState = 4;
        }else if(adCode.equals(thirdAdState.adCode)){
            thirdAdState.adState = 4;
        }
        // The container background turns white on every success report.
        openScreenLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * True when any slot whose code differs from adCode already reports a successful show.
     */
    private boolean isOtherAdSuccess(String adCode) {
        if(!adCode.equals(firstAdState.adCode)&&firstAdState.isShowSuccess()){
            return true;
        }else if(secondAdState!=null && !adCode.equals(secondAdState.adCode)&&secondAdState.isShowSuccess()){
            return true;
        }else if(thirdAdState!=null && !adCode.equals(thirdAdState.adCode)&&thirdAdState.isShowSuccess()){
            return true;
        }
        return false;
    }

    /**
     * SDK callback for a failed show. The slot is marked failed unless it already reached state 4,
     * and a MSG_POLL makes the stage logic run again at once. Because every handled poll posts the
     * next one, this also adds a tick chain, so secondTime then advances faster than once per
     * second.
     */
    @Override
    public void ADonFailedHideView(String adCode, int errorCode) {
        Logger.exi(logTag,"CleanUmengPushNewsActivity-ADonFailedHideView-249-- 开屏广告失败");
        if(adCode.equals(firstAdState.adCode)){
            if(firstAdState.adState != 4)firstAdState.adState=2;
        }else if(adCode.equals(secondAdState.adCode)){
            if(secondAdState.adState != 4)secondAdState.adState=2;
        }else if(adCode.equals(thirdAdState.adCode)){
            if(thirdAdState.adState != 4)thirdAdState.adState=2;
        }
        handler.sendEmptyMessage(MSG_POLL);
    }

    /**
     * SDK callback for a closed ad. shouldJump is set first, so that if the activity is paused,
     * onResume carries out the forward.
     */
    @Override
    public void ADonDismissHideView(int ADAction) {
        Logger.exi(logTag,"CleanUmengPushNewsActivity-ADonDismissHideView-280-- 开屏广告隐藏" +
                "" + isResumed);
        shouldJump=true;
        // After 300 ms the user goes home if the activity is resumed; otherwise shouldJump makes
        // onResume do it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isResumed){
                    handler.sendEmptyMessage(MSG_GO_HOME);
                }
            }
        },300);
    }

    /**
     * Switch-config callback. onCreate also calls it directly with a prefetched config.
     */
    @Override
    public void IsADShow(boolean isAdShow, AdConfigBaseInfo adConfigInfo) {
        if(adConfigInfo!=null && adConfigInfo.getDetail()!=null){
            // Enabled slot: it gets state 1 with its config attached, the root is made visible and
            // a merge pass is queued. Both the push code and the first-page code map to the first
            // slot.
            if(isAdShow){
                String adsCode = adConfigInfo.getDetail().getAdsCode();
                Logger.exi("CleanAd","CleanUmengPushNewsActivity---IsADShow---- 925-- 广告开关配置请求成功 "+ adsCode);
                if("clean_pushopen_kp".equals(adsCode) || "clean_first_page_ad".equals(adsCode)){
                    firstAdState.adState = 1;
                    firstAdState.setAdConfigInfo(adConfigInfo);
                }else if("clean_open_kp2".equals(adsCode)){
                    secondAdState.adState = 1;
                    secondAdState.setAdConfigInfo(adConfigInfo);
                }else if("clean_open_kp3".equals(adsCode)){
                    thirdAdState.adState = 1;
                    thirdAdState.setAdConfigInfo(adConfigInfo);
                }
                splashRootView.setVisibility(View.VISIBLE);
                Logger.exi(logTag,"CleanUmengPushNewsActivity IsADShow 开关 -- 939  --"+ adConfigInfo.getDetail() + "thread name " + Thread.currentThread().getName());
                handler.sendEmptyMessage(MSG_MERGE_AD);
            }else{
                // Disabled slot: it gets state 2. Only the push code, which is the main slot, ends
                // the splash here, with the function page at most once per day value or otherwise
                // the home screen. A disabled backup slot just waits for the competition to skip
                // it.
                if("clean_pushopen_kp".equals(adConfigInfo.getDetail().getAdsCode())){
                    firstAdState.adState = 2;
                }else if("clean_open_kp2".equals(adConfigInfo.getDetail().getAdsCode())){
                    secondAdState.adState = 2;
                }else if("clean_open_kp3".equals(adConfigInfo.getDetail().getAdsCode())){
                    thirdAdState.adState = 2;
                }
                // 主广告没有配置，展示功能页或者跳转主页
                if("clean_pushopen_kp".equals(adConfigInfo.getDetail().getAdsCode())){
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_kp_function_page", true) && TimeUtil.getTimeByDay() > PrefsCleanUtil.getConfigPrefsUtil().getInt("clean_splash_fun_show_time", 0)) {
                        PrefsCleanUtil.getConfigPrefsUtil().putInt("clean_splash_fun_show_time", TimeUtil.getTimeByDay());
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---IsADShow----216-- 展示功能页");
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_SHOW_FUNC);
                    } else {
                        Logger.exi(logTag, "CleanUmengPushNewsActivity---IsADShow----1275--  主广告没有配置，直接跳过 ");
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(MSG_GO_HOME);
                    }
                }
            }
        }else{
            // A null config or detail changes no state but still queues a merge pass.
            handler.sendEmptyMessage(MSG_MERGE_AD);
        }
    }

    /**
     * Template-ad load result. A failed or empty result marks the matching slot failed; otherwise
     * the first ad in the list becomes its sdkAdInfo. In both cases a merge pass decides what
     * happens next.
     */
    @Override
    public void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> adInfoList, AdConfigBaseInfo adConfigInfo) {
        LogUtils.i("CleanAd","CleanUmengPushNewsActivity GDTMediaAdRequest 广点通模板广告 "+isSuccess+"  code " +adConfigInfo.getDetail().getAdsCode());
        if(!isSuccess|| adInfoList==null||adInfoList.size()<=0){
            String adsCode = adConfigInfo.getDetail().getAdsCode();
            Logger.exi(logTag,"CleanUmengPushNewsActivity-GDTMediaAdRequest-292-- code "+ adsCode + " 广点通模板没有广告");
            if(adsCode.equals(firstAdState.adCode)){
                firstAdState.adState =2;
            }else if(adsCode.equals(secondAdState.adCode)){
                secondAdState.adState =2;
            }else if(adsCode.equals(thirdAdState.adCode)){
                thirdAdState.adState =2;
            }
            handler.sendEmptyMessage(MSG_MERGE_AD);
            return;
        }
        String adsCode = adConfigInfo.getDetail().getAdsCode();
        Logger.exi(logTag,"CleanUmengPushNewsActivity-GDTMediaAdRequest-292-- code "+ adsCode + " 广点通模板有广告");
        if(adsCode.equals(firstAdState.adCode)){
            firstAdState.sdkAdInfo = adInfoList.get(0);
        }else if(adsCode.equals(secondAdState.adCode)){
            secondAdState.sdkAdInfo =adInfoList.get(0);
        }else if(adsCode.equals(thirdAdState.adCode)){
            thirdAdState.sdkAdInfo = adInfoList.get(0);
        }
        handler.sendEmptyMessage(MSG_MERGE_AD);
    }

    /**
     * Works like the other load callbacks but sends MSG_POLL instead of MSG_MERGE_AD. It therefore
     * advances the tick count and starts another tick chain as well as merging.
     */
    @Override
    public void BaiduAdRequest(boolean isSuccess, List<NativeResponse> adInfoList, AdConfigBaseInfo adConfigInfo) {
        Logger.exi(logTag,"CleanUmengPushNewsActivity-BaiduAdRequest-291-- ");
        if(!isSuccess||adInfoList==null||adInfoList.size()<=0){
            String adsCode = adConfigInfo.getDetail().getAdsCode();
            Logger.exi(logTag,"CleanUmengPushNewsActivity-BaiduAdRequest-292-- code "+ adsCode + " 百度没有广告");
            if(adsCode.equals(firstAdState.adCode)){
                firstAdState.adState =2;
            }else if(adsCode.equals(secondAdState.adCode)){
                secondAdState.adState =2;
            }else if(adsCode.equals(thirdAdState.adCode)){
                thirdAdState.adState =2;
            }
            handler.sendEmptyMessage(MSG_POLL);
            return;
        }
        String adsCode = adConfigInfo.getDetail().getAdsCode();
        Logger.exi(logTag,"CleanUmengPushNewsActivity-BaiduAdRequest-292-- code "+ adsCode + " 百度有广告");
        if(adsCode.equals(firstAdState.adCode)){
            firstAdState.sdkAdInfo = adInfoList.get(0);
        }else if(adsCode.equals(secondAdState.adCode)){
            secondAdState.sdkAdInfo =adInfoList.get(0);
        }else if(adsCode.equals(thirdAdState.adCode)){
            thirdAdState.sdkAdInfo = adInfoList.get(0);
        }
        handler.sendEmptyMessage(MSG_POLL);

    }

    @Override
    public void BaiduMediaAdRequest(boolean isSuccess, List<NativeResponse> adInfoList, AdConfigBaseInfo adConfigInfo) {

    }

    /**
     * Native GDT result. A failed or empty list marks the slot failed, otherwise the first ad is
     * stored; a merge pass follows in both cases.
     */
    @Override
    public void GDTAdRequest(boolean isSuccess, List<NativeUnifiedADData> adInfoList, AdConfigBaseInfo adConfigInfo) {
        Logger.exi(logTag,"CleanUmengPushNewsActivity-GDTAdRequest-319-- ");
        if(!isSuccess||adInfoList==null||adInfoList.size()<=0){
            String adsCode = adConfigInfo.getDetail().getAdsCode();
            Logger.exi(logTag,"CleanUmengPushNewsActivity---GDTAdRequest----874-- code = "+ adsCode + " 广点通没广告");
            if(adsCode.equals(firstAdState.adCode)){
                firstAdState.adState =2;
            }else if(adsCode.equals(secondAdState.adCode)){
                secondAdState.adState =2;
            }else if(adsCode.equals(thirdAdState.adCode)){
                thirdAdState.adState =2;
            }
            handler.sendEmptyMessage(MSG_MERGE_AD);
            return;
        }
        String adsCode = adConfigInfo.getDetail().getAdsCode();
        Logger.exi(logTag,"CleanUmengPushNewsActivity---GDTAdRequest----850--  code "+ adsCode + " 广点通有广告 ");
        if(adsCode.equals(firstAdState.adCode)){
            firstAdState.sdkAdInfo = adInfoList.get(0);
        }else if(adsCode.equals(secondAdState.adCode)){
            secondAdState.sdkAdInfo =adInfoList.get(0);
        }else if(adsCode.equals(thirdAdState.adCode)){
            thirdAdState.sdkAdInfo = adInfoList.get(0);
        }
        handler.sendEmptyMessage(MSG_MERGE_AD);
    }

    /**
     * Same flow for Toutiao native ads: mark the slot failed or store the first ad, then queue a
     * merge pass.
     */
    @Override
    public void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> adInfoList, AdConfigBaseInfo adConfigInfo) {
        Logger.exi(logTag,"CleanUmengPushNewsActivity-ToutiaoAdRequest-347-- ");
        if(!isSuccess||adInfoList==null||adInfoList.size()<=0){
            String adsCode = adConfigInfo.getDetail().getAdsCode();
            Logger.exi(logTag,"CleanUmengPushNewsActivity---ToutiaoAdRequest----916-- code "+ adsCode + " 头条没有广告，失败  ");
            if(adsCode.equals(firstAdState.adCode)){
                firstAdState.adState =2;
            }else if(adsCode.equals(secondAdState.adCode)){
                secondAdState.adState =2;
            }else if(adsCode.equals(thirdAdState.adCode)){
                thirdAdState.adState =2;
            }
            handler.sendEmptyMessage(MSG_MERGE_AD);
            return;
        }
        String adsCode = adConfigInfo.getDetail().getAdsCode();
        Logger.exi(logTag,"CleanUmengPushNewsActivity---ToutiaoAdRequest----916-- code "+ adsCode + " 头条有广告  ");
        if(adsCode.equals(firstAdState.adCode)){
            firstAdState.sdkAdInfo = adInfoList.get(0);
        }else if(adsCode.equals(secondAdState.adCode)){
            secondAdState.sdkAdInfo =adInfoList.get(0);
        }else if(adsCode.equals(thirdAdState.adCode)){
            thirdAdState.sdkAdInfo = adInfoList.get(0);
        }
        handler.sendEmptyMessage(MSG_MERGE_AD);
    }

    /**
     * Stores the preloaded splash object whatever isSuccess says, and queues nothing. The next
     * poll or callback that triggers a merge picks it up.
     */
    @Override
    public void GDTSplashAdPreload(boolean isSuccess, SplashAD adInfo, AdConfigBaseInfo adConfigInfo) {
        String adsCode = adConfigInfo.getDetail().getAdsCode();
        if(adsCode.equals(firstAdState.adCode)){
            firstAdState.sdkAdInfo = adInfo;
        }else if(adsCode.equals(secondAdState.adCode)){
            secondAdState.sdkAdInfo =adInfo;
        }else if(adsCode.equals(thirdAdState.adCode)){
            thirdAdState.sdkAdInfo = adInfo;
        }
        Logger.exi(logTag,"CleanUmengPushNewsActivity---GDTSplashAdPreload----802--  广告 "+ adsCode +" 开屏预加载成功");
    }
    @Override
    public void TouTiaoTempAdRequest(boolean isSuccess, List<TTNativeExpressAd> adInfoList, AdConfigBaseInfo adConfigInfo) {

    }

    @Override
    public void templateAdShowCallBack(String adCode, AdConfigBaseInfo adConfig) {

    }

    @Override
    public void templateAdClickCallBack(String adCode, AdConfigBaseInfo adConfig) {

    }

    @Override
    public void templateAdCloseCallBack(String adCode, AdConfigBaseInfo adConfig) {

    }


    /**
     * Holds the activity weakly, so queued messages, including delayed ones, do not keep a
     * destroyed activity alive. Messages that arrive after the activity has been collected are
     * dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanUmengPushNewsActivity> activityRef;

        private ActivityHandler(CleanUmengPushNewsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }


    /**
     * Stops the animations and the ad view, then empties the queue so that no delayed go-home,
     * poll or countdown runnable runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if(animLayout!=null){
            animLayout.clearAnimation();
        }
        if (adView != null) {
            adView.destoryAdView();
        }
        if(handler!=null)handler.removeCallbacksAndMessages(null);
        if(shimmerLayout!=null){
            shimmerLayout.cancelAnimation();
        }
        super.onDestroy();
        if(gdtAd!=null)gdtAd.destroy();
        Logger.exi(logTag, "CleanUmengPushNewsActivity- onDestroy --- ");

    }

    /**
     * Draws a CPM ad in the assembled layout. It inflates the frame, reports the show, starts the
     * pulse animation and the countdown, loads the image with Glide and wires clicks by the ad's
     * action code. Clearing the queue cancels pending polls and the 4000 ms go-home, so from then
     * on only the countdown or a click ends the splash.
     */
    private void showCpmAd(AdConfigBaseInfo.DetailBean detail) {
        showBlackStatusBar();
        Logger.exi(logTag, "CleanUmengPushNewsActivity-showCpmAd-432-- cpm 广告");
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        inflateAdFrame(detail);
        HttpClientController.reportCPMAdData(detail.getAdsDetail().getCallbackExtra(), "show");
        startScaleAnim(animLayout);
        // Replaces the skip handler from onCreate so that a skip is reported with this ad's title,
        // description and image.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                //广告跳过统计
                AdExposureReporter.adSkip(detail, detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl());
                hideActivity(11);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The assembled native container replaces the third-party container on screen.
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        Logger.exi(logTag, "CleanUmengPushNewsActivity-showCpmAd-432-- ");
        HttpClientController.adShowListReport(detail.getAppPackage(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl(), clickReportDetail);
        if (handler != null) handler.removeCallbacksAndMessages(null);
        startCountDown(detail);
        try {
            // Both listener methods return false, so Glide still applies the placeholder, error or
            // loaded drawable. They only make the root visible, so the page appears even when the
            // image fails.
            Glide.with(this).load(detail.getAdsDetail().getImageUrl()).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                    splashRootView.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    splashRootView.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitle.setText(detail.getAdsDetail().getTitle());
        adDesc.setText(detail.getAdsDetail().getDescription());
        adRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.getAdsDetail() != null) {
                    //权限校验 校验失败的情况不做上报
                    if ((detail.getLinkType() == 2 || detail.getLinkType() == 3) && !PermissionChecker.isGrantedStoragePermission()) {
                        // Download links (types 2 and 3) need storage permission. Without it the
                        // permission screen opens and no click is reported.
                        CleanPermissionSDK23Activity.startByContext(CleanUmengPushNewsActivity.this, PermissionChecker.STORAGE_PERMISSIONS);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                        HttpClientController.adClickListReport(detail.getAppPackage(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl(), clickReportDetail);
                    // Action 0 opens the detail URL in the web view flagged as coming from the
                    // splash, and 1 goes home. Actions 2 and 3 download, directly on Wi-Fi or
                    // after a dialog otherwise, and any other action goes home.
                    switch (detail.getAdsDetail().getAction()){
                        case 0: //打开
                            Intent intent = new Intent();
                            intent.putExtra("webView", detail.getAdsDetail().getDetailUrl());
                            intent.putExtra(Constants.FROM_SPLASH,true);
                            WebActionUtil.getInstance().openUrl(CleanUmengPushNewsActivity.this, intent);
                            break;
                        case 1:
                            handler.sendEmptyMessage(MSG_GO_HOME);
                            Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-420-- ");
                            break;
                        case 2: //自动应用下载
                            if (NetworkUtil.isWifi()) {
                                //wifi状态，直接下载
                                new SelfPushView().startDownload(detail.getAdsDetail().getDetailUrl(), detail.getAdsDetail().getAppName(), detail.getAdsDetail().getPackName(), detail.getAdsDetail().getAppIcon(), "未知版本", "0", detail.getAdsDetail().getType(),detail.getAdsDetail().getSource(),detail.getId());
                                handler.sendEmptyMessage(MSG_GO_HOME);
                                Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-434-- ");
                            } else {
                                //不是wifi --弹出友好提醒
                                if(downloadDialog==null){
                                    // The dialog is built once, and both of its buttons go home.
                                    // After a non-Wi-Fi click the user therefore leaves through
                                    // the dialog rather than through the countdown.
                                    downloadDialog = new DialogWithTitle(CleanUmengPushNewsActivity.this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {
                                            new SelfPushView().startDownload(detail.getAdsDetail().getDetailUrl(), detail.getAdsDetail().getAppName(), detail.getAdsDetail().getPackName(), detail.getAdsDetail().getAppIcon(), "未知版本", "0", detail.getAdsDetail().getType(),detail.getAdsDetail().getSource(),detail.getId());
                                            handler.sendEmptyMessage(MSG_GO_HOME);
                                            Logger.exi(logTag, "CleanUmengPushNewsActivity-sure-449-- ");
                                        }
                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                            handler.sendEmptyMessage(MSG_GO_HOME);
                                            Logger.exi(logTag, "CleanUmengPushNewsActivity-cancel-456-- ");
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
                            break;
                        case 3: //系统下载
                            // The system download saves the file to the app's APK download path,
                            // named after the app with .apk added.
                            if (NetworkUtil.isWifi()) {
                                //wifi状态，直接下载
                                SystemDownloadManager.downLoad(CleanUmengPushNewsActivity.this, detail.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + detail.getAdsDetail().getAppName() + ".apk");
                                handler.sendEmptyMessage(MSG_GO_HOME);
                                Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-472-- ");
                            } else {
                                //不是wifi --弹出友好提醒
                                if(downloadDialog==null){
                                    downloadDialog = new DialogWithTitle(CleanUmengPushNewsActivity.this, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void sure() {
                                            SystemDownloadManager.downLoad(CleanUmengPushNewsActivity.this, detail.getAdsDetail().getDetailUrl(), AppConfig.getInstance().getApkDownloadPath() + detail.getAdsDetail().getAppName() + ".apk");
                                            handler.sendEmptyMessage(MSG_GO_HOME);
                                            Logger.exi(logTag, "CleanUmengPushNewsActivity-sure-482-- ");
                                        }

                                        @Override
                                        public void cancel() {
                                            downloadDialog.dismiss();
                                            handler.sendEmptyMessage(MSG_GO_HOME);
                                            Logger.exi(logTag, "CleanUmengPushNewsActivity-cancel-489-- ");
                                        }

                                    });
                                }
                                downloadDialog.setCancelable(false);

                                downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));
                                try {
                                    downloadDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            handler.sendEmptyMessage(MSG_GO_HOME);
                            Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-501-- ");
                            break;
                    }
                } else {
                    handler.sendEmptyMessage(MSG_GO_HOME);
                    Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-506-- ");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Draws a self-owned creative from the config detail. It follows showCpmAd but uses the
     * detail's own fields and handles clicks by link type.
     */
    private void showSelfAd(AdConfigBaseInfo.DetailBean detail) {
        showBlackStatusBar();
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        inflateAdFrame(detail);
        startScaleAnim(animLayout);
        // Reset before startCountDown so that the skip label starts at 5.
        countDown = 5;
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                //广告跳过统计
                AdExposureReporter.adSkip(detail);
                hideActivity(11);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        Logger.exi(logTag, "CleanUmengPushNewsActivity-showSelfAd-565-- ");
        // Self-owned shows and clicks are reported with the detail itself, while CPM ads use the
        // list-report calls.
        HttpClientController.adShowReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);
        if (handler != null) handler.removeCallbacksAndMessages(null);
        startCountDown(detail);
        try {
            Glide.with(this).load(detail.getAdsImg()).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                    splashRootView.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    splashRootView.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitle.setText(detail.getTitle());
        adDesc.setText(detail.getRemark());
        adButton.setText(detail.getBtnName());
        adRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权限校验 校验失败的情况不做上报
                if(detail.getLinkType()==3&&!PermissionChecker.isGrantedStoragePermission()){
                    // Here only link type 3 needs storage permission. A denied check opens the
                    // permission screen and skips the click report.
                    CleanPermissionSDK23Activity.startByContext(CleanUmengPushNewsActivity.this,PermissionChecker.STORAGE_PERMISSIONS);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                    HttpClientController.adClickReport(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail.getAdsImg(), detail);

                // Link type 0 goes home, 1 opens a URL, 2 opens CleanDetailActivity and 3
                // downloads. Types 1 and 2 set shouldJump, so returning to this screen forwards
                // the user.
                switch (detail.getLinkType()) {
                    case 0:
                        handler.sendEmptyMessage(MSG_GO_HOME);
                        Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-545-- ");
                        break;
                    case 1: //打开
                        // Browser type 1 uses the in-app web view. Any other value tries an
                        // external browser and falls back to the in-app web view if starting it
                        // throws.
                        if (detail.getBrowserType() == 1) {
                            //内置webview
                            Intent intent = new Intent();
                            intent.putExtra("webView", detail.getWebUrl());
                            intent.putExtra(Constants.FROM_SPLASH,true);
                            WebActionUtil.getInstance().openUrl(CleanUmengPushNewsActivity.this, intent);
                            Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-702-- ");
                            shouldJump = true;
                        } else {
                            //外置浏览器
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.BROWSABLE");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(detail.getWebUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.putExtra("webView", detail.getWebUrl());
                                intent.putExtra(Constants.FROM_SPLASH,true);
                                WebActionUtil.getInstance().openUrl(CleanUmengPushNewsActivity.this, intent);
                            }
                            Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-717-- ");
                            shouldJump = true;
                        }
                        break;
                    case 2: //跳转到详情页
                        Intent intent = new Intent(CleanUmengPushNewsActivity.this, CleanDetailActivity.class);
                        intent.putExtra("detailUrl", detail.getDetailUrl());
                        intent.putExtra(Constants.FROM_SPLASH,true);
                        startActivity(intent);
                        Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-726-- ");
                        shouldJump = true;
                        break;
                    case 3: //自动应用下载
                        // On Wi-Fi the download starts at once and the user goes home; otherwise
                        // the shared dialog asks first.
                        if (NetworkUtil.isWifi()) {
                            //wifi状态，直接下载
                            new SelfPushView().startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(), detail.getDownloadDetail().getPackName(), detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(),
                                    detail.getDownloadDetail().getVerCode(), detail.getDownloadDetail().getClassCode(),detail.getDownloadDetail().getSource(), detail.getId());
                            handler.sendEmptyMessage(MSG_GO_HOME);
                            Logger.exi(logTag, "CleanUmengPushNewsActivity-onClick-589-- ");
                        } else {
                            //不是wifi --弹出友好提醒
                            if (downloadDialog == null) {
                                downloadDialog = new DialogWithTitle(CleanUmengPushNewsActivity.this, new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void sure() {
                                        downloadDialog.dismiss();
                                        new SelfPushView().startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(), detail.getDownloadDetail().getPackName(),
                                                detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(), detail.getDownloadDetail().getVerCode(), detail.getDownloadDetail().getClassCode(),detail.getDownloadDetail().getSource(), detail.getId());
                                        handler.sendEmptyMessage(MSG_GO_HOME);
                                        Logger.exi(logTag, "CleanUmengPushNewsActivity-sure-606-- ");
                                    }

                                    @Override
                                    public void cancel() {
                                        downloadDialog.dismiss();
                                        handler.sendEmptyMessage(MSG_GO_HOME);
                                        Logger.exi(logTag, "CleanUmengPushNewsActivity-cancel-613-- ");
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
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Renders a native SDK ad through AutoShowAd. It marks the slot shown, resets the countdown
     * and replaces the skip handler, then reads the main picture size and chooses a portrait
     * video-style layout or an assembled layout. Finally it hands the ad, the click views and the
     * callbacks to AutoShowAd and starts the countdown.
     */
    private void showPageAd(Object event, AdConfigBaseInfo.DetailBean detail) {
        Logger.exi(logTag,"CleanUmengPushNewsActivity-showPageAd-708-- ");
        String adsCode = detail.getAdsCode();
        //将广告状态置为广告展示
        if(adsCode.equals(firstAdState.adCode)){
            firstAdState.adState = 4;
        }else if(adsCode.equals(secondAdState.adCode)){
            secondAdState.adState = 4;
        }else if(adsCode.equals(thirdAdState.adCode)){
            thirdAdState.adState = 4;
        }
        // Reset so that each native ad gets a full 5-second countdown.
        countDown = 5;
        CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.openingAdShow);
        // The first-page code also sends its own Umeng show event.
        if ("clean_first_page_ad".equals(detail.getAdsCode())) {
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.FIRST_PAGE_AD_SHOW);
        }
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCConstant.skipType = "跳过";
                //广告跳过统计
                AdExposureReporter.adSkip(detail);
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_openscreen_ad_skip_click");
                // This skip handler exits through the handler, while the others call hideActivity
                // directly.
                handler.sendEmptyMessage(MSG_GO_HOME);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        openScreenLayout.setVisibility(View.GONE);
        // Clearing the queue stops pending polls and the 4000 ms go-home from ending the splash
        // while the ad is visible.
        handler.removeCallbacksAndMessages(null);
        adView = new AutoShowAd();
        AdSourceBean adSourceBean = new AdSourceBean();
        // The SDK object is wrapped in an AdBean so that AutoShowAd can render any of the
        // supported types.
        AdBean adBean = new AdBean(adSourceBean);
        adBean.setOriginAd(event);
        // The picture size is read per SDK type. A TT ad needs a first image with a URL and a KS
        // ad needs a cover image; otherwise picWidth and picHeight keep their previous values.
        if(event instanceof NativeResponse){
            NativeResponse nativeResponse = (NativeResponse) adBean.getOriginAd();
            picWidth = nativeResponse.getMainPicWidth();
            picHeight = nativeResponse.getMainPicHeight();
        }else if(event instanceof NativeUnifiedADData){
            NativeUnifiedADData nativeResponse = (NativeUnifiedADData) adBean.getOriginAd();
            picWidth = nativeResponse.getPictureWidth();
            picHeight = nativeResponse.getPictureHeight();
        }else if(event instanceof TTNativeAd){
            TTNativeAd nativeResponse = (TTNativeAd) adBean.getOriginAd();
            if(nativeResponse.getImageList()!=null&&nativeResponse.getImageList().size()>0&&
                    !TextUtils.isEmpty(nativeResponse.getImageList().get(0).getImageUrl())){
                picWidth = nativeResponse.getImageList().get(0).getWidth();
                picHeight = nativeResponse.getImageList().get(0).getHeight();
            }
        }else if(event instanceof KsNativeAd){
            KsNativeAd nativeResponse = (KsNativeAd) adBean.getOriginAd();
            if(nativeResponse.getVideoCoverImage()!=null){
                picWidth = nativeResponse.getVideoCoverImage().getWidth();
                picHeight = nativeResponse.getVideoCoverImage().getHeight();
            }
        }
        // With a known size, the image is first fitted to the layout stored by an earlier call; on
        // the first call currentLayoutRes is 0, so nothing is fitted. A frame is then inflated by
        // orientation: 720×1280 is taller than wide and gets the video frame with shimmer, while
        // 1280×720 gets an assembled frame with the pulse. With an unknown size no frame is
        // inflated, and the view fields keep their earlier targets.
        if(picWidth>0&&picHeight>0){
            if (currentLayoutRes == layoutIds[0]){
                AdImageUtil.adaptSelfRenderingImageWithWidth(adImage,picWidth,picHeight);
            }else if(currentLayoutRes == layoutIds[1] || currentLayoutRes == layoutIds[2] || currentLayoutRes == layoutIds[3]){
                AdImageUtil.adaptSelfRenderingImageWithWidth(adImage,picWidth,picHeight,false);
            }

            if(picHeight>picWidth){
                currentLayoutRes = inflateVideoFrame();
                if (shimmerLayout!=null){
                    shimmerLayout.startAnim();
                }
            }else{
                currentLayoutRes = inflateAdFrame(detail);
                startScaleAnim(animLayout);
            }
        }
        ArrayList<View> clickViews = new ArrayList<>();
        //开关打开时，额外添加可点击区域
        if (ComplianceSwitches.getInstance().isSwitchSplashNativeAdClickArea()) {
            // When the compliance switch is on, the animated area and the ad button are passed to
            // AutoShowAd as extra click areas.
            AdListUtil.addListWhenNonNull(clickViews, findViewById(R.id.sl_anim));
            AdListUtil.addListWhenNonNull(clickViews, findViewById(com.seldeno.next.R.id.tv_ad_btn));
        }
        adView.showAd(this, detail, adBean, splashRootView, R.layout.clean_activity_flashpage, clickViews, new AutoShowAd.AdShowCallback() {
            @Override
            public void onAdClick(AdBean data, AdConfigBaseInfo.DetailBean detailBean) {
                // Clicks that start an app download (a Baidu download ad or a GDT app ad) go home
                // at once. Other clicks set shouldJump so that the user is forwarded after
                // returning from the ad.
                if(data.getOriginAd() instanceof NativeResponse) {
                    NativeResponse originAd = (NativeResponse) data.getOriginAd();
                    if (originAd.isNeedDownloadApp()) {
                        handler.sendEmptyMessage(MSG_GO_HOME);
                        Logger.exi(logTag, "CleanSplashActivity-onClick-678-- ");
                    } else {
                        shouldJump = true;
                    }
                }
                if(data.getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData originAd = (NativeUnifiedADData) data.getOriginAd();
                    if (originAd.isAppAd()) {
                        handler.sendEmptyMessage(MSG_GO_HOME);
                        Logger.exi(logTag, "CleanSplashActivity-onClick-678-- ");
                    } else {
                        shouldJump = true;
                    }
                }
                if(data.getOriginAd() instanceof TTNativeAd) {
                    TTNativeAd originAd = (TTNativeAd) data.getOriginAd();
                    shouldJump = true;
                    // For TT ads shouldJump is set in every case. An image mode other than 5
                    // combined with interaction type 4 also goes home at once.
                    if (originAd.getImageMode() != 5) {
                        if (originAd.getInteractionType() == 4) {
                            handler.sendEmptyMessage(MSG_GO_HOME);
                        }
                    }
                }
            }

            @Override
            public void onAdClosed(AdBean data, AdConfigBaseInfo.DetailBean detailBean) {

            }

            @Override
            public boolean onPicLoadStart(AdBean data, AdConfigBaseInfo.DetailBean detailBean, String url,int imgWidth,int imgHeight) {
                // Fits the image for the assembled layouts and returns true. For any other layout,
                // including the video one, it returns false.
                if (currentLayoutRes == layoutIds[0]){
                    AdImageUtil.adaptSelfRenderingImageWithWidth(adImage,imgWidth,imgHeight);
                    return true;
                }else if(currentLayoutRes == layoutIds[1] || currentLayoutRes == layoutIds[2] || currentLayoutRes == layoutIds[3]){
                    AdImageUtil.adaptSelfRenderingImageWithWidth(adImage,imgWidth,imgHeight,false);
                    return true;
                }else{
                    return false;
                }
            }

            @Override
            public boolean onPicLoaded(AdBean data, AdConfigBaseInfo.DetailBean detailBean,String url, int width,int imgHeight) {
                if (splashRootView != null) {
                    splashRootView.setVisibility(View.VISIBLE);
                }
                // For the video layout the bottom block's height is only known after layout, so
                // the resize is posted to that view and uses its measured height.
                if (currentLayoutRes == R.layout.view_splash_style_video){
                    findViewById(R.id.rl_bottom_ad_content).post(new Runnable() {
                        @Override
                        public void run() {
                            int bottomContentHeight = findViewById(R.id.rl_bottom_ad_content).getHeight();
                            reSetLongPicView(width,imgHeight,bottomContentHeight);
                        }
                    });
                }
                return false;
            }

            @Override
            public void onNormalAdShow(AdBean adBean, AdConfigBaseInfo.DetailBean detailBean) {

            }
        });
        // startCountDown clears the queue once more and starts the skip countdown.
        startCountDown(detail);
    }

    /**
     * Fits a portrait picture into the space between the top hint and the bottom ad block while
     * keeping its aspect ratio, and centres it with a left margin. Example: a 1080×1800 space and
     * a 600×1600 picture give 600×1800/1600 = 675, narrower than 1080, so the box is 675×1800 with
     * a margin of (1080−675)/2 = 202. A 1000×1000 picture gives 1800, wider than 1080, so the box
     * is 1080×1080 with margin 0.
     */
    public void reSetLongPicView(int picWidth, int picHeight, int rReviewHeight) {
        float width = picWidth;
        float height = picHeight;
        int topHeight = findViewById(R.id.v_kaiping_top_hint).getMeasuredHeight();
        float viewWidth = splashRootView.getWidth();
        // The available height is the root height minus the bottom block and the top hint.
        float viewHeight = splashRootView.getHeight() - rReviewHeight-topHeight;
        Logger.exi(Logger.ZYTAG, "cleanSplashActivity-布局宽高-203-" , viewWidth , viewHeight);
        Logger.exi(Logger.ZYTAG, "cleanSplashActivity-图的宽高-204-" , width , height );
        Logger.exi(Logger.ZYTAG, "CleanSplashActivity-reSetLongPicView-1761-" ,rReviewHeight,topHeight );

        // Dividing both sides by 10 keeps the aspect ratio, and the calculation below uses only
        // that ratio, so the fitted size comes out the same either way.
        if (height > viewHeight){
            height = height / 10;
            width = width / 10;
        }

        // 图片比布局更宽时，按布局宽度缩放
        boolean isLand = width * viewHeight / height > viewWidth;
        ViewGroup mainContent = (ViewGroup) findViewById(R.id.rl_ad_main_content);
        RelativeLayout.LayoutParams mainContentLayoutParams = (RelativeLayout.LayoutParams) mainContent.getLayoutParams();
        float startWidth;
        float startHeight = viewHeight;
        // In the landscape fit the width fills the view and the height follows the ratio.
        // Otherwise the height fills the space and the width follows.
        if (isLand){
            startHeight =height/width*viewWidth;
            startWidth = viewWidth;
        }else{
            startWidth = width/height*viewHeight;
        }
        int marginH = (int) ((viewWidth - startWidth) / 2);
        Logger.exi(Logger.ZYTAG, "cleanSplashActivity--282-isLand--",isLand,startWidth,startHeight,marginH);
        mainContentLayoutParams.leftMargin = marginH;
        mainContentLayoutParams.width = (int) startWidth;
        mainContentLayoutParams.height = (int) startHeight;
        mainContent.requestLayout();
    }

    /**
     * Shows a countdown on the skip button and sends the user home after countDown seconds of
     * resumed time, unless a download dialog exists or the user already left through the ad.
     * Example with countDown 5: the button shows 5, then 4, 3, 2 and 1 one second apart. One
     * second after 1 the value reaches 0, and MSG_GO_HOME is sent with a skip report.
     */
    public void startCountDown(AdConfigBaseInfo.DetailBean detail) {
        // Clearing first cancels the poll chain, the 4000 ms go-home and any earlier countdown
        // runnable, so only one countdown runs at a time.
        handler.removeCallbacksAndMessages(null);
        skipButton.setText(getString(R.string.clean_skip) + "  " + countDown);
        skipButton.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While the activity is paused the runnable reposts itself without decrementing,
                // so time in the background does not count.
                if (isResumed) {
                    countDown--;
                    if (countDown > 0) {
                        skipButton.setText(getString(R.string.clean_skip) + "  " + countDown);
                        handler.postDelayed(this, 1000);
                    } else {
                        // An existing download dialog or a set shouldJump suppresses the automatic
                        // exit; the dialog buttons or onResume take over instead.
                        if (downloadDialog == null) {
                            if (!shouldJump) {
                                handler.sendEmptyMessage(MSG_GO_HOME);
                                Logger.exi(logTag, "CleanUmengPushNewsActivity-run-828-- ");
                                reportSkipAd(detail);
                            }
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }
    /**
     * Reports an automatic close. The skip reason is set even when detail is null, as it is from
     * showFuncView, and nothing is reported in that case. Otherwise the resource and ad type
     * choose the fields to report, taking title, description and image from sdkAdObject only when
     * it is the SDK type that branch expects.
     */
    private void reportSkipAd(AdConfigBaseInfo.DetailBean detail) {
        SCConstant.skipType = "自动关闭";
        if (detail == null) return;

        switch (detail.getResource()) {
            case 1: //自有广告
                AdExposureReporter.adSkip(detail);
                break;
            case 2: //广点通
                if (detail.getAdType() == 3) {
                    if (sdkAdObject != null && sdkAdObject instanceof NativeUnifiedADData) {
                        NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) sdkAdObject;
                        //广告跳过统计
                        AdExposureReporter.adSkip(detail, nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(), nativeUnifiedADData.getImgUrl());
                    }
                }
                if (detail.getAdType() == 6) {
                    //广告跳过统计
                    AdExposureReporter.adSkip(detail);
                }
                break;
            case 4: //百度
                int adType = detail.getAdType();
                switch (adType) {
                    case 1:
                        break;
                    case 3:
                        if (sdkAdObject != null && sdkAdObject instanceof NativeResponse) {
                            NativeResponse nativeResponse = (NativeResponse) sdkAdObject;
                            //广告跳过统计
                            AdExposureReporter.adSkip(detail, nativeResponse.getTitle(), nativeResponse.getDesc(), nativeResponse.getImageUrl());
                        }
                        break;
                }
                break;
            case 6: //cpm
                //广告跳过统计
                AdExposureReporter.adSkip(detail, detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), detail.getAdsDetail().getImageUrl());
                break;
            case 10: //头条
                int adType2 = detail.getAdType();
                switch (adType2) {
                    case 3:
                        if (sdkAdObject != null && sdkAdObject instanceof TTNativeAd) {
                            TTNativeAd nativeResponse = (TTNativeAd) sdkAdObject;
                            //广告跳过统计
                            AdExposureReporter.adSkip(detail, nativeResponse.getTitle(), nativeResponse.getDescription(), nativeResponse.getImageList() != null && !nativeResponse.getImageList().isEmpty() ? nativeResponse.getImageList().get(0).getImageUrl() : null);
                        }
                        break;
                    case 6:
                        //广告跳过统计
                        AdExposureReporter.adSkip(detail);
                        break;
                }
                break;
            case 15:
                int adType1 = detail.getAdType();
                switch (adType1) {
                    case 6:
                        //广告跳过统计
                        AdExposureReporter.adSkip(detail);
                        break;
                    case 3:
                        if (sdkAdObject != null && sdkAdObject instanceof NativeUnifiedADData) {
                            NativeUnifiedADData adData = (NativeUnifiedADData) sdkAdObject;
                            //广告跳过统计
                            AdExposureReporter.adSkip(detail, adData.getTitle(), adData.getDesc(), adData.getImgUrl());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Pulses a view around its centre between 80% and 110% of its size. Each direction takes 500
     * ms and the animation reverses and repeats until cleared; onDestroy clears it on animLayout.
     * A null view is ignored, for example when the inflated layout has no animated area.
     */
    private void startScaleAnim(View targetView) {
        if(targetView == null) return;
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        targetView.startAnimation(scaleAnimation);
    }

    /**
     * Shows one of four feature promotions full screen with a 5-second countdown. A tap opens that
     * feature and finishes the splash.
     */
    private void showFuncView() {
        showBlackStatusBar();
        countDown = 5;
        // A null detail makes the countdown's end skip the skip report.
        startCountDown(null);
        FrameLayout fl = (FrameLayout) findViewById(R.id.view_frame);
        fl.setVisibility(View.VISIBLE);
        // The image is added only when the frame is empty, so repeated calls do not stack images.
        if (fl.getChildCount() == 0) {
            // One random index from 0 to 3 picks the background, the show event and the click
            // target together.
            int index = new Random().nextInt(bgResIds.length);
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
            ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            fl.addView(imageView);
            imageView.setImageResource(bgResIds[index]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    switch (index) {
                        case 0:
                            // Random size passed to the cleaning screen: 150 MiB plus 0 to 299 MiB
                            // plus 0 to 8887 bytes. That is from 157,286,400 to 470,819,511 bytes,
                            // which stays within int range before it is widened to long.
                            long memorySize = 150 * 1024 * 1024 + (new Random().nextInt(300)) * 1024 * 1024 + new Random().nextInt(8888);
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleaningGarbageActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            intent.putExtra("clean_content", "clean_content_memoryClean");
                            intent.putExtra("clean_action", "startCleanMemory");
                            intent.putExtra("garbageSize", memorySize);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_MEMORY_CLICK);
                            break;
                        case 1:
                            // Build.VERSION_CODES.R is API level 30; from that level on, a
                            // separate activity class is opened.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                intent = new Intent(CleanUmengPushNewsActivity.this, WechatCleanAndroid11Activity.class);
                            } else {
                                intent = new Intent(CleanUmengPushNewsActivity.this, CleanWxClearNewActivity.class);
                            }
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_WX_CLICK);
                            break;
                        case 2:
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleanShortVideoActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_SHORT_VIDEO_CLICK);
                            break;
                        case 3:
                            intent = new Intent(CleanUmengPushNewsActivity.this, CleanPicCacheActivity.class);
                            intent.putExtra("clean_comefrom", "clean_comefrom_splash");
                            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.SPLASH_FUNC_PIC_CLICK);
                            break;
                    }
                    // Every case builds an explicit intent, so the component check passes for
                    // indices 0 to 3. finish() runs either way and leaves the splash.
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
     * Replaces the frame's content with an assembled ad layout and rebinds the view fields to it,
     * returning the chosen layout id so showPageAd can store it. bdStyle 14, 44, 45 and 46 select
     * fixed layouts; any other value picks one of the four at random.
     */
    private int inflateAdFrame(AdConfigBaseInfo.DetailBean detailBean) {
        if (adFrame == null){
            adFrame = findViewById(R.id.view_frame);
        }
        adFrame.setVisibility(View.VISIBLE);
        adFrame.removeAllViews();
        int resLayout;
        LogUtils.i("CleanAd","CleanSplashActivity inflateFrame detailBean =  "+detailBean);
        if(detailBean.getBdStyle() == 14){
            LogUtils.i("CleanAd","CleanSplashActivity inflateFrame 绿色背景组装开屏 ");
            resLayout = layoutIds[0];
        }else if (detailBean.getBdStyle() == 44){
            LogUtils.i("CleanAd","CleanSplashActivity inflateFrame 薄荷绿背景组装开屏 ");
            resLayout = layoutIds[1];
        } else if (detailBean.getBdStyle() == 45){
            LogUtils.i("CleanAd","CleanSplashActivity inflateFrame 棕色背景组装开屏 ");
            resLayout = layoutIds[3];
        }else if (detailBean.getBdStyle() == 46){
            LogUtils.i("CleanAd","CleanSplashActivity inflateFrame 天蓝色背景组装开屏 ");
            resLayout = layoutIds[2];
        }else {
            resLayout = layoutIds[0];
            resLayout = layoutIds[new Random().nextInt(layoutIds.length)];
            LogUtils.i("CleanAd","CleanSplashActivity inflateFrame 后台设置 ");
        }
        View inflateView  = View.inflate(this, resLayout, null);
        adFrame.addView(inflateView);
        // The lookups go through the activity, so they find the views inside the frame just added.
        // An id absent from the whole window yields null.
        animLayout = findViewById(R.id.sl_anim);
        adTitle = findViewById(R.id.tv_ad_title);
        adButton = findViewById(com.seldeno.next.R.id.tv_ad_btn);
        adDesc = findViewById(R.id.tv_ad_desc);
        adImage = findViewById(R.id.iv_ad_pic);
        adRootView = findViewById(R.id.rl_ad_all);
        adIcon = findViewById(R.id.iv_ad_icon);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLogo = findViewById(R.id.iv_ad_logo);

        // In these three layouts the background image gets the screen width and 2.1653333 times
        // that as its height. For example, 1080 px wide gives 2338 px tall after truncation.
        if (resLayout == R.layout.view_splash_style_7 || resLayout == R.layout.view_splash_style_six || resLayout == R.layout.view_splash_style_8){
            ImageView imageView = (ImageView)inflateView.findViewById(R.id.iv_bg);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int windowWidth = ScreenUtils.getScreenWidth(this);
            layoutParams.width = windowWidth;
            layoutParams.height = (int) (windowWidth * 2.1653333f);
            imageView.setLayoutParams(layoutParams);
            LogUtils.i("CleanAd","CleanSplashActivity inflateFrame 背景图大小 layoutParams.width =   "+layoutParams.width + " layoutParams.height =   "+layoutParams.height);
        }
        return resLayout;
    }

    /**
     * Swaps in the portrait video-style layout. It hides the bottom logo, removes the frame's
     * bottom margin, rebinds the view fields and blurs the bottom background. animLayout is not
     * rebound here; the shimmer layout is used instead.
     */
    private int inflateVideoFrame() {
        findViewById(R.id.rl_bottom_logo).setVisibility(View.GONE);
        adFrame.setVisibility(View.VISIBLE);
        adFrame.removeAllViews();
        ViewGroup.MarginLayoutParams params =(ViewGroup.MarginLayoutParams)adFrame.getLayoutParams();
        params.bottomMargin = 0;
        adFrame.setLayoutParams(params);
        View inflateView  = View.inflate(this, R.layout.view_splash_style_video, null);
        adFrame.addView(inflateView);
        adTitle = findViewById(R.id.tv_ad_title);
        adButton = findViewById(com.seldeno.next.R.id.tv_ad_btn);
        adDesc = findViewById(R.id.tv_ad_desc);
        adImage = findViewById(R.id.iv_ad_pic);
        adIcon = findViewById(R.id.iv_ad_icon);
        adRootView = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adLogo = findViewById(R.id.iv_ad_logo);
        shimmerLayout = findViewById(R.id.sl_anim);

        View rlBottom = findViewById(R.id.rl_bottom);
        Drawable drawable  = getResources().getDrawable(R.drawable.bg_splash_video_bottom);
        try {
            // A failing blur is caught and printed, and the bottom block keeps the background from
            // its layout.
            Bitmap bitmap = FastBlur.fastBlur(AppUtil.drawableToBitamp(drawable), 10, 20, false);
            rlBottom.setBackground(new BitmapDrawable(bitmap));
        }catch (Exception e){e.printStackTrace();}
        return R.layout.view_splash_style_video;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Launch helper that packs the forwarding URL, back URL, source and optional config into the
     * intent. NEW_TASK allows a non-activity context to start it, CLEAR_TOP drops activities above
     * an existing instance, and a failed start is only printed.
     */
    public static void start(Context context, String url1, String param2, String param3, AdConfigBaseInfo adConfigBaseInfo){
        Intent targetIntent = new Intent(context, CleanUmengPushNewsActivity.class);
        targetIntent.putExtra("KEY_PARAM1", url1);
        targetIntent.putExtra("KEY_PARAM2", param2);
        targetIntent.putExtra("KEY_PARAM3", param3);
        targetIntent.putExtra(AD_SWITCH_CONFIG_KEY,adConfigBaseInfo);

        targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(targetIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据广告对象的类型选择展示方式
     */
    private void showPageByState(Object event, CleanSplashAdStateInfo stateInfo) {
        Logger.exi(logTag, "CleanUmengPushNewsActivity---showPageByState----2401-- adcode  = " + stateInfo.adCode + " sdkObj = " + event);
        // Native objects go to showPageAd, and a SplashAD is shown into openScreenLayout by its
        // SDK. Any other object, including null, ends the splash. For the shown kinds the object
        // is kept in sdkAdObject for skip reporting and the slot is marked used.
        if(event instanceof NativeResponse || event instanceof NativeUnifiedADData || event instanceof TTNativeAd){
            sdkAdObject = event;
            stateInfo.isAdUsed = true;
            showPageAd(event, stateInfo.getAdConfigInfo().getDetail());
        }else if(event instanceof SplashAD){
            sdkAdObject = event;
            stateInfo.isAdUsed = true;
            if(openScreenLayout!=null)((SplashAD)event).fetchAndShowIn(openScreenLayout);
        }else{
            Logger.exi(logTag,"CleanUmengPushNewsActivity---showPageByState----类型错误 obj = "+event);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(MSG_GO_HOME);
        }
    }

    /**
     * 长屏手机上显示黑色状态栏
     */
    private void showBlackStatusBar() {
        // Applies only on long screens: the top hint view becomes the status-bar spacer, the
        // status bar is coloured black and the navigation bar white.
        if(AppUtil.isLongScreen()){
            Logger.exi(logTag, "CleanUmengPushNewsActivity---showBlackStatusBar---- ");
            ImmersionBar.with(this);
            ImmersionBar.setStatusBarView(this, findViewById(R.id.v_kaiping_top_hint));
            ImmersionBar.with(this)
                    .statusBarColor(com.seldeno.next.R.color.black)
                    .navigationBarEnable(true)
                    .navigationBarColor(R.color.common_white)
                    .init();
        }
    }


}
