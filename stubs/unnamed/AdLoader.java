// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.tellatix.videoad.Entitys.Channel;
import com.tellatix.videoad.LoadVideos;
import com.tellatix.videoad.YtInteractiveListener;
import com.tellatix.videoad.YtRewardVideoListener;
import com.tellatix.videoad.YtSplashADListener;

/**
 * 一个广告渠道的加载器. 应用里没有这些广告网络, 所以每次加载都回报没有广告 (状态 2), 播放什么也不做.
 */
public class AdLoader {
    static final int STATUS_NO_AD = 2;

    private Channel channel;
    private LoadVideos loadVideos;

    public AdLoader(String developerId, String adId, String itemSpaceId, int mediumId, boolean isGame) {
    }

    public void initialize(Channel channel, Activity activity) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setLoadVideos(LoadVideos loadVideos) {
        this.loadVideos = loadVideos;
    }

    public void setRewardVideoListener(YtRewardVideoListener listener) {
    }

    public void setInteractiveListener(YtInteractiveListener listener) {
    }

    public void loadRewardAd() {
        loadVideos.requestAdCallBack(channel.getAdid(), STATUS_NO_AD, "no ad");
    }

    public void loadFullScreenAd() {
        loadVideos.requestFullAdCallBack(channel.getAdid(), STATUS_NO_AD, "no ad");
    }

    public void loadInteractiveAd() {
        loadVideos.requestInteractiveCallBack(channel.getAdid(), STATUS_NO_AD, "no ad");
    }

    public void playRewardAd() {
    }

    public void playFullScreenAd() {
    }

    public void playInteractiveAd() {
    }

    public void showSplashAd(boolean isDebug, int mediaId, String itemId, String advId, ViewGroup container,
                             YtSplashADListener listener, String adid) {
        if (listener != null) {
            listener.onSplashAdFail(ErrorCodes.message(200000), adid);
        }
    }
}
