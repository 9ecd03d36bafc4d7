package com.seldeno.next.ads.config.base.contract;

import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.common.base.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

/** Fetches the ad configuration (all of it when adName is null). */
public interface AdConfigModel extends BaseModel {
    Flowable<List<AdConfigBean>> requestForAdConfig(String adName);
}
