package com.seldeno.next.ads.config.base.contract;

import com.seldeno.next.bean.AdConfigBean;

import java.util.List;

/** Receives the ad configuration, or hears that it could not be had. */
public interface AdConfigCallback {
    void saveAdConfigInfo(List<AdConfigBean> beanList);

    /** isFromTime: the failed request was the timed one, which may be retried. */
    void getAdConfigFailed(boolean isFromTime);
}
