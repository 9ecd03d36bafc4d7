package com.eldatix.clean.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.seldeno.adlibrary.AdManager;
import com.seldeno.adlibrary.ToutiaoFullVideoAdLoader;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonutils.LogUtils;

/**
 * Loads and shows the Pangle full-screen video of the full video page. What the ad does is told
 * on the bus: "show_ttfull_video_ad" (true once shown), "ttfull_event_ad_show",
 * "ttfull_event_ad_click" and "ttfull_event_ad_close".
 */
public class FullVideoAdHelper {
    public static final String BACKUP_AD_CODE = "clean_ad_gamespeed_qp_code_backup";

    /**
     * Loads the place's video from its first common switch and shows it over the activity. A
     * common place that gets none falls back to the backup place.
     */
    public static void loadToutiaoFullVideoAd(final Activity activity, final String adsCode, final boolean isCommonAd) {
        AdSourceBean source = FullVideoPreloader.firstSource(adsCode);
        if (source == null) {
            if (isCommonAd) {
                loadVideoBackupAd();
            }
            return;
        }
        new ToutiaoFullVideoAdLoader(source, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("CleanAd", "FullVideoAdHelper toutiao " + adsCode + " onError " + code + " " + message);
                if (isCommonAd) {
                    loadVideoBackupAd();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                showFullScreenVideo(activity, ad);
            }
        }).requestAd();
    }

    /**
     * Requests the backup place's ad; its arrival is told as "ad_success_notice".
     */
    public static void loadVideoBackupAd() {
        CleanAdManager.getInstance().requestAd(BACKUP_AD_CODE, false);
    }

    /**
     * Shows the given ad, or else the one held for adsCode (the backup place when empty), when it
     * is a full-screen video.
     */
    public static void showVideoAd(Activity activity, AdBean ad, String adsCode) {
        if (ad == null) {
            ad = AdManager.get().getAd(4, TextUtils.isEmpty(adsCode) ? BACKUP_AD_CODE : adsCode, false, true);
        }
        if (ad != null && ad.getOriginAd() instanceof TTFullScreenVideoAd) {
            showFullScreenVideo(activity, (TTFullScreenVideoAd) ad.getOriginAd());
        }
    }

    private static void showFullScreenVideo(Activity activity, TTFullScreenVideoAd ad) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                RxBus.getInstance().post("ttfull_event_ad_show", "");
            }

            @Override
            public void onAdVideoBarClick() {
                RxBus.getInstance().post("ttfull_event_ad_click", "");
            }

            @Override
            public void onAdClose() {
                RxBus.getInstance().post("ttfull_event_ad_close", "");
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(activity);
        RxBus.getInstance().post("show_ttfull_video_ad", true);
    }
}
