package com.eldatix.clean.entity;

import java.io.Serializable;

public class UmengPushInfo implements Serializable {

    private int adType;
    private String appName;
    private String bigDesc;
    private String bigIcon;
    private int clickType;
    private String desc;
    private String detailUrl;
    private String downloadIcon;
    private String downloadUrl;
    private String icon;
    private String packageName;
    private String title;
    private String url;
    private String verCode;
    private String verName;

    public int getAdType() {
        return adType;
    }

    public String getAppName() {
        return appName;
    }

    public String getBigDesc() {
        return bigDesc;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public int getClickType() {
        return clickType;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDownloadIcon() {
        return downloadIcon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }
}
