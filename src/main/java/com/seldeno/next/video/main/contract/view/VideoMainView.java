package com.seldeno.next.video.main.contract.view;

import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.base.BaseView;

import java.util.List;

/** The video home: shows the user's video channels. */
public interface VideoMainView extends BaseView {
    void returnMineVideoChannels(List<NewsChannelBean.ChannelBean> channelBeen);

    void addVideoChannelBadge(boolean animation);
}
