package com.eldatix.video.data;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.seldeno.adlibrary.bean.AdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 横屏视频的共享数据: 每个频道一份列表 (频道页和播放页用同一个列表对象), 还没插广告的条目,
 * 当前频道与播放位置, 以及每个视频上次播到的秒数.
 */
public class VideoDataManager {
    /** 广告来源: 与 VideoListShowAdapter.setAdSourceIcon 的取值一致. */
    static final int SOURCE_GDT = 2;
    static final int SOURCE_BAIDU = 4;
    static final int SOURCE_TT = 10;

    private static VideoDataManager instance;

    private final Map<Integer, List<GetVideoListResponseBean.VideoBean>> channelLists = new HashMap<>();
    private final List<GetVideoListResponseBean.VideoBean> noAdList = new ArrayList<>();
    private final Map<String, Integer> playTimes = new HashMap<>();
    private int channelId;
    private int currentPlayPosition;

    public static synchronized VideoDataManager getInstance() {
        if (instance == null) {
            instance = new VideoDataManager();
        }
        return instance;
    }

    public synchronized List<GetVideoListResponseBean.VideoBean> getVideoList(int channelId) {
        List<GetVideoListResponseBean.VideoBean> list = channelLists.get(channelId);
        if (list == null) {
            list = new ArrayList<>();
            channelLists.put(channelId, list);
        }
        return list;
    }

    public synchronized boolean isContainChannel(int channelId) {
        List<GetVideoListResponseBean.VideoBean> list = channelLists.get(channelId);
        return list != null && !list.isEmpty();
    }

    public List<GetVideoListResponseBean.VideoBean> getNoAdList() {
        return noAdList;
    }

    /**
     * 记下广告的来源和配图, 供条目显示.
     */
    public void setShowAdType(AdBean aggAd, GetVideoListResponseBean.VideoBean bean) {
        Object origin = aggAd.getOriginAd();
        if (origin instanceof NativeUnifiedADData) {
            bean.setAdSource(SOURCE_GDT);
            bean.setAdImgUrl(((NativeUnifiedADData) origin).getImgUrl());
        } else if (origin instanceof NativeResponse) {
            bean.setAdSource(SOURCE_BAIDU);
            bean.setAdImgUrl(((NativeResponse) origin).getImageUrl());
        } else if (origin instanceof TTNativeAd) {
            bean.setAdSource(SOURCE_TT);
            TTNativeAd ad = (TTNativeAd) origin;
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                bean.setAdImgUrl(ad.getImageList().get(0).getImageUrl());
            }
        }
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    public List<GetVideoListResponseBean.VideoBean> getCurrentVideoList() {
        return getVideoList(channelId);
    }

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
    }

    public void putPlayTime(String videoId, int seconds) {
        playTimes.put(videoId, seconds);
    }

    public int getPlayTime(String videoId) {
        Integer seconds = playTimes.get(videoId);
        return seconds == null ? 0 : seconds;
    }

    /**
     * 列表页能否自动播放; 应用里没有关掉它的地方.
     */
    public boolean isCanPlayVideoInVideoListActivity() {
        return true;
    }
}
