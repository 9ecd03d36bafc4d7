package com.eldatix.clean.adhelper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Preloaded GDT template (express) ads of one ad place.
 */
public class ExpressAdProvider extends CachedAdProvider<NativeExpressADView> {

    @Override
    void requestAds(String adsId, String adsCode, int count) {
        String appId = PrefsCleanUtil.getInstance().getString("gdt_appid_from_net", "YOUR_GDT_APP_ID");
        new NativeExpressAD(CleanAppApplication.getInstance(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), appId, adsId,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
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
                    public void onADClicked(NativeExpressADView view) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView view) {
                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView view) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView view) {
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                    }
                }).loadAD(count > 0 ? count : 3);
    }
}
