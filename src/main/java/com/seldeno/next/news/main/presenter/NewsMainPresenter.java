package com.seldeno.next.news.main.presenter;

import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.db.ChannelDbManager;
import com.seldeno.next.news.main.contract.NewsMainContract;

import java.util.List;

public class NewsMainPresenter extends NewsMainContract.Presenter {

    /** A saved tab position past the user's stored channels starts again from the first tab. */
    @Override
    public void checkLastChannelPos(int scheme) {
        String key = "channel_last_pos_" + scheme;
        int pos = PrefsUtil.getInstance().getInt(key, 0);
        if (pos < 0 || pos >= ChannelDbManager.getSingleton().queryChannelList(true, scheme).size()) {
            PrefsUtil.getInstance().putInt(key, 0);
        }
    }

    /** Shows the stored channels; with none stored the view is told "cache". */
    @Override
    public void lodeMineChannelsData(int scheme) {
        mRxManage.add(mModel.lodeMineNewsChannels(scheme).subscribeWith(new RxSubscriber<List<NewsChannelBean.ChannelBean>>(mContext, false) {
            @Override
            protected void _onNext(List<NewsChannelBean.ChannelBean> channels) {
                if (channels == null || channels.isEmpty()) {
                    mView.showErrorTip("cache");
                } else {
                    mView.returnMineNewsChannels(channels);
                }
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip("cache");
            }
        }));
    }

    /** Stores the server's channels, then shows the user's; new channels get the badge. */
    @Override
    public void requestLatestNewsChannels(final int scheme) {
        mView.showLoading("");
        mRxManage.add(mModel.requestLatestNewsChannels(scheme).subscribeWith(new RxSubscriber<Integer>(mContext, false) {
            @Override
            protected void _onNext(Integer added) {
                if (added > 0) {
                    PrefsUtil.getInstance().putBoolean("channel_reddot_key_" + scheme, true);
                }
                mView.addNewsChannelBadge(added > 0);
                lodeMineChannelsData(scheme);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }

    /** The channel tags are not limited by a server setting here; nothing to fetch. */
    @Override
    public void getTagsLimitConfigRequest() {
    }
}
