/*
 * Fetches native ads for one place through the BaiduNative SDK and passes the result to the
 * callback set by setOnAdLoadCallback. Each requestForAdInfo call sets the app SID, builds a fresh
 * BaiduNative whose listener reports statistics and events, and fires the request. The reply
 * arrives later in the listener, so the callback must be set before a reply lands;
 * BaiduAdPresenter sets it just before requesting.
 */
package com.seldeno.next.ads.baidu.model;

import android.content.Context;

import com.seldeno.next.ads.baidu.base.contract.AdModel;
import com.seldeno.next.bean.AdSourceBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.interfaze.AdCallback;
import com.seldeno.next.util.AdStatistics;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.EventReporter;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;

import java.util.List;

public class BaiduAdModel implements AdModel {

    /**
     * Replaced on every request, so getBaiduNative returns the one from the latest call.
     */
    private com.baidu.mobad.feeds.BaiduNative nativeAd = null;
    private AdCallback callback = null;

    @Override
    public void requestForAdInfo(Context context, AdSourceBean adInfo) {
        // The app SID is set before the BaiduNative is created for this place ID.
        AdView.setAppSid(context, adInfo.getAppID());
        nativeAd = new com.baidu.mobad.feeds.BaiduNative(context, adInfo.getPlaceID(), new com.baidu.mobad.feeds.BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                LogUtils.loge("checkAdTimeOut OnAdFailed --> ,NativeErrorCode:" + errorCode);
                EventReporter.onEvent("hotnews_ad_baidu_request_fail",true);
                // The failure event and the statistics report are sent even when no callback is
                // set; only the normal event depends on the callback.
                if (callback != null) {
                    callback.OnAdFailed();
                    EventReporter.onEvent("hotnews_ad_baidu_request_fail_normal",true);
                }
                AdStatistics.adRequestShowClickReport( 0,1,0,"","baidu",
                        "","");
            }


            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                // A null list is treated as a failure and ends in OnAdFailed, while a non-null
                // empty list still goes to OnAdSuccess.
                if (responses != null) {
                    AdStatistics.adRequestShowClickReport(0,1,responses.size(),"","baidu",
                            "","");
                    EventReporter.onEvent("hotnews_ad_baidu_request_success",true);

                    if (callback != null) {
                        LogUtils.logd("checkAdTimeOut -->onNativeLoad ，arg0 size:" + responses.size());
                        callback.OnAdSuccess(responses);
                        EventReporter.onEvent("hotnews_ad_baidu_request_success_normal",true);
                        // Reports one request_number event per returned ad, so three ads give
                        // three events.
                        for(int i = 0; i < responses.size(); i++){
                            EventReporter.onEvent("hotnews_ad_baidu_request_number",true);
                        }
                    }

                } else {
                    AdStatistics.adRequestShowClickReport(0,1,0,"","baidu",
                            "","");
                    EventReporter.onEvent("hotnews_ad_baidu_request_success_no_ad",true);
                    if (callback != null) {
                        EventReporter.onEvent("hotnews_ad_baidu_request_success_no_ad_normal",true);
                        callback.OnAdFailed();
                    }
                }
            }

        });

        // 调用 BaiduNative 的 makeRequest 方法请求原生广告
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        EventReporter.onEvent("hotnews_ad_baidu_request",true);
        // A missing network is only recorded as an event; the request is still made.
        if(!NetWorkUtils.hasNetwork(AppContextHolder.getContext())){
            EventReporter.onEvent("hotnews_ad_baidu_request_for_nonet");
        }
        // Returns before the reply; results arrive through the listener above.
        nativeAd.makeRequest(requestParameters);
    }

    @Override
    public com.baidu.mobad.feeds.BaiduNative getBaiduNative() {
        return nativeAd;
    }

    @Override
    public void setOnAdLoadCallback(AdCallback callback) {
        this.callback = callback;
    }
}
