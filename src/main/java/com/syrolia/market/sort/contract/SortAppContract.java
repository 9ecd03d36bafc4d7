package com.syrolia.market.sort.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.sort.bean.SortAppBean;

import java.util.List;

import io.reactivex.Flowable;

/** The categories under a class code, and the hot keywords of the search bar. */
public interface SortAppContract {

    interface View extends BaseView {
        void returnSortInfoData(List<SortAppBean.ApkListBean> apkListBeen);

        void returnHotkeyListData(List<HotkeyList.HotkeyInfo> hotkeyInfoList);

        /** Gets the package name of an app that was just installed. */
        void handleAddEvent(Object event);
    }

    interface Model extends BaseModel {
        Flowable<List<SortAppBean.ApkListBean>> getSortData(String code);

        Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getSortDataRequest(String code);

        public abstract void doHotkeyDataRequest();
    }
}
