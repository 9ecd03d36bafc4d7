package com.seldeno.adlibrary.bean;

import com.seldeno.adlibrary.listener.AdEventListener;

/**
 * AdAvailabilityManager 交出的广告：包着 AdManager 缓存里的一条 AdBean
 */
public class AdWrapper {
    final AdBean bean;

    AdWrapper(AdBean bean) {
        this.bean = bean;
    }

    public static AdWrapper of(AdBean bean) {
        return bean == null ? null : new AdWrapper(bean);
    }

    public AdBean getBean() {
        return bean;
    }

    public AdSourceBean getAdParam() {
        return bean.getAdParam();
    }

    public Object getOriginAd() {
        return bean.getOriginAd();
    }

    public void setAdListener(AdEventListener listener) {
        bean.setAdListener(listener);
    }
}
