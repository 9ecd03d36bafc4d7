/*
 * Subscribes to the model's configuration Flowable and routes the result to saveAdConfigInfo or
 * the error to getAdConfigFailed.
 */
package com.syrolia.market.ad.config.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.ad.config.contract.MarketAdConfigContract;

public class MarketAdConfigPresenter extends MarketAdConfigContract.Presenter {

    @Override
    public void requestForAdConfigInfo(String platformId, final boolean refreshConfig) {
        // The Disposable returned by subscribeWith is added to the presenter's shared mRxManage
        // rather than kept locally.
        mRxManage.add(mModel.requestForAdConfig(platformId).subscribeWith(new RxSubscriber<MarketAdConfigBean>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(MarketAdConfigBean configBeanList) {
                LogUtils.logd("Pengphy:Class name = MarketAdConfigPresenter ,methodname = _onNext ,paramete = [configBeanList]");
                // Runs on the io() thread chosen by MarketAdConfigModel, so saveAdConfigInfo is
                // called off the main thread.
                mView.saveAdConfigInfo(configBeanList);
            }

            @Override
            protected void _onError(String message) {
                LogUtils.logd("Pengphy:Class name = MarketAdConfigPresenter ,methodname = _onError ,paramete = [message]=" + message);
                // Only the refreshConfig flag reaches the view; the error message is logged and
                // then dropped.
                mView.getAdConfigFailed(refreshConfig);
            }
        }));
    }
}
