package com.eldatix.clean.cleandone;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfoList;

import java.util.List;

/**
 * The finish page as CleanDoneRecommendAd drives it: title, head functions and the recommend ad slot.
 */
public interface CleanDoneRecommendView {
    void selectTopTitle(String titleName);

    void selectBusinessAd(String requestCode);

    void selectShowAppType(int typeSwitch);

    void selectWxFuncShowType(WxFuncInfo wxInfo);

    void showTouTiaoRecommend(TTNativeAd tTNativeAd, AdControllerInfoList.DetailBean detailBean);

    void showBaiDuRecommend(NativeResponse nativeResponse, AdControllerInfoList.DetailBean bean);

    void showGDTRecommend(NativeADDataRef mNativeAd, AdControllerInfoList.DetailBean bean);

    void showGDTMediaRecommendLoad(List<NativeExpressADView> nativeExpressADViews);

    void closeGDTMediaRecommendAd();

    void showBaiduMediaRecommend(NativeResponse nativeResponse, AdControllerInfoList.DetailBean bean);

    void showTTMediaRecommend(AdControllerInfoList.DetailBean detailBean);

    void showCurrentRequestBaiduRecommend(List<NativeResponse> newResponseList, AdControllerInfoList.DetailBean bean);

    void showCurrentRequestTouTiaoRecommend(TTNativeAd ttNativeAd, AdControllerInfoList.DetailBean bean);

    void showCurrentRequestGDTRecommend(List<NativeADDataRef> mNativeAdList, AdControllerInfoList.DetailBean bean);

    void showSelfRecommendAd(ADFloatInfo.IconListBean.StyleListBean styleListBean, String adCode,
                             AdControllerInfoList.DetailBean bean, int currentSelfId);
}
