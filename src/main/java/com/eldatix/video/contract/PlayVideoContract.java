package com.eldatix.video.contract;

import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BaseView;

import io.reactivex.Observable;

/**
 * 竖屏小视频页: 刷新与加载更多.
 */
public interface PlayVideoContract {

    interface IView extends BaseView {
        void returnVideoListResult(GetVideoListResponseBean videoListResponseBean);

        void returnLoadMoreResult(GetVideoListResponseBean videoListResponseBean);

        void refreshDataError();

        int getVideoWidth();

        int getVideoHeight();
    }

    interface IModel extends BaseModel {
        Observable<GetVideoListResponseBean> getVideoList(int videoType, int tabType, int page);
    }
}
