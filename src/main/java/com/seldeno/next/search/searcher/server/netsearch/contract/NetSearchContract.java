/*
 * Defines the network search MVP contract. The view receives one merged list of search beans. The
 * model fetches hot-search results online as a Flowable or offline from stored data as an
 * Observable, and refreshes and saves that stored data. The presenter links them and merges
 * hot-search matches with local app results.
 */
package com.seldeno.next.search.searcher.server.netsearch.contract;

import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.OffLineMatchedBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

public interface NetSearchContract {

    interface View {

        /**
         * Receives the final list to display; the presenter sends both online and offline query
         * results through it.
         */
        void showMatchedHotAndAppData(List<BaseSearchBean> list);

    }

    interface Model extends BaseModel {

        void saveUpdateOfflineData(OffLineMatchedBean bean);//保存离线数据到本地

        Flowable<OffLineMatchedBean> updateSearchHotOfflineData();//更新离线热点搜索数据

        Observable<List<BaseSearchBean>> querySearchHotOfflineData(String key);//按关键词离线查询热点

        Flowable<List<BaseSearchBean>> querySearchHotOnlineData(String key);//按关键词在线查询热点

    }

    /**
     * Subclasses get mModel, mView, mContext and mRxManage from BasePresenter, and the
     * implementation registers its subscriptions there.
     */
    abstract static class Presenter extends BasePresenter<View, Model> {

        //执行热点搜索
        public abstract void querySearchHotAndAppData(String key);

        //更新热点搜索的离线数据库
        public abstract void updateSearchHotOfflineData();

        //获取搜索结果合并和排序列表
        public abstract List<BaseSearchBean> getSortedSearchList(List<BaseSearchBean> localAppList,List<BaseSearchBean> matchedReslutList);

    }


}
