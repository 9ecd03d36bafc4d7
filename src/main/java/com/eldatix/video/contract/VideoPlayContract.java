package com.eldatix.video.contract;

import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BaseView;

import io.reactivex.Observable;

/**
 * 横屏视频播放页: 续加载当前频道, 预取贴片/暂停广告配置.
 */
public interface VideoPlayContract {

    interface VideoPlayView extends BaseView {
        void loadMoreDataSuccess(boolean haveData);

        void loadMoreDataFail();

        boolean isFirstVideoSupportFrontPatchAd();
    }

    interface IModel extends BaseModel {
        Observable<GetVideoListResponseBean> getVideoList(int channelId, int page);
    }
}
