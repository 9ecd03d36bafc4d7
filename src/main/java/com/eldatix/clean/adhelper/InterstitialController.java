/*
 * Loads, caches and shows interstitial ads from several ad SDKs through one shared controller,
 * choosing the SDK by the config's resource number and ad type. A request enters through
 * prepareInterstitial, cacheInterstitial, requestInterstitial or showInterstitialAdByFinishPage
 * and passes through loadAdByType. From there it goes either to one SDK-specific load method or to
 * the bidding path, and every SDK callback becomes a SUCCESS, FAIL, EXPOSURE, CLICK or CLOSE event
 * through dispatchAdEvent. Loaded ads and their listeners are kept in per-SDK maps keyed by ads
 * code, and each SUCCESS or FAIL appends the config to adConfigList, so showInterstitial and the
 * cache queries can find the result later. The flags isAdShowing, adRendered and isClosed and the
 * timestamp requestStartTime are shared by all codes and are reset by loadAdByType (partly also by
 * showInterstitial), so their checks only make sense after a load has gone through loadAdByType.
 */
package com.eldatix.clean.adhelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import android.support.v4.app.FragmentActivity;

import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.ToutiaoAdInitializer;
import com.seldeno.next.R;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanFlashPageActivity;
import com.eldatix.clean.activity.CleanJumpSplashActivity;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.CleanUmengPushNewsActivity;
import com.eldatix.clean.adclosedcyclehelper.AdStyleTwoFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.HurryFinishDoneActivity;
import com.eldatix.clean.adclosedcyclehelper.InterstitialFinishDoneActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneFragmentActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.entity.CleanADEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.BiddingReportUtils;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanInterAdDialog;
import com.eldatix.video.ui.SmallVideoActivity;

import de.greenrobot.event.EventBus;

import util.ParseUtil;
import util.LogUtil;

import com.seldeno.adlibrary.bean.AdBean;

import biddinglistener.BiddingRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import bidding.BiddingManager;

import com.eldatix.clean.ad.CleanAdManager.ConfigRequestCallback;
import com.eldatix.clean.adhelper.AdRequestListener;
import com.eldatix.clean.ads.AdExposureReporter;

import adbidding.BiddingChecker;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.CleanAdConfig;

import com.eldatix.clean.compliancetion.ComplianceController;
import com.eldatix.clean.compliancetion.GdtInsertAdsConfirmSwitch;

import com.seldeno.adlibrary.util.AdReportHelper;

/**
 * 插屏广告的通用控制类，主要行为为：拉取配置，缓存广告，显示广告。这个类针对广告事件处理都是有规律的，但广告的来源可能是多变的。
 */
public class InterstitialController {

    /**
     * Lazily created shared controller; every caller of getInstance works on this one object, so
     * the flags, maps and result list below are shared by all ad codes at once.
     */
    @SuppressLint("StaticFieldLeak")
    public static InterstitialController instance;
    /**
     * Set true by the first close callback and back to false on exposure or on a Baidu load, so a
     * second close for the same display dispatches nothing. For example, closeGdtAd calling
     * onADClosed after the user already closed the ad does not dispatch again.
     */
    public boolean isClosed;//广告是否关闭
    public final int retryDelayMs = 1000;
    /**
     * Age limit in milliseconds since requestStartTime, checked by the express, GDT and Ks show
     * callbacks; the Baidu load and full-screen show callbacks compare against a literal 5000
     * instead. Example: a requestStartTime of 1000 and an exposure at 6500 give 5500 > 5000, so
     * the exposure is treated as a close or render failure.
     */
    public final int adLoadTimeoutMs = 5000;
    /**
     * Set by loadAdByType when a load starts and again by showInterstitial when a cached ad is
     * shown, so the timeout always counts from the later of the two.
     */
    public long requestStartTime;
    /**
     * Read through getClickAdsCode by sendAdShowEndEvent, which attaches that code's cached config
     * to the end event; set from outside with setClickAdsCode.
     */
    public String clickAdsCode;
    /**
     * Show guard: each show method sets it true before showing, and any later show call returns
     * without an event while it is true. loadAdByType and showInterstitial reset it to false.
     */
    public boolean isAdShowing = false;
    /**
     * Becomes true on the first successful load or render callback after loadAdByType resets it.
     * Later success callbacks for the same load, such as Baidu onAdCacheSuccess after onADLoaded
     * or GDT onVideoCached after onADReceive, then neither cache nor dispatch again.
     */
    public boolean adRendered;
    //缓存结果（成功或失败）的广告配置
    public ArrayList<AdConfigBaseInfo> adConfigList;

    /**
     * Most recently constructed GDT ad. The GDT listener reads this field rather than a local, so
     * its callbacks act on whichever instance loadGdtInterstitial assigned last.
     */
    public UnifiedInterstitialAD gdtInterstitialAd;
    /**
     * Each per-SDK ad map is keyed by the config's ads code, so one code holds at most one ad per
     * SDK, and a new load for the same code replaces the earlier entry.
     */
    public HashMap<String, UnifiedInterstitialAD> gdtAdMap; //广点通广告管理
    public HashMap<String, ExpressInterstitialAd> baiduAdMap; //百度广告管理
    public HashMap<String, TTNativeExpressAd> expressAdMap;   //toutiao广告管理
    public HashMap<String, TTFullScreenVideoAd> fullScreenAdMap;
    public HashMap<String, KsInterstitialAd> ksAdMap; //快手广告管理
    /**
     * Listener maps let the close helpers fire an SDK's close callback from outside. GDT and
     * express listeners are stored when the ad loads; full-screen and Ks listeners are stored only
     * when the ad is shown.
     */
    public HashMap<String, UnifiedInterstitialADListener> gdtListenerMap;//gdt监听管理
    public HashMap<String, TTNativeExpressAd.AdInteractionListener> expressListenerMap;//toutiao监听管理
    public HashMap<String, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener> fullScreenListenerMap;
    public HashMap<String, KsInterstitialAd.AdInteractionListener> ksListenerMap;
    /**
     * Runs the multi-source bidding requests for the bidding-enabled codes and holds the bidding
     * state; remove calls clear on it, which empties that state for every code at once.
     */
    public BiddingManager biddingManager;
    /**
     * Set when the first bidding round ends without a price winner and the config contains the
     * GroMore source; a later GroMore loaded callback then dispatches SUCCESS and shows the
     * GroMore ad. loadBiddingAds resets it at the start of each bidding load.
     */
    public boolean gromoreFallback = false;
    /**
     * Spare ad taken by tryLoadSpareBidding. While it is non-null, showInterstitial shows it in
     * CleanInterAdDialog before trying any other route, and showCleanInterAdDialog clears it after
     * one display.
     */
    public AdBean biddingAd;
    /**
     * Global listener that hears every success, fail, exposure, click and close, in addition to
     * the per-call listener passed with each request.
     */
    public AdRequestListener independentRequestListener; //通用广告请求接口
    /**
     * Receives only cache success and failure, together with the requesting activity, from
     * handleCacheSuccess and handleCacheFailure.
     */
    public WaitCacheSuccessCallback waitCacheSuccessCallback;
    public static final int TYPE_BASIC = 1;
    public static final int TYPE_ALT = 1;

