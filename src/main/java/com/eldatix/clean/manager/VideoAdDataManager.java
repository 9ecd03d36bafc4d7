/*
 * Supplies the content for a video ad, serving each field from the last successful network
 * response or from built-in defaults when there is none. requestVideoAdData runs on a worker
 * thread, queues an asynchronous call through ApiClient and caches the data when the reply reports
 * status 0, then asks VideoAdActivity to pre-cache the video. The isRequesting flag keeps requests
 * from overlapping, and clearCache returns every getter to the defaults. One shared instance is
 * created lazily through getInstance.
 */
package com.eldatix.clean.manager;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.VideoAdInfo;
import com.eldatix.clean.util.ThreadTaskUtil;

import com.eldatix.clean.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.eldatix.clean.cleandone.activity.VideoAdActivity;

/**
 * @描述 视频广告数据管理类
 */
public class VideoAdDataManager {

    private static final String TAG = "VideoAdDataManager";
    private static final String DEFAULT_ICON = "http://res.example/ad/image/icon.jpg";
    private static final String DEFAULT_BRAND = "人物头像定制";
    private static final String DEFAULT_COPY = "留住回忆,铜像定制让爱触手可及!亲人虽逝,爱永存——铜像定制纪念!定制专属铜像,让亲人形象重生于世!";
    private static final String DEFAULT_COPY2 = "限时领取1000元优惠券【2小时倒计时】";
    private static final String DEFAULT_BUTTON_TEXT = "添加微信，领取报价优惠";
    private static final String DEFAULT_BUTTON_URL = "https://work.weixin.qq.com/ca/placeholder";
    private static final String DEFAULT_VIDEO_URL = "http://res.example/ad/vd/bf44ae77842798080784f662ca7d3373.mp4";
    
    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static VideoAdDataManager instance;
    /**
     * Null until a response passes every check in onResponse; while it is null, every getter
     * serves the defaults.
     */
    private VideoAdInfo.VideoAdData cachedVideoAdData;
    /**
     * Set before the task is queued and cleared on each exit path: a response, a failure callback,
     * or an exception thrown while building or queuing the call. Calls made while it is set are
     * dropped rather than queued.
     */
    private boolean isRequesting = false;
    
