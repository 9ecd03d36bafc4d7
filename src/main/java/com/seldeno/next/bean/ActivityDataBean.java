package com.seldeno.next.bean;

/** An activity page the widget or the server points the news home at. */
public class ActivityDataBean {
    private String url;
    /** 6: a page that never shows ads. */
    private int type;
    private boolean showAd;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public boolean isShowAd() {
        return showAd;
    }
}
