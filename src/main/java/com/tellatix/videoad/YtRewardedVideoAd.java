package com.tellatix.videoad;

import android.app.Activity;
import android.content.Context;

import unnamed.AdCallbackHolder;

/**
 * 激励/全屏视频广告的入口: 交给 LoadPayVideoUtils 管理各渠道. 应用里没有视频广告服务, 所以初始化总是失败 (不出广告).
 */
public class YtRewardedVideoAd {
    public static Context context;

    private final LoadPayVideoUtils loadPayVideoUtils;

    public YtRewardedVideoAd(Activity activity, String developerId, String adId, String itemSpaceId) {
        context = activity.getApplicationContext();
        loadPayVideoUtils = new LoadPayVideoUtils(activity, developerId, adId, itemSpaceId);
    }

    public void setH5Game(int mediumId) {
        loadPayVideoUtils.setISGame(true, mediumId);
    }

    public void setOnYtRewardInitListener(YtRewardVideoListener listener) {
        loadPayVideoUtils.setOnYtRewardInitListener(listener);
        AdCallbackHolder.listener = listener;
    }

    /**
     * 设好回调后开始初始化; 没有广告配置可取, 回调初始化失败.
     */
    public void setYtSdkItListener(YtSdkItListener listener) {
        loadPayVideoUtils.setYtSdkItListener(listener);
        loadPayVideoUtils.semdHandler(2, null);
    }

    public void adsRequest() {
        loadPayVideoUtils.adsRequest();
    }

    public void playAd() {
        loadPayVideoUtils.playAd();
    }

    public void adsFullScreenRequest() {
        loadPayVideoUtils.adsFullScreenRequest();
    }

    public void playFullScreenAd() {
        loadPayVideoUtils.playFullScreenAd();
    }
}
