package com.seldeno.next.search.searcher.server.hotsearch.contract;

import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

import io.reactivex.Flowable;

import java.util.List;

/** The hot search words of the server, asked for now and then again at an interval. */
public interface HotSearchContract {
    interface View {
        void showHotSearchView(List<HotSearchBean> hotSearchList);
    }

    interface Model extends BaseModel {
        Flowable<List<HotSearchBean>> requestHotSearch();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void requestLatestHotSearch();

        public abstract void requestHotSearchEveryMin(long minutes);
    }
}
