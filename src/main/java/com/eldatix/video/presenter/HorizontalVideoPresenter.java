package com.eldatix.video.presenter;

import com.eldatix.clean.adhelper.AdController;
import com.eldatix.video.contract.VideoPlayContract;
import com.eldatix.video.data.VideoDataManager;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.seldeno.next.common.base.BasePresenter;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 横屏播放页: 在当前频道的共享列表后面续加载; 预取贴片, 暂停和列表广告的配置.
 */
public class HorizontalVideoPresenter extends BasePresenter<VideoPlayContract.VideoPlayView, VideoPlayContract.IModel> {
    /** 列表每页条数, 用来推算已经加载到第几页 (不满一页的最后一页也算一页). */
    static final int PAGE_SIZE = 10;

    public void loadMoreDataRequest() {
        final List<GetVideoListResponseBean.VideoBean> list = VideoDataManager.getInstance().getCurrentVideoList();
        final int channelId = VideoDataManager.getInstance().getChannelId();
        int page = (list.size() + PAGE_SIZE - 1) / PAGE_SIZE + 1;
        mRxManage.add(mModel.getVideoList(channelId, page).subscribe(new Consumer<GetVideoListResponseBean>() {
            @Override
            public void accept(GetVideoListResponseBean response) {
                if (!response.isSuccess()) {
                    mView.loadMoreDataFail();
                    return;
                }
                List<GetVideoListResponseBean.VideoBean> data = response.getData();
                boolean hasData = data != null && !data.isEmpty();
                if (hasData) {
                    VideoChannelPresenter.add(list, data);
                }
                mView.loadMoreDataSuccess(hasData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mView.loadMoreDataFail();
            }
        }));
    }

    public void loadAdConfig() {
        if (mView.isFirstVideoSupportFrontPatchAd()) {
            AdController.getInstance().preloadBaseConfig("clean_frontpatch_ad");
        }
        AdController.getInstance().preloadBaseConfig("clean_hbvideo_pause_ad");
        AdController.getInstance().preloadBaseConfig("clean_hbvideo_ys_ad");
    }
}
