package com.seldeno.next.video.main.presenter;

import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.base.BasePresenter;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.video.main.contract.view.VideoMainView;
import com.seldeno.next.video.main.model.VideoMainModel;

import java.util.List;

public class VideoMainPresenter extends BasePresenter<VideoMainView, VideoMainModel> {

    /** A negative saved tab position starts again from the first tab. */
    public void checkLastChannelPos() {
        if (PrefsUtil.getInstance().getInt("video_channel_last_pos", 0) < 0) {
            PrefsUtil.getInstance().putInt("video_channel_last_pos", 0);
        }
    }

    /** Shows the stored video channels; with none stored the view is told "cache". */
    public void lodeMineVideoChannelsData(int scheme) {
        mRxManage.add(mModel.lodeMineVideoChannels(scheme).subscribeWith(new RxSubscriber<List<NewsChannelBean.ChannelBean>>(mContext, false) {
            @Override
            protected void _onNext(List<NewsChannelBean.ChannelBean> channels) {
                if (channels == null || channels.isEmpty()) {
                    mView.showErrorTip("cache");
                } else {
                    mView.returnMineVideoChannels(channels);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip("cache");
            }
        }));
    }

    /** Stores the server's video channels, then shows the user's; new ones get the badge. */
    public void requestLatestVideoChannels(final int scheme) {
        mView.showLoading("");
        mRxManage.add(mModel.requestLatestVideoChannels(scheme).subscribeWith(new RxSubscriber<Integer>(mContext, false) {
            @Override
            protected void _onNext(Integer added) {
                if (added > 0) {
                    PrefsUtil.getInstance().putBoolean("video_channel_reddot_key", true);
                }
                mView.addVideoChannelBadge(added > 0);
                lodeMineVideoChannelsData(scheme);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
