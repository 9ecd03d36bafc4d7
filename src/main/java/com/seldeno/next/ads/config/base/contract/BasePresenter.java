package com.seldeno.next.ads.config.base.contract;

/** Presenter base of the ad configuration request. */
public abstract class BasePresenter extends com.seldeno.next.common.base.BasePresenter<AdConfigCallback, AdConfigModel> {
    public abstract void requestForAdConfigInfo(String adName, boolean showError);
}
