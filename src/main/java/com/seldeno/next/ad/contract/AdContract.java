/*
 * Defines the ad module's contract. Model issues an ad request for a slot id and reports the
 * result to one AdLoadListener. The abstract Presenter, typed on View and Model, hands out loaded
 * NativeResponse items and triggers refills. View adds nothing to BaseModel.
 */
package com.seldeno.next.ad.contract;

import android.content.Context;

import com.seldeno.next.callback.AdLoadListener;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.a;

import java.util.List;

/**
 * ad契约类
 */
public interface AdContract {

    interface View extends BaseModel {
    }

    interface Model extends BaseModel {

        /**
         * Returns the object built by the latest requestForAdInfo, so callers reach the most
         * recent request.
         */
        a getBaiduNative();

        void requestForAdInfo(final Context context, String slotId);

        /**
         * Only one listener is kept; the result of a request reaches whoever was set last.
         */
        void setOnAdLoadCallback(AdLoadListener cb);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Yields one response per call, or null when none is buffered.
         */
        public abstract NativeResponse prepareAdInfo(String slotId);

        public abstract List<NativeResponse> prepareAllAdInfo(String slotId);

        public abstract void restoreAdInfo(String adPID);

        public abstract a getBaiduNative();
    }
}
