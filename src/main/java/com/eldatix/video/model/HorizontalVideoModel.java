package com.eldatix.video.model;

import com.eldatix.video.contract.VideoPlayContract;
import com.eldatix.video.http.VideoApi;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;

import io.reactivex.Observable;

public class HorizontalVideoModel implements VideoPlayContract.IModel {
    @Override
    public Observable<GetVideoListResponseBean> getVideoList(int channelId, int page) {
        return VideoApi.getVideoList(channelId, VideoChannelModel.TAB_TYPE_HORIZONTAL, page);
    }
}
