package com.eldatix.clean.adhelper;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Preloaded Toutiao feed ads of one ad place, loaded through ToutiaoFeedAdModel.
 */
public class TouTiaoAdProvider extends CachedAdProvider<TTNativeAd> {
    private ToutiaoFeedAdModel adModel;

    @Override
    void requestAds(String adsId, String adsCode, int count) {
        if (adModel == null) {
            adModel = new ToutiaoFeedAdModel();
        }
        adModel.setOnAdLoadCallback(this);
        adModel.requestForAdInfo(CleanAppApplication.getInstance(), adsId, "baidu_save_id", adsCode, count);
    }
}
