package com.seldeno.next.ads.config.model;

import com.seldeno.next.ads.config.base.contract.AdConfigModel;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.AdConfigBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxSchedulers;

import io.reactivex.Flowable;

import java.util.List;

/** Loads the ad configuration of the news module from its server. */
public class AdConfigLoader implements AdConfigModel {
    @Override
    public Flowable<List<AdConfigBean>> requestForAdConfig(String adName) {
        return Api.getDefault(4099)
                .getAdConfig(Api.getCacheControl(), adName, BaseApplication.getAppContext().getPackageName())
                .compose(RxSchedulers.<List<AdConfigBean>>io_main());
    }
}
