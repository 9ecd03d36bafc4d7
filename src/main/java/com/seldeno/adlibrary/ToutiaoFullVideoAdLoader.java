package com.seldeno.adlibrary;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.seldeno.adlibrary.bean.AdSourceBean;
import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * 头条全屏视频广告获取：结果直接交给调用方的监听
 */
public class ToutiaoFullVideoAdLoader {
    private final AdSourceBean sourceBean;
    private final TTAdNative.FullScreenVideoAdListener listener;

    public ToutiaoFullVideoAdLoader(AdSourceBean sourceBean, TTAdNative.FullScreenVideoAdListener listener) {
        this.sourceBean = sourceBean;
        this.listener = listener;
    }

    public void requestAd() {
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(sourceBean.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        ToutiaoAdInitializer.get(sourceBean.getAppId()).createAdNative(BaseApplication.getAppContext())
                .loadFullScreenVideoAd(slot, listener);
    }
}
