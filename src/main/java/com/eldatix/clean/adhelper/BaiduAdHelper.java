/*
 * Starts Baidu ad requests for an ad place and relays their outcomes: splash ads report to an
 * AdListener such as AdManager, interstitials and native ads to the place's callback. The splash
 * path raises the place's stored guang_gao plus adsCode counter when an ad is presented, the same
 * counter AdManager compares against displayCount. The overloads taking AdControllerInfo or a
 * DetailBean wrap their callback with GdtAdHelper.listener before calling the core splash method.
 */
package com.eldatix.clean.adhelper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.List;

public class BaiduAdHelper {

    /**
     * Core splash request. Every outcome carries the value 3: dismissal goes to ADonClosed,
     * failure to ADonFailed, which in AdManager moves to the next source, and presentation to
     * ADonSuccess; clicks are only logged.
     */
    public static void BaiDuOpenSrceen(final Context context, ViewGroup containers, String AdsId , final AdListener listener, final String adsCode, final int  showCount){
        Logger.d(Logger.TAG,"adflow","BaiDuADHelper BaiDuOpenSrceen: " + AdsId);
        SplashAdListener splashListener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                Logger.d(Logger.TAG,"adflow","BaiDuADHelper onAdDismissed: ");
                if(listener != null)listener.ADonClosed(3);
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.d(Logger.TAG,"adflow","BaiDuADHelper onAdFailed: "+ reason.toString());
                if(listener != null)listener.ADonFailed(3);
            }

            @Override
            public void onAdPresent() {
                Logger.d(Logger.TAG,"adflow","BaiDuADHelper onAdPresent: ");
                // Written only on presentation, so failed loads don't use up the limit. With
                // showCount 2 it becomes 3; with displayCount 3 AdManager still shows once more (3
                // > 3 is false), then stops at 4. In display mode 0 AdManager passes 0, so a
                // presented ad writes 1.
                PrefsCleanUtil.getInstance().putInt("guang_gao" + adsCode,showCount+ 1);
                if(listener != null)listener.ADonSuccess(3);
            }
            @Override
            public void onAdClick() {
                Logger.d(Logger.TAG,"adflow","BaiDuADHelper onAdClick: ");
            }
        };

        // The SplashAd is not kept; the listener above is the only path back to the caller.
        new SplashAd(context, containers, splashListener, AdsId, true);
    }

    // The forms AdController calls: the ad id and code come from the place's first switch entry,
    // and the outcomes go to its callback.

    public static void BaiDuOpenSrceen(Context context, ViewGroup container, AdControllerInfo bean, AdShowCallback callback) {
        // The counter read here uses the same key the splash listener increments, so the value
        // passed in grows by one per presented ad.
        String adsCode = bean.getDetail().getAdsCode();
        BaiDuOpenSrceen(context, container, bean.getDetail().getCommonSwitch().get(0).getAdsId(), GdtAdHelper.listener(callback), adsCode, PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode));
    }

    public static void BaiDuOpenSrceenCarousel(Context context, ViewGroup container, AdControllerInfoList.DetailBean bean, AdCallback callback) {
        // The DetailBean already is the detail, so the code and switch list are read from it
        // directly.
        String adsCode = bean.getAdsCode();
        BaiDuOpenSrceen(context, container, bean.getCommonSwitch().get(0).getAdsId(), GdtAdHelper.listener(callback), adsCode, PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode));
    }

    /**
     * Loads a Baidu interstitial and shows it once ready; every outcome is reported with the
     * value 2.
     */
    public static void BaiDuNterstitial(final Context context, ViewGroup container, AdControllerInfo bean, final AdShowCallback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(context, bean.getDetail().getCommonSwitch().get(0).getAdsId());
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdClick(InterstitialAd ad) {
            }

            @Override
            public void onAdDismissed() {
                callback.ADonDismissHideView(2);
                interstitialAd.destroy();
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.d(Logger.TAG, "adflow", "BaiDuADHelper BaiDuNterstitial onAdFailed: " + reason);
                callback.ADonFailedHideView(2);
            }

            @Override
            public void onAdPresent() {
                callback.ADonSuccessShowView(2);
            }

            @Override
            public void onAdReady() {
                // The interstitial is shown only from an Activity; with any other context the
                // ready ad is never shown and the callback hears nothing more.
                if (context instanceof Activity) {
                    interstitialAd.showAd((Activity) context);
                }
            }
        });
        interstitialAd.loadAd();
    }

    /** A Baidu banner is the first native ad of the place, handed to the callback as a list. */
    public static void BaiDuBanner(Context context, ViewGroup container, AdControllerInfo bean, AdShowCallback callback) {
        BaiDuNativeAd(context, container, bean, callback);
    }

    /**
     * Requests native ads for the first switch entry; failure passes a null list, and both
     * outcomes hand back the bean so the callback knows which place answered.
     */
    public static void BaiDuNativeAd(Context context, ViewGroup container, final AdControllerInfo bean, final AdShowCallback callback) {
        BaiduAdLoader loader = new BaiduAdLoader();
        loader.setOnAdLoadCallback(new AdLoadCallback<NativeResponse>() {
            @Override
            public void OnAdFailed() {
                callback.BaiduAdRequest(false, null, bean);
            }

            @Override
            public void OnAdSuccess(List<NativeResponse> ads) {
                callback.BaiduAdRequest(true, ads, bean);
            }
        });
        loader.requestForAdInfo(context, bean.getDetail().getCommonSwitch().get(0).getAdsId(), "baidu_save_id", bean.getDetail().getAdsCode());
    }

    /**
     * Carousel form of BaiDuNativeAd, taking the place's DetailBean instead of the full reply.
     */
    public static void BaiDuNativeCarouselAd(Context context, ViewGroup container, final AdControllerInfoList.DetailBean bean, final AdCallback callback) {
        BaiduAdLoader loader = new BaiduAdLoader();
        loader.setOnAdLoadCallback(new AdLoadCallback<NativeResponse>() {
            @Override
            public void OnAdFailed() {
                callback.BaiduAdRequest(false, null, bean);
            }

            @Override
            public void OnAdSuccess(List<NativeResponse> ads) {
                callback.BaiduAdRequest(true, ads, bean);
            }
        });
        loader.requestForAdInfo(context, bean.getCommonSwitch().get(0).getAdsId(), "baidu_save_id", bean.getAdsCode());
    }
}
