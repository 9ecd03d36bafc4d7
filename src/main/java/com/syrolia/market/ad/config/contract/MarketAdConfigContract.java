/*
 * Declares the ad-configuration roles: a model that returns the configuration as a Flowable, a
 * presenter that subscribes to it, and a view that gets either the result or a failure call.
 */
package com.syrolia.market.ad.config.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;

import io.reactivex.Flowable;

public interface MarketAdConfigContract {

    interface View {

        // 代表请求成功 调到此方法
        void saveAdConfigInfo(MarketAdConfigBean marketAdConfigBean);

        /**
         * Receives the same boolean the caller passed to requestForAdConfigInfo; it is not derived
         * from the error.
         */
        void getAdConfigFailed(boolean refreshConfig);
    }

    interface Model extends BaseModel {

        Flowable<MarketAdConfigBean> requestForAdConfig(String platformId);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestForAdConfigInfo(String fileName,boolean refreshAlarm);


    }

}
