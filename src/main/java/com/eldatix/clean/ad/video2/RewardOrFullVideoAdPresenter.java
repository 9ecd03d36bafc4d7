/*
 * Fetches the ad config for an ad code, runs it no sooner than one second after the request, saves
 * it, and, if CleanAdManager allows another showing, picks a reward or full-screen video loader
 * from the detail's ad type and source. Each loader builds an ad from the first CommonSwitch
 * entry. Its load callback stores the ad in a field and calls showVideoAd, which shows whichever
 * stored ad comes first in a fixed order and updates the show count in the GDT and TT branches.
 * Later callbacks from the ad libraries drive the view's start, complete and close calls, call
 * mModel.unlockFunction when the code's reward condition is met, and report requests, responses,
 * exposures, clicks, skips and errors. onStart must run before the first request, because the
 * delay is posted on the handler it builds.
 */
package com.eldatix.clean.ad.video2;

import com.eldatix.clean.adhelper.AdController;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.seldeno.adlibrary.ToutiaoFullVideoAdLoader;
import com.seldeno.adlibrary.ToutiaoRewardVideoAdLoader;
import com.seldeno.adlibrary.util.AdUrlHelper;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.view.DownloadConfirmDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.util.ContentSecurityReporter;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.ad.video.VideoAdContract;
import com.eldatix.clean.ads.AdExposureReporter;
import com.eldatix.clean.compliancetion.ComplianceController;
import com.eldatix.clean.compliancetion.GdtFullScreenVideoConfirmBackupSwitch;
import com.eldatix.clean.compliancetion.GdtFullScreenVideoConfirmSwitch;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanAdPermissionListDialog;
import com.eldatix.clean.webview.WebPageDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses mModel, mView, mContext and mRxManage from VideoAdContract.VideoAdPresenter. mContext is
 * cast to Activity to show every ad and to build the GDT interstitial, so it must be an Activity
 * or those casts throw ClassCastException.
 */
public class RewardOrFullVideoAdPresenter extends VideoAdContract.VideoAdPresenter{

    /**
     * Rebuilt on every GDT reward load. showVideoAd reads it only while rewardVideoLoaded is true.
     */
    private RewardVideoAD gdtRewardVideoAd;
    /**
     * Only one interstitial is held at a time: loadGDTFullVideoAd closes and destroys any previous
     * one before replacing it. showVideoAd leaves this field set after showing.
     */
    private UnifiedInterstitialAD gdtFullScreenVideoAd;
    /**
     * Set true only in the GDT reward onADLoad callback, and cleared by showVideoAd when it takes
     * the GDT reward branch.
     */
    private boolean rewardVideoLoaded;

    /**
     * Both TT fields are set by the TT load callbacks and set back to null by showVideoAd right
     * after showing, so each loaded TT ad is shown at most once through showVideoAd.
     */
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * Hold the first enabled ad from the latest Ks loads. showVideoAd does not clear them, and it
     * checks the reward one before the full-screen one.
     */
    KsFullScreenVideoAd ksFullScreenVideoAd;
    KsRewardVideoAd ksRewardVideoAd;

    /**
     * Wall-clock start of the latest requestVideoAd call. A second request made before the first
     * config arrives overwrites it, and both results are then timed from the second start.
     */
    private long requestStartTime;
    /**
     * Built in onStart and used only to post the delayed handleAdConfig call.
     */
    private PresenterHandler presenterHandler;

    /**
     * handleMessage does nothing, so this handler serves only postDelayed. Its runnables run on
     * the Looper of the thread that constructed it, and it refers to the presenter only through a
     * WeakReference.
     */
    static class PresenterHandler extends Handler{
        WeakReference<RewardOrFullVideoAdPresenter> presenterRef;
        private PresenterHandler(RewardOrFullVideoAdPresenter presenter){
            this.presenterRef = new WeakReference<RewardOrFullVideoAdPresenter>(presenter);
        }
        @Override
        public void handleMessage(Message message){}
    }

    /**
     * Builds the handler that requestVideoAd's success path posts to, so this must run before any
     * config result arrives with less than a second elapsed.
     */
    @Override
    public void onStart() {
        presenterHandler = new PresenterHandler(this);
        super.onStart();
    }

