package com.syrolia.market.detail.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.detail.bean.AppDetailInfo;

import io.reactivex.Flowable;

/** The detail page of one app. */
public interface MarketAppDetailContract {

    interface View extends BaseView {
        void returnAppDetailData(AppDetailInfo info);

        void handleAddEvent(String pkg);

        void handleUninstallEvent(String pkg);
    }

    interface Model extends BaseModel {
        Flowable<AppDetailInfo> getAppDetailData(String packName, String source, String classCode);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void doAppDetailDataRequest(String packName, String source, String classCode);
    }
}
