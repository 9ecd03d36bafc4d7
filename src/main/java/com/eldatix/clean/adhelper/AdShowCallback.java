package com.eldatix.clean.adhelper;

import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.entity.AdControllerInfo;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * What AdController reports for one ad place: whether to show, the ads loaded per network, and
 * the view being shown, failing or dismissed.
 */
public interface AdShowCallback {
    void ADonSuccessShowView(int type);

    void ADonFailedHideView(int type);

    void ADonDismissHideView(int type);

    void IsADShow(boolean isShow, AdControllerInfo info);

    void BaiduAdRequest(boolean isRequest, List<NativeResponse> ads, AdControllerInfo info);

    void GDTAdRequest(boolean isRequest, List<NativeADDataRef> ads, AdControllerInfo info);

    void GDTMediaAdRequest(boolean isRequest, List<NativeExpressADView> ads, AdControllerInfo info);

    void BaiduMediaAdRequest(boolean isRequest, List<NativeResponse> ads, AdControllerInfo info);
}
