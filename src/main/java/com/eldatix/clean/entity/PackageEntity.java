package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class PackageEntity implements Serializable {

    private Drawable appIcon;
    private String appName;
    private String packageName;
    private String signature;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
