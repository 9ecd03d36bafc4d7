package com.eldatix.video.model;

import com.eldatix.video.contract.PlayVideoContract;
import com.eldatix.video.http.VideoApi;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;

import io.reactivex.Observable;

public class PlayVideoModel implements PlayVideoContract.IModel {
    @Override
    public Observable<GetVideoListResponseBean> getVideoList(int videoType, int tabType, int page) {
        return VideoApi.getVideoList(videoType, tabType, page);
    }
}
