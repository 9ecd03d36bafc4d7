/*
 * Declares the roles for loading native ads. The model builds an SDK request from one
 * CommonSwitchBean and reports results through an AdLoadCallback. The presenter exposes the loaded
 * NativeADDataRef objects. The view interface declares no methods.
 */
package com.syrolia.market.ad.gdt.contract;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.callback.AdLoadCallback;

public interface MarketGdtAdContract {

    interface View {

    }

    interface Model extends BaseModel {

        void requestForAdInfo(Context context, MarketAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean);

        /**
         * In MarketGdtAdModelImpl this callback is read only when the SDK delivers results, and
         * nothing is reported if it is null then, so it must be set before the load finishes.
         */
        void setOnAdLoadCallback(AdLoadCallback onAdLoadCallback);

    }

    abstract class Presenter extends BasePresenter<MarketGdtAdContract.View, MarketGdtAdContract.Model> {
        public abstract NativeADDataRef prepareAdInfo();

        public abstract List<NativeADDataRef> prepareAllAdInfo();

        public abstract void restoreAdInfo(MarketAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean);

        public abstract void setOnAdResponseCallback(AdLoadCallback callback);
    }
}
