package com.seldeno.adlibrary;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流广告获取
 */
public class BaiduNativeAdLoader extends AdLoader {
    public BaiduNativeAdLoader(AdSourceBean sourceBean) {
        super(sourceBean);
    }

    @Override
    public void requestAd() {
        BaiduNativeManager manager = new BaiduNativeManager(BaseApplication.getAppContext(), sourceBean.getAdsId());
        manager.setAppSid(sourceBean.getAppId());
        manager.loadFeedAd(new RequestParameters.Builder().build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                long adTime = System.currentTimeMillis();
                List<AdBean> beans = new ArrayList<>();
                if (responses != null) {
                    for (NativeResponse ad : responses) {
                        AdBean bean = new AdBean(sourceBean);
                        bean.setTitle(ad.getTitle());
                        bean.setDescription(ad.getDesc());
                        bean.setAdTime(adTime);
                        bean.setOriginAd(ad);
                        beans.add(bean);
                    }
                }
                onAdsLoaded(beans);
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                AdReportHelper.adResponse(sourceBean, -1);
                onAdsFailed(errorCode + "--" + message);
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                AdReportHelper.adResponse(sourceBean, -1);
                onAdsFailed(errorCode + "--" + message);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {
            }
        });
        onRequest();
    }
}
