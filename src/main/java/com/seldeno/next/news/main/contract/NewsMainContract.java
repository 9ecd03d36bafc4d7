package com.seldeno.next.news.main.contract;

import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.base.BaseView;

import io.reactivex.Flowable;

import java.util.List;

/** The news home: the user's channels, stored on the phone and refreshed from the server. */
public interface NewsMainContract {

    interface INewsMainVM extends BaseView {
        void returnMineNewsChannels(List<NewsChannelBean.ChannelBean> newsChannels);

        /** showRedDot: the server brought channels the user has not seen. */
        void addNewsChannelBadge(boolean showRedDot);
    }

    interface Model extends BaseModel {
        Flowable<List<NewsChannelBean.ChannelBean>> lodeMineNewsChannels(int scheme);

        /** Fetches the server's channels, stores them and emits how many are new. */
        Flowable<Integer> requestLatestNewsChannels(int scheme);
    }

    abstract class Presenter extends BasePresenter<INewsMainVM, Model> {
        public abstract void checkLastChannelPos(int scheme);

        public abstract void lodeMineChannelsData(int scheme);

        public abstract void requestLatestNewsChannels(int scheme);

        public abstract void getTagsLimitConfigRequest();
    }
}
