package com.eldatix.video.model;

import com.eldatix.video.contract.VideoChannelContract;
import com.eldatix.video.http.VideoApi;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;

import io.reactivex.Observable;

public class VideoChannelModel implements VideoChannelContract.IModel {
    /** 横屏视频列表的 tabType. */
    static final int TAB_TYPE_HORIZONTAL = 2;

    @Override
    public Observable<GetVideoListResponseBean> getVideoList(int channelId, int page) {
        return VideoApi.getVideoList(channelId, TAB_TYPE_HORIZONTAL, page);
    }
}
