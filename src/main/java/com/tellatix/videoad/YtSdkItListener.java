package com.tellatix.videoad;

/**
 * 广告 SDK 初始化结果.
 */
public interface YtSdkItListener {
    void onVideoAdItSuccess();
    void onVideoAdItFailure();
}
