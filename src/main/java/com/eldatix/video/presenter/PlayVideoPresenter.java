package com.eldatix.video.presenter;

import com.eldatix.video.contract.PlayVideoContract;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.seldeno.next.common.base.BasePresenter;

import java.util.List;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;
import io.reactivex.functions.Consumer;

/**
 * 竖屏小视频: 分页取列表; 从别处带进来的视频放在第一页最前面; 上报条目的曝光与点击.
 */
public class PlayVideoPresenter extends BasePresenter<PlayVideoContract.IView, PlayVideoContract.IModel> {
    private int page = 1;
    private GetVideoListResponseBean.VideoBean outBean;
    private String sourceType;
    private String videoType;
    private String pageTitle;
    private String channelName;
    private String finishPageTag;

    public void setOutBean(GetVideoListResponseBean.VideoBean outBean) {
        this.outBean = outBean;
    }

    public void setPageInfos(String sourceType, String videoType, String pageTitle, String channelName, String finishPageTag) {
        this.sourceType = sourceType;
        this.videoType = videoType;
        this.pageTitle = pageTitle;
        this.channelName = channelName;
        this.finishPageTag = finishPageTag;
    }

    public void refreshDataRequest(boolean firstLoading, int videoType, int tabType) {
        mRxManage.add(mModel.getVideoList(videoType, tabType, 1).subscribe(new Consumer<GetVideoListResponseBean>() {
            @Override
            public void accept(GetVideoListResponseBean response) {
                if (response.isSuccess()) {
                    page = 1;
                    List<GetVideoListResponseBean.VideoBean> data = response.getData();
                    if (outBean != null && data != null) {
                        data.add(0, outBean);
                        outBean = null;
                    }
                }
                mView.returnVideoListResult(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mView.refreshDataError();
            }
        }));
    }

    public void retry(int videoType, int tabType) {
        refreshDataRequest(true, videoType, tabType);
    }

    public void loadMoreDataRequest(int videoType, int tabType) {
        mRxManage.add(mModel.getVideoList(videoType, tabType, page + 1).subscribe(new Consumer<GetVideoListResponseBean>() {
            @Override
            public void accept(GetVideoListResponseBean response) {
                if (response.isSuccess()) {
                    page++;
                }
                mView.returnLoadMoreResult(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mView.returnLoadMoreResult(new GetVideoListResponseBean());
            }
        }));
    }

    /**
     * 竖屏视频条目的曝光 / 点击事件.
     */
    public void scNewsEvent(String event, GetVideoListResponseBean.VideoBean bean, int tabType, String videoTypeName,
                            String pageName, String source, boolean isAd) {
        if (bean == null) {
            return;
        }
        EventParams params = new EventParams();
        params.put(EventKeys.VIDEO_ID, bean.getVideo_id());
        params.put(EventKeys.TITLE, bean.getTitle());
        params.put(EventKeys.IS_AD, isAd);
        params.put(EventKeys.CONTENT_SOURCE, bean.getContentSource());
        params.put(EventKeys.CHANNEL_NAME, channelName != null ? channelName : videoTypeName);
        params.put(EventKeys.PAGE_NAME, pageName);
        params.put(EventKeys.PAGE_TITLE, pageTitle);
        params.put(EventKeys.CONTENT_TYPE, "竖版视频");
        params.put(EventKeys.PLAY_NUM, bean.getPlay_num());
        params.put("column_id", tabType);
        params.put("column_group", source != null ? source : sourceType);
        EventReporter.onEvent(event, params);
    }
}
