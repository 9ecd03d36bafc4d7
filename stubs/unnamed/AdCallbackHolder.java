// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import com.tellatix.videoad.YtRewardVideoListener;

/**
 * 播放页把播放事件交给的回调 (YtRewardedVideoAd 设置).
 */
public class AdCallbackHolder {
    public static YtRewardVideoListener listener;
}
