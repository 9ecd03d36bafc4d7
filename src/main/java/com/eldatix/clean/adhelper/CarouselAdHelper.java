/*
 * Loads splash and feed ads through the ad SDK for a server-supplied ad config and reports the
 * results to an AdCallback. Both methods take the ad unit id only from the first entry of the
 * config's common-switch list. They build an AdSlot, get a TTAdManager from ToutiaoAdManagerHolder
 * and start an asynchronous load whose results arrive on SDK listener callbacks. The splash path
 * attaches the ad view to the caller's ViewGroup and reports shows and clicks to the statistics
 * endpoint. The feed path passes the loaded ads back to the callback without rendering them.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods with no fields; each call creates its own TTAdNative, and the only
 * state shared across calls is the manager kept by ToutiaoAdManagerHolder.
 */
public class CarouselAdHelper {
    //穿山甲广告
    //开屏轮播广告
    public static void ToutiaoOpenSrceenCarousel(Context activity, final ViewGroup mDecorView, AdControllerInfoList.DetailBean mDetailBean, AdCallback mDetailCallback) {
        // A missing config or an empty switch list returns here without calling mDetailCallback,
        // so the caller gets neither a success nor a failure signal.
        if (mDetailBean == null || mDetailBean.getCommonSwitch()==null|| mDetailBean.getCommonSwitch().size()==0) {
            return;
        }

        Logger.i(Logger.TAG, "splash_dev", "ToutiaoADHelper---ToutiaoOpenSrceenCarousel --24-- "+mDetailBean.getCommonSwitch().get(0).getAppId()+"    "+mDetailBean.getCommonSwitch().get(0).getAdsId());
        // Requests a 1200x1600 image with deep links enabled.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mDetailBean.getCommonSwitch().get(0).getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1200, 1600)
                .build();
        // The app id comes from the first switch entry, but ToutiaoAdManagerHolder applies an app
        // id only on its first call in the process, so an id passed on a later call does not
        // change the manager's setup.
        TTAdManager ttAdManager = ToutiaoAdManagerHolder.getInstance(activity,mDetailBean.getCommonSwitch().get(0).getAppId());
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        // An SDK error, a timeout and a null ad all end in ADonFailedHideView(3); only a non-null
        // ad leads to ADonSuccessShowView(4).
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d(Logger.TAG, "splash_dev", "ToutiaoOpenSrceenCarousel onError: "+code+"    "+message);
                if (mDetailCallback!=null){
                    mDetailCallback.ADonFailedHideView(3);
                }
            }

            @Override
            public void onTimeout() {
                Logger.d(Logger.TAG, "splash_dev", "ToutiaoOpenSrceenCarousel onTimeout: ");
                if (mDetailCallback!=null){
                    mDetailCallback.ADonFailedHideView(3);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.d(Logger.TAG, "splash_dev", "ToutiaoOpenSrceenCarousel onSplashAdLoad: ");
                if (ad == null) {
                    Logger.d(Logger.TAG, "splash_dev", "ToutiaoOpenSrceenCarousel onSplashAdLoad:ad==null ");
                    if (mDetailCallback!=null){
                        mDetailCallback.ADonFailedHideView(3);
                    }
                    return;
                }
                if (mDetailCallback!=null){
                    // Success is signalled before the splash view is attached, so the callback
                    // runs while the view is not yet in mDecorView.
                    mDetailCallback.ADonSuccessShowView(4);
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The splash view goes into the caller's container, and nothing here removes it;
                // hiding it is left to the dismiss callbacks below.
                mDecorView.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.i(Logger.TAG, "splash_dev", "ToutiaoADHelper---onAdClicked --73-- onAdClicked");
                        // Clicks are reported with status 1 and shows with status 0, both keyed by
                        // config id, ads code, the first switch's ad unit id and resource.
                        HttpClientController.adStatisticsReport(mDetailBean.getId(), mDetailBean.getAdsCode(), mDetailBean.getCommonSwitch().get(0).getAdsId(), mDetailBean.getResource(), 1);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.i(Logger.TAG, "splash_dev", "ToutiaoADHelper---onAdShow --78-- onAdShow");
                        HttpClientController.adStatisticsReport(mDetailBean.getId(), mDetailBean.getAdsCode(), mDetailBean.getCommonSwitch().get(0).getAdsId(), mDetailBean.getResource(), 0);
                    }

                    // Both skip and countdown end call ADonDismissHideView(4), so the caller
                    // cannot tell them apart.
                    @Override
                    public void onAdSkip() {
                        Logger.i(Logger.TAG, "splash_dev", "ToutiaoADHelper---onAdSkip --83-- onAdSkip");
                        //开屏广告跳过时隐藏广告布局
                        if (mDetailCallback!=null)
                        mDetailCallback.ADonDismissHideView(4);
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.i(Logger.TAG, "splash_dev", "ToutiaoADHelper---onAdTimeOver --88-- onAdTimeOver");
                        //开屏广告倒计时结束隐藏广告布局
                        if (mDetailCallback!=null)
                        mDetailCallback.ADonDismissHideView(4);
                    }
                });

