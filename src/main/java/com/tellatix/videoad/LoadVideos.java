package com.tellatix.videoad;

/**
 * 广告渠道加载结果的回调: isPlay 1 可以播放, 其他为失败.
 */
public interface LoadVideos {
    void requestAdCallBack(String adid, int isPlay, String message);

    void requestFullAdCallBack(String adid, int isPlay, String message);

    void requestInteractiveCallBack(String adid, int isPlay, String message);
}
