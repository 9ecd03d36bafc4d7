package com.seldeno.next.ads.baidu.base.contract;

import com.seldeno.next.ads.baidu.view.BaiduAdViewModel;
import com.seldeno.next.common.base.BasePresenter;

/** Presenter base of a Baidu ad cache. */
public abstract class BaseAdPresenter extends BasePresenter<BaiduAdViewModel, AdModel> {
    public abstract com.baidu.mobad.feeds.BaiduNative getBaiduNative();
}
