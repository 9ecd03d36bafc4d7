package com.tellatix.videoad;

/**
 * 开屏广告回调.
 */
public interface YtSplashADListener {
    void onSplashAdFail(String error, String adid);
}
