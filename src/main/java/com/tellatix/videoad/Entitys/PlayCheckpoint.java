package com.tellatix.videoad.Entitys;

import java.util.List;

/**
 * 播放进度监测点: 播到 checkpoint (比例) 时上报 urls 一次, call 为还没报过.
 */
public class PlayCheckpoint {
    private double checkpoint;
    private List<String> urls;
    private boolean call;

    public double getCheckpoint() {
        return checkpoint;
    }

    public void setCheckpoint(double checkpoint) {
        this.checkpoint = checkpoint;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }
}
