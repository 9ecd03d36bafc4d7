/*
 * Requests GDT unified native ads for one AdSourceBean and turns each returned ad into an AdBean
 * held in the inherited adCache, reporting progress through AdReportHelper, AdRequestStats, bus
 * events and the optional listener. requestAd builds a NativeUnifiedAD whose listener handles the
 * outcome later: onADLoaded fills the cache and onNoAD records the failure, while loadData only
 * starts the request. On success each ad may get a download-confirmation dialog, has its image
 * preloaded and its video preloaded through checkPreloadVideo, and may get a show count from
 * AdDatabase before the batch is sorted. The state, adCache, sourceBean and listener fields come
 * from AdLoader and are shared with its other code.
 */
package com.seldeno.adlibrary;

import android.app.Activity;

import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.adlibrary.util.AdUrlHelper;
import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.db.AdDatabase;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.test.AdRequestStats;
import com.seldeno.adlibrary.view.DownloadConfirmDialog;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通信息流广告获取
 */
public class GdtNativeAdLoader extends AdLoader{
    public GdtNativeAdLoader(AdSourceBean sourceBean) {
        super(sourceBean);
    }

    @Override
    public void requestAd() {
        // When state is 5 the method returns before any reporting, SDK object creation or listener
        // call.
        if (state == 5) {
            return;
        }

        // appId is used only in the failure log; both values are final so the anonymous listener
        // can capture them.
        final String appId = sourceBean.getAppId();
        final String adsId = sourceBean.getAdsId();

        AdReportHelper.adRequest(sourceBean);
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(BaseApplication.getAppContext(), adsId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // A null list is reported as a response count of 0, the same as an empty one;
                // onNoAD reports -1 instead.
                AdReportHelper.adResponse(sourceBean,ads == null ? 0 : ads.size());
                // An empty result sets the same state as onNoAD and posts the fail event, yet the
                // listener is told success with count 0, and no stats or request time are
                // recorded.
                if (ads == null || ads.size() == 0) {
                    state = 4;
                    if(listener != null){
                        listener.success(sourceBean,0);
                    }
                    AdListUtil.postBusEvent("ad_fail_notice",sourceBean.getAdsId());
                    return;
                }
                LogUtils.i("CleanAd", "请求广点通2.0广告成功:  " + sourceBean.getCodeAndId() + "  广告条数：  " + ads.size()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                // One timestamp serves the whole batch: every bean gets the same adTime, and the
                // same value is saved as the last request time below.
                long adTime = System.currentTimeMillis();
                for (NativeUnifiedADData ad : ads) {
                    // The switch is read from prefs for each ad; when it is off the ad gets no
                    // confirm listener. The manager's NOConfirm policy is set separately before
                    // loadData.
                    if (ComplianceSwitches.getInstance().isSwitchGDTNativeConfirm()){
                        ad.setDownloadConfirmListener(new DownloadConfirmListener() {
                            @Override
                            public void onDownloadConfirm(Activity activity, int scenes, String downloadInfoUrl, final DownloadConfirmCallBack downloadConfirmCallBack) {
                                // Converts the SDK's download info URL into the URL from which the
                                // dialog loads the apk details.
                                String apkInfoUrl = AdUrlHelper.getApkJsonInfoUrl(downloadInfoUrl);
                                final DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity, apkInfoUrl, downloadConfirmCallBack, new DownloadConfirmDialog.DialogListener() {
                                    @Override
                                    public void onLoadData(String status,String json,String infoUrl) {
                                        // DialogListener.listener is a static hook shared by all
                                        // dialogs; the source identifiers are forwarded, null or 0
                                        // fill the ad fields that are not available here, and the
                                        // dialog supplies status, json and infoUrl.
                                        if (DownloadConfirmDialog.DialogListener.listener != null) {
                                            DownloadConfirmDialog.DialogListener.listener.onShow(sourceBean.getId(),
                                                    sourceBean.getCodeAndId(),
                                                    sourceBean.getSource(),
                                                    sourceBean.getAdsId(),
                                                    null,
                                                    null,
                                                    null,
                                                    0,
                                                    null,
                                                    status,
                                                    json,
                                                    infoUrl);
                                        }
                                    }

                                    @Override
                                    public void onPrivacyClick(String privacy) {
                                        if(DownloadConfirmDialog.DialogListener.listener != null){
                                            DownloadConfirmDialog.DialogListener.listener.onPrivacyClick(privacy);
                                        }
                                    }

                                    @Override
                                    public void onPermissionClick(ArrayList<CharSequence> permission) {
                                        if(DownloadConfirmDialog.DialogListener.listener != null){
                                            DownloadConfirmDialog.DialogListener.listener.onPermissionClick(permission);
                                        }
                                    }
                                });
                                // The dialog holds downloadConfirmCallBack, so the SDK's download
                                // continues or stops according to what happens in that dialog.
                                dialog.show();
                            }
                        });
                    }
                    AdBean bean = new AdBean(sourceBean);
                    bean.setTitle(ad.getTitle());
                    bean.setDescription(ad.getDesc());
                    bean.setAdTime(adTime);
                    bean.setOriginAd(ad);
                    // The bean goes into the cache before its show count is set; the count is set
                    // later on the same object, so the sort below still sees it.
                    adCache.add(bean);
                    ImageLoaderUtils.preloadImg(BaseApplication.getAppContext(), ad.getImgUrl());
                    //广点通视频预缓存
                    checkPreloadVideo(ad,sourceBean.getAdsCode(),sourceBean.getAdsId());
                    // Show counts are looked up only when the source type is not 4 and the
                    // clean_gdt_adfilter_key pref is false; the same test decides whether the
                    // batch is sorted.
                    if (sourceBean.getType() != 4 && !PrefsUtil.getInstance().getBoolean("clean_gdt_adfilter_key",false)){
                        int count = AdDatabase.getInstance().queryAdShowCount(bean);
                        bean.setShowCount(count);
                    }

                }
                //从新给广告item根据showcount进行排序
                if(sourceBean.getType() != 4 && !PrefsUtil.getInstance().getBoolean("clean_gdt_adfilter_key",false)){
                    sortAdByShowCount();
                }
                // State is set only after every bean has been cached and the optional sort has
                // run, and before the success event and listener callback.
                state = 3;
                AdListUtil.postBusEvent("ad_success_notice",sourceBean.getAdsId());
                // The key is the prefix plus the ads id; ads id 123 gives key_ad_request_time_123.
                PrefsUtil.getInstance().putLong("key_ad_request_time_" + sourceBean.getAdsId(),adTime);
                AdRequestStats.statAdRequestNum(sourceBean,ads.size());
                if(listener != null){
                    listener.success(sourceBean,ads.size());
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // A response count of -1 marks an SDK failure, as opposed to 0 for an empty
                // result.
                AdReportHelper.adResponse(sourceBean,-1);
                state = 4;
                LogUtils.e("CleanAd", "请求gdt2.0广告失败:  appid = " + appId + "  adsid = " + adsId + "   " + sourceBean.getCodeAndId() + "---" + adError.getErrorMsg()+" errorcode "+adError.getErrorCode());
                AdListUtil.postBusEvent("ad_fail_notice",sourceBean.getAdsId());
                AdRequestStats.statAdRequestFailNum(sourceBean);
                if(listener != null){
                    // The message joins code and text with "--" and then appends the ad code and
                    // id; code 10 with message m gives "10--m 广告code …".
                    listener.fail(sourceBean,adError.getErrorCode()+"--"+adError.getErrorMsg()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
                }
            }
        });

        //下载类广告二次确认弹窗关闭
        mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // The load starts only after the listener and the confirm policy are in place, asking for
        // getAdCount ads; results arrive later through onADLoaded or onNoAD.
        mAdManager.loadData(sourceBean.getAdCount());
        LogUtils.i("CleanAd", "准备请求广点通2.0广告:  " + sourceBean.getCodeAndId() + "  广告请求条数：  " + sourceBean.getAdCount()+" 广告code "+sourceBean.getAdsCode()+" 广告Id "+sourceBean.getAdsId());
        AdRequestStats.statAdRequestTimes(sourceBean);
        // request is reported right after loadData is called, whatever the outcome.
        if(listener != null){
            listener.request(sourceBean);
        }
    }

    /**
     * Only an ad whose pattern type is 2 triggers preloadVideo; the cache result is only logged.
     * Any Throwable is caught, so a preload error cannot abort the loop in onADLoaded.
     */
    private void checkPreloadVideo(final NativeUnifiedADData ad,final String code,final String adsId) {
        LogUtils.i("CleanAd","gdt start PreloadVideo checkPreloadVideo code = "+code+" adsId = "+adsId);
        try {
        if (ad.getAdPatternType() == 2) {
            ad.preloadVideo(new VideoPreloadListener() {
                @Override
                public void onVideoCached() {
                    LogUtils.i("CleanAd","gdt PreloadVideo onVideoCached success code = "+code+" adsId = "+adsId);
                }

                @Override
                public void onVideoCacheFailed(int errCode, String msg) {
                    LogUtils.e("CleanAd","gdt PreloadVideo onVideoCacheFailed--"+errCode+"--"+msg);
                }
            });
        }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
