/*
 * Requests native feed ads through the BaiduNative SDK and forwards the outcome to the one
 * registered AdLoadCallback. Each requestForAdInfo call builds a new BaiduNative, replacing the
 * one getBaiduNative returns. The callback field is read only when the SDK answers, so whichever
 * callback is set at that moment is the one notified.
 */
package com.syrolia.market.ad.baidu.model;

import android.content.Context;

import com.seldeno.next.common.commonutils.LogUtils;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.syrolia.market.ad.baidu.contract.MarketAdContract;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.callback.AdLoadCallback;

import java.util.List;

public class MarketAdModelImpl implements MarketAdContract.Model{
    private BaiduNative baiduNative = null;
    private AdLoadCallback mAdCallback = null;

    @Override
    public void requestForAdInfo(Context context, final MarketAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean) {

        // commonSwitchBean must not be null, since it is dereferenced here before any check.
        LogUtils.logd("Haoran:Class name = MarketAdModelImpl ,methodname = requestForAdInfo ,commonSwitchBean=" + commonSwitchBean.toString());
        // The app id is set globally through AdView, while the ad slot id goes to this particular
        // BaiduNative instance.
        AdView.setAppSid(context, commonSwitchBean.getAppId());
        baiduNative = new BaiduNative(context, commonSwitchBean.getAdsId(), new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode reason) {
                if (mAdCallback != null) mAdCallback.OnAdFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // A null list is reported as a failure; an empty list is passed on as a success.
                if (list != null) {
                    if(mAdCallback != null) mAdCallback.OnAdSuccess(list);
                } else {
                    if(mAdCallback != null) mAdCallback.OnAdFailed();
                }
            }

        });
        // 下载类广告的确认策略
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    public BaiduNative getBaiduNative() {
        return baiduNative;
    }

    @Override
    public void setOnAdLoadCallback(AdLoadCallback cb) {
        mAdCallback = cb;
    }
}
