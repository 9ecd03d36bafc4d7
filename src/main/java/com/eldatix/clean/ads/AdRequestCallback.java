/*
 * Receives ad load results from several SDKs through one interface. Per-SDK methods report a
 * success flag together with the loaded ads, or a splash object, and the AdConfigBaseInfo of the
 * request. Separate methods hide or show a view by index or by parent id. An implementer has to
 * supply every method, even for SDKs it does not use.
 */
package com.eldatix.clean.ads;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import java.util.List;

public interface AdRequestCallback {


    /**
     * 如果广告已经关闭,则隐藏view
     */
    void ADonDismissHideView(int index);

    /**
     * Failure counterpart of ADonDismissHideView; adType tells the implementer which ad kind
     * failed at the given index.
     */
    void ADonFailedHideView(String adType, int index);

    void ADonSuccessShowView(String adId, int parentId, String adType);

    /**
     * GDTSDK广告回调
     */
    void GDTAdRequest(boolean isSuccess, List<NativeUnifiedADData> adData, AdConfigBaseInfo baseInfo);


    /**
     * 广点通模板广告回调
     */
    void GDTMediaAdRequest(boolean isSuccess, List<NativeExpressADView> expressADViews, AdConfigBaseInfo baseInfo);


    /**
     * TT信息流广告回调
     */
    void ToutiaoAdRequest(boolean isSuccess, List<TTNativeAd> ttNativeAds, AdConfigBaseInfo baseInfo);

    /**
     * TT模板广告回调
     */
    void TouTiaoTempAdRequest(boolean isSuccess, List<TTNativeExpressAd> ttNativeExpressAds, AdConfigBaseInfo baseInfo);


    /**
     * 百度广告回调
     */
    void BaiduAdRequest(boolean isSuccess, List<NativeResponse> nativeResponseList, AdConfigBaseInfo baseInfo);


    /**
     * 百度媒体广告回调
     */
    void BaiduMediaAdRequest(boolean isSuccess, List<NativeResponse> nativeResponseList, AdConfigBaseInfo baseInfo);

    /**
     * 广点通开屏广告预加载回调
     */
    void GDTSplashAdPreload(boolean loadadsuccess, SplashAD splashAD, AdConfigBaseInfo baseInfo);


    /**
     * Reports whether an ad was shown, with the same AdConfigBaseInfo type the per-SDK methods
     * receive.
     */
    void IsADShow(boolean adShow, AdConfigBaseInfo adConfigBaseInfo);

}
