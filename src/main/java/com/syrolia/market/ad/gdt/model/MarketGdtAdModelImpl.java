/*
 * Loads native ads through the SDK's NativeAD for one switch entry and passes the outcome to an
 * AdLoadCallback, which must be registered before results arrive.
 */
package com.syrolia.market.ad.gdt.model;

import android.content.Context;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.ad.gdt.contract.MarketGdtAdContract;
import com.syrolia.market.callback.AdLoadCallback;

import java.util.List;

public class MarketGdtAdModelImpl implements MarketGdtAdContract.Model {

    /**
     * Read when the SDK calls back, not when the request starts, so a callback set or cleared
     * after requestForAdInfo still decides who is told.
     */
    private AdLoadCallback mAdCallback = null;
    /**
     * Replaced on each requestForAdInfo call.
     */
    private NativeAD nativeAD;

    @Override
    public void setOnAdLoadCallback(AdLoadCallback onAdLoadCallback) {
        mAdCallback = onAdLoadCallback;
    }

    // 负责请求。广告 数据
    @Override
    public void requestForAdInfo(Context context, MarketAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean) {
        // A new NativeAD is built on each call from the entry's appId and adsId; a null
        // commonSwitchBean throws here before any request is made.
        nativeAD = new NativeAD(context, commonSwitchBean.getAppId(), commonSwitchBean.getAdsId(), new NativeAD.NativeAdListener() {

            @Override
            public void onADLoaded(List<NativeADDataRef> adList) {
                if (null != mAdCallback) {
                    mAdCallback.OnAdSuccess(adList);
                }
            }

            @Override
            public void onADStatusChanged(NativeADDataRef adData) {

            }

            // An error on one ad and a load with no ads both end in OnAdFailed, and the AdError is
            // not passed on.
            @Override
            public void onADError(NativeADDataRef adData, AdError error) {
                if (null != mAdCallback) {
                    mAdCallback.OnAdFailed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                if (null != mAdCallback) {
                    mAdCallback.OnAdFailed();
                }
            }
        });
        // Requests 3 ads in this load; results come back only through the listener above.
        nativeAD.loadAD(3);
    }
}
