/*
 * Shows one interstitial or full-screen ad chosen by an AdConfigBaseInfo, then finishes the page,
 * optionally jumping back to a clean-done page first. initViewAndData reads the intent and
 * validates the config. It then dispatches on the config's resource code to showGdtAd, showBaiduAd
 * or showToutiaoAd. Each of these loads through its SDK, reports request, response, show and click
 * events, and calls goback on close and in several failure callbacks. A weakly held
 * ActivityHandler carries a 5 s timeout and short post-click delays; every message this class
 * sends has what 1, so handleAdMessage leaves at once when the page is resumed and otherwise sets
 * timeoutReached so onResume leaves later. The flags adClicked, resumed, adShown and
 * timeoutReached are shared by the SDK callbacks, the handler and the lifecycle methods.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.seldeno.adlibrary.ToutiaoAdInitializer;
import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.adlibrary.util.AdUrlHelper;
import com.seldeno.adlibrary.view.DownloadConfirmDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.SafeThrowException;
import com.seldeno.next.util.ContentSecurityReporter;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.bean.CleanPageActionBean;
import com.eldatix.clean.adhelper.AdController;
import com.eldatix.clean.cleandone.util.CleanAdPageJumpIntentUtil;
import com.eldatix.clean.compliancetion.ComplianceController;
import com.eldatix.clean.compliancetion.GdtInsertAdsConfirmSwitch;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanAdPermissionListDialog;
import com.eldatix.clean.webview.WebPageDialog;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:展示插屏/全屏广告
 */
public class CleanInterstitialActivity extends BaseActivity {
    /**
     * Weakly holds this activity and is shared by the timeout, the back key and the click delays.
     * goback empties it, and so do most show callbacks, so a shown ad is not cut off by the
     * timeout.
     */
    ActivityHandler handler;
    /**
     * Created in showToutiaoAd from the app id stored under toutiao_appid_from_net.
     */
    TTAdNative ttAdNative;
    /**
     * Released before each new load in showGdtAd and again in onDestroy.
     */
    UnifiedInterstitialAD gdtInterstitialAd;
    InterstitialAd baiduInterstitialAd;
    AdConfigBaseInfo adConfig;
    /**
     * First ad of the express load list; it is rendered, then destroyed in onDestroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Value 1, the what of every message sent here. It is a case label in handleAdMessage, so it
     * must stay a compile-time constant: final, with a constant initializer.
     */
    private final int mode = 1;
    /**
     * Set in onFullScreenVideoAdLoad, which must run before onFullScreenVideoCached binds and
     * shows it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Collected from the extras so returnToCleanDone can build its page-action bean after the ad.
     */
    private CleanDoneIntentDataInfo doneIntentData = new CleanDoneIntentDataInfo();
    String comeFrom="";
    String action="";
    /**
     * Only "jump2finish" makes goback call returnToCleanDone; null or any other value just
     * finishes.
     */
    private String toWhere="";

    private boolean fromShortVideo = false;

    /**
     * 是否展示背景透明颜色
     */
    private boolean showBackgroundColor = true;

    /**
     * Set by the click callbacks of the express and full-screen paths. A dismiss after a click
     * then waits 1 s through the handler instead of leaving at once.
     */
    boolean adClicked = false;
    /**
     * Tracks onResume/onPause so delayed messages finish only a visible page; while paused they
     * defer through timeoutReached.
     */
    boolean resumed = false;
    /**
     * When true, goback reports adSkipClose, the default handler branch no longer finishes the
     * page, and the showGdtAd render callback does not run twice.
     */
    boolean adShown = false;
    /**
     * Set when a delayed message or the showGdtAd post-click delay fires while the page is paused;
     * onResume then calls goback.
     */
    boolean timeoutReached = false;

    @Override
    public int getContentViewId() {
        // Configures a transparent status bar as a side effect before returning the layout id.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        return R.layout.activity_nterstitial;
    }

