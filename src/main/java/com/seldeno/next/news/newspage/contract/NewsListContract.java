/*
 * Declares the view, model and presenter roles for a news list screen. The Model yields RxJava
 * Flowables of NewsMixedBean lists, and the abstract Presenter is typed on this View and Model
 * through BasePresenter and delivers results through returnNewsListData. View also exposes
 * scrolltoTop with a refresh flag.
 */
package com.seldeno.next.news.newspage.contract;

import com.seldeno.next.ad.presenter.AdPresenterImpl;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface NewsListContract {
    interface View extends BaseView {

        void returnNewsListData(List<NewsMixedListBean.NewsMixedBean> newsMixedBeans);

        void scrolltoTop(boolean isRefresh);
    }

    interface Model extends BaseModel {
        Flowable<List<NewsMixedListBean.NewsMixedBean>> getNewsListData(String type, String token, int pageNo);

        Flowable<List<NewsMixedListBean.NewsMixedBean>> getVideoListData();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getNewsListDataRequest(String type, String token, int pageNo);

        public abstract void getVideoListDataRequest(String cityName);

        /**
         * Takes a fetched list and returns a reordered one with ads mixed in, drawing native ads
         * for slotId from the given AdPresenterImpl.
         */
        public abstract List<NewsMixedListBean.NewsMixedBean> handleForInsertAd(List<NewsMixedListBean.NewsMixedBean> newsMixedBeanList, AdPresenterImpl presenter, String slotId, boolean hasVideo);
    }
}
