package com.seldeno.next.news.tab.contract;

import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

/** Channel editing: the user's channels and the others, reordered, added and removed. */
public interface NewsChannelContract {

    interface NewsChannelView extends BaseView {
        void returnMineNewsChannels(List<NewsChannelBean.ChannelBean> channelList);

        void returnMoreNewsChannels(List<NewsChannelBean.ChannelBean> channelList);
    }

    interface ChannelDataSource extends BaseModel {
        Flowable<List<NewsChannelBean.ChannelBean>> lodeMineNewsChannels(int scheme);

        Flowable<List<NewsChannelBean.ChannelBean>> lodeMoreNewsChannels(int scheme);

        Flowable<String> swapDb(List<NewsChannelBean.ChannelBean> list, int fromPosition, int toPosition, int scheme);

        Flowable<String> updateDb(NewsChannelBean.ChannelBean bean, boolean isAdd, int position, int scheme);
    }

    abstract class NewsChannelBasePresenter extends BasePresenter<NewsChannelView, ChannelDataSource> {
        public abstract void loadChannelsData(int scheme);

        public abstract void onItemSwap(List<NewsChannelBean.ChannelBean> list, int fromPosition, int toPosition, int scheme);

        public abstract void onItemAddOrRemove(List<NewsChannelBean.ChannelBean> list, NewsChannelBean.ChannelBean bean,
                                               boolean isAdd, int position, int scheme);
    }
}