    @Override
    public void initViewAndData() {
        timeoutReached = false;
        handler = new ActivityHandler(this);
        // Starts a 5 s timeout before the config is even checked. If nothing cancels it,
        // handleAdMessage ends the page, at once if resumed or else on the next onResume. The
        // early exits below call goback, which removes it.
        handler.sendEmptyMessageDelayed(1, 5000);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getString without a default can leave comeFrom null here, while the comeFrom field
            // below defaults to an empty string.
            doneIntentData.setComeFrom(getIntent().getExtras().getString("clean_comefrom"));
            doneIntentData.setGarbageSize(getIntent().getExtras().getLong("garbageSize"));
            doneIntentData.setmContent(getIntent().getStringExtra("clean_content"));
            doneIntentData.setmWxData(getIntent().getStringExtra("clean_wx_to_cleandone_data"));
            //是否来自短视频
            fromShortVideo = getIntent().getBooleanExtra("clean_short_video_ad_key", false);
            showBackgroundColor = getIntent().getBooleanExtra("showBackgroundColor", true);
            comeFrom = getIntent().getExtras().getString("clean_comefrom", "");
            action = getIntent().getExtras().getString("clean_action", "");
            adConfig = (AdConfigBaseInfo) getIntent().getSerializableExtra("clean_data");
            toWhere = getIntent().getExtras().getString("clean_to_where");
            LogUtils.i("CleanAd", "CleanInterstitialActivity initViewAndData isFromShortVideo " + fromShortVideo);
            if (fromShortVideo) {
                // The finish-config usage count for type 10012 is updated before anything loads,
                // whether or not an ad then shows.
                CleanAdConfig.updateFinishUsageCount(CleanAdManager.getInstance().getFinishConfigBeanByType(10012));
            }

            if (!showBackgroundColor) {
                // Hides the backdrop view when the caller asks for no background color.
                findViewById(R.id.v_root_bg).setVisibility(View.GONE);
            }
        }
        if(TextUtils.isEmpty(action)){
            // A missing action falls back to this key, which the config lookup below then uses.
            action="clean_alllocation_screenad";
        }
        if (adConfig == null) {
            Logger.exi("CleanAd","CleanInterstitialActivity-initViewAndData-82--");
            // A config passed in the intent takes priority; only without one is a config looked up
            // by action.
            adConfig = AdController.getInstance().getAdConfigBaseInfoList(action);
        }
        // Exits when there is no config, no detail, or an empty commonSwitch list, because every
        // loader reads getCommonSwitch().get(0).
        if(adConfig == null || adConfig.getDetail() == null || adConfig.getDetail().getCommonSwitch().size() == 0){
            Logger.exi("CleanAd","CleanInterstitialActivity-initViewAndData-83--");
            goback();
            return;
        }
        int source = adConfig.getDetail().getResource();
        int adType = adConfig.getDetail().getAdType();

