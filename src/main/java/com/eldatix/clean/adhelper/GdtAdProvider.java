package com.eldatix.clean.adhelper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Preloaded GDT native ads of one ad place.
 */
public class GdtAdProvider extends CachedAdProvider<NativeADDataRef> {

    @Override
    void requestAds(String adsId, String adsCode, int count) {
        String appId = PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID");
        new NativeAD(CleanAppApplication.getInstance(), appId, adsId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                if (list == null || list.isEmpty()) {
                    OnAdFailed();
                } else {
                    OnAdSuccess(list);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                OnAdFailed();
            }

            @Override
            public void onADStatusChanged(NativeADDataRef data) {
            }

            @Override
            public void onADError(NativeADDataRef data, AdError error) {
                OnAdFailed();
            }
        }).loadAD(count > 0 ? count : 6);
    }
}
