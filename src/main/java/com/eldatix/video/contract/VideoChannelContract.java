package com.eldatix.video.contract;

import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BaseView;

import java.util.List;

import io.reactivex.Observable;

/**
 * 横屏视频频道列表.
 */
public interface VideoChannelContract {

    interface VideoChannelView extends BaseView {
        /**
         * @param isPreServer 服务器返回了数据
         */
        void returnVideoListResult(List<GetVideoListResponseBean.VideoBean> list, boolean isPreServer);

        void returnLoadMoreResult(List<GetVideoListResponseBean.VideoBean> list, boolean hasData);

        void refreshDataError();

        void loadMoreError();
    }

    interface IModel extends BaseModel {
        Observable<GetVideoListResponseBean> getVideoList(int channelId, int page);
    }
}
