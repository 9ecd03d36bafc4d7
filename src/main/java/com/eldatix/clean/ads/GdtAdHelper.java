/*
 * Requests ads from the SDK imported here for three formats: splash, self-rendered native, and
 * template (express) native. All three public methods first validate the AdConfigBaseInfo and read
 * the first commonSwitch entry for the placement id. They report the request through
 * AdExposureReporter and then hand the SDK a listener that turns load, show, click and failure
 * events into AdRequestCallback or TemplateAdCallback calls. When the compliance switch for a
 * format is open, each loaded ad gets a download-confirm listener. That listener shows a
 * DownloadConfirmDialog built from the SDK's confirm message. The class has no state; everything
 * is captured per call by the anonymous listeners.
 */
package com.eldatix.clean.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.util.AdUrlHelper;
import com.seldeno.adlibrary.view.DownloadConfirmDialog;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.util.ContentSecurityReporter;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.compliancetion.ComplianceController;
import com.eldatix.clean.compliancetion.GdtOpenScreenConfirmSwitch;
import com.eldatix.clean.compliancetion.GdtSelfRenderConfirmSwitch;
import com.eldatix.clean.compliancetion.GdtTemplateAdsConfirmSwitch;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanAdPermissionListDialog;
import com.eldatix.clean.webview.WebPageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless holder of static request methods; each call builds its own SDK objects and listeners.
 */
public class GdtAdHelper {

