/*
 * Defines the layers for loading native feed ads. The Model starts a BaiduNative request from ad
 * config and reports the result to one AdLoadCallback. The Presenter keeps the returned responses
 * and hands them out one at a time or all at once. The View interface declares no methods.
 */
package com.syrolia.market.ad.baidu.contract;

import android.content.Context;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.syrolia.market.ad.config.bean.MarketAdConfigBean;
import com.syrolia.market.callback.AdLoadCallback;

import java.util.List;

public interface MarketAdContract {
    interface View {

    }

    interface Model extends BaseModel {
        void requestForAdInfo(Context context, MarketAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean);

        BaiduNative getBaiduNative();

        public void setOnAdLoadCallback(AdLoadCallback cb);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void restoreAdInfo(MarketAdConfigBean.DetailBean.CommonSwitchBean commonSwitchBean);

        public abstract BaiduNative getBaiduNative();

        public abstract NativeResponse prepareAdInfo();

        public abstract List<NativeResponse> prepareAllAdInfo();
    }
}
