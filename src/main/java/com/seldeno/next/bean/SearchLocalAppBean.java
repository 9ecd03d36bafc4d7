package com.seldeno.next.bean;

import android.graphics.drawable.Drawable;

/** An installed app that matches the search words. */
public class SearchLocalAppBean extends BaseSearchBean {
    private String appName;
    private String packName;
    private int versionCode;
    private Drawable appIcon;

    @Override
    public int getBeanType() {
        return ITEM_LOCAL_APP;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /** The icon when already loaded; null makes the list load it from the package manager. */
    public Drawable getAppIcon() {
        return appIcon;
    }
}
