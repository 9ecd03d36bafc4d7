package com.eldatix.video.cache;

/**
 * 持有唯一的播放地址缓存.
 */
public class VideoCacheManager {
    private static final VideoCache VIDEO_CACHE = new VideoCache();

    public static VideoCache getVideoCache() {
        return VIDEO_CACHE;
    }
}
