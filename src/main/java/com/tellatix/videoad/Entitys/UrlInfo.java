package com.tellatix.videoad.Entitys;

/**
 * H5 小游戏要新开的页面.
 */
public class UrlInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
