package com.seldeno.next.video.page.ui;

import com.seldeno.next.fragment.NewsWebFragment;

/** A video channel shown as a web page: the news web page with the URL of "video_web_url". */
public class VideoWebFragment extends NewsWebFragment {
    @Override
    public void initPresenter() {
        super.initPresenter();
        if (getArguments() != null) {
            newsWebUrl = getArguments().getString("video_web_url");
        }
    }
}