    private VideoAdDataManager() {
    }
    
    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * check inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static VideoAdDataManager getInstance() {
        if (instance == null) {
            synchronized (VideoAdDataManager.class) {
                if (instance == null) {
                    instance = new VideoAdDataManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 获取图标url
     */
    public String getIcon() {
        // getVideoAdData never returns null, since it returns either the cache or a fresh default
        // object. The value therefore comes from that object, and a null icon in server data is
        // returned as null rather than replaced by the default. The same holds for each getter
        // below.
        VideoAdInfo.VideoAdData videoAdData = getVideoAdData();
        if (videoAdData != null) {
            return videoAdData.getIcon();
        }
        return DEFAULT_ICON;
    }
    
    /**
     * 获取品牌名
     */
    public String getBrand() {
        VideoAdInfo.VideoAdData videoAdData = getVideoAdData();
        if (videoAdData != null) {
            return videoAdData.getBrand();
        }
        return DEFAULT_BRAND;
    }
    
    /**
     * 获取文案
     */
    public String getCopy() {
        VideoAdInfo.VideoAdData videoAdData = getVideoAdData();
        if (videoAdData != null) {
            return videoAdData.getCopy();
        }
        return DEFAULT_COPY;
    }
    
    /**
     * 获取第二文案
     */
    public String getCopy2() {
        VideoAdInfo.VideoAdData videoAdData = getVideoAdData();
        if (videoAdData != null) {
            return videoAdData.getCopy2();
        }
        return DEFAULT_COPY2;
    }
    
    /**
     * 获取按钮文本
     */
    public String getButtonText() {
        VideoAdInfo.VideoAdData videoAdData = getVideoAdData();
        if (videoAdData != null) {
            return videoAdData.getButtonText();
        }
        return DEFAULT_BUTTON_TEXT;
    }
    
    /**
     * 获取按钮url
     */
    public String getButtonUrl() {
        VideoAdInfo.VideoAdData videoAdData = getVideoAdData();
        if (videoAdData != null) {
            return videoAdData.getButtonUrl();
        }
        return DEFAULT_BUTTON_URL;
    }
    
    /**
     * 获取视频url
     */
    public String getVideoUrl() {
        VideoAdInfo.VideoAdData videoAdData = getVideoAdData();
        if (videoAdData != null) {
            return videoAdData.getVideoUrl();
        }
        return DEFAULT_VIDEO_URL;
    }
    
    /**
     * 获取默认的VideoAdData对象
     */
    private VideoAdInfo.VideoAdData getDefaultVideoAdData() {
        // A new object is built on each call, so a caller that changes the returned defaults does
        // not affect later calls.
        VideoAdInfo.VideoAdData defaultData = new VideoAdInfo.VideoAdData();
        defaultData.setIcon(DEFAULT_ICON);
        defaultData.setBrand(DEFAULT_BRAND);
        defaultData.setCopy(DEFAULT_COPY);
        defaultData.setCopy2(DEFAULT_COPY2);
        defaultData.setButtonText(DEFAULT_BUTTON_TEXT);
        defaultData.setButtonUrl(DEFAULT_BUTTON_URL);
        defaultData.setVideoUrl(DEFAULT_VIDEO_URL);
        return defaultData;
    }
    
    /**
     * 获取完整的VideoAdData对象
     */
    public VideoAdInfo.VideoAdData getVideoAdData() {
        // 如果有缓存的数据，使用缓存数据
        if (cachedVideoAdData != null) {
            return cachedVideoAdData;
        }
        
        // 返回默认值
        return getDefaultVideoAdData();
    }
    
    /**
     * 异步请求视频广告数据
     */
    public void requestVideoAdData() {
        // Drops this call while an earlier request is still outstanding.
        if (isRequesting) {
            return;
        }
        
        isRequesting = true;
        
        // The task only builds and queues the call; the reply arrives later through the Retrofit
        // callback, not on this worker thread.
        ThreadTaskUtil.executeNormalTask("-VideoAdDataManager-requestVideoAdData-", new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.getDefault(666).getVideoAdData(ApiClient.getCacheControl()).enqueue(new Callback<VideoAdInfo>() {
                        @Override
                        public void onResponse(Call<VideoAdInfo> call, Response<VideoAdInfo> response) {
                            isRequesting = false;
                            // Caching needs an HTTP success code, a non-null body, status 0 and
                            // non-null data. Any other outcome leaves an earlier cached result in
                            // place rather than clearing it.
                            if (response.isSuccessful() && response.body() != null) {
                                VideoAdInfo videoAdInfo = response.body();
                                if (videoAdInfo.getStatus() == 0 && videoAdInfo.getData() != null) {
                                    // 缓存数据
                                    cachedVideoAdData = videoAdInfo.getData();
                                    new StringBuilder().append("视频广告数据请求成功: ").append(cachedVideoAdData);

                                    // 数据请求成功后，立即开始预缓存视频
                                    try {
                                        // Runs only after the cache is filled, so the pre-cache
                                        // step can read the new video address. Its exceptions are
                                        // caught so a pre-cache failure does not undo the cached
                                        // data.
                                        VideoAdActivity.preCacheVideo(CleanAppApplication.getInstance());
                                    } catch (Exception e) {
                                        new StringBuilder().append("预缓存视频失败: ").append(e.getMessage());
                                    }
                                } else {
                                    // 请求失败，不缓存数据
                                    new StringBuilder().append("视频广告数据请求失败，状态码: ").append(videoAdInfo.getStatus());
                                }
                            } else {
                                // 请求失败，不缓存数据
                                new StringBuilder().append("视频广告数据请求失败，响应码: ").append(response.code());
                            }
                        }
                        
                        @Override
                        public void onFailure(Call<VideoAdInfo> call, Throwable t) {
                            // A transport failure keeps any earlier cached data and clears the
                            // flag, so a later call can retry.
                            isRequesting = false;
                            // 请求异常，不缓存数据
                            new StringBuilder().append("视频广告数据请求异常: ").append(t.getMessage());
                        }
                    });
                } catch (Exception e) {
                    // Covers exceptions thrown before the call is queued; clearing the flag here
                    // keeps later requests from being blocked.
                    isRequesting = false;
                    // 网络请求异常，不缓存数据
                    new StringBuilder().append("视频广告数据请求异常: ").append(e.getMessage());
                }
            }
        });
    }
    
    /**
     * 清除缓存数据
     */
    public void clearCache() {
        // Getters fall back to the defaults until the next successful request fills the cache
        // again.
        cachedVideoAdData = null;
    }
}
