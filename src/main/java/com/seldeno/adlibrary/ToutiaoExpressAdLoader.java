package com.seldeno.adlibrary;

import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.adlibrary.load.AdLoader;
import com.seldeno.adlibrary.util.AdReportHelper;
import com.seldeno.next.common.baseapp.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条模板（个性化模板信息流）广告获取；展示、点击、渲染失败交给页面设置在 AdBean 上的监听
 */
public class ToutiaoExpressAdLoader extends AdLoader {
    public ToutiaoExpressAdLoader(AdSourceBean sourceBean) {
        super(sourceBean);
    }

    @Override
    public void requestAd() {
        TTAdNative adNative = ToutiaoAdInitializer.get(sourceBean.getAppId()).createAdNative(BaseApplication.getAppContext());
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceBean.getAdsId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(350, 0)
                .setAdCount(sourceBean.getAdCount())
                .build();
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdReportHelper.adResponse(sourceBean, -1);
                onAdsFailed(code + "--" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long adTime = System.currentTimeMillis();
                List<AdBean> beans = new ArrayList<>();
                if (ads != null) {
                    for (TTNativeExpressAd ad : ads) {
                        final AdBean bean = new AdBean(sourceBean);
                        bean.setAdTime(adTime);
                        bean.setOriginAd(ad);
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                if (bean.getAdListener() != null) {
                                    bean.getAdListener().onAdClick();
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                if (bean.getAdListener() != null) {
                                    bean.getAdListener().onAdShow();
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                if (bean.getAdListener() != null) {
                                    bean.getAdListener().onAdFail();
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                            }
                        });
                        beans.add(bean);
                    }
                }
                onAdsLoaded(beans);
            }
        });
        onRequest();
    }
}