    /**
     * Loads the config for adCode as a Maybe, observes it on the main thread and hands it to
     * handleAdConfig no sooner than 1000 ms after this call. The disposable goes into mRxManage so
     * the subscription is disposed along with the presenter's others.
     */
    @Override
    public void requestVideoAd(final String adCode) {
        requestStartTime = System.currentTimeMillis();
        mModel.getForAdConfig(adCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<AdConfigBaseInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManage.add(d);
                    }

                    @Override
                    public void onSuccess(final AdConfigBaseInfo info) {
                        // Keeps the gap between request and dispatch at 1000 ms or more. Example:
                        // the config arrives 300 ms after the request, so elapsed is 300 and
                        // handleAdConfig is posted 700 ms later; if it arrives at 1500 ms, it runs
                        // at once.
                        long elapsed = System.currentTimeMillis() - requestStartTime;
                        if (elapsed < 1000) {
                            // The delay runs through presenterHandler. If onStart has not built it
                            // yet, this line throws NullPointerException.
                            presenterHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // adCode and info are final captures, so the delayed run sees
                                    // the same values the callback received.
                                    handleAdConfig(info, adCode);
                                }
                            }, 1000 - elapsed);
                        } else {
                            handleAdConfig(info, adCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.exi("lisi", "RewardOrFullVideoAdPresenter---onError ---- 79 -- "+e.getMessage());
                        // A failed config load closes the video view, and no ad is requested.
                        mView.onVideoAdClose();
                    }

                    // An empty result from the model ends here without any call to the view.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rejects a missing config, a missing detail or an empty CommonSwitch list by logging and
     * returning, without calling the view. Every loader reads entry 0 of that list, so the check
     * keeps get(0) in range.
     */
    private void handleAdConfig(AdConfigBaseInfo info, String adCode) {
        if (info == null || info.getDetail() == null
                || info.getDetail().getCommonSwitch() == null || info.getDetail().getCommonSwitch().size() == 0) {
            LogUtils.e("CleanAd", "激励视频广告无配置！");
            LogUtils.e("CleanAd", "广告 code = " + adCode);
            return;
        } else {
            //把拉去到的广告数据保存在本地
            AdController.getInstance().putAdConfigBaseInfoList(adCode, info);

            // An ad is loaded only when CleanAdManager says this ad code is due for another
            // showing. Otherwise nothing more happens for this request and the view gets no
            // callback.
            if (CleanAdManager.getInstance().isTime2AdShowCount(adCode)) {
                // 第四步： 根据配置去拉取广告
                dispatchAdByType(info);
            }
        }
    }

    /**
     * Reports the request first, then picks one loader from the detail's ad type and source. Type
     * 9 goes to a reward loader and type 5 to a full-screen or interstitial loader. Source 2 or 15
     * selects the GDT loaders, 10 the TT loaders and 20 the Ks loaders. Example: type 5 with
     * source 10 calls loadToutiaoFullVideoAd. Any other pair, such as type 9 with source 3, loads
     * nothing, after the request has already been reported.
     */
    private void dispatchAdByType(AdConfigBaseInfo info) {
        int adType = info.getDetail().getAdType();
        int adSource = info.getDetail().getResource();

        // Sent for every dispatched config, including a type and source pair that matches no
        // loader below.
        AdExposureReporter.adRequest(info.getDetail());
        if (adType == 9 && (adSource == 2||adSource == 15)) {
            //广点通 激励视频
            loadGdtRewardVideoAd(info);
        } else if (adType == 5 && (adSource == 2||adSource == 15)) {
            //广点通 插屏视频
            loadGDTFullVideoAd(info);
        } else if (adType == 9 && adSource == 10) {
            //头条 激励视频
            loadToutiaoRewardVideoAd(info);
        } else if (adType == 5 && adSource == 10) {
            //头条 全屏视频
            loadToutiaoFullVideoAd(info);
        }else if (adType == 9 && adSource == 20) {
            loadKsRewardVideoAd(info);
        }else if (adType == 5 && adSource == 20) {
            //快手 全屏视频
            loadKsFullVideoAd(info);
        }
    }

    /**
     * Shows at most one stored ad, checking in this order: the GDT reward ad (only while
     * rewardVideoLoaded is set), the TT full-screen ad, the TT reward ad, the GDT interstitial,
     * the Ks reward ad and the Ks full-screen ad. Because the fields persist between loads, the
     * branch taken is the first non-null one, which is not necessarily the ad whose load callback
     * made the call.
     */
    public void showVideoAd(String adCode,String adsId) {
        // rewardVideoLoaded is cleared as soon as this branch is taken, so only the call made
        // right after a load takes it and later calls can reach the other fields.
        if (rewardVideoLoaded && gdtRewardVideoAd != null) {
            rewardVideoLoaded = false;
            // An ad already shown is not shown again. Only a log line results, and the show count
            // is not updated.
            if (!gdtRewardVideoAd.hasShown()) {
                long delta = 1000;//建议给开发者回调预留一定的时间缓冲，例如倒计时结束前1秒终止视频展示

                //验证激励视频广告是否过期,没过期就展示。
                if (SystemClock.elapsedRealtime() < (gdtRewardVideoAd.getExpireTimestamp() - delta)) {
                    LogUtils.e("CleanAd", "广点通激励视频广告");
                    // The view is told before showAD. The count update that follows runs only
                    // here, so an expired or already shown ad leaves the count unchanged.
                    mView.showVideoAd();
                    gdtRewardVideoAd.showAD();
                    //更新广告展示次数
                    CleanAdManager.getInstance().updateAdShowCount(adCode, adsId);
                } else {
                    LogUtils.e("CleanAd", "激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            } else {
                LogUtils.e("CleanAd", "此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else if (ttFullScreenVideoAd != null) {
            //头条 全屏视频
            LogUtils.e("CleanAd", "头条全屏视频");
            mView.showVideoAd();
            // The field is cleared after showing so that a later showVideoAd call falls through to
            // the next branch instead of showing this ad again.
            ttFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext);
            ttFullScreenVideoAd = null;
            //更新广告展示次数
            CleanAdManager.getInstance().updateAdShowCount(adCode, adsId);
        } else if (ttRewardVideoAd != null) {
            //头条 激励视频
            LogUtils.e("CleanAd", "头条激励视频");
            // Unlike the full-screen branch, this one makes no mView.showVideoAd call. The view
            // hears of this ad through the onAdShow callback, which calls onVideoStart.
            ttRewardVideoAd.showRewardVideoAd((Activity) mContext);
            ttRewardVideoAd = null;
            //更新广告展示次数
            CleanAdManager.getInstance().updateAdShowCount(adCode, adsId);
        } else if (gdtFullScreenVideoAd != null) {
            //广点通 插屏视频
            LogUtils.e("CleanAd", "广点通全屏视频");
            // The field stays set after showing, so a later call in which no earlier branch
            // matches reaches this interstitial again.
            gdtFullScreenVideoAd.showFullScreenAD((Activity) mContext);
            //更新广告展示次数
            CleanAdManager.getInstance().updateAdShowCount(adCode, adsId);
        }else if(ksRewardVideoAd!=null){
            //快手 激励视频
            LogUtils.e(Logger.TAG,"RewardOrFullVideoAdPresenter-showVideoAd-218-"+"快手激励视频");
            // Both Ks branches use a portrait play config, and neither of them updates the show
            // count or clears its field.
            KsVideoPlayConfig config=new KsVideoPlayConfig.Builder().showLandscape(false).build();
            ksRewardVideoAd.showRewardVideoAd((Activity) mContext,config);
        }else if(ksFullScreenVideoAd!=null){
            //快手全屏
            LogUtils.e(Logger.TAG,"RewardOrFullVideoAdPresenter-showVideoAd-223-"+"快手全屏");
            KsVideoPlayConfig config=new KsVideoPlayConfig.Builder().showLandscape(false).build();
            ksFullScreenVideoAd.showFullScreenVideoAd((Activity) mContext, config);
        }

        LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter showVideoAd 发送webview返回监听 ");
        // Posted on every call, whether or not any branch showed an ad.
        EventBus.getDefault().post("videoAdClose");
    }

    /**
     * Builds a GDT reward ad from the first CommonSwitch entry's app id and ads id, then starts
     * loading it. A null first entry skips the load with no view callback.
     */
    private void loadGdtRewardVideoAd(final AdConfigBaseInfo info) {
        LogUtils.i("CleanAd", "loadGdtRewardVideoAd");

        //只能接收Detail下的CommonSwitch list的第一个对象属性，不能接收二维List
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = info.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean != null) {
            LogUtils.i("CleanAd", "loadGdtRewardVideoAd getAdsId " + commonSwitchBean.getAdsId());
            // The listener captures info, so every callback reports against this config's detail
            // even if a newer config is loaded later.
            gdtRewardVideoAd = new RewardVideoAD(mContext, commonSwitchBean.getAppId(),
                    commonSwitchBean.getAdsId(), new RewardVideoADListener() {

                /**
                 * 视频素材缓存成功，可在此回调后进行广告展示
                 */
                @Override
                public void onVideoCached() {
                    // Do not care this callback
                }

                /**
                 * 广告加载成功，可在此回调后进行广告展示
                 */
                @Override
                public void onADLoad() {
                    LogUtils.i("CleanAd", "广点通 激励视频 onADLoad");

                    // Must be set before showVideoAd, whose first branch is taken only while this
                    // flag is true. showVideoAd clears it again.
                    rewardVideoLoaded = true;

                    showVideoAd(info.getDetail().getAdsCode(), info.getDetail().getAdsId());
                    // The success response is reported after showVideoAd returns, and the
                    // download-confirm listener below is attached after showAD has already been
                    // called.
                    AdExposureReporter.adResponse(info.getDetail(), 1);

                    GdtFullScreenVideoConfirmBackupSwitch gdtFullScreenVideoConfirmBackupSwitch = new GdtFullScreenVideoConfirmBackupSwitch();
                    // The confirm dialog is used only while the
                    // GdtFullScreenVideoConfirmBackupSwitch compliance switch is open. Otherwise
                    // no DownloadConfirmListener is set on this ad.
                    if (ComplianceController.getInstance().isGrcSwitchStateOpen(gdtFullScreenVideoConfirmBackupSwitch)) {
                        gdtRewardVideoAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                            @Override
                            public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {

                                // The SDK's DownloadConfirmCallBack is handed to the dialog
                                // together with the URL that AdUrlHelper builds from infoUrl. The
                                // dialog listener below handles its data and link clicks.
                                new DownloadConfirmDialog(activity,
                                        AdUrlHelper.getApkJsonInfoUrl(infoUrl),
                                        downloadConfirmCallBack,
                                        new DownloadConfirmDialog.DialogListener() {
                                            @Override
                                            public void onLoadData(String nickname, String icon, String version) {
                                                // When the dialog has the app's nickname, icon and
                                                // version, they are reported with the detail's id,
                                                // ads code, source and ads id. The remaining
                                                // arguments are passed as null or 0.
                                                ContentSecurityReporter
                                                        .reportContentSecurityAdApkInfo(info.getDetail().getId(),
                                                                info.getDetail().getAdsCode(),
                                                                info.getDetail().getResource(),
                                                                info.getDetail().getAdsId(),
                                                                null, null, null, 0, null, nickname, icon, version);
                                            }

                                            @Override
                                            public void onPrivacyClick(String url) {
                                                // Opened on AppManager's current display activity,
                                                // not on the activity the SDK passed to
                                                // onDownloadConfirm.
                                                WebPageDialog webPageDialog = new WebPageDialog(AppManager.getAppManager().currentDisplayActivity(), "隐私政策", url);
                                                webPageDialog.show();
                                            }

                                            @Override
                                            public void onPermissionClick(ArrayList<CharSequence> data) {
                                                // The permission list from the dialog goes to a
                                                // separate CleanAdPermissionListDialog, also on the
                                                // current display activity.
                                                CleanAdPermissionListDialog dialog = new CleanAdPermissionListDialog(AppManager.getAppManager().currentDisplayActivity(), data);
                                                dialog.show();
                                            }
                                        }).show();
                            }
                        });
                    }
                }


                /**
                 * 视频播放页展示时回调
                 */
                @Override
                public void onADShow() {
                    LogUtils.i("CleanAd", "广点通 激励视频 onADShow");
                    // The view's start callback gets the ads code from this config's detail.
                    mView.onVideoStart(info.getDetail().getAdsCode());
                }

                /**
                 * 广告曝光时回调
                 */
                @Override
                public void onADExpose() {
                    // Exposure is reported through adShowListReport, the same report the TT
                    // callbacks use. Only the detail is passed; the other four arguments are null.
                    HttpClientController.adShowListReport(null, null, null, null, info.getDetail());
                    LogUtils.i("CleanAd", "广点通 激励视频 onADExpose");
                }

                /**
                 * 视频播放激励条件达成后回调接口
                 */
                @Override
                public void onReward(Map<String, Object> map) {
                    LogUtils.i("CleanAd", "广点通 激励视频 onReward");
                    // The unlock happens here, when the SDK signals the reward condition, not when
                    // the video ends or closes; onVideoComplete below only logs.
                    mModel.unlockFunction(info.getDetail().getAdsCode());
                    mView.onVideoComplete();
                }

                /**
                 * 视频播放页面关闭时回调
                 */
                @Override
                public void onADClose() {
                    LogUtils.i("CleanAd", "广点通 激励视频 onADClose");
                    // The close is reported and the view closed whether or not onReward ran
                    // earlier.
                    mView.onVideoAdClose();
                    AdExposureReporter.adSkipClose(info.getDetail());
                }

                /**
                 * 广告点击时回调
                 */
                @Override
                public void onADClick() {
                    LogUtils.i("CleanAd", "广点通 激励视频 onADClick");
                    // Clicks use adClickListReport with only the detail set, matching the TT
                    // callbacks.
                    HttpClientController.adClickListReport(null, null, null, null, info.getDetail());
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.i("CleanAd", "广点通 激励视频 onVideoComplete");
                }

                /**
                 * 广告错误时回调
                 */
                @Override
                public void onError(AdError adError) {
                    LogUtils.e("CleanAd", "广点通 激励视频 onError adError.getErrorMsg() =   "
                            + adError.getErrorMsg());
                    // An error closes the view and is reported both as a failed response (-1) and
                    // as a play-error skip.
                    mView.onVideoAdClose();
                    AdExposureReporter.adResponse(info.getDetail(), -1);
                    AdExposureReporter.adSkipPlayError(info.getDetail());
                }
            });

            // Loading starts only after the listener is in place. onADLoad then triggers the show.
            gdtRewardVideoAd.loadAD();
        }
    }


    /**
     * Turns off muted autoplay and limits the video length to between 5 and 30 in the SDK's units.
     * It is called after construction and before loadFullScreenAD, so the settings are in place
     * when the load starts.
     */
    private void configureInterstitialAd(UnifiedInterstitialAD unifiedInterstitialAD) {
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build());
        unifiedInterstitialAD.setMinVideoDuration(5);
        unifiedInterstitialAD.setMaxVideoDuration(30);
    }

    /**
     * Builds a GDT unified interstitial from the first CommonSwitch entry's ads id, configures it
     * and loads it full-screen. onADReceive then sets the listeners and calls showVideoAd. A null
     * first entry skips the load.
     */
    public void loadGDTFullVideoAd(final AdConfigBaseInfo info) {
        LogUtils.e("CleanAd", "loadGDTFullVideoAd--获取到的bean"+info.getDetail().toString());

        //只能接收Detail下的CommonSwitch list的第一个对象属性，不能接收二维List
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = info.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean != null) {
            final AdSourceBean adSourceBean = new AdSourceBean();
            adSourceBean.setAppId(commonSwitchBean.getAppId());
            adSourceBean.setAdsId(commonSwitchBean.getAdsId());

            // Any previous interstitial is closed and destroyed before the new one replaces it, so
            // only one is held at a time.
            if (gdtFullScreenVideoAd != null) {
                gdtFullScreenVideoAd.close();
                gdtFullScreenVideoAd.destroy();
                gdtFullScreenVideoAd = null;
            }
            // The listener refers to the field, not to a local copy, so its callbacks act on
            // whatever interstitial the field holds when they run.
            gdtFullScreenVideoAd = new UnifiedInterstitialAD((Activity) mContext, adSourceBean.getAdsId(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    LogUtils.i("CleanAd", "广点通全屏FullVideoAd onADReceive ");

                    GdtFullScreenVideoConfirmSwitch gdtFullScreenVideoConfirmSwitch = new GdtFullScreenVideoConfirmSwitch();
                    // This checks GdtFullScreenVideoConfirmSwitch, a different switch from the one
                    // the reward loader checks.
                    if (ComplianceController.getInstance().isGrcSwitchStateOpen(gdtFullScreenVideoConfirmSwitch)) {
                        Logger.exi("CleanAd", "GDTFullVideoAdActivity--setDownloadConfirmListener 13351--    ");
                        gdtFullScreenVideoAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                            @Override
                            public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack downloadConfirmCallBack) {

                                // Same dialog and listener as the reward loader: app info is
                                // reported, and privacy and permission links open dialogs on the
                                // current display activity.
                                new DownloadConfirmDialog(activity,
                                        AdUrlHelper.getApkJsonInfoUrl(infoUrl),
                                        downloadConfirmCallBack,
                                        new DownloadConfirmDialog.DialogListener() {
                                            @Override
                                            public void onLoadData(String nickname, String icon, String version) {
                                                ContentSecurityReporter
                                                        .reportContentSecurityAdApkInfo(info.getDetail().getId(),
                                                                info.getDetail().getAdsCode(),
                                                                info.getDetail().getResource(),
                                                                info.getDetail().getAdsId(),
                                                                null, null, null, 0, null, nickname, icon, version);
                                            }

                                            @Override
                                            public void onPrivacyClick(String url) {
                                                WebPageDialog webPageDialog = new WebPageDialog(AppManager.getAppManager().currentDisplayActivity(), "隐私政策", url);
                                                webPageDialog.show();
                                            }

                                            @Override
                                            public void onPermissionClick(ArrayList<CharSequence> data) {
                                                CleanAdPermissionListDialog dialog = new CleanAdPermissionListDialog(AppManager.getAppManager().currentDisplayActivity(), data);
                                                dialog.show();
                                            }
                                        }).show();
                            }
                        });
                    }
                    // The media listener is set on receipt, before the show, so video start,
                    // completion, error and page close reach the view.
                    gdtFullScreenVideoAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter UnifiedInterstitialMediaListener onVideoInit ");
                        }

                        @Override
                        public void onVideoLoading() {
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter UnifiedInterstitialMediaListener onVideoLoading ");
                        }

                        @Override
                        public void onVideoReady(long duration) {
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter UnifiedInterstitialMediaListener onVideoReady ");
                        }

                        @Override
                        public void onVideoStart() {
                            // The view hears of the video start here, while mView.showVideoAd is
                            // called from onADExposure below.
                            mView.onVideoStart(info.getDetail().getAdsCode());
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter UnifiedInterstitialMediaListener onVideoStart ");
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter UnifiedInterstitialMediaListener onVideoPause ");
                        }

                        @Override
                        public void onVideoComplete() {
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter UnifiedInterstitialMediaListener onVideoComplete ");
                            // Video complete, video error, page close and ad closed each call
                            // onVideoAdClose, so the view can receive it more than once for one
                            // interstitial.
                            mView.onVideoAdClose();
                            AdExposureReporter.adSkipAutoClose(info.getDetail());
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            // A play error is reported as a skip and closes the view, but there is
                            // no unlock.
                            AdExposureReporter.adSkipPlayError(info.getDetail());
                            mView.onVideoAdClose();
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter UnifiedInterstitialMediaListener onVideoError ");
                        }

                        @Override
                        public void onVideoPageOpen() {
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter UnifiedInterstitialMediaListener onVideoPageOpen ");
                        }

                        @Override
                        public void onVideoPageClose() {
                            // Closing the video page reports a close, separately from onADClosed,
                            // which also reports one.
                            mView.onVideoAdClose();
                            AdExposureReporter.adSkipClose(info.getDetail());
                            LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter onVideoPageClose ");
                        }
                    });
                    // This shows the interstitial only if the GDT reward flag is clear or that ad
                    // is null, and both TT fields are null. Otherwise an earlier branch in
                    // showVideoAd is taken.
                    showVideoAd(info.getDetail().getAdsCode(),info.getDetail().getAdsId());
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.e("CleanAd", "RewardOrFullVideoAdPresenter onError " + adError.getErrorCode()
                            + " errormsg " + adError.getErrorMsg());
                    // No ad closes the view and is reported as a failed response (-1).
                    mView.onVideoAdClose();
                    AdExposureReporter.adResponse(info.getDetail(), -1);
                }

                @Override
                public void onADOpened() {
                    LogUtils.i("CleanAd", "RewardOrFullVideoAdPresenter onADOpened ");
                }

                @Override
                public void onADExposure() {
                    // For the interstitial, mView.showVideoAd is called on exposure; the
                    // interstitial branch of showVideoAd does not call it.
                    mView.showVideoAd();
                    HttpClientController.adShowListReport(null, null, null, null, info.getDetail());
                }

                @Override
                public void onADClicked() {
                    HttpClientController.adClickListReport(null, null, null, null, info.getDetail());
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    // The interstitial unlocks on close, with no condition on how much of the
                    // video played, and tells the view it completed before closing it.
                    mModel.unlockFunction(info.getDetail().getAdsCode());
                    mView.onVideoComplete();
                    mView.onVideoAdClose();
                    AdExposureReporter.adSkipClose(info.getDetail());
                    LogUtils.i("CleanAd", "GDTFullVideoAdActivity onADClosed 广告关闭了 ");

                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }
            });

            configureInterstitialAd(gdtFullScreenVideoAd);
            gdtFullScreenVideoAd.loadFullScreenAD();
        }
    }


    /**
     * Requests a TT full-screen video through ToutiaoFullVideoAdLoader with the first CommonSwitch
     * entry's app id and ads id. On load it stores the ad, attaches the interaction and download
     * listeners, and shows it through showVideoAd. A null first entry skips the request.
     */
    private void loadToutiaoFullVideoAd(final AdConfigBaseInfo info) {
        LogUtils.i("CleanAd", "loadToutiaoFullVideoAd");
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = info.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean != null) {
            final AdSourceBean adSourceBean = new AdSourceBean();
            adSourceBean.setAppId(commonSwitchBean.getAppId());
            adSourceBean.setAdsId(commonSwitchBean.getAdsId());
            LogUtils.i("CleanAd", "loadToutiaoFullVideoAd getAppId "+adSourceBean.getAppId()+" getAdsId "+adSourceBean.getAdsId());

            ToutiaoFullVideoAdLoader adLoader = new ToutiaoFullVideoAdLoader(adSourceBean,
                    new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            // Load errors close the view and report -1.
                            LogUtils.e("CleanAd", "FullVideoAd loadToutiaoFullVideoAd onError" + message + "--" + code);
                            mView.onVideoAdClose();
                            AdExposureReporter.adResponse(info.getDetail(), -1);
                        }

                        //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
                        @Override
                        public void onFullScreenVideoCached() {

                        }

                        //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                            // Success is reported before the ad is checked for null.
                            AdExposureReporter.adResponse(info.getDetail(), 1);
                            LogUtils.i("CleanAd", "Toutiao FullVideoAd loaded");
                            // Stored in the field because showVideoAd reads the ad from there, not
                            // from this callback's argument.
                            ttFullScreenVideoAd = ad;
                            if (ttFullScreenVideoAd != null) {

                                //设置广告互动监听回调
                                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                    //视频广告展示回调
                                    @Override
                                    public void onAdShow() {
                                        // Start and exposure are both signalled when the ad shows.
                                        mView.onVideoStart(info.getDetail().getAdsCode());
                                        LogUtils.i("CleanAd", "Toutiao FullVideoAd show");

                                        HttpClientController.adShowListReport(null, null, null, null, info.getDetail());
                                    }

                                    //视频广告点击回调
                                    @Override
                                    public void onAdVideoBarClick() {
                                        // Only bar clicks are reported as clicks for this ad.
                                        HttpClientController.adClickListReport(null, null, null, null, info.getDetail());
                                        LogUtils.i("CleanAd", "FullVideoAd bar click");

                                    }

                                    //视频广告关闭回调
                                    @Override
                                    public void onAdClose() {
                                        // The unlock is tied to close, with no check of whether
                                        // the video played through. onSkippedVideo below only
                                        // reports the skip.
                                        mModel.unlockFunction(info.getDetail().getAdsCode());
                                        LogUtils.i("CleanAd", "Toutiao FullVideoAd complete");
                                        mView.onVideoComplete();
                                        // The view is told the video completed before it is told
                                        // to close, the same order the interstitial close uses.
                                        mView.onVideoAdClose();
                                        LogUtils.i("CleanAd", "Toutiao FullVideoAd close");
                                        AdExposureReporter.adSkipClose(info.getDetail());
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        LogUtils.i("CleanAd", "Toutiao FullVideoAd skipped");
                                        AdExposureReporter.adSkip(info.getDetail());
                                    }

                                });
                                // Download progress is ignored here; only a failure is logged.
                                ttFullScreenVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
                                        LogUtils.e("CleanAd", "Toutiao onDownloadFailed: ");
                                    }

                                    @Override
                                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                    }

                                    @Override
                                    public void onInstalled(String fileName, String appName) {

                                    }
                                });

                                // Called only for a non-null ad, after both listeners are
                                // attached.
                                showVideoAd(info.getDetail().getAdsCode(),info.getDetail().getAdsId());
                            }
                        }
                    });
            // The request is sent once the loader holds the listener, and every result comes back
            // through that listener.
            adLoader.requestAd();
        }

    }
    
    

    /**
     * Follows the TT full-screen flow through ToutiaoRewardVideoAdLoader. Here the unlock depends
     * on the reward check in onRewardVerify rather than on close. A null first entry skips the
     * request.
     */
    private void loadToutiaoRewardVideoAd(final AdConfigBaseInfo info) {
        AdSourceBean adSourceBean = new AdSourceBean();
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = info.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean != null) {
            adSourceBean.setAppId(commonSwitchBean.getAppId());
            adSourceBean.setAdsId(commonSwitchBean.getAdsId());

            ToutiaoRewardVideoAdLoader adLoader = new ToutiaoRewardVideoAdLoader(adSourceBean,
                    new TTAdNative.RewardVideoAdListener() {

                        @Override
                        public void onError(int code, String message) {
                            LogUtils.e("CleanAd", "tt_reward  onError " + message + " --" + code);
                            AdExposureReporter.adResponse(info.getDetail(), -1);
                            mView.onVideoAdClose();
                            // A load error is reported as a failed response and as a play-error
                            // skip, and the view is closed.
                            AdExposureReporter.adSkipPlayError(info.getDetail());
                        }

                        //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
                        @Override
                        public void onRewardVideoCached() {
                            LogUtils.i("CleanAd", "tt_reward rewardVideoAd video cached");
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd loaded");
                            AdExposureReporter.adResponse(info.getDetail(), 1);
                            // Stored so showVideoAd can show it. The listeners are set before that
                            // call so that no show event is missed.
                            ttRewardVideoAd = ad;
                            ttRewardVideoAd.setRewardAdInteractionListener(
                                    new TTRewardVideoAd.RewardAdInteractionListener() {

                                        @Override
                                        public void onAdShow() {
                                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd show");
                                            // Exposure is reported and the view is told the video
                                            // started; this is the only start signal this ad sends
                                            // to the view.
                                            HttpClientController.adShowListReport(null, null, null, null, info.getDetail());
                                            String adsCode = info.getDetail().getAdsCode();
                                            mView.onVideoStart(adsCode);

                                        }

                                        @Override
                                        public void onAdVideoBarClick() {
                                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd bar click");
                                            HttpClientController.adClickListReport(null, null, null, null, info.getDetail());
                                        }

                                        @Override
                                        public void onAdClose() {
                                            // Closing does not unlock. Only a verified reward
                                            // does.
                                            mView.onVideoAdClose();
                                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd close");
                                            AdExposureReporter.adSkipClose(info.getDetail());
                                        }

                                        @Override
                                        public void onVideoComplete() {
                                            LogUtils.i("CleanAd", "presenter loadTouTiaoRwardVideoAd ---onVideoComplete ----  -- ");
                                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd complete");

                                        }

                                        @Override
                                        public void onVideoError() {
                                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd error");
                                            // A play error closes the view and is reported as a
                                            // play-error skip, the same report used when loading
                                            // fails.
                                            mView.onVideoAdClose();
                                            AdExposureReporter.adSkipPlayError(info.getDetail());
                                        }

                                        @Override
                                        public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                                                   String rewardName, int errorCode, String errorMsg) {
                                            //返回视频奖励校验结果
                                            LogUtils.i("CleanAd", "tt_reward  verify:" + rewardVerify + " amount:" + rewardAmount +
                                                    " name:" + rewardName);
                                            // Example: rewardVerify false with amount 0 only logs.
                                            // rewardVerify true unlocks the ads code and tells the
                                            // view the video completed, whatever the amount and
                                            // error fields hold.
                                            if (rewardVerify) {
                                                mModel.unlockFunction(info.getDetail().getAdsCode());
                                                mView.onVideoComplete();
                                            }
                                        }

                                        @Override
                                        public void onSkippedVideo() {
                                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd has onSkippedVideo");
                                            // A skip is reported and nothing else happens; close
                                            // still comes through onAdClose.
                                            AdExposureReporter.adSkip(info.getDetail());
                                        }
                                    });

                            // The download listener only logs state changes, and none of them
                            // affects the view or the reports.
                            ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                             String appName) {
                                }

                                //下载暂停时触发
                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                             String appName) {
                                    LogUtils.i("CleanAd", "tt_reward  下载暂停，点击下载区域继续");

                                }

                                // 下载失败时触发
                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                             String appName) {
                                    LogUtils.i("CleanAd", "tt_reward  下载失败，点击下载区域重新下载");
                                }

                                // 下载成功时触发
                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    LogUtils.i("CleanAd", "tt_reward  下载完成，点击下载区域重新下载");
                                }

                                //安装完成时触发
                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    LogUtils.i("CleanAd", "tt_reward  安装完成，点击下载区域打开");
                                }
                            });

                            // Called after both listeners are attached, so events from the showing
                            // reach them.
                            showVideoAd(info.getDetail().getAdsCode(),info.getDetail().getAdsId());
                        }
                    });

            adLoader.requestAd();
        }
    }

    /**
     * Loads Ks reward videos for a scene built from the ads id, keeps the first non-null enabled
     * ad, attaches a listener and shows it through showVideoAd. If no ad qualifies, the view is
     * closed.
     */
    private void loadKsRewardVideoAd(final AdConfigBaseInfo info){
        AdSourceBean adSourceBean = new AdSourceBean();
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = info.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean != null) {
            adSourceBean.setAppId(commonSwitchBean.getAppId());
            adSourceBean.setAdsId(commonSwitchBean.getAdsId());

            // Long.parseLong runs outside the try below, so a non-numeric ads id throws
            // NumberFormatException out of this method. Only exceptions from the load call are
            // caught.
            KsScene scene=new KsScene.Builder(Long.parseLong(adSourceBean.getAdsId())).build();
            try {
                // A caught exception is only printed, and the view gets no close callback.
                KsAdSDK.getLoadManager().loadRewardVideoAd(scene,new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load error closes the view and is reported as -1 and as a play-error
                        // skip.
                        LogUtils.e("CleanAd", "ks_reward  onError " + message + " --" + code);
                        mView.onVideoAdClose();
                        AdExposureReporter.adResponse(info.getDetail(), -1);
                        AdExposureReporter.adSkipPlayError(info.getDetail());
                    }

                    @Override
                    public void onRequestResult(int adNumber) {

                    }

                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                        boolean loadSuccess = false;

                        // A null list is reported as a response of 0 ads and returns without
                        // closing the view.
                        if (list == null) {
                            //不应该发生这种情况，规避一下
                            AdExposureReporter.adResponse(info.getDetail(), 0);
                            return;
                        }

                        // The response carries the list size, for example 3 for three ads, whether
                        // or not any of them is enabled.
                        AdExposureReporter.adResponse(info.getDetail(), list.size());
                        LogUtils.i("CleanAd", "ks_reward  onRewardVideoAdLoad adList.size() = " + list.size());

                        if (list.size() > 0) {
                            // The first non-null enabled ad wins, and the loop breaks after
                            // showing it. Example: [disabled, enabled, enabled] keeps the second.
                            // If all three are disabled, loadSuccess stays false and the view is
                            // closed below.
                            for (KsRewardVideoAd ad : list) {
                                LogUtils.i("CleanAd", "ks_reward  onRewardVideoAdLoad ksRewardVideoAd.isAdEnable() = " + ad.isAdEnable());
                                if (ad != null && ad.isAdEnable()) {
                                    loadSuccess = true;
                                    // Stored before showVideoAd, which reads it from the field.
                                    ksRewardVideoAd = ad;

                                    ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                                        @Override
                                        public void onAdClicked() {
                                            LogUtils.i("CleanAd", "ks_reward  onAdClicked");
                                            // Ks callbacks report through adClickReport and
                                            // adShowReport rather than the list variants that the
                                            // GDT and TT callbacks use.
                                            HttpClientController.adClickReport(null, null, null, null, info.getDetail());

                                        }

                                        @Override
                                        public void onPageDismiss() {
                                            LogUtils.i("CleanAd", "presenter onPageDismiss ----  -- ");
                                            // Dismissing the page closes the view with no unlock
                                            // and no close report.
                                            mView.onVideoAdClose();

                                            LogUtils.i("CleanAd", "tt_reward  rewardVideoAd close");
                                        }

                                        @Override
                                        public void onVideoPlayError(int code, int extra) {
                                            LogUtils.e("CleanAd", "tt_reward  onError " + code + " --" + extra);

                                            // A play error closes the view and is reported as a
                                            // play-error skip.
                                            mView.onVideoAdClose();
                                            AdExposureReporter.adSkipPlayError(info.getDetail());
                                        }

                                        @Override
                                        public void onVideoPlayEnd() {
                                            LogUtils.i("CleanAd", "presenter onVideoPlayEnd  ----  -- ");
                                            // For Ks reward the unlock is tied to the video
                                            // playing to its end; onRewardVerify is left empty.
                                            mModel.unlockFunction(info.getDetail().getAdsCode());
                                            mView.onVideoComplete();
                                        }

                                        @Override
                                        public void onVideoPlayStart() {
                                            LogUtils.i("CleanAd", "ks_reward  rewardVideoAd show");
                                            // Exposure is reported and the view is told the video
                                            // started when play begins.
                                            HttpClientController.adShowReport(null, null, null, null, info.getDetail());
                                            mView.onVideoStart(info.getDetail().getAdsCode());

                                        }

                                        @Override
                                        public void onRewardVerify() {

                                        }
                                    });

                                    showVideoAd(info.getDetail().getAdsCode(),info.getDetail().getAdsId());
                                    break;
                                }
                            }
                        }

                        // Covers an empty list as well as a list with no non-null enabled ad.
                        if (!loadSuccess) {
                            LogUtils.e("CleanAd", "ks_reward  onRewardVideoAdLoad  -- no ad enable");
                            mView.onVideoAdClose();
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Same flow as the Ks reward loader, for full-screen ads, with one extra check: after the
     * response is reported, nothing is shown if the activity is finishing.
     */
    private void loadKsFullVideoAd(final AdConfigBaseInfo info) {
        LogUtils.i("CleanAd", "loadKSFullVideoAd");
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitchBean = info.getDetail().getCommonSwitch().get(0);
        if (commonSwitchBean != null) {
            final AdSourceBean adSourceBean = new AdSourceBean();
            adSourceBean.setAppId(commonSwitchBean.getAppId());
            adSourceBean.setAdsId(commonSwitchBean.getAdsId());
            LogUtils.i("CleanAd", "loadKSFullVideoAd getAppId "+adSourceBean.getAppId()+" getAdsId "+adSourceBean.getAdsId());

            // As in the reward loader, the id is parsed outside the try, so a non-numeric id
            // throws from this method.
            KsScene scene=new KsScene.Builder(Long.parseLong(adSourceBean.getAdsId())).build();
            try {
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene,new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {

                        // A load error closes the view and is reported as -1 and as a play-error
                        // skip.
                        LogUtils.e("CleanAd", "FullVideoAd loadKSFullVideoAd onError" + message + "--" + code);
                        mView.onVideoAdClose();
                        AdExposureReporter.adResponse(info.getDetail(), -1);
                        AdExposureReporter.adSkipPlayError(info.getDetail());
                    }

                    @Override
                    public void onRequestResult(int adNumber) {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                        boolean loadSuccess = false;
                        // A null list is reported as 0 ads and returns without closing the view.
                        if (list == null) {
                            //不应该发生这种情况，规避一下
                            Logger.exi(Logger.ZYTAG, "RewardOrFullVideoAdPresenter-onRewardVideoAdLoad-790-" + list);
                            AdExposureReporter.adResponse(info.getDetail(), 0);
                            return;
                        }

                        AdExposureReporter.adResponse(info.getDetail(), list.size());

                        // mContext is cast to Activity. If it is finishing, the method returns
                        // after the response is reported, storing no ad and calling nothing on the
                        // view.
                        boolean time_out = (((Activity) mContext).isFinishing());

                        if (time_out) {//页面已结束则不再做广告展示
                            Logger.exi(Logger.ZYTAG, "RewardOrFullVideoAdPresenter-onFullScreenVideoAdLoad-792-" + "time_out");
                            return;
                        }
                        if (list.size() > 0) {
                            for (KsFullScreenVideoAd ad : list) {
                                // The first non-null enabled ad is taken and the loop breaks.
                                // Example: [null, enabled] keeps the second entry.
                                if (ad != null && ad.isAdEnable()) {
                                    loadSuccess = true;
                                    ksFullScreenVideoAd = ad;
                                    ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                        @Override
                                        public void onAdClicked() {
                                            // Clicks are reported with only the detail set.
                                            HttpClientController.adClickReport(null, null, null, null, info.getDetail());

                                            LogUtils.i("CleanAd", "ks_onAdClicked bar click");

                                        }

                                        @Override
                                        public void onPageDismiss() {
                                            LogUtils.i("CleanAd", "ks onPageDismiss onPageDismiss");

                                            Logger.exi(Logger.ZYTAG, "RewardOrFullVideoAdPresenter-onPageDismiss-793-");

                                            // Page dismissal is the only callback here that closes
                                            // the view. A play error is only reported.
                                            mView.onVideoAdClose();
                                        }

                                        @Override
                                        public void onVideoPlayError(int code, int extra) {
                                            LogUtils.i("CleanAd", "ks onVideoPlayError ---");
                                            AdExposureReporter.adSkipPlayError(info.getDetail());
                                        }

                                        @Override
                                        public void onVideoPlayEnd() {
                                            // The unlock runs when play reaches the end, before
                                            // the view is told the video completed.
                                            mModel.unlockFunction(info.getDetail().getAdsCode());
                                            LogUtils.i("CleanAd", "ks onVideoPlayEnd complete");
                                            mView.onVideoComplete();

                                        }

                                        @Override
                                        public void onVideoPlayStart() {
                                            LogUtils.i("CleanAd", "ks onVideoPlayStart show");
                                            HttpClientController.adShowReport(null, null, null, null, info.getDetail());
                                        }

                                        @Override
                                        public void onSkippedVideo() {
                                            // A skip tells the view the video completed and
                                            // reports the skip, but, unlike onVideoPlayEnd above,
                                            // makes no unlockFunction call.
                                            mView.onVideoComplete();
                                            LogUtils.i("CleanAd", "ks onSkippedVideo close");
                                            AdExposureReporter.adSkip(info.getDetail());

                                        }
                                    });

                                    showVideoAd(info.getDetail().getAdsCode(), info.getDetail().getAdsId());
                                    break;
                                }
                            }
                        }
                        // Reached with an empty list or with no enabled ad. The null-list and
                        // finishing-activity paths returned earlier and never get here.
                        if (!loadSuccess) {
                            LogUtils.e("CleanAd", "ks_full  onRewardVideoAdLoad  -- no ad enable");
                            mView.onVideoAdClose();
                        }
                    }
                });
            } catch (Exception exception) {
                // A caught load exception is only printed, and the view gets no close callback.
                exception.printStackTrace();
            }
        }


    }
}
