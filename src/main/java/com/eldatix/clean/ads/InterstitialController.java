/*
 * Decides whether to show an interstitial ad after a completion page and, if so, loads it from one
 * of three ad SDKs chosen by the remote config's resource value. isShowInterstitialAd checks the
 * network, its arguments, the completion-page switch and the ad-code allowlist, and stores the
 * resolved config in the shared adConfig field. It then dispatches to showGdtAd, showBaiduAd or
 * showToutiaoAd. Each of these reports the request, loads asynchronously and shows the ad from an
 * SDK callback. Those callbacks read adConfig when they fire, so they report against whatever
 * config the most recent call stored. onDestroy releases whichever SDK ad objects are still held.
 */
package com.eldatix.clean.ads;

import com.eldatix.clean.adhelper.AdController;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.adlibrary.ToutiaoAdInitializer;
import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.adlibrary.util.AdUrlHelper;
import com.seldeno.adlibrary.view.DownloadConfirmDialog;
import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.SafeThrowException;
import com.seldeno.next.util.ContentSecurityReporter;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.CleanAdConfig;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;
import com.eldatix.clean.compliancetion.ComplianceController;
import com.eldatix.clean.compliancetion.GdtInsertAdsConfirmSwitch;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanAdPermissionListDialog;
import com.eldatix.clean.webview.WebPageDialog;

import java.util.ArrayList;
import java.util.List;

public class InterstitialController {

    /**
     * Value that CleanAdConfig.getDisplayContent must return for the completion page to allow an
     * interstitial; any other value makes isShowInterstitialAd return false.
     */
    public final static int STATE_ENABLED = 1;
    private TTNativeExpressAd toutiaoExpressAd;
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Overwritten on every isShowInterstitialAd call and read later by every SDK callback,
     * reportAdStatistics and recordShowCount.
     */
    private AdConfigBaseInfo adConfig;
    UnifiedInterstitialAD gdtInterstitialAd;
    InterstitialAd baiduInterstitialAd;
    TTAdNative toutiaoAdNative;
    /**
     * Reset to false before each dispatch; GDT onRenderSuccess sets it so the show and listener
     * setup run at most once per load, even if render success fires again.
     */
    boolean rendered = false;
    public static InterstitialController instance;
    /**
     * Slot code picked from the completion content; the show methods read their own adCode from
     * the config detail instead.
     */
    private String adCode;

    /**
     * Returns the shared controller, creating it when none exists yet; all state lives in this one
     * instance.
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
     * 根据完成页内容加载插屏广告
     *
     * @param content  完成页内容标识
     * @param activity 展示广告的页面
     * @return 已发起广告加载返回true
     */

