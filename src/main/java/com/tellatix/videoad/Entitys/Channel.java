package com.tellatix.videoad.Entitys;

/**
 * 一个广告渠道: adtype 广告类型 (0 激励, 1 开屏, 2 全屏, 5 互动), src 广告来源.
 */
public class Channel {
    private String adid;
    private int adtype;
    private int src;

    public String getAdid() {
        return adid;
    }

    public int getAdtype() {
        return adtype;
    }

    public int getSrc() {
        return src;
    }
}
