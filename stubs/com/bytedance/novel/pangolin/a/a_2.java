// Stand-in for the Pangle novel SDK (com.bytedance.novel): the settings builder (obfuscated name a.a_2); build() gives the settings themselves.
package com.bytedance.novel.pangolin.a;

public class a_2 {
    private String appId;
    private String appName;
    private String appVersionName;
    private int appVersionCode;
    private String channel;
    private boolean initInnerApplog;
    private boolean initInnerOpenAdSdk;
    private String siteId;
    private String preAdCodeId;
    private String midAdCodeId;
    private String excitingAdCodeId;
    private String bannerAdCodeId;

    public a_2 appId(String appId) {
        this.appId = appId;
        return this;
    }

    public a_2 appName(String appName) {
        this.appName = appName;
        return this;
    }

    public a_2 appVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    public a_2 appVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public a_2 channel(String channel) {
        this.channel = channel;
        return this;
    }

    public a_2 initInnerApplog(boolean initInnerApplog) {
        this.initInnerApplog = initInnerApplog;
        return this;
    }

    public a_2 initInnerOpenAdSdk(boolean initInnerOpenAdSdk) {
        this.initInnerOpenAdSdk = initInnerOpenAdSdk;
        return this;
    }

    public a_2 siteId(String siteId) {
        this.siteId = siteId;
        return this;
    }

    public a_2 preAdCodeId(String preAdCodeId) {
        this.preAdCodeId = preAdCodeId;
        return this;
    }

    public a_2 midAdCodeId(String midAdCodeId) {
        this.midAdCodeId = midAdCodeId;
        return this;
    }

    public a_2 excitingAdCodeId(String excitingAdCodeId) {
        this.excitingAdCodeId = excitingAdCodeId;
        return this;
    }

    public a_2 bannerAdCodeId(String bannerAdCodeId) {
        this.bannerAdCodeId = bannerAdCodeId;
        return this;
    }

    public a_2 build() {
        return this;
    }

    public boolean isInitInnerApplog() {
        return initInnerApplog;
    }
}
