/*
 * Fetches news and video pages from the API client returned by Api.getDefault(4099), passing
 * Api.getCacheControl() and the device IP from IpUtils.GetHostIp(), and reduces each response to
 * its data list. The news request also broadcasts response metadata on RxBus from inside the map
 * step, before the list reaches subscribers. Both Flowables go through RxSchedulers.io_main()
 * after mapping.
 */
package com.seldeno.next.news.newspage.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.IpUtils;
import com.seldeno.next.news.newspage.contract.NewsListContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public class NewsListModel implements NewsListContract.Model {

    @Override
    public Flowable<List<NewsMixedListBean.NewsMixedBean>> getNewsListData(final String category, String extra, int page) {

        return Api.getDefault(4099)
                .getMixedNewsList(Api.getCacheControl(), category, extra, page, IpUtils.GetHostIp())
                .map(new Function<NewsMixedListBean, List<NewsMixedListBean.NewsMixedBean>>() {
                    @Override
                    public List<NewsMixedListBean.NewsMixedBean> apply(NewsMixedListBean newsMixedListBean) throws Exception {
                       // Only the "youlike" category publishes getMaxrow() on the
                       // NEWS_UPDATE_HOTNEWS event.
                       if ("youlike".equals(category)) {
                            RxBus.getInstance().post("NEWS_UPDATE_HOTNEWS",
                                    newsMixedListBean.getMaxrow());
                        }
                        // Every category publishes getAdindex() under an event name with the
                        // category appended, such as NEWS_UPDATE_YIZHUO_ADyoulike, so listeners
                        // can tell the pages apart.
                        RxBus.getInstance().post("NEWS_UPDATE_YIZHUO_AD" + category, newsMixedListBean.getAdindex());
                        return newsMixedListBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<NewsMixedListBean.NewsMixedBean>>io_main());

    }

    @Override
    public Flowable<List<NewsMixedListBean.NewsMixedBean>> getVideoListData() {

        return Api.getDefault(4099)
                .getVideoList(Api.getCacheControl(), IpUtils.GetHostIp())
                .map(new Function<NewsMixedListBean, List<NewsMixedListBean.NewsMixedBean>>() {
                    @Override
                    public List<NewsMixedListBean.NewsMixedBean> apply(NewsMixedListBean newsMixedListBean) throws Exception {

                        // Only the data list is kept, and no bus events are posted for videos.
                        return newsMixedListBean.getData();
                    }
                })
                .compose(RxSchedulers.<List<NewsMixedListBean.NewsMixedBean>>io_main());
    }
}