    public boolean isShowInterstitialAd(final String content, FragmentActivity activity) {
        // The network is checked first so that no config lookup happens while offline; each
        // rejection below is sent through SafeThrowException and returns false.
        if (!NetworkUtil.hasNetWork()) {
            SafeThrowException.send("network error");
            return false;
        }
        if (TextUtils.isEmpty(content) || activity == null) {
            SafeThrowException.send("content or activity is null");
            return false;
        }
        CleanAdManager instance = CleanAdManager.getInstance();
        CleanDoneConfigBean finishConfigBeanByContent = instance.getFinishConfigBeanByContent(content);
        // Short-video content with no config of its own falls back to the bean looked up by type
        // 10012.
        if (finishConfigBeanByContent == null && "finish_style_shortvideo".equals(content)) {
            finishConfigBeanByContent = instance.getFinishConfigBeanByType(10012);
        }
        // A null bean from both lookups is still passed in here, and the interstitial is allowed
        // only when the result equals STATE_ENABLED.
        if (CleanAdConfig.getDisplayContent(finishConfigBeanByContent) != STATE_ENABLED) {
            SafeThrowException.send(content + "-interstitial switch off");
            return false;
        }
        // Maps the content to a slot code; for example "clean_content_memoryClean" selects
        // "clean_jsfinish_animation_cpad", and any unlisted content selects
        // "clean_elsefinish_animation_cpad".
        switch (content) {
            case "clean_content_garbageClean"://垃圾清理
                adCode = "clean_lafinish_animation_cpad";
                break;
            case "clean_content_memoryClean":
                adCode = "clean_jsfinish_animation_cpad";
                break;
            default:
                adCode = "clean_elsefinish_animation_cpad";
        }
        // The chosen code must be one that CleanAdManager accepts as an interstitial code, or
        // nothing is loaded.
        if (!instance.isInterstitialAdCode(adCode)) {
            SafeThrowException.send(content + "-code-" + adCode + " not allow to show");
            return false;
        }
        // Round-trips the config through JSON, so adConfig becomes a new AdConfigBaseInfo built by
        // Gson; if the parse yields null, the object returned by AdController is used directly.
        String adConfigBaseInfoList = GjsonUtil.Object2Json(AdController.getInstance().getAdConfigBaseInfoList(adCode));
        adConfig = new Gson().fromJson(adConfigBaseInfoList, AdConfigBaseInfo.class);
        if (adConfig == null) {
            adConfig = AdController.getInstance().getAdConfigBaseInfoList(adCode);
        }
        // At least one commonSwitch entry is required, because every show path and recordShowCount
        // read the ads id from entry 0.
        if (adConfig == null || adConfig.getDetail() == null || adConfig.getDetail().getCommonSwitch().size() == 0) {
            Logger.exi(Logger.LZMTAG, "InterstitialController-initInterstitialAd", " ad data is null, cannot show interstitial ad");
            return false;
        }
        int resource = adConfig.getDetail().getResource();
        int adType = adConfig.getDetail().getAdType();
        // Only ad types 2, 12 and 15 continue. For example, adType 15 with resource 10 goes to
        // showToutiaoAd, which loads it as a full-screen video.
        if (adType == 2 || adType == 12 || adType == 15) {
            rendered = false;
            if (resource == 2 || resource == 15) {
                //gdt
                showGdtAd(activity);
                return true;
            } else if (resource == 4) {
                //baidu
                showBaiduAd(activity);
                return true;
            } else if (resource == 10) {
                //toutiao
                showToutiaoAd(activity);
                return true;
            }

        }
        // Also reached for an accepted ad type with an unmatched resource; true above only means a
        // load was started, not that an ad was shown.
        return false;
    }

