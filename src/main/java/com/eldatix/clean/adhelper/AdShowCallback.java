package com.eldatix.clean.adhelper;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eldatix.clean.entity.AdControllerInfo;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * What AdController reports for one ad place: the AdViewCallback events, and the ads loaded per
 * network.
 */
public interface AdShowCallback extends AdViewCallback {
    void BaiduAdRequest(boolean isRequest, List<NativeResponse> ads, AdControllerInfo info);

    void GDTAdRequest(boolean isRequest, List<NativeADDataRef> ads, AdControllerInfo info);

    void GDTMediaAdRequest(boolean isRequest, List<NativeExpressADView> ads, AdControllerInfo info);

    void BaiduMediaAdRequest(boolean isRequest, List<NativeResponse> ads, AdControllerInfo info);

    void ToutiaoAdRequest(boolean isRequest, List<TTNativeAd> ads, AdControllerInfo info);
}
