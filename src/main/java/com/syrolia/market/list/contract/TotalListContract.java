package com.syrolia.market.list.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.list.bean.TotalListBean;
import com.syrolia.market.search.bean.HotkeyList;

import java.util.List;

import io.reactivex.Flowable;

/** A paged top list of one class code. */
public interface TotalListContract {

    interface View extends BaseView {
        void returnTotalListData(List<TotalListBean.ApkListBean> apkListBeen);

        void returnHotkeyListData(List<HotkeyList.HotkeyInfo> hotkeyInfos);

        void handleAddEvent(String packName);

        void handleUninstallEvent(String packName);
    }

    interface Model extends BaseModel {
        Flowable<List<TotalListBean.ApkListBean>> getTotalListData(String classCode, String page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getTotalListDataRequest(String classCode, String page);
    }
}
