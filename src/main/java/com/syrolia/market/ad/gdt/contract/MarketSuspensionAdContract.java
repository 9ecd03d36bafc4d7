/*
 * Pairs a model that requests ads from a SplashData.DataBean with an empty presenter. The
 * presenter is typed on MarketGdtAdContract's View and Model, not on the interfaces declared here.
 */
package com.syrolia.market.ad.gdt.contract;

import android.content.Context;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.syrolia.market.callback.AdLoadCallback;
import com.syrolia.market.splash.bean.SplashData;

public class MarketSuspensionAdContract {

    interface View {

    }

    interface Model extends BaseModel {

        void requestForAdInfo(Context context, SplashData.DataBean dataBean);

        void setOnAdLoadCallback(AdLoadCallback onAdLoadCallback);
    }

    abstract class Presenter extends BasePresenter<MarketGdtAdContract.View, MarketGdtAdContract.Model> {

    }

}
