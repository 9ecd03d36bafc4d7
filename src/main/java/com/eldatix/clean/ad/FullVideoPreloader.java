package com.eldatix.clean.ad;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eldatix.clean.adhelper.AdController;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.seldeno.adlibrary.ToutiaoFullVideoAdLoader;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import java.util.List;

/**
 * Requests a place's full-screen video ad right after its config arrives, so the network's SDK has the video
 * cached when the full video page shows it. Uses the first common switch of the place, as the full video page does.
 */
public class FullVideoPreloader {

    public static void preloadToutiaoFullVideoAd(final String adsCode) {
        AdSourceBean source = firstSource(adsCode);
        if (source == null) {
            return;
        }
        new ToutiaoFullVideoAdLoader(source, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("CleanAd", "FullVideoPreloader toutiao " + adsCode + " onError " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.i("CleanAd", "FullVideoPreloader toutiao " + adsCode + " loaded");
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.i("CleanAd", "FullVideoPreloader toutiao " + adsCode + " cached");
            }
        }).requestAd();
    }

    public static void preloadKSFullVideoAd(final String adsCode) {
        AdSourceBean source = firstSource(adsCode);
        if (source == null) {
            return;
        }
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(source.getAdsId())).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.e("CleanAd", "FullVideoPreloader ks " + adsCode + " onError " + code + " " + message);
                }

                @Override
                public void onRequestResult(int count) {
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    LogUtils.i("CleanAd", "FullVideoPreloader ks " + adsCode + " loaded " + (list == null ? 0 : list.size()));
                }
            });
        } catch (Exception e) {
            LogUtils.e("CleanAd", "FullVideoPreloader ks " + adsCode + " " + e);
        }
    }

    /** The first common switch of the place's cached config, or null when there is none. */
    static AdSourceBean firstSource(String adsCode) {
        AdConfigBaseInfo config = AdController.getInstance().getAdConfigBaseInfoList(adsCode);
        if (config == null || config.getDetail() == null || config.getDetail().getCommonSwitch() == null
                || config.getDetail().getCommonSwitch().isEmpty() || config.getDetail().getCommonSwitch().get(0) == null) {
            return null;
        }
        AdConfigBaseInfo.DetailBean.CommonSwitchBean commonSwitch = config.getDetail().getCommonSwitch().get(0);
        AdSourceBean source = new AdSourceBean();
        source.setAppId(commonSwitch.getAppId());
        source.setAdsId(commonSwitch.getAdsId());
        return source;
    }
}