    /**
     * Creates the instance on the first call and hands back the same object on every later call.
     */
    public static InterstitialController getInstance() {
        if (instance == null) {
            synchronized (InterstitialController.class) {
                instance = new InterstitialController();
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier global listener; passing null stops global notifications.
     */
    public void setIndependentInterstitialAdRequestListener(AdRequestListener interstitialAdRequestListener) {
        independentRequestListener = interstitialAdRequestListener;
    }

    public void setWaitCacheSuccessCallback(WaitCacheSuccessCallback waitCacheSuccessCallback) {
        this.waitCacheSuccessCallback = waitCacheSuccessCallback;
    }

    /**
     * Event kinds that dispatchAdEvent switches on; SUCCESS and FAIL also record the cache state
     * of the config, while the other kinds only notify listeners.
     */
    public enum AdEventType {
        SUCCESS, FAIL, EXPOSURE, CLOSE, CLICK
    }

    /**
     * Implemented by callers that wait for a cached ad; onSuccess and onFail receive the activity
     * that was passed with the request.
     */
    public interface WaitCacheSuccessCallback {
        void onSuccess(Activity activity);
        void onFail(Activity activity);
    }

    /**
     * Creates the empty per-SDK maps and the result list up front, so later code can put and get
     * without creating them, and builds one bidding manager per controller.
     */
    public InterstitialController() {
        if (adConfigList == null) {
            adConfigList = new ArrayList<>();
        }
        if (gdtAdMap == null) {
            gdtAdMap = new HashMap<>();
        }
        if (gdtListenerMap == null) {
            gdtListenerMap = new HashMap<>();
        }
        if (baiduAdMap == null) {
            baiduAdMap = new HashMap<>();
        }
        if (expressAdMap == null) {
            expressAdMap = new HashMap<>();
        }
        if(expressListenerMap==null){
            expressListenerMap = new HashMap<>();
        }
        if (fullScreenAdMap == null) {
            fullScreenAdMap = new HashMap<>();
        }
        if (fullScreenListenerMap == null) {
            fullScreenListenerMap = new HashMap<>();
        }
        if (ksAdMap == null) {
            ksAdMap = new HashMap<>();
        }
        if(ksListenerMap==null){
            ksListenerMap = new HashMap<>();
        }
        biddingManager = new BiddingManager();
    }

    /**
     * 预期的广告展示前的准备动作
     *
     * @param adConfig
     * @param activity
     */
    public final void prepareInterstitial(AdConfigBaseInfo adConfig, FragmentActivity activity, boolean isShowImmediately, AdRequestListener adRequestListener) {
        // Missing activity, config or detail dispatches FAIL before any SDK call. Otherwise
        // loadAdByType runs and its boolean result is dropped, so a config with an unknown
        // resource ends here with no event at all.
        if (activity == null || adConfig == null || adConfig.getDetail() == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 51, adConfig, adRequestListener);
            return;
        }
        loadAdByType(activity, adConfig, isShowImmediately, adRequestListener);
    }

    /**
     * Builds a Baidu express interstitial for the ads id of the first commonSwitch entry and loads
     * it. The listener caches the ad under the ads code, dispatches SUCCESS and shows the ad only
     * when isShowImmediately is true. Load failures first try the spare bidding ad and dispatch
     * FAIL only when that is not possible.
     */
    public final void loadBaiduInterstitial(FragmentActivity activity, AdConfigBaseInfo adConfig, boolean isShowImmediately, AdRequestListener adRequestListener) {
        if (adConfig == null || adConfig.getDetail() == null
                || adConfig.getDetail().getCommonSwitch() == null
                || adConfig.getDetail().getCommonSwitch().size() <= 0
                || adConfig.getDetail().getCommonSwitch().get(0) == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 11, adConfig, adRequestListener);
            return;
        }
        String adsId = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        String adsCode = adConfig.getDetail().getAdsCode();
        /**上报工具类**/
        AdReportHelper.adRequest(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(),adConfig.getDetail().getAdType(),adConfig.getDetail().getAdCount());
        // The ad is built with the application context; the activity itself is passed only later,
        // to show().
        ExpressInterstitialAd expressAd = new ExpressInterstitialAd(activity.getApplicationContext(), adsId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                // Counts from the requestStartTime set by loadAdByType. A load that finishes later
                // than 5000 ms goes to onAdFailed, which reports -1 and tries the spare ad.
                // Example: the request starts at 0 and the load arrives at 5200, so it is handled
                // as a failure.
                if (System.currentTimeMillis() - requestStartTime > 5_000L) {
                    onAdFailed(0, "广告请求超时");
                    return;
                }
                // onAdCacheSuccess calls onADLoaded a second time; this check turns that second
                // call into a no-op, so SUCCESS is dispatched once per load.
                if (adRendered) {
                    return;
                }
                if (expressAd != null) {
                    adRendered = true;
                    if(baiduAdMap!=null){
                        baiduAdMap.put(adsCode, expressAd);
                    }
                    // A fresh load re-arms close handling, so the first onAdClose of this ad
                    // dispatches CLOSE.
                    isClosed = false;
                    dispatchAdEvent(activity, false, AdEventType.SUCCESS, 12, adConfig, adRequestListener);
                    if (!isShowImmediately) {
                        return;
                    }
                    showBaiduInterstitial(activity, adConfig, adRequestListener);
                }


            }

            @Override
            public void onAdFailed(int error, String reason) {
                // The failure response is reported as -1. The spare bidding ad is tried next, and
                // FAIL is dispatched only when tryLoadSpareBidding returns false.
                reportAdResponse(adConfig.getDetail(), -1);
                if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                    dispatchAdEvent(activity, true, AdEventType.FAIL, 15, adConfig, adRequestListener);
                }

            }

            @Override
            public void onADExposed() {
                dispatchAdEvent(activity, false, AdEventType.EXPOSURE, 17, adConfig, adRequestListener);
                // Once the ad is exposed, the activity window background switches to the
                // alpha_50_black color resource.
                activity.getWindow().setBackgroundDrawableResource(R.color.alpha_50_black);
                /***广告的展示**/
                AdExposureReporter.adExposure(adConfig.getDetail(), null, null, null, null, null, false);
            }

            @Override
            public void onADExposureFailed() {
                reportAdResponse(adConfig.getDetail(), -1);
                // An exposure failure reports -1 and dispatches FAIL directly, without trying the
                // spare ad.
                dispatchAdEvent(activity, true, AdEventType.FAIL, 18, adConfig, adRequestListener);
            }

            @Override
            public void onAdClick() {
                adStatisticsReport(1, adConfig.getDetail().getAdsImg(),adConfig);
                dispatchAdEvent(activity, false, AdEventType.CLICK, 13, adConfig, adRequestListener);
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onAdClose() {
                // Repeated close callbacks are ignored until the next load or exposure resets
                // isClosed.
                if(isClosed){
                    return;
                }
                isClosed = true;
                dispatchAdEvent(activity, true, AdEventType.CLOSE, 14, adConfig, adRequestListener);
            }

            @Override
            public void onNoAd(int error, String reason) {
                reportAdResponse(adConfig.getDetail(), -1);
                if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                    dispatchAdEvent(activity, true, AdEventType.FAIL, 16, adConfig, adRequestListener);
                }
            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdCacheSuccess() {
                // A cache success is handled like a load; the adRendered check inside onADLoaded
                // keeps it from dispatching a second time.
                onADLoaded();
            }
        });
        expressAd.setDownloadListener(new ExpressInterstitialAd.InterAdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {
            }

            @Override
            public void adDownloadWindowClose() {
            }

            @Override
            public void onADPermissionShow() {
            }

            @Override
            public void onADPermissionClose() {
            }

            @Override
            public void onADPrivacyClick() {
            }

            @Override
            public void onADPrivacyClose() {
            }
        });
        expressAd.load();
    }

    /**
     * 展示百度插屏
     * <br>广告事件状况：展示
     *
     * @param activity
     */
    public final void showBaiduInterstitial(FragmentActivity activity, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener) {
        if (activity == null || adConfig == null || adConfig.getDetail() == null) {
            dispatchAdEvent(activity, true, AdEventType.FAIL, 19, adConfig, adRequestListener);
            return;
        }
        // A second show while one is in progress returns silently. The guard stays set until
        // loadAdByType or showInterstitial resets it.
        if (isAdShowing) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        isAdShowing = true;

        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        // The Baidu load callbacks never report a success response, so it is reported here at show
        // time, even when the ad then turns out not to be ready.
        reportAdResponse(detail, 1);
        String adsCode = detail.getAdsCode();
        ExpressInterstitialAd exad = null;
        if(baiduAdMap!=null){
            exad = baiduAdMap.get(adsCode);
        }
        // The ad must be in the map and report isReady; otherwise FAIL is dispatched and nothing
        // is shown.
        if (exad != null && exad.isReady()) {
            exad.setDialogFrame(true);//针对插屏的特殊处理
            exad.show(activity);
            // For Baidu, the show count and the exposure statistic (event 0) are recorded right
            // after show(), not in an exposure callback.
            updateShowCount(adConfig);
            adStatisticsReport(0, detail.getAdsImg(), adConfig);
        } else {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 20, adConfig, adRequestListener);
        }

    }

    /**
     * Destroys the cached Baidu ad for the code. The entry stays in baiduAdMap, and no CLOSE is
     * dispatched from here.
     */
    public final void destroyBaiduAd(AdConfigBaseInfo.DetailBean detail) {
        if(baiduAdMap==null){
            return;
        }
        ExpressInterstitialAd ad = baiduAdMap.get(detail.getAdsCode());
        if(ad==null){
            return;
        }
        ad.destroy();
    }

    /**
     * After the null checks, the network and interstitial permission for the code are checked, and
     * prepareInterstitial is called with isShowImmediately true. The ad is therefore shown as soon
     * as it loads.
     */
    public void cacheInterstitial(AdConfigBaseInfo adConfig, FragmentActivity activity, AdRequestListener adRequestListener) {
        if (activity == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 48, adConfig, adRequestListener);
            return;
        }
        if (adConfig == null || adConfig.getDetail() == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 48, adConfig, adRequestListener);
            return;
        }
        String adsCode = adConfig.getDetail().getAdsCode();
        if (!isInterstitialAvailable(adsCode)){
            LogUtil.send("广告code:"+adsCode+"不允许展示");
            dispatchAdEvent(activity, false, AdEventType.FAIL, 49, adConfig, adRequestListener);
            return;
        }
        prepareInterstitial(adConfig, activity, true, adRequestListener);
    }

    /**
     * Fetches the config for the code from the network and rejects a config whose ads code differs
     * from the one requested. The config is then prepared with isShowImmediately false, so the
     * loaded ad waits for showInterstitial.
     */
    public void cacheInterstitial(String adsCode, FragmentActivity activity, AdRequestListener adRequestListener) {
        CleanAdManager.requestAdConfigByNet(adsCode, true, new ConfigRequestCallback() {
            @Override
            public void onFail(String failMsg) {
                dispatchAdEvent(activity, false, AdEventType.FAIL, 47, null, adRequestListener);
            }

            @Override
            public void onSuccess(AdConfigBaseInfo adConfig) {
                if (activity == null || adConfig == null || adConfig.getDetail() == null) {
                    onFail("");
                    return;
                }

                final AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
                if(!TextUtils.equals(detail.getAdsCode(),adsCode)){
                    onFail("");
                    return;
                }
                int resource = detail.getResource();
                // For these two unlock-video codes, configs with resource 2 or 15 (the GDT route
                // in loadAdByType) are refused for caching with a FAIL, as the log message states.
                if ((TextUtils.equals(adsCode,"clean_unlock_video_pageinto_cpad") || TextUtils.equals(adsCode,"clean_unlock_video_pageinto_cpad_spare1")) && (resource == 2 || resource == 15)){
                    LogUtil.send("广告code:"+adsCode+",广点通插屏不支持缓存!");
                    dispatchAdEvent(activity, false, AdEventType.FAIL, 46, adConfig, adRequestListener);
                    return;
                }
                prepareInterstitial(adConfig, activity, false, adRequestListener);
            }
        });
    }

    /**
     * Passes the config's ads code when it has one. With no config or no detail, the four-argument
     * overload finds nothing and closes nothing.
     */
    public void closeInterstitial(FragmentActivity activity, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener) {
        if (adConfig != null && adConfig.getDetail() != null) {
            closeInterstitial(adConfig.getDetail().getAdsCode(), activity, adConfig, adRequestListener);
        } else {
            closeInterstitial("", activity, adConfig, adRequestListener);
        }
    }


    /**
     * @param finishContent
     * @param activity
     * @return true表示能拉取到配置并预加载广告,false，不能拉取配置，不应该请求广告
     */
    public boolean showInterstitialAdByFinishPage(String finishContent, FragmentActivity activity) {
        // Same as the three-argument form with no per-call listener, so only the global listener
        // and the activity flags see the events.
        return showInterstitialAdByFinishPage(finishContent, activity, null);
    }

    /**
     * Returns true only when a load was actually started. Example: finishContent
     * "clean_content_garbageClean" maps to "clean_lafinish_animation_cpad". That code must pass
     * isInterstitialAdCode and have a config in AdController, and then loadAdByType runs with
     * isShowImmediately true, so the ad shows as soon as it loads.
     */
    public boolean showInterstitialAdByFinishPage(String finishContent, FragmentActivity activity, AdRequestListener adRequestListener) {
        if (!NetworkUtil.hasNetWork()) {
            LogUtil.send("network error");
            return false;
        }
        if (TextUtils.isEmpty(finishContent) || activity == null) {
            LogUtil.send("content or activity is null");
            return false;
        }
        CleanAdManager manager = CleanAdManager.getInstance();
        CleanDoneConfigBean configBean = manager.getFinishConfigBeanByContent(finishContent);
        // A short-video finish page that has no config by content falls back to the config looked
        // up by a fixed type.
        if (configBean == null && TextUtils.equals("finish_style_shortvideo", finishContent)) {
            configBean = manager.getFinishConfigBeanByType(10012);
        }
        //非插屏完成页只在展示内容为1时请求插屏
        if (!(activity instanceof InterstitialFinishDoneActivity) && CleanAdConfig.getDisplayContent(configBean) != 1) {
            return false;
        }
        String adsCode;
        switch (finishContent) {
            case "clean_content_garbageClean":
                adsCode = "clean_lafinish_animation_cpad";
                break;
            case "clean_content_memoryClean":
                adsCode = "clean_jsfinish_animation_cpad";
                break;
            default:
                adsCode = "clean_elsefinish_animation_cpad";
                break;
        }
        // The mapped code must be allowed as an interstitial by CleanAdManager.
        if (!manager.isInterstitialAdCode(adsCode)) {
            LogUtil.send(finishContent + "-code-" + adsCode + " not allow to show");
            return false;
        }
        AdConfigBaseInfo adConfig = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (adConfig == null) {
            return false;
        }
        // Passes on loadAdByType's result, which is false for an unsupported ad type or resource.
        return loadAdByType(activity, adConfig, true, adRequestListener);
    }

    /**
     * 获取广告缓存结果的广告配置信息
     *
     * @param adsCode 与缓存广告所对应的广告code
     * @return
     */
    public AdConfigBaseInfo getAdConfig(String adsCode) {
        // Scans the whole list and keeps the last match. handleCacheSuccess and handleCacheFailure
        // append an entry each time, so the newest result for a code wins. Example: a FAIL entry
        // followed by a SUCCESS entry for the same code returns the SUCCESS entry.
        AdConfigBaseInfo info = null;
        if (TextUtils.isEmpty(adsCode) || adConfigList == null) {
            return info;
        }
        for (AdConfigBaseInfo it : adConfigList) {
            if (it == null || it.getDetail() == null) {
                continue;
            }
            if (TextUtils.equals(it.getDetail().getAdsCode(), adsCode)) {
                info = it;
            }
        }
        return info;
    }

    /**
     * 广告自身跳出时的处理：穿山甲落地页直接关闭，启动类页面发送广告展示结束事件
     */
    public void handleAdSelfJumpOutEvent(Activity activity) {
        // Landing-page stub activities are finished directly; splash-type pages instead get the
        // ad-show-end event posted on the EventBus.
        if (activity instanceof Stub_Standard_Activity || activity instanceof Stub_Standard_Portrait_Activity) {
            activity.finish();
        } else if (activity instanceof CleanSplashActivity || activity instanceof CleanJumpSplashActivity
                || activity instanceof CleanFlashPageActivity || activity instanceof CleanUmengPushNewsActivity) {
            sendAdShowEndEvent();
        }
    }

    /**
     * 获取通过adsCode获取广告是否预加载了
     *
     * @return
     */
    public boolean isInterstitialCacheSuccess(String adsCode) {
        // Reads the flag of the newest list entry for the code. The result is false for an empty
        // code or when nothing was recorded, so "not loaded yet" counts as neither cached nor
        // failed.
        AdConfigBaseInfo adConfig;
        if (adConfigList == null || TextUtils.isEmpty(adsCode)) {
            return false;
        }
        adConfig = getAdConfig(adsCode);

        if (adConfig == null || adConfig.getDetail() == null) {
            return false;
        }
        return adConfig.getDetail().isCacheSuccess();
    }

    /**
     * 判断广告是否预加载失败
     *
     * @param adCode 广告code
     * @return
     */
    public boolean isLoadFailed(String adCode) {
        // Mirrors isInterstitialCacheSuccess but reads the fail flag, which handleCacheFailure
        // sets together with clearing the success flag.
        AdConfigBaseInfo adConfig;
        if (adConfigList == null || TextUtils.isEmpty(adCode)) {
            return false;
        }
        adConfig = getAdConfig(adCode);

        if (adConfig == null || adConfig.getDetail() == null) {
            return false;
        }

        return adConfig.getDetail().isCacheFail();
    }

    /**
     * Empties the result list and releases the cached ads. Baidu and express ads are destroyed and
     * GDT ads are closed and then destroyed, while full-screen and Ks ads and all listener maps
     * are only cleared. The shared flags, biddingAd and the bidding manager keep their values.
     */
    public void onDestroy() {
        if (adConfigList != null) {
            adConfigList.clear();
        }
        if (baiduAdMap != null) {
            // Entries are removed through the iterator, so the map can change while it is being
            // walked.
            Iterator<Map.Entry<String, ExpressInterstitialAd>> iterator = baiduAdMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ExpressInterstitialAd> entry = iterator.next();
                if (entry != null && entry.getValue() != null) {
                    entry.getValue().destroy();
                    iterator.remove();
                }
            }
        }
        if (gdtAdMap != null) {
            Iterator<Map.Entry<String, UnifiedInterstitialAD>> iterator = gdtAdMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, UnifiedInterstitialAD> entry = iterator.next();
                if (entry == null) {
                    continue;
                }
                UnifiedInterstitialAD ad = entry.getValue();
                if (ad == null) {
                    continue;
                }
                ad.close();
                ad.destroy();
                iterator.remove();
            }
        }
        if (expressAdMap != null) {
            Iterator<Map.Entry<String, TTNativeExpressAd>> iterator = expressAdMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, TTNativeExpressAd> entry = iterator.next();
                if (entry != null && entry.getValue() != null) {
                    entry.getValue().destroy();
                    iterator.remove();
                }
            }
        }
        if (fullScreenAdMap != null) {
            fullScreenAdMap.clear();
        }
        if (gdtListenerMap != null) {
            gdtListenerMap.clear();
        }
        if (expressListenerMap != null) {
            expressListenerMap.clear();
        }
        if (fullScreenListenerMap != null) {
            fullScreenListenerMap.clear();
        }
        if (ksAdMap != null) {
            ksAdMap.clear();
        }
        if (ksListenerMap != null) {
            ksListenerMap.clear();
        }
    }

    /**
     * Drops every list entry for the code, destroys and unmaps its ads in each SDK map and removes
     * its listeners. It then clears the bidding manager as a whole, which also affects bidding
     * state that belongs to other codes.
     */
    public void remove(String adsCode) {
        if (TextUtils.isEmpty(adsCode)) {
            return;
        }
        if (adConfigList != null) {
            Iterator<AdConfigBaseInfo> configIterator = adConfigList.iterator();
            while (configIterator.hasNext()) {
                AdConfigBaseInfo info = configIterator.next();
                if (info != null && info.getDetail() != null && TextUtils.equals(info.getDetail().getAdsCode(), adsCode)) {
                    configIterator.remove();
                }
            }
        }
        if (baiduAdMap != null) {
            ExpressInterstitialAd ad = baiduAdMap.get(adsCode);
            if (ad != null) {
                ad.destroy();
            }
            baiduAdMap.remove(adsCode);
        }
        if (gdtAdMap != null) {
            UnifiedInterstitialAD ad = gdtAdMap.get(adsCode);
            if (ad != null) {
                ad.close();
                ad.destroy();
            }
            gdtAdMap.remove(adsCode);
        }
        if (gdtListenerMap != null) {
            gdtListenerMap.remove(adsCode);
        }
        if (expressAdMap != null) {
            TTNativeExpressAd ad = expressAdMap.get(adsCode);
            if (ad != null) {
                ad.destroy();
            }
            expressAdMap.remove(adsCode);
        }
        if (expressListenerMap != null) {
            expressListenerMap.remove(adsCode);
        }
        if (fullScreenAdMap != null) {
            fullScreenAdMap.remove(adsCode);
        }
        if (fullScreenListenerMap != null) {
            fullScreenListenerMap.remove(adsCode);
        }
        if (ksAdMap != null) {
            ksAdMap.remove(adsCode);
        }
        if (ksListenerMap != null) {
            ksListenerMap.remove(adsCode);
        }
        if (biddingManager != null) {
            biddingManager.clear();
        }
    }

    /**
     * 展示预加载广告
     *
     * @param adsCode 需要展示的广告code
     * @param activity
     */
    public void showInterstitial(String adsCode, FragmentActivity activity,AdRequestListener adRequestListener) {
        // Looks up the newest cache entry, checks network and permission, then picks a route in
        // this order: a waiting spare ad, bidding, resource 2 or 15 (GDT), 4 (Baidu), 10 (Toutiao)
        // and 20 (Ks). A cached config with any other resource shows nothing and dispatches
        // nothing.
        AdConfigBaseInfo adConfig = getAdConfig(adsCode);
        if(!isInterstitialAvailable(adsCode)){
            dispatchAdEvent(activity, true, AdEventType.FAIL, 52, adConfig, adRequestListener);
            LogUtil.send("广告code:"+adsCode+" 不满足展示条件");
            return;
        }
        if (activity == null) {
            dispatchAdEvent(activity, true, AdEventType.FAIL, 53, adConfig, adRequestListener);
            LogUtil.send("activity为空，无法展示广告");
            return;
        }

        if(adConfig!=null && adConfig.getDetail().isCacheSuccess()){
            AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
            if(detail==null){
                dispatchAdEvent(activity, true, AdEventType.FAIL, 55, adConfig, adRequestListener);
                return;
            }
            // Resetting the show guard and the timeout start means exposure callbacks are measured
            // from this show call, not from the earlier load. Example: loaded at 0 s, shown at 60
            // s and exposed at 60.8 s passes the 5000 ms check.
            isAdShowing = false;
            int resource = detail.getResource();
            requestStartTime = System.currentTimeMillis();
            if(biddingAd!=null){
                showCleanInterAdDialog(activity,adConfig,biddingAd,adRequestListener);
            }else if(isToBidding(adConfig)){
                showBiddingInterstitial(activity,adConfig,adRequestListener);
            }else if (resource == 2 || resource == 15) {
                showGdtInterstitial(activity, adConfig, adRequestListener);
            } else if (resource == 4) {
                showBaiduInterstitial(activity, adConfig, adRequestListener);
            } else if (resource == 10) {
                showTouTiaoInterstitial(activity, adConfig, adRequestListener);
            }else if(resource == 20){
                showKsInterstitial(activity,adConfig,adRequestListener);
            }
        }else{
            // A config that was never cached, or whose cache failed, dispatches FAIL.
            dispatchAdEvent(activity, true, AdEventType.FAIL, 54, adConfig, adRequestListener);
        }



    }

    /**
     * 针对插屏广告关闭的业务调用
     *
     * @param adsCode 广告code
     * @param activity
     */
    public void closeInterstitial(String adsCode, FragmentActivity activity, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener) {
        // Routes by resource. Baidu only destroys the ad, while GDT, Toutiao and Ks fire the
        // stored listener's close callback, which dispatches CLOSE once thanks to isClosed. For a
        // bidding config, showSuccess has overwritten the resource with the winning source, so the
        // route follows that winner.
        AdConfigBaseInfo adConfigInfo = adConfig == null?getAdConfig(adsCode): adConfig;
        if(adConfigInfo==null || adConfigInfo.getDetail()==null){
            return;
        }
        AdConfigBaseInfo.DetailBean detail = adConfigInfo.getDetail();
        int resource = detail.getResource();
        if (resource == 4) {
            destroyBaiduAd(detail);
        } else if (resource == 10) {
            closeTouTiaoAd(detail);
        } else if (resource == 2 || resource == 15) {
            closeGdtAd(detail);
        } else if (resource == 20) {
            closeKsAd(detail);
        } else {
            //此处处理其他未处理的情况，比如bidding
            dispatchAdEvent(activity, true, AdEventType.CLOSE,66,adConfigInfo, adRequestListener);
        }
    }

    /**
     * Fires the stored GDT listener's onADClosed, which dispatches CLOSE unless isClosed is
     * already true. Nothing happens when no listener was stored for the code.
     */
    public final void closeGdtAd(AdConfigBaseInfo.DetailBean detail) {
        if (gdtListenerMap == null) {
            return;
        }
        UnifiedInterstitialADListener gdtListener = gdtListenerMap.get(detail.getAdsCode());
        if (gdtListener == null) {
            return;
        }
        gdtListener.onADClosed();
    }

    /**
     * adType 15 selects the full-screen listener, which exists only after showTouTiaoInterstitial
     * has bound it; other types use the express listener stored at load.
     */
    public final void closeTouTiaoAd(AdConfigBaseInfo.DetailBean detail) {
        String adsCode = detail.getAdsCode();
        int adType = detail.getAdType();
        if (adType == 15) {

            if (fullScreenListenerMap == null) {
                return;
            }
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener = fullScreenListenerMap.get(adsCode);
            if(listener==null){
                return;
            }
            listener.onAdClose();
        } else {
            if(expressListenerMap==null){
                return;
            }
            TTNativeExpressAd.AdInteractionListener listener = expressListenerMap.get(adsCode);
            if(listener==null){
                return;
            }
            listener.onAdDismiss();
        }
    }

    /**
     * The Ks listener is stored only by showKsInterstitial, so before a show there is no listener
     * and nothing to close.
     */
    public final void closeKsAd(AdConfigBaseInfo.DetailBean detail) {
        String adsCode = detail.getAdsCode();
        if(ksListenerMap==null){
            return;
        }
        KsInterstitialAd.AdInteractionListener listener = ksListenerMap.get(adsCode);
        if(listener==null){
            return;
        }
        listener.onAdClosed();
    }



    /**
     * Needs both a network connection and CleanAdManager accepting the code as an interstitial
     * code; either check failing gives false.
     */
    public boolean isInterstitialAvailable(String adsCode) {
        if (!NetworkUtil.hasNetWork()) {
            LogUtil.send("网络异常");
            return false;
        }
        CleanAdManager manager = CleanAdManager.getInstance();
        return manager.isInterstitialAdCode(adsCode);
    }

    /**
     * Central event sink. SUCCESS and FAIL record the cache state and notify listeners, while the
     * other kinds only notify. For every kind, a known finish or video activity then has its
     * interstitial flag cleared. HurryFinishDoneActivity also receives closeRefreshAd, and
     * SmallVideoActivity receives the ads code and the event kind.
     */
    public final void dispatchAdEvent(FragmentActivity activity, boolean closeRefreshAd, AdEventType adEventType, int enter, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener) {
        switch (adEventType) {
            case SUCCESS:
                handleCacheSuccess(activity, adConfig,adRequestListener);
                break;
            case FAIL:
                // With Constants.PRIVATE_LOG_CONTROLER on, a FAIL without a config throws.
                // Otherwise handleCacheFailure ignores a null config, and only the activity step
                // below runs.
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    if(adConfig == null){
                        throw new RuntimeException("adConfig is null");
                    }
                }
                handleCacheFailure(activity, adConfig,adRequestListener);
                break;
            case EXPOSURE:
                dispatchExpose(adConfig,adRequestListener);
                break;
            case CLOSE:
                dispatchClose(adConfig,adRequestListener);
                break;
            case CLICK:
                dispatchClick(adConfig,adRequestListener);
                break;
            default:
                break;
        }
        // With no activity, only the listener notifications above have happened.
        if (activity == null) {
            return;
        }
        if (activity instanceof CleanFinishDoneNewsListActivity) {
            ((CleanFinishDoneNewsListActivity) activity).setIsInterstitialShow(false);
        }else if (activity instanceof CleanFinishDoneFragmentActivity) {
            ((CleanFinishDoneFragmentActivity) activity).setIsInterstitialShow(false);
        } else if (activity instanceof AdStyleTwoFinishDoneActivity) {
            ((AdStyleTwoFinishDoneActivity) activity).setIsInterstitialShow(false);
        } else if (activity instanceof HurryFinishDoneActivity) {
            ((HurryFinishDoneActivity) activity).setIsInterstitialShow(false, closeRefreshAd);
        }else if(activity instanceof InterstitialFinishDoneActivity){
            ((InterstitialFinishDoneActivity)activity).setIsInterstitialShow(false);
        }else if(activity instanceof SmallVideoActivity){
            // An empty code is passed on when no config or detail is available.
            String adsCode = "";
            if (adConfig != null && adConfig.getDetail() != null) {
                adsCode = adConfig.getDetail().getAdsCode();
            }
            ((SmallVideoActivity)activity).setIsInterstitialEvent(adsCode, adEventType);
        }
    }

    /**
     * Notifies the per-call listener first and then the global one; either may be null.
     * dispatchClose and dispatchClick follow the same order.
     */
    public final void dispatchExpose(AdConfigBaseInfo adConfig,AdRequestListener requestListener){
        if(requestListener!=null){
            requestListener.onExpose(adConfig);
        }
        if(independentRequestListener!=null){
            independentRequestListener.onExpose(adConfig);
        }
    }

    public final void dispatchClose(AdConfigBaseInfo adConfig,AdRequestListener requestListener){
        if(requestListener!=null){
            requestListener.onAdClose(adConfig);
        }
        if(independentRequestListener!=null){
            independentRequestListener.onAdClose(adConfig);
        }
    }

    public final void dispatchClick(AdConfigBaseInfo adConfig,AdRequestListener requestListener){
        if(requestListener!=null){
            requestListener.onClick(adConfig);
        }
        if(independentRequestListener!=null){
            independentRequestListener.onClick(adConfig);
        }
    }



    /**
     * 处理缓存成功事件，向缓存相关监听进行广播
     */
    public final void handleCacheSuccess(Activity activity, AdConfigBaseInfo adConfig,AdRequestListener requestListener) {
        // Marks the detail as cached and appends the config, so the same code can be appended many
        // times. It then notifies the per-call listener, the wait callback and the global
        // listener, in that order.
        if(adConfigList==null){
            return;
        }
        if (adConfig == null) {
            return;
        }
        adConfig.getDetail().setCacheSuccess(true);
        adConfig.getDetail().setCacheFail(false);
        adConfigList.add(adConfig);
        if(requestListener!=null){
            requestListener.onSuccess(adConfig);
        }
        if(waitCacheSuccessCallback!=null){
            waitCacheSuccessCallback.onSuccess(activity);
        }
        if(independentRequestListener!=null){
            independentRequestListener.onSuccess(adConfig);
        }
    }

    /**
     * 处理缓存失败事件，向缓存相关监听进行广播
     */
    public final void handleCacheFailure(Activity activity, AdConfigBaseInfo adConfig, AdRequestListener requestListener) {
        // Same steps as handleCacheSuccess with the flags inverted. The failed config is appended
        // too, so getAdConfig and isLoadFailed can see it.
        if(adConfigList==null){
            return;
        }
        if (adConfig == null) {
            return;
        }
        adConfig.getDetail().setCacheSuccess(false);
        adConfig.getDetail().setCacheFail(true);
        adConfigList.add(adConfig);
        if(requestListener!=null){
            requestListener.onFail(adConfig);
        }
        if(waitCacheSuccessCallback!=null){
            waitCacheSuccessCallback.onFail(activity);
        }
        if(independentRequestListener!=null){
            independentRequestListener.onFail(adConfig);
        }

    }

    /**
     * 根据广告配置加载对应的插屏广告
     * @param activity
     * @param adConfig
     * @return true表示已发起加载，false表示未加载
     */
    public final boolean loadAdByType(FragmentActivity activity, AdConfigBaseInfo adConfig, boolean isShowImmediately, AdRequestListener adRequestListener) {
        // Validates the config and accepts only ad types 2, 12 and 15. It then resets the shared
        // flags and the timeout start and sends bidding-enabled codes to loadBiddingAds and all
        // others by resource. Unlike the validation failures, an unknown resource returns false
        // without dispatching any event.
        if(adConfig==null){
            return false;
        }
        if (adConfig.getDetail() == null
                || adConfig.getDetail().getCommonSwitch() == null
                || adConfig.getDetail().getCommonSwitch().size() <= 0
                || adConfig.getDetail().getCommonSwitch().get(0) == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 56, adConfig, adRequestListener);
            return false;
        }
        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        int resource = detail.getResource();
        int adType = detail.getAdType();
        if(adType!=2 && adType!=12 && adType!=15){
            dispatchAdEvent(activity, false, AdEventType.FAIL, 57, adConfig, adRequestListener);
            return false;
        }
        //重置展示状态
        isAdShowing = false;
        // The flags are shared, so starting a load for one code also clears these guards for any
        // other code whose load is still in progress.
        adRendered = false;
        requestStartTime = System.currentTimeMillis();
        // Bidding is checked before the resource, so a bidding-enabled config never reaches the
        // single-SDK loaders here.
        if(isToBidding(adConfig)){
            loadBiddingAds(activity,adConfig,isShowImmediately,adRequestListener);
            return true;
        }
        if (resource == 2 || resource == 15) {
            loadGdtInterstitial(activity, adConfig,isShowImmediately,adRequestListener);
            return true;
        } else if (resource == 4) {
            loadBaiduInterstitial(activity, adConfig,isShowImmediately,adRequestListener);
            return true;
        } else if (resource == 10) {
            loadTouTiaoInterstitial(activity, adConfig,isShowImmediately,adRequestListener);
            return true;
        }else if(resource == 20){
            loadKsInterstitial(activity,adConfig, isShowImmediately, adRequestListener);
            return true;
        }
        return false;
    }

    /**
     * 发送广告展示结束事件
     */
    public final void sendAdShowEndEvent() {
        // Posts an ad_state_event on the default EventBus with clean_ad_state set to ad_show_end.
        // When a config for clickAdsCode is cached, its detail is attached as object1.
        Intent intent = new Intent();
        intent.putExtra("clean_ad_state", "ad_show_end");
        CleanADEventBusEntity entity = new CleanADEventBusEntity("ad_state_event", intent);
        AdConfigBaseInfo adConfig = getAdConfig(getClickAdsCode());
        if (adConfig != null) {
            entity.setObject1(adConfig.getDetail());
        }
        entity.setIntent(intent);
        EventBus.getDefault().post(entity);
    }

    /**
     * Builds an AdSlot from the ads id of the first commonSwitch entry. adType 15 loads a
     * full-screen video ad, and any other type loads a native express interstitial that must
     * render before it is cached. The SDK manager comes from ToutiaoAdInitializer, using the app
     * id stored in preferences.
     */
    public final void loadTouTiaoInterstitial(FragmentActivity activity,AdConfigBaseInfo adConfig, boolean isShowImmediately, AdRequestListener adRequestListener) {
        if (adConfig == null || adConfig.getDetail() == null
                || adConfig.getDetail().getCommonSwitch() == null
                || adConfig.getDetail().getCommonSwitch().size() <= 0
                || adConfig.getDetail().getCommonSwitch().get(0) == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 21, adConfig, adRequestListener);
            return;
        }

        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        String adsCode = detail.getAdsCode();
        /**上报工具类**/
        AdReportHelper.adRequest(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(),adConfig.getDetail().getAdType(),adConfig.getDetail().getAdCount());
        String adsId = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        // 300x450 is the accepted express view size and 640x320 the accepted image size; the ad
        // count comes from the config.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adsId)
                .setSupportDeepLink(true)
                .setAdCount(detail.getAdCount())
                .setExpressViewAcceptedSize(300, 450)
                .setImageAcceptedSize(640, 320);
        if (detail.getAdType() == 15) {
            builder.setAdType(detail.getAdType()).setOrientation(1);
        }
        AdSlot adSlot = builder.build();
        // The app id is read from preferences under toutiao_appid_from_net, with the given default
        // used when nothing is stored.
        TTAdManager aggSdkManager = ToutiaoAdInitializer.get(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID"));
        TTAdNative ttAdNative = aggSdkManager.createAdNative(activity);
        if (detail.getAdType() == 15) {
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                // Holds the ad from onFullScreenVideoAdLoad until the cached callback stores it.
                // If the cached callback comes first, the response is reported as 0 and null is
                // stored, and showTouTiaoInterstitial later dispatches FAIL for it.
                TTFullScreenVideoAd fullScreenVideoAd;
                @Override
                public void onError(int code, String message) {
                    reportAdResponse(detail, -1);
                    if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                        dispatchAdEvent(activity, false, AdEventType.FAIL, 22, adConfig, adRequestListener);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    fullScreenVideoAd = ttFullScreenVideoAd;
                }

                @Override
                public void onFullScreenVideoCached() {
                    // Only the first cached callback after loadAdByType stores the ad and
                    // dispatches SUCCESS.
                    if (adRendered) {
                        return;
                    }
                    adRendered = true;
                    reportAdResponse(detail, fullScreenVideoAd == null ? 0 : 1);
                    if(fullScreenAdMap!=null){
                        fullScreenAdMap.put(detail.getAdsCode(), fullScreenVideoAd);
                    }
                    dispatchAdEvent(activity, false, AdEventType.SUCCESS, 23, adConfig, adRequestListener);
                    if (!isShowImmediately) {
                        return;
                    }
                    showTouTiaoInterstitial(activity, adConfig, adRequestListener);
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

                }
            });
        } else {
            ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int code, String message) {
                    reportAdResponse(detail, -1);
                    if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                        dispatchAdEvent(activity, false, AdEventType.FAIL, 24, adConfig, adRequestListener);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty list, or a null first element, is handled as an error, so
                    // the spare ad is tried.
                    if (list == null || list.size() <= 0 || list.get(0) == null) {
                        onError(0, "");
                        return;
                    }
                    TTNativeExpressAd expressAd = list.get(0);
                    reportAdResponse(detail, 1);
                    // The listener is bound before render() is called, so the render callbacks
                    // that cache and optionally show the ad reach it.
                    bindExpressAd(expressAd, activity, adConfig, isShowImmediately, adRequestListener);
                    expressAd.render();
                }
            });
        }


    }

    /**
     * 展示头条相关插屏广告
     * @param activity
     * @param adConfig 广告配置
     */
    public final void showTouTiaoInterstitial(FragmentActivity activity, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener) {
        if (isAdShowing) {
            return;
        }
        // A finishing activity returns before the guard is set and without any event.
        if (activity.isFinishing()) {
            return;
        }
        isAdShowing = true;
        if (adConfig == null || adConfig.getDetail() == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 26, adConfig, adRequestListener);
            return;
        }
        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        int adType = detail.getAdType();
        // Full-screen ads get their listener bound here, at show time, and are then shown; express
        // ads already had their listener bound when they loaded.
        if (adType == 15) {
            TTFullScreenVideoAd fullScreenVideoAd = null;
            if(fullScreenAdMap!=null){
                fullScreenVideoAd = fullScreenAdMap.get(detail.getAdsCode());
            }
            if (fullScreenVideoAd == null || activity.isFinishing()) {
                dispatchAdEvent(activity, false, AdEventType.FAIL, 27, adConfig, adRequestListener);
                return;
            }
            // Binding also stores the listener in fullScreenListenerMap, which closeTouTiaoAd
            // needs in order to close the ad.
            bindFullScreenVideoAd(activity,fullScreenVideoAd,adConfig, adRequestListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            TTNativeExpressAd gromoreTTNativeExpressAd = null;
            if(expressAdMap!=null){
                gromoreTTNativeExpressAd = expressAdMap.get(detail.getAdsCode());
            }
            // A code that never rendered has no entry in expressAdMap, so FAIL is dispatched.
            if (gromoreTTNativeExpressAd == null) {
                dispatchAdEvent(activity, false, AdEventType.FAIL, 28, adConfig, adRequestListener);
                return;
            }
            gromoreTTNativeExpressAd.showInteractionExpressAd(activity);
        }
    }

    /**
     * 绑定插屏广告事件
     *
     * @param activity
     * @param fullScreenVideoAd 穿山甲插屏视频广告
     * @param adConfig 插屏视频广告配置
     */
    public final void bindFullScreenVideoAd(FragmentActivity activity,TTFullScreenVideoAd fullScreenVideoAd, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener) {
        // Creates the listener that turns full-screen callbacks into events, stores it for
        // closeTouTiaoAd and attaches it to the ad. An onAdShow later than 5000 ms after
        // requestStartTime becomes a close instead of an exposure.
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {


            @Override
            public void onAdShow() {
                // Uses the literal 5000 rather than adLoadTimeoutMs. A late show calls onAdClose,
                // which dispatches CLOSE if not already closed, and skips the statistics and the
                // show count.
                if (System.currentTimeMillis() - requestStartTime > 5_000L) {
                    onAdClose();
                    return;
                }
                isClosed = false;
                // In adStatisticsReport, event 0 marks an exposure and 1 a click, in this callback
                // and all the others.
                adStatisticsReport(0, adConfig.getDetail().getAdsImg(),adConfig);
                updateShowCount(adConfig);
                dispatchAdEvent(activity, false, AdEventType.EXPOSURE, 29, adConfig, adRequestListener);
            }

            @Override
            public void onAdVideoBarClick() {
                adStatisticsReport(1, adConfig.getDetail().getAdsImg(),adConfig);
                dispatchAdEvent(activity, false, AdEventType.CLICK, 30, adConfig, adRequestListener);
            }

            @Override
            public void onAdClose() {
                if(isClosed){
                    return;
                }
                isClosed = true;
                dispatchAdEvent(activity, false, AdEventType.CLOSE, 31, adConfig, adRequestListener);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }

        };

        if(fullScreenListenerMap!=null){
            fullScreenListenerMap.put(adConfig.getDetail().getAdsCode(), fullScreenVideoAdInteractionListener);
        }
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener);
        /***广告的展示**/
        AdExposureReporter.adExposure(adConfig.getDetail(), null, null, null, null, null, false);
    }

    /**
     * 绑定模版插屏广告事件
     *
     * @param gromoreTTNativeExpressAd  gromore插屏广告
     * @param activity
     * @param adConfig  与广告相关联的对象
     * @param isShowImmediately  是否当前立即进行展示
     */
    public final void bindExpressAd(final TTNativeExpressAd gromoreTTNativeExpressAd, FragmentActivity activity, AdConfigBaseInfo adConfig, boolean isShowImmediately, AdRequestListener adRequestListener) {
        // Attaches one listener that covers both rendering and interaction. onRenderSuccess caches
        // the ad under the code and shows it when requested. onAdShow records the exposure unless
        // more than adLoadTimeoutMs have passed, in which case it calls onRenderFail and takes the
        // spare-ad path.
        final String adsCode = adConfig.getDetail().getAdsCode();
        final TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                if(isClosed){
                    return;
                }
                isClosed = true;
                dispatchAdEvent(activity, false, AdEventType.CLOSE, 32, adConfig, adRequestListener);
            }

            @Override
            public void onAdClicked(View view, int type) {
                adStatisticsReport(1, adConfig.getDetail().getAdsImg(),adConfig);
                dispatchAdEvent(activity, false, AdEventType.CLICK, 33, adConfig, adRequestListener);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (System.currentTimeMillis() - requestStartTime > adLoadTimeoutMs) {
                    onRenderFail(null, "广告请求超时", 0);
                    return;
                }
                adStatisticsReport(0, adConfig.getDetail().getAdsImg(),adConfig);
                updateShowCount(adConfig);
                isClosed = false;
                dispatchAdEvent(activity, false, AdEventType.EXPOSURE, 34, adConfig, adRequestListener);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                    dispatchAdEvent(activity, false, AdEventType.FAIL, 35, adConfig, adRequestListener);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (adRendered) {
                    return;
                }
                adRendered = true;
                if(expressAdMap!=null){
                    expressAdMap.put(adsCode, gromoreTTNativeExpressAd);
                }
                dispatchAdEvent(activity, false, AdEventType.SUCCESS, 36, adConfig, adRequestListener);
                if (!isShowImmediately) {
                    return;
                }
                // Shows directly on the SDK object, not through showTouTiaoInterstitial, so
                // isAdShowing is not set on this path.
                gromoreTTNativeExpressAd.showInteractionExpressAd(activity);
            }
        };
        if(expressListenerMap!=null){
            expressListenerMap.put(adsCode, interactionListener);
        }
        gromoreTTNativeExpressAd.setExpressInteractionListener(interactionListener);
        /***广告的展示**/
        AdExposureReporter.adExposure(adConfig.getDetail(), null, null, null, null, null, false);
    }

    /**
     * Creates a GDT ad whose single listener is also stored in gdtListenerMap for closeGdtAd. The
     * ad is cached in gdtAdMap by onRenderSuccess, which both onADReceive and onVideoCached call
     * when the ad is valid.
     */
    public final void loadGdtInterstitial(FragmentActivity activity, AdConfigBaseInfo adConfig, boolean isShowImmediately, AdRequestListener adRequestListener) {
        if (adConfig == null || adConfig.getDetail() == null
                || adConfig.getDetail().getCommonSwitch() == null
                || adConfig.getDetail().getCommonSwitch().size() <= 0
                || adConfig.getDetail().getCommonSwitch().get(0) == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 1, adConfig, adRequestListener);
            return;
        }

        String adsId = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        String adsCode = adConfig.getDetail().getAdsCode();
        /**上报工具类**/
        AdReportHelper.adRequest(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(),adConfig.getDetail().getAdType(),adConfig.getDetail().getAdCount());
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    if(gdtInterstitialAd==null){
                        return;
                    }
                    if (gdtInterstitialAd.isValid()) {//避免广告为空
                        onRenderSuccess();
                    }
                }

                @Override
                public void onVideoCached() {
                    if(gdtInterstitialAd==null){
                        return;
                    }
                    if (gdtInterstitialAd.isValid()) {//避免广告为空
                        onRenderSuccess();
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    // With a missing or finishing activity, a no-ad result is silent: nothing is
                    // reported, no spare ad is tried and no FAIL is dispatched.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    reportAdResponse(adConfig.getDetail(), -1);
                    if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                        dispatchAdEvent(activity, true, AdEventType.FAIL, 2, adConfig, adRequestListener);
                    }
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                    // A late exposure is turned into a close through onADClosed, and no success
                    // response, statistic or show count is recorded.
                    if (System.currentTimeMillis() - requestStartTime > adLoadTimeoutMs) {
                        onADClosed();
                        return;
                    }
                    reportAdResponse(adConfig.getDetail(), 1);
                    adStatisticsReport(0, adConfig.getDetail().getAdsImg(),adConfig);
                    isClosed = false;
                    updateShowCount(adConfig);
                    dispatchAdEvent(activity, false, AdEventType.EXPOSURE, 3, adConfig, adRequestListener);
                }

                @Override
                public void onADClicked() {
                    adStatisticsReport(1, adConfig.getDetail().getAdsImg(),adConfig);
                    dispatchAdEvent(activity, false, AdEventType.CLICK, 4, adConfig, adRequestListener);
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    if(isClosed){
                        return;
                    }
                    isClosed = true;
                    dispatchAdEvent(activity, true, AdEventType.CLOSE, 5, adConfig, adRequestListener);
                }

                @Override
                public void onRenderSuccess() {
                    // Reached from both onADReceive and onVideoCached; adRendered stops the second
                    // call from caching or dispatching again.
                    if (adRendered) {
                        return;
                    }
                    adRendered = true;
                    if(gdtAdMap!=null){
                        gdtAdMap.put(adsCode, gdtInterstitialAd);
                    }
                    dispatchAdEvent(activity, false, AdEventType.SUCCESS, 6, adConfig, adRequestListener);
                    if (!isShowImmediately) {
                        return;
                    }
                    showGdtInterstitial(activity, adConfig, adRequestListener);
                }

                @Override
                public void onRenderFail() {
                    if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                        dispatchAdEvent(activity, true, AdEventType.FAIL, 7, adConfig, adRequestListener);
                    }
                }
            };
            if(gdtListenerMap!=null){
                gdtListenerMap.put(adsCode,adListener);
            }
            // The field is assigned after the listener exists. Because the listener callbacks read
            // the field, they see this instance once the constructor returns.
            gdtInterstitialAd = new UnifiedInterstitialAD(activity, adsId, adListener);
            gdtInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoReady(long duration) {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError(AdError adError) {
                    // A video error dispatches FAIL directly, without trying the spare ad.
                    dispatchAdEvent(activity, true, AdEventType.FAIL, 8, adConfig, adRequestListener);
                }

                @Override
                public void onVideoPageOpen() {
                }

                @Override
                public void onVideoPageClose() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoInit() {
                }
            });
            VideoOption.Builder videoOption = new VideoOption.Builder();
            // setAutoPlayMuted(false) makes the video autoplay with sound.
            videoOption.setAutoPlayMuted(false);
            videoOption.setAutoPlayPolicy(1);
            gdtInterstitialAd.setVideoOption(videoOption.build());
            // The exposure reporter below runs right after loadAD is called, before any load
            // result is known. The express and full-screen paths likewise report when their
            // listeners are bound.
            gdtInterstitialAd.loadAD();
            /***广告的展示**/
            AdExposureReporter.adExposure(adConfig.getDetail(), null, null, null, null, null, false);

    }

    /**
     * 展示预加载的广点通广告
     *
     * @param activity
     */
    public final void showGdtInterstitial(FragmentActivity activity, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener) {
        // Shows the cached GDT ad. When the compliance switch for GDT download confirmation is
        // open, it then attaches a DownloadConfirmHandler built from this controller, the detail
        // and the code; that listener is set after show().
        if (activity == null || adConfig == null || adConfig.getDetail() == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 9, adConfig, adRequestListener);
            return;
        }
        if (isAdShowing) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        isAdShowing = true;
        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        UnifiedInterstitialAD gdtInterstitialAd = null;
        String adsCode = detail.getAdsCode();
        if(gdtAdMap!=null){
            gdtInterstitialAd = gdtAdMap.get(adsCode);
        }
        // The isFinishing check is repeated here right before show(); a missing ad or a finishing
        // activity dispatches FAIL and logs the code.
        if (gdtInterstitialAd != null && !activity.isFinishing()) {

            gdtInterstitialAd.show();
            GdtInsertAdsConfirmSwitch grcParams = new GdtInsertAdsConfirmSwitch();
            ComplianceController grcManager = ComplianceController.getInstance();
            if(grcManager.isGrcSwitchStateOpen(grcParams)){
                gdtInterstitialAd.setDownloadConfirmListener(new DownloadConfirmHandler(this, detail, adsCode));
            }
        } else {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 10, adConfig, adRequestListener);
            LogUtil.send(adsCode+"-广点通广告为空，无法展示广告");
        }
    }


    /**
     * 更新某个点位广告展示
     * @param adConfig
     */
    public final void updateShowCount(AdConfigBaseInfo adConfig) {
        // Counts one display for the config's ad point through CleanAdManager. It is called from
        // each exposure path and from the Baidu show.
        if(adConfig!=null){
            CleanAdManager manager = CleanAdManager.getInstance();
            manager.updateAdShowCountForAdConfigInfo(adConfig);
        }
    }

    public String getClickAdsCode() {
        return clickAdsCode;
    }

    public void setClickAdsCode(String adsCode) {
        clickAdsCode = adsCode;
    }

    /**
     * Builds the play config with sound on and landscape only when the activity requested
     * landscape, then binds a new listener, stores it for closeKsAd and shows the ad. A missing
     * cached ad or a missing map dispatches FAIL instead.
     */
    public void showKsInterstitial(FragmentActivity activity, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener) {
        if(isAdShowing){
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        isAdShowing = true;
        if(adConfig == null || adConfig.getDetail()==null
                || adConfig.getDetail().getCommonSwitch() == null
                || adConfig.getDetail().getCommonSwitch().size()<=0
                || adConfig.getDetail().getCommonSwitch().get(0)==null){
            dispatchAdEvent(activity,false,AdEventType.FAIL,40,adConfig,adRequestListener);
            return;
        }
        KsInterstitialAd ksInterstitialAd = null;
        if(ksAdMap!=null){
            final String adsCode = adConfig.getDetail().getAdsCode();
            ksInterstitialAd = ksAdMap.get(adConfig.getDetail().getAdsCode());
            if(ksInterstitialAd!=null){
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(true)
                        .showLandscape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        .build();
                /**绑定交互事件，记得使用完毕后释放资源**/
                KsInterstitialAd.AdInteractionListener listener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                    }

                    @Override
                    public void onAdShow() {
                        // Past adLoadTimeoutMs the show is turned into a close, and no statistic
                        // or show count is recorded.
                        if (System.currentTimeMillis() - requestStartTime > adLoadTimeoutMs) {
                            onAdClosed();
                            return;
                        }
                        isClosed = false;
                        adStatisticsReport(0, adConfig.getDetail().getAdsImg(),adConfig);
                        updateShowCount(adConfig);
                        dispatchAdEvent(activity,false,AdEventType.EXPOSURE,42,adConfig,adRequestListener);
                    }

                    @Override
                    public void onAdClicked() {
                        adStatisticsReport(1, adConfig.getDetail().getAdsImg(),adConfig);
                        dispatchAdEvent(activity,false,AdEventType.CLICK,41,adConfig,adRequestListener);
                    }

                    @Override
                    public void onAdClosed() {
                        if(isClosed){
                            return;
                        }
                        isClosed = true;
                        dispatchAdEvent(activity,false,AdEventType.CLOSE,43,adConfig,adRequestListener);
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                    }

                    @Override
                    public void onSkippedAd() {
                    }
                };
                ksInterstitialAd.setAdInteractionListener(listener);
                // The listener becomes reachable by closeKsAd only from this point, when the ad is
                // shown.
                ksListenerMap.put(adsCode,listener);
                ksInterstitialAd.showInterstitialAd(activity, config);
            } else {
                dispatchAdEvent(activity,false,AdEventType.FAIL,44,adConfig,adRequestListener);
            }
        } else {
            dispatchAdEvent(activity,false,AdEventType.FAIL,45,adConfig,adRequestListener);

        }
    }

    /**
     * Parses the ads id of the first commonSwitch entry as a long for the scene; a
     * NumberFormatException dispatches FAIL without sending a request. Unlike the other loaders,
     * this path has no adRendered check, so every load callback dispatches SUCCESS.
     */
    public final void loadKsInterstitial(FragmentActivity activity,AdConfigBaseInfo adConfig, boolean isShowImmediately, AdRequestListener adRequestListener) {
        if (adConfig == null || adConfig.getDetail() == null
                || adConfig.getDetail().getCommonSwitch() == null
                || adConfig.getDetail().getCommonSwitch().size() <= 0
                || adConfig.getDetail().getCommonSwitch().get(0) == null) {
            dispatchAdEvent(activity, false, AdEventType.FAIL, 37, adConfig, adRequestListener);
            return;
        }
        long adsId;
        try {
            adsId = ParseUtil.safeParseLong(adConfig.getDetail().getCommonSwitch().get(0).getAdsId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            dispatchAdEvent(activity,true,AdEventType.FAIL,38,adConfig,adRequestListener);
            return;
        }
        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        /**上报工具类**/
        AdReportHelper.adRequest(detail.getId(),detail.getAdsCode(),detail.getAdsId(),detail.getResource(),detail.getAdType(),detail.getAdCount());
        final String adsCode = detail.getAdsCode();
        KsScene sence = new KsScene.Builder(adsId)
                .build();//创建kssence

        KsAdSDK.getLoadManager().loadInterstitialAd(sence,new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                reportAdResponse(adConfig.getDetail(), -1);
                if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                    dispatchAdEvent(activity,false,AdEventType.FAIL,39,adConfig,adRequestListener);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // Only the first ad of the list is kept. A null or empty list is handled as a
                // load error.
                if(list!=null && list.size()>0){
                    // A later load for the same code replaces this entry; SUCCESS then marks the
                    // config as cached before the optional immediate show.
                    ksAdMap.put(adsCode,list.get(0));
                    dispatchAdEvent(activity,false,AdEventType.SUCCESS,67,adConfig,adRequestListener);
                } else {
                    onError(0, "");
                    return;
                }
                if (!isShowImmediately) {
                    return;
                }
                showKsInterstitial(activity, adConfig, adRequestListener);
            }
        });
    }

    /**
     * Sends one request per commonSwitch entry to the bidding manager, passing the first-round and
     * total timeouts and the required eCPM from the bidding config, all 0 when there is none.
     * Results come back through one shared listener: handleBiddingResult counts the non-GroMore
     * results, and source 21 is treated as GroMore.
     */
    public final void loadBiddingAds(final FragmentActivity activity, final AdConfigBaseInfo adConfig, final boolean isShowImmediately, final AdRequestListener adRequestListener){
        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        final String adsCode = adConfig.getDetail().getAdsCode();
        if(adConfig.getDetail().getBiddingConfig()!=null){
            biddingManager.setExEcpm(adConfig.getDetail().getBiddingConfig().getPrice());
        }
        // backCount counts the first-round results handled by handleBiddingResult, while failCount
        // counts every failure, GroMore included. Both counters exist only for this load.
        final AtomicInteger backCount = new AtomicInteger();
        final AtomicInteger failCount = new AtomicInteger();
        int firstRequestTimeout = 0;
        int repRequestTimeout = 0;
        int requiredEcpm = 0;
        gromoreFallback = false;
        //获取竞价广告计数
        final int biddingCount = BiddingChecker.getBiddingCount(adConfig);
        BiddingRequestListener biddingRequestListener = new BiddingRequestListener() {
            @Override
            public void loaded(int source, String adsId) {
                // A GroMore load counts toward the round only when the config has a single
                // resource. Otherwise it matters only once the round has already chosen the
                // GroMore fallback.
                if(source != 21 || BiddingChecker.hasOneResource(adConfig)){
                    handleBiddingResult(backCount,biddingCount,source,isShowImmediately,activity,adConfig,adRequestListener);
                }
                if(source == 21 && gromoreFallback){
                    dispatchAdEvent(activity,false,AdEventType.SUCCESS,58,adConfig,adRequestListener);
                    biddingManager.setShowToGromore(true);
                    if(isShowImmediately){
                        biddingManager.showToutiaoGroMoreAd();
                    }
                }
                reportAdResponseWithId(adConfig.getDetail(),1,adsId,source);
            }

            @Override
            public void fail(int source, String adsId, int code, String msg) {
                failCount.incrementAndGet();
                // GroMore failed right after every other source had reported. backCount is pushed
                // past biddingCount so this branch fires only once, SUCCESS is dispatched, the
                // GroMore fail price is set and showInterstitialAd is called when showing
                // immediately. Example: with biddingCount 2 and backCount 2, backCount becomes 3.
                if(source ==21 && backCount.get()  == biddingCount){
                    backCount.incrementAndGet();
                    dispatchAdEvent(activity,false,AdEventType.SUCCESS,59,adConfig,adRequestListener);
                    biddingManager.setGromoreFailPrice();
                    if(isShowImmediately){
                        biddingManager.showInterstitialAd();
                    }
                } else if(source !=21 ){// 非gromore源
                    handleBiddingResult(backCount,biddingCount,source,isShowImmediately,activity,adConfig,adRequestListener);
                }else if(BiddingChecker.hasOneResource(adConfig) || failCount.get() > biddingCount){
                    if(!tryLoadSpareBidding(activity,adConfig,isShowImmediately,adRequestListener)){
                        dispatchAdEvent(activity,false,AdEventType.FAIL,60,adConfig,adRequestListener);
                    }
                }
            }

            @Override
            public void click(int source, String adsId) {
                adStatisticsReport(1,detail.getAdsImg(),adConfig,adsId,source);
                dispatchAdEvent(activity,false,AdEventType.CLICK,63,adConfig,adRequestListener);
            }

            @Override
            public void showSuccess(int source, String adsId) {
                // The winning source and ads id overwrite the detail, so later reports and
                // closeInterstitial use the winner's values rather than the configured ones.
                detail.setResource(source);
                detail.setAdsId(adsId);
                BiddingReportUtils.reportBidding(adConfig,biddingManager,adsId,source);
                adStatisticsReport(0, detail.getAdsImg(),adConfig,adsId,source);
                dispatchAdEvent(activity,false,AdEventType.EXPOSURE,61,adConfig,adRequestListener);
            }

            @Override
            public void dismiss(int source, String adsId) {
                dispatchAdEvent(activity,false,AdEventType.CLOSE,62,adConfig,adRequestListener);
            }
        };
        // Timeouts and the required eCPM stay 0 when the config has no bidding section.
        if(adConfig.getDetail().getBiddingConfig()!=null){
            firstRequestTimeout = adConfig.getDetail().getBiddingConfig().getFirstBiddingDuration();
            repRequestTimeout = adConfig.getDetail().getBiddingConfig().getTotalBiddingDuration();
            requiredEcpm = adConfig.getDetail().getBiddingConfig().getPrice();
        }
        List<AdConfigBaseInfo.DetailBean.CommonSwitchBean> beans = adConfig.getDetail().getCommonSwitch();
        for (AdConfigBaseInfo.DetailBean.CommonSwitchBean it : beans) {
            biddingManager.requestAd(activity,it,firstRequestTimeout,repRequestTimeout,requiredEcpm,adsCode,detail.getAdType(),biddingRequestListener);
        }


    }

    /**
     * Bidding is used only for the three finish-page animation codes, and only when BiddingChecker
     * accepts the config.
     */
    public boolean isToBidding(AdConfigBaseInfo adConfigBaseInfo){
        String adsCode = adConfigBaseInfo.getDetail().getAdsCode();
        return isSupportBiddingCode(adsCode) && BiddingChecker.isBidding(adConfigBaseInfo);
    }

    public boolean isSupportBiddingCode(String adsCode){
        return "clean_lafinish_animation_cpad".equals(adsCode) || "clean_jsfinish_animation_cpad".equals(adsCode) || "clean_elsefinish_animation_cpad".equals(adsCode);
    }

    /**
     * Counts one result and treats the round as done when the count reaches biddingCount. Example:
     * with biddingCount 3, the first two results are only counted and the third triggers the price
     * check. A passing price dispatches SUCCESS and shows the ad; otherwise, with GroMore in the
     * config, the fallback is armed. With neither, no event is dispatched here.
     */
    public final void handleBiddingResult(AtomicInteger backCount,int biddingCount,int source,boolean isShowImmediately
                                        , FragmentActivity activity, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener){
        backCount.incrementAndGet();
        boolean containGromore = BiddingChecker.isContainGromore(adConfig.getDetail());
        if(backCount.get()  == biddingCount) {//说明第一轮请求返回完了
            if(biddingManager.checkInterstitialPrice(containGromore)){
                dispatchAdEvent(activity,false,AdEventType.SUCCESS,64,adConfig,adRequestListener);
                if(isShowImmediately){
                    biddingManager.showInterstitialAd();
                }
            }else {
                if(containGromore){
                    gromoreFallback = true;
                    biddingManager.setShowToGromore(true);
                    // When not showing immediately, the fallback is only armed; SUCCESS then comes
                    // from the later GroMore loaded callback, which checks gromoreFallback.
                    if (isShowImmediately) {
                        if(biddingManager.showToutiaoGroMoreAd()){
                            dispatchAdEvent(activity,false,AdEventType.SUCCESS,65,adConfig,adRequestListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * 尝试加载备胎竞价广告（插屏广告）
     * @return true代表可以加载，false代表无法加载
     */
    public final boolean tryLoadSpareBidding(FragmentActivity activity, AdConfigBaseInfo adConfig, boolean isShowImmediately, AdRequestListener adRequestListener){
        // Returns false, leaving FAIL to the caller, unless the failing code supports bidding, the
        // spare config "clean_Interstitial_spare" exists with ad type 3, and AdManager supplies an
        // ad that has an origin ad. On true, SUCCESS is dispatched for the original config, so
        // showInterstitial later finds that code cached and shows biddingAd first.
        String backAdsCode = "clean_Interstitial_spare";
        AdConfigBaseInfo backConfig = AdController.getInstance().getAdConfigBaseInfoList(backAdsCode);
        String adsCode = adConfig.getDetail().getAdsCode();
        if(!isSupportBiddingCode(adsCode)){//当前广告不支持备胎逻辑
            return false;
        }
        if(backConfig==null || backConfig.getDetail()==null || backConfig.getDetail().getAdType()!=3){//配置为空或是不支持的类型
            return false;
        }
        // The spare ad comes from AdLibraryManager. Without an ad that has an origin ad, false is
        // returned and the caller dispatches its own FAIL.
        AdBean adByExpect = AdManager.get().getAdByExpect(4, backConfig.getDetail().getAdsCode(), "原生广告", true, true, true, false);
        if(adByExpect==null || adByExpect.getOriginAd()==null){
            return false;
        }
        biddingAd = adByExpect;
        dispatchAdEvent(activity,false,AdEventType.SUCCESS,100,adConfig,adRequestListener);
        if(isShowImmediately){
            // An immediate show passes the spare config, so the dialog's events carry it; a later
            // showInterstitial passes the original config instead.
            showCleanInterAdDialog(activity,backConfig,biddingAd,adRequestListener);
        }
        return true;
    }

    @UiThread
    public final void showCleanInterAdDialog(final FragmentActivity activity,final AdConfigBaseInfo adConfig,Object adObject,final AdRequestListener adRequestListener){
        // Shows the stored spare ad in a CleanInterAdDialog whose click and dismiss become CLICK
        // and CLOSE. EXPOSURE is dispatched right after show(), and clearing biddingAd means the
        // spare ad is displayed only once.
        if(activity.isFinishing()){
            return;
        }
        if(biddingAd==null){
            return;
        }
        new CleanInterAdDialog(activity, adConfig, biddingAd, new CleanInterAdDialog.Callback() {
            @Override
            public void onClick() {
                dispatchAdEvent(activity,false,AdEventType.CLICK,94,adConfig,adRequestListener);
            }

            @Override
            public void onDismiss() {
                dispatchAdEvent(activity,false,AdEventType.CLOSE,95,adConfig,adRequestListener);
            }
        }).show();
        biddingAd = null;
        dispatchAdEvent(activity,false,AdEventType.EXPOSURE,3,adConfig,adRequestListener);
    }

    /**
     * Shows the GroMore ad when the fallback was chosen, and the bidding winner otherwise. No
     * event is dispatched here; the bidding listener reports exposure and close.
     */
    public void showBiddingInterstitial(FragmentActivity activity, AdConfigBaseInfo adConfig, AdRequestListener adRequestListener){
        if(biddingManager!=null){
            if(biddingManager.isShowToGromore()){
                biddingManager.showToutiaoGroMoreAd();
            }else {
                biddingManager.showInterstitialAd();
            }
        }
    }

    /**
     * Reports with the ads id of the first commonSwitch entry and the detail's resource. The
     * five-argument form below takes the ads id and source of a bidding result instead.
     */
    public void adStatisticsReport(int adEvent, String adsImg, AdConfigBaseInfo pojo) {
        AdConfigBaseInfo.DetailBean detail = pojo.getDetail();
        HttpClientController.adStatisticsReport(detail.getId(),detail.getAdsCode(),pojo.getDetail().getCommonSwitch().get(0).getAdsId(), detail.getResource(), adEvent, detail.getAdType(),adsImg);

    }
    public void adStatisticsReport(int adEvent, String adsImg, AdConfigBaseInfo pojo,String adsId,int resource) {
        AdConfigBaseInfo.DetailBean detail = pojo.getDetail();
        HttpClientController.adStatisticsReport(detail.getId(),detail.getAdsCode(),adsId, resource, adEvent, detail.getAdType(),adsImg);

    }
    /**
     * 上报广告响应
     * @param detail
     * @param successOrFailure 成功或失败
     */
    public final void reportAdResponse(AdConfigBaseInfo.DetailBean detail,int successOrFailure){
        // The success flag is 1 for an ad response, -1 for a failure and 0 for a full-screen cache
        // that arrived without an ad.
        AdReportHelper.adResponse(detail.getId(),detail.getAdsCode(),detail.getAdsId(), detail.getResource(),detail.getAdType(),successOrFailure);
    }

    public final void reportAdResponseWithId(AdConfigBaseInfo.DetailBean detail,int successOrFailure,String adsId,int resource){
        AdReportHelper.adResponse(detail.getId(),detail.getAdsCode(),adsId, resource,detail.getAdType(),successOrFailure);
    }

    /**
     * Works like the network cacheInterstitial but skips the unlock-video check. A config whose
     * code differs is dropped without any event, so the listener never hears back in that case.
     */
    public void requestInterstitial(String adsCode, final FragmentActivity activity, AdRequestListener adRequestListener) {
        CleanAdManager.requestAdConfigByNet(adsCode, true, new ConfigRequestCallback() {
            @Override
            public void onFail(String failMsg) {
                dispatchAdEvent(activity, false, AdEventType.FAIL, 50, null, adRequestListener);
            }

            @Override
            public void onSuccess(AdConfigBaseInfo adConfig) {
                if (activity == null || adConfig == null || adConfig.getDetail() == null) {
                    onFail("");
                    return;
                }

                final AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
                if (detail == null) {
                    return;
                }

                if(!TextUtils.equals(detail.getAdsCode(),adsCode)){
                    return;
                }
                prepareInterstitial(adConfig, activity, false, adRequestListener);
            }
        });
    }
}
