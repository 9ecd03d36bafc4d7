package com.eldatix.video.presenter;

import com.eldatix.video.contract.VideoChannelContract;
import com.eldatix.video.data.VideoDataManager;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.seldeno.next.common.base.BasePresenter;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 横屏频道列表: 结果写进 VideoDataManager 里该频道的共享列表, 标了广告卡的条目等着插广告.
 */
public class VideoChannelPresenter extends BasePresenter<VideoChannelContract.VideoChannelView, VideoChannelContract.IModel> {
    public void refreshDataRequest(boolean firstLoading, final int channelId) {
        if (firstLoading) {
            mView.showLoading("");
        }
        mRxManage.add(mModel.getVideoList(channelId, 1).subscribe(new Consumer<GetVideoListResponseBean>() {
            @Override
            public void accept(GetVideoListResponseBean response) {
                mView.stopLoading();
                if (!response.isSuccess()) {
                    mView.refreshDataError();
                    return;
                }
                List<GetVideoListResponseBean.VideoBean> list = VideoDataManager.getInstance().getVideoList(channelId);
                List<GetVideoListResponseBean.VideoBean> data = response.getData();
                boolean hasData = data != null && !data.isEmpty();
                if (hasData) {
                    list.clear();
                    add(list, data);
                }
                mView.returnVideoListResult(hasData ? data : list, hasData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mView.stopLoading();
                mView.refreshDataError();
            }
        }));
    }

    public void loadMoreDataRequest(final int channelId) {
        int page = (VideoDataManager.getInstance().getVideoList(channelId).size() + HorizontalVideoPresenter.PAGE_SIZE - 1) / HorizontalVideoPresenter.PAGE_SIZE + 1;
        mRxManage.add(mModel.getVideoList(channelId, page).subscribe(new Consumer<GetVideoListResponseBean>() {
            @Override
            public void accept(GetVideoListResponseBean response) {
                if (!response.isSuccess()) {
                    mView.loadMoreError();
                    return;
                }
                List<GetVideoListResponseBean.VideoBean> data = response.getData();
                boolean hasData = data != null && !data.isEmpty();
                if (hasData) {
                    add(VideoDataManager.getInstance().getVideoList(channelId), data);
                }
                mView.returnLoadMoreResult(data, hasData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mView.loadMoreError();
            }
        }));
    }

    static void add(List<GetVideoListResponseBean.VideoBean> list, List<GetVideoListResponseBean.VideoBean> data) {
        list.addAll(data);
        for (GetVideoListResponseBean.VideoBean bean : data) {
            if (bean.isShowAdCard()) {
                VideoDataManager.getInstance().getNoAdList().add(bean);
            }
        }
    }
}