    /**
     * Requests a splash ad. It either preloads it and hands it to the caller through
     * GDTSplashAdPreload, or fetches it and shows it directly in adContainer. Results come back
     * later through the SplashADListener callbacks, not from this method.
     */
    public static void GDTOpenSrceen(final Context context, final ViewGroup adContainer, final TextView skipContainer, final AdConfigBaseInfo info, final boolean isPreLoad, final AdRequestCallback callback) {
        // Invalid config fails at once with a null code and type 3, and the request is not
        // reported.
        if(null == info || null == info.getDetail() || null == info.getDetail().getCommonSwitch() || info.getDetail().getCommonSwitch().size() == 0){
            if(null != callback){
                callback.ADonFailedHideView(null,3);
            }
            return ;
        }
        // 上报广告请求
        AdExposureReporter.adRequest(info.getDetail());
        // Only the first commonSwitch entry is used, even if the list holds several.
        final String adsId = info.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adsAppIdd = info.getDetail().getCommonSwitch().get(0).getAppId();
        final String adsCode = info.getDetail().getAdsCode();
        Logger.exi("CleanAd", "GDTADHelper GDTOpenSrceen 开始请求开屏 : " + adsCode + "   " + adsId);
        // A one-slot array lets the listener below reach the SplashAD, which is assigned only
        // after the listener object exists.
        final SplashAD splashAd[] = new SplashAD[1];
        // Display time is 5000 ms by default and 3000 ms for the clean_open_kp2 and clean_open_kp3
        // codes.
        int holdMillis = 5000;
        if(adsCode.equals("clean_open_kp2")||adsCode.equals("clean_open_kp3")){
            holdMillis = 3000;
        }
        Logger.exi("CleanAd", "GDTADHelper GDTOpenSrceen: " + adsCode + "   " + adsId+" 设置超时时间  "+holdMillis);
        SplashADListener splashADListener = new SplashADListener() {
            // Last remaining countdown value seen in onADTick. It stays 0 if no tick ever arrived.
            long gdtAdTickMillis = 0;
            @Override
            public void onADDismissed() {
                // A dismissal with 600 ms or less left is treated as the countdown running out.
                // For example, a last tick of 300 gives the automatic-close label, while 4200
                // means the user pressed skip. No tick at all also counts as automatic.
                if(gdtAdTickMillis<=600){
                    SCConstant.skipType = "自动关闭";  //自动结束
                }else {
                    SCConstant.skipType = "跳过";//用户手动点击跳过
                }
                Logger.exi("CleanAd", "GDTADHelper GDTOpenSrceen onADDismissed: " + adsCode + "   ");
                Logger.exi("CleanAd", "CleanSplashActivity- GDTOpenSrceen onADDismissed: " + adsCode + "   ");
                AdExposureReporter.adSkip(info.getDetail());
               callback.ADonDismissHideView(5);
            }

            @Override
            public void onADPresent() {
                Logger.exi("CleanAd", "GDTADHelper GDTOpenSrceen onADPresent 成功展示 : " + adsCode + "   ");
                if(null != callback){
                    // Success carries the ad code, type 3 and the "gdt" source tag, so the caller
                    // can tell which network filled the slot.
                    callback.ADonSuccessShowView(adsCode,3,"gdt");
                }
                // The kp2 and kp3 codes do not count toward the configured show limit; every other
                // code bumps it.
                if(null != info && !adsCode.equals("clean_open_kp2")&&!adsCode.equals("clean_open_kp3")){
                    CleanAdManager.getInstance().updateAdShowCountForAdConfigInfo(info);
                }
                if(adsCode.equals("clean_open_kp")){
                    UmengAnalytics.onEvent(context,"ads_showfistpage");
                }
                //上报广告展示统计
                HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(), info.getDetail().getCommonSwitch().get(0).getAdsId(), info.getDetail().getResource(), 0, info.getDetail().getAdType(),info.getDetail().getAdsImg());
                if("clean_first_page_ad".equals(adsCode)){
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(),UmengAnalytics.CLEAN_FIRST_START_AD_SHOW);
                }
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    ToastUitl.show("广点通开屏成功 code = " + adsCode +" id = "+adsId, Toast.LENGTH_LONG);
                }
                // After the show is reported to the statistics server (event 0 = show), the
                // response is logged with a count of 1, because a splash request yields a single
                // ad.
                AdExposureReporter.adResponse(info.getDetail(), 1);

            }

            @Override
            public void onADClicked() {
                // The click is reported with the same fields as the show above, but with event 1
                // instead of 0.
                Logger.exi("CleanAd", "GDTADHelper GDTOpenSrceen onADClicked: " + adsCode + "   ");
                //上报广告点击统计
                HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(), info.getDetail().getCommonSwitch().get(0).getAdsId(), info.getDetail().getResource(), 1, info.getDetail().getAdType(),info.getDetail().getAdsImg());
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    ToastUitl.show("广点通开屏点击 code = " + adsCode+" id = "+adsId, Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onADTick(long millisUntilFinished) {
               // Keeps only the latest value, which onADDismissed reads to decide between skip and
               // automatic close.
               gdtAdTickMillis=millisUntilFinished;
            }

            @Override
            public void onADExposure() {
                Logger.exi("CleanAd", "GDTADHelper GDTOpenSrceen onADExposure 成功曝光 : " + adsCode + "   ");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                //下载二次弹框
                GdtOpenScreenConfirmSwitch gdtTemplateAdsConfirmSwitch = new GdtOpenScreenConfirmSwitch();
                // The download-confirm dialog is attached only when the splash compliance switch
                // is open; otherwise the SDK handles downloads without it.
                boolean mOpenSwitchState= ComplianceController.getInstance().isGrcSwitchStateOpen(gdtTemplateAdsConfirmSwitch);
                if(mOpenSwitchState){
                    Logger.exi("CleanAd", "GDTADHelper--GDTOpenSrceen--setDownloadConfirmListener 151-- " + adsCode + "   ");
                    // Shows a custom confirmation dialog when the ad tries to start an app
                    // download. The SDK's DownloadConfirmCallBack is handed to the dialog so the
                    // user's choice reaches the SDK.
                    DownloadConfirmListener dcl = new DownloadConfirmListener() {
                        @Override
                        public void onDownloadConfirm(Activity activity, int scenes, String confirmMsg, final DownloadConfirmCallBack downloadConfirmCallBack) {
                            // The dialog loads app details from a URL derived from the SDK's
                            // confirmMsg. The listener below reacts to what it loads and to its
                            // links.
                            DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, AdUrlHelper.getApkJsonInfoUrl(confirmMsg), downloadConfirmCallBack, new DownloadConfirmDialog.DialogListener() {
                                @Override
                                public void onLoadData(String appName,String SdkName,String loading) {
                                    //dialog加载完数据上报
                                    ContentSecurityReporter.reportContentSecurityAdApkInfo(info.getDetail().getId(), info.getDetail().getAdsCode(), info.getDetail().getResource(), info.getDetail().getAdsId(), null, null, null, 0, null,appName,SdkName,loading);
                                }

                                @Override
                                public void onPrivacyClick(String url) {
                                    // Privacy and permission pages open on whichever activity is
                                    // currently displayed, not on the activity the SDK passed in.
                                    WebPageDialog dialog = new WebPageDialog(AppManager.getAppManager().currentDisplayActivity(),"隐私政策",url);
                                    dialog.show();
                                }

                                @Override
                                public void onPermissionClick(ArrayList<CharSequence> permissionList) {
                                      CleanAdPermissionListDialog dialog = new  CleanAdPermissionListDialog(AppManager.getAppManager().currentDisplayActivity(),permissionList);
                                      dialog.show();
                                }
                            });
                            //回调弹出框
                            dialog.show();
                        }
                    };
                    // Safe to dereference here because splashAd[0] is assigned before preLoad or
                    // fetchAndShowIn can trigger a load.
                    splashAd[0].setDownloadConfirmListener(dcl);
                }
                // The expiry check compares the monotonic clock with the SDK's timestamp and is
                // only logged; it does not change the flow.
                boolean isExpire = SystemClock.elapsedRealtime() >= expireTimestamp;
                Logger.exi("CleanAd", "GDTADHelper GDTOpenSrceen onADLoaded 加载成功 : " + adsCode + "  是否在有效期内： " + !isExpire);
             }



            @Override
            public void onNoAD(AdError error) {
                Logger.e(Logger.TAG, "CleanAd", "GDTADHelper GDTOpenSrceen onNoAD: " + adsCode +"  msg "+error.getErrorMsg()+"  errorcode "+error.getErrorCode());
                // The error code, message, ad code and placement id are sent as one counted
                // analytics event for splash no-fill.
                HashMap<String,String> map = new HashMap<>();
                map.put("errorCode",error.getErrorCode()+"");
                map.put("errorMsg",error.getErrorMsg());
                map.put("adcode",adsCode);
                map.put("adsId",adsId+"");
                UmengAnalytics.onEventCount(CleanAppApplication.getInstance(),UmengAnalytics.cleanGdtKpAdRequestBNullAdNumber,map);
                // The map is local and is cleared only after the event call has used it.
                map.clear();

                if(null != callback){
                    // Unlike the validation failure, this path reports the real ad code with type
                    // 3.
                    callback.ADonFailedHideView(adsCode,3);
                }
                if (Constants.PRIVATE_LOG_CONTROLER) {
                    ToastUitl.show("广点通开屏失败 code = " + adsCode +" id = "+adsId, Toast.LENGTH_LONG);
                }
                //加载失败
                AdExposureReporter.adResponseFail(info.getDetail());
            }

        };
        // The SplashAD is created with the configured placement id and the hold time chosen above.
        splashAd[0] = new SplashAD(context, adsId, splashADListener, holdMillis);
        if (isPreLoad) {
            long loadTime = System.currentTimeMillis();
            // preLoad is timed for the log, and the ad is then handed to the caller as a
            // successful preload so it can be shown later. The callback fires right after preLoad
            // returns, before any onADLoaded event.
            splashAd[0].preLoad();
            Logger.exi("CleanAd", "GDTADHelper---GDTOpenSrceen----147--  预加载时间 = " + (System.currentTimeMillis() - loadTime));
            callback.GDTSplashAdPreload(true, splashAd[0],info);
        } else {
            // Without preloading, the SDK fetches the ad and displays it in adContainer in one
            // step.
            splashAd[0].fetchAndShowIn(adContainer);
        }
    }


    /**
     * 广点通 原生自渲染
     */
    public static void GDTNativeAd(Context context, ViewGroup adContainer, final AdConfigBaseInfo info, final AdRequestCallback callback) {
        // Invalid config reports failure with a null list at once and skips the request report.
        if(null == info || null == info.getDetail() || null == info.getDetail().getCommonSwitch() || info.getDetail().getCommonSwitch().size() == 0){
            if(null != callback){
                callback.GDTAdRequest(false, null,info);
            }
            return;
        }
        // 上报广告请求
        AdExposureReporter.adRequest(info.getDetail());
        String adsId = info.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adsCode = info.getDetail().getAdsCode();
        Logger.exi("CleanAd", "GDTADHelper--GDTNativeAd--" + adsCode + "   " + adsId);
        // The app id comes from the preference saved as gdt_appid_from_net, falling back to the
        // literal default when nothing is stored.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "GDT_APP_ID_PLACEHOLDER"),
                adsId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Collects the ads that survive the download-app filter; only this list reaches
                // the caller.
                ArrayList<NativeUnifiedADData> tempList = new ArrayList<>();
                int adSize = 0;
                if (list.size() > 0) {
                    Logger.exi("CleanAd", "GDTADHelper-onADLoaded-362-- " + adsCode + "   " + list.size() + "个");
                    for (NativeUnifiedADData nativeUnifiedADData : list) {
                        Logger.exi("CleanAd", "GDTADHelper-onADLoaded-362-- " + adsCode + "   adData.getTitle() = " + nativeUnifiedADData.getTitle());
                        //广点通自渲染下载二次弹框
                        GdtSelfRenderConfirmSwitch gdtTemplateAdsConfirmSwitch = new GdtSelfRenderConfirmSwitch();
                        // The self-render compliance switch is re-read for each ad, so every kept
                        // or dropped item gets the confirm listener when it is open.
                        boolean mOpenSwitchState = ComplianceController.getInstance().isGrcSwitchStateOpen(gdtTemplateAdsConfirmSwitch);
                        if (mOpenSwitchState) {
                            Logger.exi("CleanAd", "GDTADHelper--onADLoaded--setDownloadConfirmListener 151-- " + adsCode + "   ");
                            DownloadConfirmListener dcl = new DownloadConfirmListener() {
                                @Override
                                public void onDownloadConfirm(Activity activity, int scenes, String confirmMsg, final DownloadConfirmCallBack downloadConfirmCallBack) {
                                    DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, AdUrlHelper.getApkJsonInfoUrl(confirmMsg), downloadConfirmCallBack, new DownloadConfirmDialog.DialogListener() {
                                        @Override
                                        public void onLoadData(String appName, String SdkName, String loading) {
                                            //dialog加载完数据上报
                                            ContentSecurityReporter.reportContentSecurityAdApkInfo(info.getDetail().getId(), info.getDetail().getAdsCode(), info.getDetail().getResource(), info.getDetail().getAdsId(), null, null, null, 0, null, appName, SdkName, loading);
                                        }

                                        @Override
                                        public void onPrivacyClick(String url) {
                                            WebPageDialog dialog = new WebPageDialog(AppManager.getAppManager().currentDisplayActivity(), "隐私政策", url);
                                            dialog.show();
                                        }

                                        @Override
                                        public void onPermissionClick(ArrayList<CharSequence> permissionList) {
                                            CleanAdPermissionListDialog dialog = new CleanAdPermissionListDialog(AppManager.getAppManager().currentDisplayActivity(), permissionList);
                                            dialog.show();
                                        }
                                    });
                                    //回调弹出框
                                    dialog.show();
                                }
                            };
                            nativeUnifiedADData.setDownloadConfirmListener(dcl);
                        }
                        //需要过滤下载类广告，并且是应用下载类型
                        if (CleanAdManager.shouldFilterDownApp(adsCode) && nativeUnifiedADData.isAppAd()) {
                            //只保留应用状态不为1的广告
                            if (nativeUnifiedADData.getAppStatus() != 1) {
                                // When the ad code filters download ads and this is an app ad, it
                                // is kept only if its app status is not 1. Example: three ads, one
                                // of them an app ad with status 1, filtering on: two are kept.
                                tempList.add(nativeUnifiedADData);
                            }
                        } else {
                            // Non-app ads, and any ad when the code does not filter, are always
                            // kept.
                            tempList.add(nativeUnifiedADData);
                        }
                    }
                }
                Logger.exi("CleanAd", "GDTADHelper-onADLoaded-374-tempList- " + adsCode + "   " + tempList.size());
                // Filtering everything out is reported as failure with a null list, the same as no
                // fill.
                if (tempList.size() > 0) {
                    callback.GDTAdRequest(true, tempList,info);
                } else {
                    callback.GDTAdRequest(false, null,info);
                }
                // The response count is the SDK's raw count before filtering, so in the example
                // above it is three.
                AdExposureReporter.adResponse(info.getDetail(), list != null ? list.size() : adSize);

            }

            @Override
            public void onNoAD(AdError error) {
                Logger.exi("CleanAd", "GDTADHelper--onNoAD--" + adsCode + "   " + error.getErrorMsg());
                // No fill reports failure to the caller and then the failed response.
                callback.GDTAdRequest(false, null,info);
                AdExposureReporter.adResponseFail(info.getDetail());
            }
        });
        // A configured count of 0 falls back to requesting 6 ads; any other value is passed
        // through unchanged.
        if(info.getDetail().getAdCount() == 0){
            nativeUnifiedAD.loadData(6);
        }else {
            nativeUnifiedAD.loadData(info.getDetail().getAdCount());
        }

    }


    /**
     * 广点通 模板
     */
    public static void GDTMediaAd(final Context context, final ViewGroup adContainer, final AdConfigBaseInfo info, final AdRequestCallback requestCallback, final TemplateAdCallback templateAdCallback) {
        // Invalid config fails through GDTMediaAdRequest with a null list and no request report.
        if(null == info || null == info.getDetail() || null == info.getDetail().getCommonSwitch() || info.getDetail().getCommonSwitch().size() == 0){
            if(null != requestCallback){
                requestCallback.GDTMediaAdRequest(false, null, info);
            }
            return;
        }
        // 上报广告请求
        AdExposureReporter.adRequest(info.getDetail());
        String adsId = info.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adsCode = info.getDetail().getAdsCode();
        Logger.exi("CleanAd", "GDTADHelper--GDTNativeAd--" + adsCode + "      " + adsId);
        LogUtils.i("CleanAd","GDTADHelper GDTMediaAd 广点通模板类型广告 ADcode "+adsCode);
        // The four splash-style codes get a fixed width of 295; all other codes pass -1 with an
        // automatic height.
        int adWidth = -1;
        if(info.getDetail().getAdsCode().equals("clean_open_kp")||info.getDetail().getAdsCode().equals("clean_pushopen_kp")||info.getDetail().getAdsCode().equals("clean_open_kp2")||info.getDetail().getAdsCode().equals("clean_open_kp3")) {
            adWidth = 295;
        }
         ADSize adSize = new ADSize(adWidth, ADSize.AUTO_HEIGHT);
        NativeExpressAD expressAD = new NativeExpressAD(context, adSize, PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "GDT_APP_ID_PLACEHOLDER"), adsId,
                new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                LogUtils.i("CleanAd","GDTADHelper onNoAD 广点通模板类型广告 "+ error.getErrorMsg());
                // With no request callback, the failure is neither delivered nor reported as a
                // failed response.
                if(null == requestCallback){
                    return;
                }
                requestCallback.GDTMediaAdRequest(false, null, info);
                AdExposureReporter.adResponseFail(info.getDetail());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.i("CleanAd","GDTADHelper onADLoaded 广点通模板类型广告 ");
                // Without a request callback, nothing is set up or reported for the loaded views,
                // including confirm listeners.
                if(null == requestCallback){
                    return;
                }
                //广点通模板下载二次弹框
                if(list!=null&&list.size()>0){
                    // Each view gets its own confirm listener when the template compliance switch
                    // is open. The dialog works the same as in the splash and native paths.
                    for(NativeExpressADView adView:list){
                        GdtTemplateAdsConfirmSwitch gdtTemplateAdsConfirmSwitch = new GdtTemplateAdsConfirmSwitch();
                        boolean mOpenSwitchState = ComplianceController.getInstance().isGrcSwitchStateOpen(gdtTemplateAdsConfirmSwitch);
                        if (mOpenSwitchState) {
                            Logger.exi("CleanAd", "GDTADHelper--onADLoaded--setDownloadConfirmListener 13351-- " + adsCode + "   ");
                            adView.setDownloadConfirmListener(new DownloadConfirmListener() {
                                @Override
                                public void onDownloadConfirm(Activity activity, int scenes, String confirmMsg, final DownloadConfirmCallBack downloadConfirmCallBack) {
                                    DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, AdUrlHelper.getApkJsonInfoUrl(confirmMsg), downloadConfirmCallBack, new DownloadConfirmDialog.DialogListener() {
                                        @Override
                                        public void onLoadData(String appName, String SdkName, String loading) {
                                            //dialog加载完数据上报
                                            ContentSecurityReporter.reportContentSecurityAdApkInfo(info.getDetail().getId(), info.getDetail().getAdsCode(), info.getDetail().getResource(), info.getDetail().getAdsId(), null, null, null, 0, null, appName, SdkName, loading);
                                        }

                                        @Override
                                        public void onPrivacyClick(String url) {
                                            WebPageDialog dialog = new WebPageDialog(AppManager.getAppManager().currentDisplayActivity(), "隐私政策", url);
                                            dialog.show();
                                        }

                                        @Override
                                        public void onPermissionClick(ArrayList<CharSequence> permissionList) {
                                            CleanAdPermissionListDialog dialog = new CleanAdPermissionListDialog(AppManager.getAppManager().currentDisplayActivity(), permissionList);
                                            dialog.show();
                                        }
                                    });
                                    //回调弹出框
                                    dialog.show();
                                }
                            });
                        }
                    }
                }
                //请求结果回调
                requestCallback.GDTMediaAdRequest(true, list, info);
                AdExposureReporter.adResponse(info.getDetail(), list != null ? list.size() : 0);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.i("CleanAd","GDTADHelper onRenderFail 广点通模板类型广告 ");
                if(null == requestCallback){
                    return;
                }
                // A render failure is passed to the caller as a request failure, but no failed
                // response is reported here.
                requestCallback.GDTMediaAdRequest(false, null, info);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure, click and close events are forwarded only when a template callback is
                // given; otherwise they are dropped.
                if(null == templateAdCallback){
                    return;
                }
                templateAdCallback.templateAdShowCallBack(adsCode,info);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if(null == templateAdCallback){
                    return;
                }
                templateAdCallback.templateAdClickCallBack(adsCode,info);
            }

            // The close is reported before the null check, so it is recorded even when
            // templateAdCallback is null.
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // 点击关闭按钮上报
                AdExposureReporter.adSkipClose(info.getDetail());
                if(null == templateAdCallback){
                    return;
                }
                templateAdCallback.templateAdCloseCallBack(adsCode,info);
            }

            // Overlay, leave-app and render-success events are ignored.
            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }
        });
        // Videos autoplay muted under policy value 1, while the detail page plays with sound.
        VideoOption.Builder vob = new VideoOption.Builder();
        vob.setAutoPlayPolicy(1);
        vob.setAutoPlayMuted(true);
        vob.setDetailPageMuted(false);
        expressAD.setVideoOption(vob.build());
        expressAD.setBrowserType(BrowserType.Default);
        // The SDK's own download confirmation is turned off; any confirmation comes from the
        // listener attached in onADLoaded when the switch is open.
        expressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Requests up to 10 template ads in one load; results arrive in onADLoaded or onNoAD.
        expressAD.loadAD(10);
    }
}
