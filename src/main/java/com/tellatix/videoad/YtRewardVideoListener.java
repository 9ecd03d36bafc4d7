package com.tellatix.videoad;

/**
 * 激励/全屏视频广告的加载与播放回调.
 */
public interface YtRewardVideoListener {
    void onVideoAdLoadSuccess(String id);
    void onVideoAdPreLoadSuccess(String id);
    void onVideoAdPreLoadFail(String id);
    void onVideoAdPlayStart(String id);
    void onVideoAdPlayEnd(String id);
    void onVideoAdClick(String id);
    void onVideoAdCp(String id);
    void onVideoAdClose(String id);
}
