package com.eldatix.video.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.eldatix.clean.manager.AppManager;

import java.util.Stack;

/**
 * 在最上面的页面上播放已经加载好的全屏视频广告.
 */
public class FullScreenAdManager {
    private static FullScreenAdManager instance;

    public static synchronized FullScreenAdManager getInstance() {
        if (instance == null) {
            instance = new FullScreenAdManager();
        }
        return instance;
    }

    public void showVideoAd(Object fullAd) {
        Stack<Activity> stack = AppManager.getAppManager().getActivityStack();
        if (stack == null || stack.isEmpty()) {
            return;
        }
        if (fullAd instanceof TTFullScreenVideoAd) {
            ((TTFullScreenVideoAd) fullAd).showFullScreenVideoAd(stack.peek());
        }
    }
}
