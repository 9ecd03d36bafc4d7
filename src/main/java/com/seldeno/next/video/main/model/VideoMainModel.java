package com.seldeno.next.video.main.model;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.db.ChannelDbManager;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Video channels: ChannelDbManager keeps them in the video table, by their scheme numbers. */
public class VideoMainModel implements BaseModel {
    public static final int VIDEO_SCHEME_BASE = ChannelDbManager.VIDEO_SCHEME_BASE;

    public Flowable<List<NewsChannelBean.ChannelBean>> lodeMineVideoChannels(final int scheme) {
        return Flowable.fromCallable(new Callable<List<NewsChannelBean.ChannelBean>>() {
            @Override
            public List<NewsChannelBean.ChannelBean> call() {
                return ChannelDbManager.getSingleton().queryChannelList(true, VIDEO_SCHEME_BASE + scheme);
            }
        }).compose(RxSchedulers.<List<NewsChannelBean.ChannelBean>>io_main());
    }

    /** Fetches the server's video channels, stores them and emits how many are new. */
    public Flowable<Integer> requestLatestVideoChannels(final int scheme) {
        return Api.getDefault(4099)
                .getVideoChannel(Api.getCacheControl(), scheme, BaseApplication.getAppContext().getPackageName())
                .map(new Function<NewsChannelBean, Integer>() {
                    @Override
                    public Integer apply(NewsChannelBean bean) {
                        List<NewsChannelBean.ChannelBean> group = bean.getGroup() == null
                                ? new ArrayList<NewsChannelBean.ChannelBean>() : bean.getGroup();
                        for (NewsChannelBean.ChannelBean channel : group) {
                            channel.setScheme(VIDEO_SCHEME_BASE + scheme);
                        }
                        return ChannelDbManager.getSingleton().saveServerChannels(group, VIDEO_SCHEME_BASE + scheme);
                    }
                })
                .compose(RxSchedulers.<Integer>io_main());
    }
}
