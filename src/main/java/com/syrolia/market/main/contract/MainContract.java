package com.syrolia.market.main.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.main.bean.MainHeadListBean;
import com.syrolia.market.main.bean.MainListBean;
import com.syrolia.market.search.bean.HotkeyList;

import java.util.List;

import io.reactivex.Flowable;

/** The market home page: its header, its app list pages and the hot search keywords. */
public interface MainContract {

    interface View extends BaseView {
        void returnMainAppListInfoData(MainListBean mainListBean);

        void returnHotkeyListData(List<HotkeyList.HotkeyInfo> hotkeyInfoList);

        void returnHeadListData(MainHeadListBean mainHeadListBean);

        void handleAddEvent(String pkgName);

        void handleUninstallEvent(String pkgName);
    }

    interface Model extends BaseModel {
        Flowable<MainListBean> getMainAppListInfoData(String classCode, String code, int page, int pageSize);

        Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData();

        Flowable<MainHeadListBean> getHeadListData();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestMainAppListInfoData(String classCode, String code, int page, int pageSize);

        public abstract void doHotkeyDataRequest();

        public abstract void requestHeadDataList();
    }
}
