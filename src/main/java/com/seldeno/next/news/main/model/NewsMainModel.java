package com.seldeno.next.news.main.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.db.ChannelDbManager;
import com.seldeno.next.news.main.contract.NewsMainContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NewsMainModel implements NewsMainContract.Model {

    @Override
    public Flowable<List<NewsChannelBean.ChannelBean>> lodeMineNewsChannels(final int scheme) {
        return Flowable.fromCallable(new Callable<List<NewsChannelBean.ChannelBean>>() {
            @Override
            public List<NewsChannelBean.ChannelBean> call() {
                return ChannelDbManager.getSingleton().queryChannelList(true, scheme);
            }
        }).compose(RxSchedulers.<List<NewsChannelBean.ChannelBean>>io_main());
    }

    @Override
    public Flowable<Integer> requestLatestNewsChannels(final int scheme) {
        return Api.getDefault(4099)
                .getNewsChannel(Api.getCacheControl(), scheme, BaseApplication.getAppContext().getPackageName())
                .map(new Function<NewsChannelBean, Integer>() {
                    @Override
                    public Integer apply(NewsChannelBean bean) {
                        List<NewsChannelBean.ChannelBean> group = bean.getGroup() == null
                                ? new ArrayList<NewsChannelBean.ChannelBean>() : bean.getGroup();
                        for (NewsChannelBean.ChannelBean channel : group) {
                            channel.setScheme(scheme);
                        }
                        return ChannelDbManager.getSingleton().saveServerChannels(group, scheme);
                    }
                })
                .compose(RxSchedulers.<Integer>io_main());
    }
}
