package com.syrolia.market.sublist.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.sublist.bean.ApkListData;

import java.util.List;

import io.reactivex.Flowable;

/** A paged list of the apps of one class code. */
public interface SublistAppContract {

    interface View extends BaseView {
        void returnSublistAppListInfoData(List<ApkListData.ApkListBean> apkListBeen);

        void handleAddEvent(String pkgName);

        void handleUninstallEvent(String pkgName);
    }

    interface Model extends BaseModel {
        Flowable<List<ApkListData.ApkListBean>> getSublistAppListInfoData(String classCode, String page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSublistAppListInfoDataRequest(String classCode, String page);
    }
}