        // Only ad types 2, 12 and 15 go on. In showToutiaoAd, type 15 selects the full-screen
        // video load and the others take the express interstitial load.
        if(adType!=2&&adType!=12&&adType!=15){
            Logger.exi("CleanAd","CleanInterstitialActivity-initViewAndData-78--不是插屏广告");
            goback();
            return;
        }
        // The resource code picks the loader: 2 and 15 use showGdtAd, 4 uses showBaiduAd, 10 uses
        // showToutiaoAd, and 17 or any other code leaves at once. Example: resource 4 with adType
        // 12 loads through showBaiduAd.
        if (source == 2 || source == 15) {
            showGdtAd();
        } else if (source == 4) {
            showBaiduAd();
        }  else if (source == 10) {
            Logger.exi("CleanAd","CleanInterstitialActivity-showToutiaoAd-101--");
            showToutiaoAd();
        } else if (source == 17) {
            Logger.exi("CleanAd","CleanInterstitialActivity-initViewAndData-101--");
            goback();
        } else {
            Logger.exi("CleanAd","CleanInterstitialActivity-initViewAndData-104--");
            goback();
        }

    }

    /**
     * Neither onError below calls goback, so a failed load here ends only through the 5 s timeout
     * or the back key.
     */
    private void showToutiaoAd() {
        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        if (detail == null) {
            // Returns without goback, leaving the pending timeout to end the page.
            SafeThrowException.send("detail bean is null, cannot load toutiao ad");
            return;
        }
        AdReportHelper.adRequest(detail.getId(), detail.getAdsCode(), detail.getAdsId(), detail.getResource(), detail.getAdType(), detail.getAdCount());
        String ads_id = detail.getCommonSwitch().get(0).getAdsId();
        // The express size 300x450 and image size 640x320 are set for both load kinds.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setCodeId(ads_id)
                .setSupportDeepLink(true)
                .setAdCount(detail.getAdCount())
                .setExpressViewAcceptedSize(300f, 450f)
                .setImageAcceptedSize(640, 320);
        // Only the full-screen request carries the ad type and orientation 1.
        if(detail.getAdType()==15){
            adSlotBuilder.setAdType(detail.getAdType()).setOrientation(1);
        }
        AdSlot adSlot=adSlotBuilder.build();
        Logger.exi(Logger.LZMTAG, "InterstitialController-showToutiaoAd", ads_id);

        // Uses the given default app id when none is stored in preferences.
        ttAdNative = ToutiaoAdInitializer.get(PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID"))
                .createAdNative(this);
        if(detail.getAdType()==15){
            ttAdNative.loadFullScreenVideoAd(adSlot,new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onError", "error code:" + code, "message:" + message);
                    AdReportHelper.adResponse(detail.getId(), detail.getAdsCode(), detail.getAdsId(), detail.getResource(), detail.getAdType(), -1);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onNativeExpressAdLoad");
                    fullScreenVideoAd = ad;

                }

                @Override
                public void onFullScreenVideoCached() {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onFullScreenVideoCached");
                    // Reports 1 when onFullScreenVideoAdLoad has already stored the ad, else 0.
                    AdReportHelper.adResponse(detail.getId(),detail.getAdsCode(),detail.getAdsId(), detail.getResource(), detail.getAdType(), (fullScreenVideoAd==null?0:1));
                    // The listener is bound before the show, and the show is posted to the decor
                    // view, so it runs after this callback returns.
                    bindFullScreenVideoListener(CleanInterstitialActivity.this);
                    getWindow().getDecorView().post(new Runnable() {
                        public void run() {
                            fullScreenVideoAd.showFullScreenVideoAd(CleanInterstitialActivity.this);
                        }
                    });
                }
            });
        }else{
            ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onError", "error code:" + i, "message:" + s);
                    AdReportHelper.adResponse(detail.getId(), detail.getAdsCode(), detail.getAdsId(), detail.getResource(), detail.getAdType(), -1);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onNativeExpressAdLoad");
                    // Reports the list size as the count. A null or empty list returns early and
                    // leaves the timeout to end the page.
                    AdReportHelper.adResponse(detail.getId(),detail.getAdsCode(),detail.getAdsId(), detail.getResource(), detail.getAdType(), (list==null?0:list.size()));
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    expressAd = list.get(0);
                    // The listener is bound before render() so the render success and failure
                    // callbacks reach it.
                    bindExpressAdListener(expressAd);
                    expressAd.render();
                }
            });
        }
    }

    /**
     * Links the express ad's show, click, dismiss and render callbacks to the shared flags and
     * handler, then reports exposure. For interaction type 4 only, it also attaches a download
     * listener whose callbacks are all empty.
     */
    private void bindExpressAdListener(final TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onAdDismiss-143--");
                // Type 4 leaves at once. Other types leave at once unless clicked, in which case
                // the mode message comes 1 s later. Example: the user clicks and the landing page
                // covers this one; the message finds resumed false, sets timeoutReached, and
                // onResume then calls goback.
                if(ad.getInteractionType()==4){
                    goback();
                }else{
                    Logger.exi("CleanAd","CleanInterstitialActivity-onAdDismiss-205-");
                    if(adClicked){
                        Logger.exi("CleanAd","CleanInterstitialActivity-onAdDismiss-207-");
                        handler.sendEmptyMessageDelayed(mode, 1000);
                    }else{
                        goback();
                    }

                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                adClicked = true;
                Logger.exi("CleanAd","CleanInterstitialActivity-onAdClicked-149--");
                // Every click report in this class passes 1 as the fifth argument; every show
                // report passes 0.
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 1, adConfig.getDetail().getAdType(), null);
                // After 1 s the mode message finishes the page if it is resumed; if the click
                // opened another screen, onResume finishes it later.
                handler.sendEmptyMessageDelayed(mode, 1000);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.exi("CleanAd","CleanInterstitialActivity-onAdShow-155--");
                // Cancels the timeout before the ad is shown, counted and reported.
                handler.removeCallbacksAndMessages(null);
                expressAd.showInteractionExpressAd(CleanInterstitialActivity.this);
                //更新广告位展示次数
                CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adConfig);
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 0, adConfig.getDetail().getAdType(), null);

            }
            @Override
            public void onRenderFail(View view, String s, int i) {
                Logger.exi("CleanAd","CleanInterstitialActivity-onRenderFail-156--"+s+"---"+i);
                goback();
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Logger.exi("CleanAd","CleanInterstitialActivity-onRenderSuccess-167--");
                // Only marks the ad as shown, which makes goback report adSkipClose.
                adShown = true;
            }

        });
        // Exposure is reported as soon as the listener is bound, before anything has rendered.
        AdExposureReporter.adExposure(adConfig.getDetail(),null,null,null,null,null,false);
        if (ad.getInteractionType() != 4)
            return;
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }
    /**
     * Links the full-screen video callbacks to the shared flags. This path never sets adShown, so
     * its goback calls skip adSkipClose.
     */
    private void bindFullScreenVideoListener(FragmentActivity context){
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.exi(Logger.LZMTAG,"CleanInterstitialActivity-onAdShow");
                // Cancels the timeout and counts the show; unlike the express path, it sends no
                // adStatisticsReport here.
                handler.removeCallbacksAndMessages(null);
                CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adConfig);
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.exi(Logger.LZMTAG,"CleanInterstitialActivity-onAdVideoBarClick");
                adClicked = true;

                Logger.exi("CleanAd","CleanInterstitialActivity-onAdClicked-149--");
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 1, adConfig.getDetail().getAdType(), null);
                handler.sendEmptyMessageDelayed(mode, 1000);
            }

            @Override
            public void onAdClose() {
                Logger.exi(Logger.LZMTAG,"CleanInterstitialActivity-onAdClose");
                // Same rule as the express onAdDismiss: type 4 leaves at once; otherwise a clicked
                // ad waits 1 s through the handler.
                if (fullScreenVideoAd.getInteractionType() == 4) {
                    goback();
                } else {
                    Logger.exi("CleanAd","CleanInterstitialActivity-onAdDismiss-205-");
                    if(adClicked){
                        Logger.exi("CleanAd","CleanInterstitialActivity-onAdDismiss-207-");
                        handler.sendEmptyMessageDelayed(mode, 1000);
                    }else{
                        goback();
                    }

                }
            }

            @Override
            public void onVideoComplete() {
                Logger.exi(Logger.LZMTAG,"CleanInterstitialActivity-onVideoComplete");
                // Completion alone ends the page, even before the user closes the video.
                goback();
            }

            @Override
            public void onSkippedVideo() {
                Logger.exi(Logger.LZMTAG,"CleanInterstitialActivity-onSkippedVideo");

            }
        });
        // Runs from onFullScreenVideoCached, so exposure is reported just before the posted show.
        AdExposureReporter.adExposure(adConfig.getDetail(),null,null,null,null,null,false);
    }
    /**
     * The ad is shown from onRenderSuccess only when the compliance switch is open. Closes,
     * no-fill results and the post-click delay all lead to goback.
     */
    private void showGdtAd() {
        String adsCode = adConfig.getDetail().getAdsCode();
        String ads_id = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        Logger.exi("CleanAd","CleanInterstitialActivity--showGdtAd-98-- "+adsCode+"   "+ads_id);
        // Closes and destroys any earlier instance so only one is alive.
        if(gdtInterstitialAd!=null){
            gdtInterstitialAd.close();
            gdtInterstitialAd.destroy();
            gdtInterstitialAd = null;
        }
        AdReportHelper.adRequest(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(), adConfig.getDetail().getAdType(), adConfig.getDetail().getAdCount());
        gdtInterstitialAd = new UnifiedInterstitialAD(this, ads_id, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                //获取到广点通广告后回调
                Logger.exi("CleanAd","CleanInterstitialActivity-onADReceive-113-- "+adsCode+"   ");
            }

            @Override
            public void onVideoCached() {
                //视频素材下载完成回调
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoCached-265-- "+adsCode+"   ");
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports -1 for a no-fill response, as the other failure callbacks do.
                AdReportHelper.adResponse(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(), adConfig.getDetail().getAdType(), -1);
                Logger.exi("CleanAd","CleanInterstitialActivity-onNoAD-124-- "+adsCode+"   "+adError.getErrorMsg());
                goback();
            }

            @Override
            public void onADOpened() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onADOpened-276-- "+adsCode+"   ");
            }

            @Override
            public void onADExposure() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onADExposure-281-- "+adsCode+"   ");
                //广告渲染成功并展示后，会出现该回调
                AdReportHelper.adResponse(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(), adConfig.getDetail().getAdType(), 1);
                if (adConfig != null) {
                    //更新广告位展示次数
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adConfig);
                }
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 0, adConfig.getDetail().getAdType(), adConfig.getDetail().getAdsImg());
                // onRenderSuccess also sets adShown; either one makes goback report adSkipClose.
                adShown = true;
            }

            @Override
            public void onADClicked() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onADClicked-286--  ");
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 1,
                        adConfig.getDetail().getAdType(), adConfig.getDetail().getAdsImg());
                //广告点击回调
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resumed) {
                            goback();
                        } else {
                            timeoutReached = true;
                        }
                    }
                }, 600);
            }

            @Override
            public void onADLeftApplication() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onADLeftApplication-286--  ");
            }

            @Override
            public void onADClosed() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onADClosed-151-- "+adsCode+"   ");
                //广告关闭回调
                goback();
            }

            @Override
            public void onRenderSuccess() {
                //广告渲染成功回调，之后可以调用show接口进行展示
                Logger.exi("CleanAd","CleanInterstitialActivity-onRenderSuccess-286--  ");

                if (adShown)
                    return;//已展示过则不再重复处理
                // Set before show() is posted, so from here on handleAdMessage's default branch
                // and goback treat the ad as shown.
                adShown = true;

                // When the switch is closed, this callback neither calls show() nor cancels the
                // timeout, so the pending 5 s message ends the page.
                GdtInsertAdsConfirmSwitch gdtInsertAdsConfirmSwitch = new GdtInsertAdsConfirmSwitch();
                if (ComplianceController.getInstance().isGrcSwitchStateOpen(gdtInsertAdsConfirmSwitch)) {
                    if (gdtInterstitialAd == null) {
                        return;
                    }
                    handler.removeCallbacksAndMessages(null);
                    getWindow().getDecorView().post(new Runnable() {
                        public void run() {
                            // Skips the show when goback has already started finishing the page.
                            if (isFinishing()) {
                                return;
                            }
                            gdtInterstitialAd.show();
                        }
                    });

                    //合规开关打开后才设置下载确认
                    gdtInterstitialAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                        @Override
                        public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                            // Hands the SDK's confirm callback to the dialog, along with an info
                            // URL built from the string argument.
                            new DownloadConfirmDialog(activity, AdUrlHelper.getApkJsonInfoUrl(s), downloadConfirmCallBack, new DownloadConfirmDialog.DialogListener() {
                                @Override
                                public void onLoadData(String appName, String appVersion, String apkSize) {
                                    // Reports the app name, version and size once the dialog has
                                    // loaded them.
                                    ContentSecurityReporter.reportContentSecurityAdApkInfo(
                                            adConfig.getDetail().getId(),
                                            adConfig.getDetail().getAdsCode(),
                                            adConfig.getDetail().getResource(),
                                            adConfig.getDetail().getAdsId(),
                                            null, null, null,
                                            0,
                                            null, appName, appVersion, apkSize);
                                }

                                @Override
                                public void onPrivacyClick(String privacyUrl) {
                                    // Both dialogs open on AppManager's current display activity
                                    // rather than on the activity passed in.
                                    new WebPageDialog(AppManager.getAppManager().currentDisplayActivity(), "隐私政策", privacyUrl).show();
                                }

                                @Override
                                public void onPermissionClick(ArrayList<CharSequence> permissionList) {
                                    new CleanAdPermissionListDialog(AppManager.getAppManager().currentDisplayActivity(), permissionList).show();
                                }
                            }).show();
                        }
                    });
                }
            }

            @Override
            public void onRenderFail() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onRenderFail-286--  ");
                //广告渲染失败回调
            }
        });
        // The media callbacks only log; none of them changes state or leaves the page.
        gdtInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoInit-286--  ");
                //视频初始化完成
            }

            @Override
            public void onVideoLoading() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoLoading-286--  ");
                //视频Loading
            }

            @Override
            public void onVideoReady(long l) {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoReady-286--  ");
                //视频素材加载完成
            }

            @Override
            public void onVideoStart() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoStart-286--  ");
                //视频开始播放
            }

            @Override
            public void onVideoPause() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoStart-286--  ");
                //视频暂停
            }

            @Override
            public void onVideoComplete() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoComplete-286--  ");
                //视频播放完毕
            }

            @Override
            public void onVideoError(AdError adError) {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoError-286--  ");
                //视频播放出错
            }

            @Override
            public void onVideoPageOpen() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoPageOpen-286--  ");
                //视频开始全屏
            }

            @Override
            public void onVideoPageClose() {
                Logger.exi("CleanAd","CleanInterstitialActivity-onVideoPageClose-286--  ");
                //视频退出全屏
            }
        });

        // Unmuted, with autoplay policy 1; the options are applied before loadAD.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(false);// 控制全屏视频播属性（是否静音）
        builder.setAutoPlayPolicy(1);// 控制全屏视频播属性（自动播放策略）
        VideoOption videoOption = builder.build();

        gdtInterstitialAd.setVideoOption(videoOption);
        // Results arrive through the listener above; exposure is reported right after the request
        // starts.
        gdtInterstitialAd.loadAD();
        Logger.exi("CleanAd","CleanInterstitialActivity-showGdtAd-304-- "+adsCode+"   ");
        AdExposureReporter.adExposure(adConfig.getDetail(),null,null,null,null,null,false);
    }

    /**
     * Shows the ad from onAdReady as soon as it loads; a failure or dismissal leaves through
     * goback.
     */
    private void showBaiduAd() {
        String baidu_appid = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
        String adsId = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        Logger.exi("CleanAd","CleanInterstitialActivity-showBaiduAd-165--     "+adsId+"  ADcode  "+adConfig.getDetail().getAdsCode());
        baiduInterstitialAd = new InterstitialAd(this, adsId);
        baiduInterstitialAd.setAppSid(baidu_appid);

        AdReportHelper.adRequest(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(), adConfig.getDetail().getAdType(), adConfig.getDetail().getAdCount());
        baiduInterstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                Logger.exi("CleanAd","CleanInterstitialActivity---onAdClick  1");
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 1,
                        adConfig.getDetail().getAdType(), adConfig.getDetail().getAdsImg());
            }

            @Override
            public void onAdDismissed() {
                Logger.exi("CleanAd","CleanInterstitialActivity---onAdDismissed  1");
                goback();
            }


            @Override
            public void onAdFailed(String arg0) {
                Logger.exi("CleanAd","CleanInterstitialActivity---onAdFailed  "+arg0);
                AdReportHelper.adResponse(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(), adConfig.getDetail().getAdType(), -1);
                Logger.exi(Logger.ZYTAG, "CleanInterstitialActivity---onAdFailed  " + arg0);
                goback();

            }

            @Override
            public void onAdPresent() {
                Logger.exi("CleanAd","CleanInterstitialActivity---onAdPresent  ");
                // Darkens the window with the alpha_50_black color while the ad is on screen.
                getWindow().setBackgroundDrawableResource(com.seldeno.next.R.color.alpha_50_black);
            }


            @Override
            public void onAdReady() {
                Logger.exi("CleanAd","CleanInterstitialActivity---onAdReady  ");
                AdReportHelper.adResponse(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(), adConfig.getDetail().getAdType(), 1);
                Logger.exi(Logger.ZYTAG, "CleanInterstitialActivity---onAdReady  ");
                // Shows immediately, then cancels the timeout, counts the show, reports it with 0
                // and marks it shown.
                baiduInterstitialAd.showAd(CleanInterstitialActivity.this);
                handler.removeCallbacksAndMessages(null);
                //更新广告位展示次数
                CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(adConfig);
                HttpClientController.adStatisticsReport(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getCommonSwitch().get(0).getAdsId(), adConfig.getDetail().getResource(), 0,
                        adConfig.getDetail().getAdType(), adConfig.getDetail().getAdsImg());
                adShown = true;
            }
        });

        baiduInterstitialAd.loadAd();
        AdExposureReporter.adExposure(adConfig.getDetail(),null,null,null,null,null,false);
    }


    /**
     * Every message sent here has what 1, equal to mode, so each takes the first case. Example: 5
     * s pass with no show callback; if resumed the page leaves at once, and if paused
     * timeoutReached makes onResume leave. Any other what finishes the page only while no ad has
     * been shown.
     */
    private void handleAdMessage(Message msg) {
        switch (msg.what) {
            case mode:
                if(resumed){
                    goback();
                }
                timeoutReached = true;
                break;
            default:
                if (!adShown) {
                    Logger.exi("CleanAd","CleanInterstitialActivity-doHandlerMsg-58--");
                    goback();
                }
                break;
        }
    }

    /**
     * Can run more than once, for example on completion and again on close; each call repeats the
     * report, clears the handler and finishes.
     */
    public void goback() {
        if (adShown)
            AdExposureReporter.adSkipClose(adConfig.getDetail());
        // Clears every pending message so no timeout or delay fires after leaving.
        handler.removeCallbacksAndMessages(null);
        if("jump2finish".equals(toWhere)){
            Logger.exi("CleanAd","CleanInterstitialActivity-getOut-257--");
            // returnToCleanDone also calls finish before the finish below.
            returnToCleanDone();
        }
        Logger.exi("CleanAd","CleanInterstitialActivity-getOut-260--");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and routes it through the handler as what 1, so it leaves at once when
        // resumed, as an expired timeout does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.sendEmptyMessage(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies come-from, content and garbage size into the bean and passes it with the finish
     * config looked up by content.
     */
    private void returnToCleanDone(){
        CleanPageActionBean cleanPageActonBean = new CleanPageActionBean();
        cleanPageActonBean.setmComeFrom(doneIntentData.getComeFrom());
        cleanPageActonBean.setmContent(doneIntentData.getmContent());
        cleanPageActonBean.setGarbageSize(doneIntentData.getGarbageSize());
        CleanAdPageJumpIntentUtil.callBackToAnimationToLast(CleanAdManager.getInstance().getFinishConfigBeanByContent(doneIntentData.getmContent()),cleanPageActonBean,true);
        finish();
    }
    /**
     * Static, holding only a WeakReference, so queued delayed messages do not keep a finished
     * activity alive; once the activity is collected, messages are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanInterstitialActivity> activityRef;

        private ActivityHandler(CleanInterstitialActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleAdMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes and destroys the showGdtAd ad and destroys the express ad; the showBaiduAd ad
        // only has its reference dropped.
        if(gdtInterstitialAd!=null){
            gdtInterstitialAd.close();
            gdtInterstitialAd.destroy();
            gdtInterstitialAd = null;
        }
        if(baiduInterstitialAd!=null){
            baiduInterstitialAd = null;
        }
        if(expressAd!=null){
            expressAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
        // A delayed message that fired while the page was paused is acted on here, once the user
        // is back on it.
        if (timeoutReached) {
            goback();
        }
    }

    @Override
    protected void onPause() {
        // While paused, delayed messages set timeoutReached instead of finishing.
        resumed = false;
        super.onPause();
    }

}
