package com.syrolia.market.search.contract;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.sublist.bean.ApkListData;

import java.util.List;

import io.reactivex.Flowable;

/** The search page: hot keywords, hot apps and the pages of search results. */
public interface SearchContract {

    interface View extends BaseView {
        void returnHotkeyListData(List<HotkeyList.HotkeyInfo> hotList);

        void returnHotAppListData(List<ApkListData.ApkListBean> hotAppList);

        void returnSearchResultAppListData(List<ApkListData.ApkListBean> apkListBeen);

        void handleAddEvent(String pkgName);

        void handleUninstallEvent(String pkgName);
    }

    interface Model extends BaseModel {
        Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData();

        Flowable<List<ApkListData.ApkListBean>> getHotAppListData();

        Flowable<List<ApkListData.ApkListBean>> getSearchResultListData(String keyWord, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void doHotkeyDataRequest(String keyWord);

        public abstract void doHotAppListDataRequest();

        public abstract void doSearchResulrAppListDataRequest(String keyWord, int page);
    }
}
