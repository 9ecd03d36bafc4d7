package com.eldatix.clean.adhelper;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eldatix.clean.entity.AdControllerInfoList;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * What AdController reports for a carousel ad place: whether to show its current entry, the ads
 * loaded per network, and the view being shown, failing or dismissed.
 */
public interface AdCallback {
    void IsADShowCarousel(boolean isShow, AdControllerInfoList.DetailBean detailBean);

    void ADonSuccessShowView(int position);

    void ADonFailedHideView(int position);

    void ADonDismissHideView(int position);

    void BaiduAdRequest(boolean isShow, List<NativeResponse> ads, AdControllerInfoList.DetailBean detailBean);

    void GDTAdRequest(boolean isShow, List<NativeADDataRef> ads, AdControllerInfoList.DetailBean detailBean);

    void TouTiaoAdRequest(boolean isShow, List<TTNativeAd> ads, AdControllerInfoList.DetailBean detailBean);

    void GDTMediaAdRequest(boolean isShow, List<NativeExpressADView> ads, AdControllerInfoList.DetailBean detailBean);
}
