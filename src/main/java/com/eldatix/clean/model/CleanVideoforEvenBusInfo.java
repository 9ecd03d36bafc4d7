package com.eldatix.clean.model;

/** 扫到一个短视频缓存时发出的消息. */
public class CleanVideoforEvenBusInfo {

    private final String path;
    private final long videoSize;

    public CleanVideoforEvenBusInfo(String path, long videoSize) {
        this.path = path;
        this.videoSize = videoSize;
    }

    public String getPath() {
        return path;
    }

    public long getVideoSize() {
        return videoSize;
    }
}
