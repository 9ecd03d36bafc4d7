/*
 * Declares the news-topics MVP contract. The model returns a Flowable page of mixed news beans for
 * a channel, and the view is handed the resulting list. The presenter requests a page and,
 * separately, builds a display list with ads inserted, drawing native ads through an
 * AdPresenterImpl for a given slot id.
 */
package com.seldeno.next.search.searcher.server.newstopics.contract;

import com.seldeno.next.ad.presenter.AdPresenterImpl;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

/**
 * MVP的Contract
 */

public interface NewsTopicsContract {

    interface Model extends BaseModel {
        Flowable<List<NewsMixedListBean.NewsMixedBean>> getNewsTopicsData(String channelType, int page);

    }

    interface View extends BaseView {
        //请求新闻专题数据反馈UI
        void returnNewsTopics(List<NewsMixedListBean.NewsMixedBean> topicsBeanList);

    }

    /**
     * In the implementation, isInsertBaiduAd is forwarded to the Baidu ad bean builder, where it
     * sets the ad's video flag.
     */
    abstract static class Presenter extends BasePresenter<View, Model> {
        //请求新闻专题数据
        public abstract void requestNewsTopicsData(String channelType, int page);

        //对插入广告的处理
        public abstract List<NewsMixedListBean.NewsMixedBean> handleForInsertAd(List<NewsMixedListBean.NewsMixedBean> newsTopicsBeanList,
                                                                              AdPresenterImpl presenter, String slotId, boolean isInsertBaiduAd);

    }


}
