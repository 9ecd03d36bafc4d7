package com.seldeno.next.ads.source.base.contract;

import com.seldeno.next.ads.gdt.view.AdViewModelImpl;
import com.seldeno.next.common.base.BasePresenter;

/** Presenter base of an ad cache fed by a NativeAdSource. */
public abstract class BaseAdPresenter extends BasePresenter<AdViewModelImpl, NativeAdSource> {
}