                //register download interaction listener
                if (ad.getInteractionType() == 4) {
                    // The download listener is registered only when the interaction type is 4.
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
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        });

    }

    //穿山甲广告
    public static void TTNativeCarouselAd(Context activity, final ViewGroup mDecorView, AdControllerInfoList.DetailBean mDetailBean, AdCallback mDetailCallback) {
        // Same guard as the splash path: with no switch entries it returns without touching the
        // callback.
        if (mDetailBean == null || mDetailBean.getCommonSwitch()==null|| mDetailBean.getCommonSwitch().size()==0) {
            return;
        }
        String ad_ids = mDetailBean.getCommonSwitch().get(0).getAdsId();
        String adsCode = mDetailBean.getAdsCode();
        // Asks for up to 6 feed ads at 1200x1600.
        AdSlot toutiao_ad_slot = new AdSlot.Builder()
                .setCodeId(mDetailBean.getCommonSwitch().get(0).getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1200, 1600)
                .setAdCount(6)
                .build();
        String toutiao_appId;
        // Unlike the splash path, the app id is read from the toutiao_appid_from_net preference
        // with a fixed fallback, and the SDK objects are built on the application context.
        toutiao_appId = PrefsCleanUtil.getInstance().getString("toutiao_appid_from_net", "YOUR_TOUTIAO_APP_ID");
        TTAdManager ttAdManager = ToutiaoAdManagerHolder.getInstance(CleanAppApplication.getInstance(),toutiao_appId);
        TTAdNative mTTAdNative = ttAdManager.createAdNative(CleanAppApplication.getInstance());
        mTTAdNative.loadFeedAd(toutiao_ad_slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // An error is only logged; no callback method is invoked, and the same holds for a
                // null or empty list below.
                Logger.i(Logger.TAG, "feed_dev", "TTNativeCarouselAd---onError --52-- ");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                Logger.i(Logger.TAG, "feed_dev", "TTNativeCarouselAd---onFeedAdLoad --57-- " + "success");
                if (ads == null || ads.size() <= 0) {
                    return;
                }
                // The ads are copied into a List<TTNativeAd> because TouTiaoAdRequest takes that
                // wider element type; the list keeps the SDK's order.
                List<TTNativeAd> mTTNativeFeedAds = new ArrayList<>();
                for (TTFeedAd item:ads
                     ) {
                    mTTNativeFeedAds.add(item);
                }
                // The config bean is passed along with the ads so that the receiver can tie them
                // to this ad position.
                mDetailCallback.TouTiaoAdRequest(true,mTTNativeFeedAds,mDetailBean);
                Logger.i(Logger.TAG, "feed_dev", "TTNativeCarouselAd---onFeedAdLoad --67-- 头条实际收到条数" + ads.size());
            }
        });
    }
}