    /**
     * 优量汇插屏广告
     */
    private void showGdtAd(final FragmentActivity activity) {
        // The SDK is given the ads id from the first commonSwitch entry, while the request and
        // response reports use detail.getAdsId().
        String adsId = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        String adCode = adConfig.getDetail().getAdsCode();
        Logger.exi(Logger.LZMTAG, "InterstitialController-showGdtAd", adCode + "----" + adsId);
        // Any earlier GDT ad is closed and destroyed first, so the field holds only the ad for
        // this load and its callbacks.
        if (gdtInterstitialAd != null) {
            gdtInterstitialAd.close();
            gdtInterstitialAd.destroy();
            gdtInterstitialAd = null;
        }
        // The request is reported before loading; the matching response is reported later as -1 on
        // failure or 1 on exposure.
        AdReportHelper.adRequest(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(), adConfig.getDetail().getAdType(), adConfig.getDetail().getAdCount());
        gdtInterstitialAd = new UnifiedInterstitialAD(activity, adsId, new UnifiedInterstitialADListener() {

            @Override
            public void onVideoCached() {//视频类广告素材缓存成功
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoCached");
            }

            @Override
            public void onNoAD(AdError adError) {//广告加载失败
                Logger.exi(Logger.LZMTAG, "InterstitialController-onNoAD");
                // -1 marks a failed load in the response report; handleCloseAdEvent then runs the
                // shared close handling.
                reportAdResponse(adConfig.getDetail(), -1);
                handleCloseAdEvent(activity);
            }

            @Override
            public void onADOpened() {//广告打开回调
                Logger.exi(Logger.LZMTAG, "InterstitialController-onADOpened");
            }

            @Override
            public void onADExposure() {//广告曝光回调
                Logger.exi(Logger.LZMTAG, "InterstitialController-onADExposure");
                // GDT reports its response only at exposure, then records the show event (type 0)
                // with the creative image and increments the show count.
                reportAdResponse(adConfig.getDetail(), 1);
                reportAdStatistics(0, adConfig.getDetail().getAdsImg());
                recordShowCount();
            }

            @Override
            public void onADClicked() {// 广告被点击
                Logger.exi("CleanAd", "CleanInterstitialActivity-onADClicked-286--  ");
                // Event type 1 is passed by every click callback in this class; type 0 is passed
                // by every show callback.
                reportAdStatistics(1, adConfig.getDetail().getAdsImg());
            }

            @Override
            public void onADLeftApplication() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onADClosed");
                handleCloseAdEvent(activity);
            }

            @Override
            public void onADReceive() {//广告加载成功
                Logger.exi(Logger.LZMTAG, "InterstitialController-onADReceive");
            }

            @Override//广告渲染成功
            public void onRenderSuccess() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onRenderSuccess");
                // Guards against a repeated render callback so show() is posted only once per
                // load.
                if (rendered) {
                    return;
                }
                rendered = true;
                GdtInsertAdsConfirmSwitch gdtInsertAdsConfirmSwitch = new GdtInsertAdsConfirmSwitch();
                // The field may have been cleared by onDestroy before rendering finished, in which
                // case nothing is shown.
                if (gdtInterstitialAd == null) {
                    SafeThrowException.send("gdt id is null, cannot show ad");
                    return;
                }
                // The show is posted to the activity's decor view so it runs on the UI thread
                // after this callback returns, and it is skipped if the activity is finishing by
                // then.
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        gdtInterstitialAd.show();
                    }
                });
                // The download-confirm dialog is attached only when the compliance switch for GDT
                // interstitial downloads is open; otherwise no listener is set here.
                if (ComplianceController.getInstance().isGrcSwitchStateOpen(gdtInsertAdsConfirmSwitch)) {
                    gdtInterstitialAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                        @Override
                        public void onDownloadConfirm(Activity activity, int scenes,
                                                      String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {
                            // Turns the SDK's info URL into the app-info URL that the dialog
                            // loads; the dialog shows the app details and forwards the user's
                            // choice through downloadConfirmCallBack.
                            String url = AdUrlHelper.getApkJsonInfoUrl(infoUrl);
                            DownloadConfirmDialog downloadConfirmDialog = new DownloadConfirmDialog(activity, url, downloadConfirmCallBack, new DownloadConfirmDialog.DialogListener() {
                                @Override
                                public void onLoadData(String appName, String appVersion, String authorname) {
                                    // Reports the downloadable app's name, version and author from
                                    // the loaded info, with the fields this report does not use
                                    // passed as null or 0.
                                    ContentSecurityReporter.reportContentSecurityAdApkInfo(adConfig.getDetail().getId(),adConfig.getDetail().getAdsCode(),adConfig.getDetail().getResource(),adConfig.getDetail().getAdsId(),null,null,null,0,null,appName, appVersion,authorname);
                                }

                                @Override
                                public void onPrivacyClick(String privacyurl) {
                                    // The privacy page and the permission list open over the
                                    // currently displayed activity from AppManager, not over the
                                    // activity passed to this callback.
                                    WebPageDialog webPageDialog = new WebPageDialog(AppManager.getAppManager().currentDisplayActivity(), "隐私政策", privacyurl);
                                    webPageDialog.show();
                                }

                                @Override
                                public void onPermissionClick(ArrayList<CharSequence> permissionList) {
                                    CleanAdPermissionListDialog cleanAdPermissionListDialog = new CleanAdPermissionListDialog(AppManager.getAppManager().currentDisplayActivity(), permissionList);
                                    cleanAdPermissionListDialog.show();
                                }
                            });
                            downloadConfirmDialog.show();
                        }
                    });
                }
            }


            @Override//广告渲染失败
            public void onRenderFail() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onRenderFail");
                handleCloseAdEvent(activity);
            }

        });

        gdtInterstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoLoading");
            }

            @Override
            public void onVideoReady(long duration) {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoReady");
            }

            @Override
            public void onVideoStart() {//视频开始播放
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoStart");
            }

            @Override
            public void onVideoPause() {//视频播放暂停
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoPause");
            }

            @Override
            public void onVideoComplete() {//视频播放完毕
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoComplete");
            }

            @Override
            public void onVideoError(AdError adError) {//视频出错
                // A video error is handled like a close; no response report is sent for it.
                handleCloseAdEvent(activity);
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoError");
            }

            @Override
            public void onVideoPageOpen() {//视频页打开
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoPageOpen");
            }

            @Override
            public void onVideoPageClose() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoPageClose");
            }
        });
        // Configures video playback: autoplay is not muted and autoplay policy 1 is applied before
        // loading.
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(false);
        builder.setAutoPlayPolicy(1);
        gdtInterstitialAd.setVideoOption(builder.build());
        // Starts the asynchronous load; the ad is shown only from onRenderSuccess.
        gdtInterstitialAd.loadAD();
        // The exposure report is sent as soon as the load starts, before any SDK callback has run.
        AdExposureReporter.adExposure(adConfig.getDetail(), null, null, null, null, null, false);
    }

    /**
     * Increments the stored show count for this ads code and the first commonSwitch ads id; it is
     * called from each SDK's show callback and does nothing when no config is stored.
     */
    private void recordShowCount() {
        if (adConfig != null) {
            CleanAdManager.getInstance().updateAdShowCount(adConfig.getDetail().getAdsCode(), adConfig.getDetail().getCommonSwitch().get(0).getAdsId());
        }
    }

    /**
     * 百度插屏广告
     */
    private void showBaiduAd(final FragmentActivity activity) {
        // The app id comes from preferences written from the network, with a built-in default when
        // none is stored.
        String appId = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "f0dd3047");
        String adsId = adConfig.getDetail().getCommonSwitch().get(0).getAdsId();
        String adCode = adConfig.getDetail().getAdsCode();
        Logger.exi(Logger.LZMTAG, "InterstitialController-showBaiduAd", adsId + "  ADcode  " + adCode);
        // A new InterstitialAd is built for each call, bound to the activity and the first
        // commonSwitch ads id.
        baiduInterstitialAd = new InterstitialAd(activity, adsId);
        baiduInterstitialAd.setAppSid(appId);
        AdReportHelper.adRequest(adConfig.getDetail().getId(), adConfig.getDetail().getAdsCode(), adConfig.getDetail().getAdsId(), adConfig.getDetail().getResource(), adConfig.getDetail().getAdType(), adConfig.getDetail().getAdCount());

        baiduInterstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {//广告已下载成功
                Logger.exi("CleanAd", "CleanInterstitialActivity---onAdReady  ");
                // Baidu shows the ad as soon as it is ready, recording the response, the show
                // count and the show event at that moment rather than on onAdPresent.
                reportAdResponse(adConfig.getDetail(), 1);
                Logger.exi(Logger.ZYTAG, "CleanInterstitialActivity---onAdReady  ");
                baiduInterstitialAd.showAd(activity);
                recordShowCount();
                reportAdStatistics(0, adConfig.getDetail().getAdsImg());
            }

            @Override
            public void onAdPresent() {//广告展现成功
                Logger.exi("CleanAd", "CleanInterstitialActivity---onAdPresent  ");
                // Once the ad is presented, the activity's window background is set to a
                // translucent black color resource.
                activity.getWindow().setBackgroundDrawableResource(R.color.alpha_50_black);
            }

            @Override
            public void onAdDismissed() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onAdDismissed");
                handleCloseAdEvent(activity);
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.exi("CleanAd", "CleanInterstitialActivity---onAdFailed  " + reason);
                reportAdResponse(adConfig.getDetail(), -1);
                Logger.exi(Logger.ZYTAG, "CleanInterstitialActivity---onAdFailed  " + reason);
                handleCloseAdEvent(activity);
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                Logger.exi("CleanAd", "CleanInterstitialActivity---onAdClick  1");
                reportAdStatistics(1, adConfig.getDetail().getAdsImg());
            }
        });
        // The load is asynchronous; the show happens in onAdReady.
        baiduInterstitialAd.loadAd();
        AdExposureReporter.adExposure(adConfig.getDetail(), null, null, null, null, null, false);
    }

    /**
     * 头条插屏广告
     */
    private void showToutiaoAd(final FragmentActivity activity) {
        // Re-checks the detail because this method reads it directly before anything else.
        final AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        if (detail == null) {
            SafeThrowException.send("detail bean is null, cannot load toutiao ad");
            return;
        }
        AdReportHelper.adRequest(detail.getId(), detail.getAdsCode(), detail.getAdsId(), detail.getResource(), detail.getAdType(), detail.getAdCount());
        String adsId = detail.getCommonSwitch().get(0).getAdsId();
        // Requests express templates at 300x450 dp and images at 640x320, with the ad count taken
        // from the detail and deep links enabled.
        AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(adsId)
                //穿山甲增加支持deeplink
                .setSupportDeepLink(true)
                .setAdCount(detail.getAdCount())
                .setExpressViewAcceptedSize(300, 450)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);

        // Only type 15 gets the ad type and orientation 1 on the slot; other types keep the
        // builder defaults.
        if (detail.getAdType() == 15) {
            adSlot.setAdType(detail.getAdType())//视频插屏
                    .setOrientation(1);
        }
        AdSlot adSlot1 = adSlot.build();
        Logger.exi(Logger.LZMTAG, "InterstitialController-showToutiaoAd", adsId);
        String s = PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "5003027");
        // The ad native is created from the app id above and bound to the activity that will show
        // the ad.
        toutiaoAdNative = ToutiaoAdInitializer.get(s)
                .createAdNative(activity);
        // Type 15 is loaded as a full-screen video; every other accepted type is loaded as an
        // interaction express ad.
        if (detail.getAdType() == 15) {
            toutiaoAdNative.loadFullScreenVideoAd(adSlot1, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int errorCode, String message) {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onError", "error code:" + errorCode, "message:" + message);
                    reportAdResponse(detail, -1);
                    handleCloseAdEvent(activity);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onNativeExpressAdLoad");
                    // The loaded ad is only stored here; showing waits until its video is cached.
                    fullScreenVideoAd = ttFullScreenVideoAd;
                }

                @Override
                public void onFullScreenVideoCached() {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onFullScreenVideoCached");
                    // Reports 1 if a full-screen ad was stored and 0 otherwise, then closes when
                    // none was stored.
                    reportAdResponse(detail, fullScreenVideoAd == null ? 0 : 1);
                    if (fullScreenVideoAd == null) {
                        handleCloseAdEvent(activity);
                        return;
                    }
                    // The ad is captured in a local variable so the posted runnable shows this ad
                    // even if the field changes before it runs.
                    final TTFullScreenVideoAd cachedAd = fullScreenVideoAd;
                    // The interaction listener is bound before the show is posted, so show, click
                    // and close events are reported.
                    bindFullScreenVideoListener(activity);
                    activity.getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            cachedAd.showFullScreenVideoAd(activity);
                        }
                    });
                }

            });
        } else {
            toutiaoAdNative.loadInteractionExpressAd(adSlot1, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onError", "error code:" + code, "message:" + message);
                    reportAdResponse(detail, -1);
                    handleCloseAdEvent(activity);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    Logger.exi(Logger.LZMTAG, "InterstitialController-onNativeExpressAdLoad");
                    // Reports the number of ads actually returned; for example, a list of 2
                    // reports 2, and a null list reports 0.
                    reportAdResponse(detail, ads == null ? 0 : ads.size());
                    // 没有返回广告时不再展示
                    if (ads == null || ads.isEmpty()) {
                        handleCloseAdEvent(activity);
                        return;
                    }
                    // Only the first returned ad is used; any others are ignored.
                    toutiaoExpressAd = ads.get(0);
                    bindExpressAdListener(toutiaoExpressAd, activity);
                    // Rendering is asynchronous, and the ad is shown from onRenderSuccess in
                    // bindExpressAdListener.
                    toutiaoExpressAd.render();
                }


            });
        }
    }

    /**
     * Wires show, click, close and render events for an express ad; rendering success shows the
     * ad, and a render failure or dismissal goes through handleCloseAdEvent.
     */
    private void bindExpressAdListener(TTNativeExpressAd ad, final FragmentActivity activity) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {//广告关闭
                Logger.exi(Logger.LZMTAG, "InterstitialController-onAdDismiss");
                handleCloseAdEvent(activity);
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.exi("CleanAd", "CleanInterstitialActivity-onAdClicked-149--");
                reportAdStatistics(1, null);
            }

            @Override
            public void onAdShow(View view, int type) {//广告展示
                Logger.exi(Logger.LZMTAG, "InterstitialController-onAdShow");
                reportAdStatistics(0, null);
                recordShowCount();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //模板渲染成功
                Logger.exi(Logger.LZMTAG, "InterstitialController-onRenderSuccess");
                // Shows through the field, which showToutiaoAd set to the same ad that is passed
                // in as the parameter.
                toutiaoExpressAd.showInteractionExpressAd(activity);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {//模板渲染失败
                Logger.exi(Logger.LZMTAG, "InterstitialController-onRenderFail", "error code-" + code, "message:" + msg);
                handleCloseAdEvent(activity);
            }

        });
        // Sends the exposure report once the listener is bound, before the render result is known.
        AdExposureReporter.adExposure(adConfig.getDetail(), null, null, null, null, null, false);
    }


    /**
     * 绑定全屏广告事件监听
     */
    private void bindFullScreenVideoListener(final FragmentActivity activity) {
        // Requires fullScreenVideoAd to be set; the only caller invokes this method after checking
        // that it is non-null.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onAdShow");
                reportAdStatistics(0, null);
                recordShowCount();
            }

            @Override
            public void onAdVideoBarClick() {//视频被点击
                Logger.exi(Logger.LZMTAG, "InterstitialController-onAdVideoBarClick");
                reportAdStatistics(1, null);
            }

            @Override
            public void onAdClose() {//广告关闭
                Logger.exi(Logger.LZMTAG, "InterstitialController-onAdClose");
                handleCloseAdEvent(activity);
            }

            @Override
            public void onVideoComplete() {//播放完毕
                Logger.exi(Logger.LZMTAG, "InterstitialController-onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Logger.exi(Logger.LZMTAG, "InterstitialController-onSkippedVideo");
            }

        });
        AdExposureReporter.adExposure(adConfig.getDetail(), null, null, null, null, null, false);
    }


    /**
     * Sends a show (0) or click (1) event for the current adConfig; iu carries the creative image
     * for the GDT and Baidu paths and is null for the toutiao paths.
     */
    private void reportAdStatistics(int eventType, String iu) {
        AdConfigBaseInfo.DetailBean detail = adConfig.getDetail();
        Logger.exi(Logger.LZMTAG, "InterstitialController-adStatisticsReport", detail.getAdsCode());
        HttpClientController.adStatisticsReport(detail.getId(), detail.getAdsCode(), detail.getCommonSwitch().get(0).getAdsId(), detail.getResource(), eventType, detail.getAdType(), iu);
    }

    /**
     * adCount is -1 for a failed load, 0 when nothing was returned, or the number of ads received.
     */
    private void reportAdResponse(AdConfigBaseInfo.DetailBean detail, int adCount) {
        AdReportHelper.adResponse(detail.getId(), detail.getAdsCode(), detail.getAdsId(), detail.getResource(), detail.getAdType(), adCount);
    }

    /**
     * Every close and failure path of all three SDKs ends here; the method only logs when the
     * activity is null and does nothing otherwise.
     */
    private void handleCloseAdEvent(FragmentActivity activity) {
        if (activity == null) {
            Logger.exi(Logger.LZMTAG, "InterstitialController-handleCloseAdEvent", "activity is null, cannot intercept finish down page ad");
        }
    }

    /**
     * Closes and destroys the GDT ad and destroys the Baidu and express ads; the full-screen video
     * ad is only dereferenced, and adConfig and toutiaoAdNative are left as they are.
     */
    public void onDestroy() {
        if (gdtInterstitialAd != null) {
            gdtInterstitialAd.close();
            gdtInterstitialAd.destroy();
            gdtInterstitialAd = null;
        }
        if (baiduInterstitialAd != null) {
            baiduInterstitialAd.destroy();
            baiduInterstitialAd = null;
        }
        if (toutiaoExpressAd != null) {
            toutiaoExpressAd.destroy();
            toutiaoExpressAd = null;
        }
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
    }

}
