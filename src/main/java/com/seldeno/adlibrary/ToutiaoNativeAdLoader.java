package com.seldeno.adlibrary;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条信息流（自渲染）广告获取
 */
public class ToutiaoNativeAdLoader extends AdLoader {
    public ToutiaoNativeAdLoader(AdSourceBean sourceBean) {
        super(sourceBean);
    }

    @Override
    public void requestAd() {
        TTAdNative adNative = ToutiaoAdInitializer.get(sourceBean.getAppId()).createAdNative(BaseApplication.getAppContext());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceBean.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(sourceBean.getAdCount())
                .build();
        adNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                AdReportHelper.adResponse(sourceBean, -1);
                onAdsFailed(code + "--" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                long adTime = System.currentTimeMillis();
                List<AdBean> beans = new ArrayList<>();
                if (ads != null) {
                    for (TTFeedAd ad : ads) {
                        AdBean bean = new AdBean(sourceBean);
                        bean.setTitle(ad.getTitle());
                        bean.setDescription(ad.getDescription());
                        bean.setAdTime(adTime);
                        bean.setOriginAd(ad);
                        beans.add(bean);
                    }
                }
                onAdsLoaded(beans);
            }
        });
        onRequest();
    }
}
