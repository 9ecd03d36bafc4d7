/*
 * Fetches one page of news topics for a channel through the shared Api client. It unwraps the
 * response to its data list and composes RxSchedulers.io_main() before returning, so the presenter
 * subscribes to a list rather than to the wrapper.
 */
package com.seldeno.next.search.searcher.server.newstopics.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.search.searcher.server.newstopics.contract.NewsTopicsContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class NewsTopicsModelImpl implements NewsTopicsContract.Model {

    @Override
    public Flowable<List<NewsMixedListBean.NewsMixedBean>> getNewsTopicsData(String channelId,int page) {
        // Api.getCacheControl() is passed as the first request argument, next to the channel id
        // and page. The map keeps only getData() and drops the rest of the response wrapper.
        return Api.getDefault(4099).getNewsTopics(Api.getCacheControl(),channelId,page)
                .map(new Function<NewsMixedListBean, List<NewsMixedListBean.NewsMixedBean>>() {
                    @Override
                    public List<NewsMixedListBean.NewsMixedBean> apply(NewsMixedListBean listBean) throws Exception {
                        return listBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<NewsMixedListBean.NewsMixedBean>>io_main());
    }


}
