package com.seldeno.next.bean;

import io.reactivex.disposables.Disposable;

/**
 * A search suggestion of the server: a related word (type 1) or an app to download (type 3, it
 * has a package name).
 */
public class SearchMatchedBean extends BaseSearchBean {
    private String title;
    private String clickUrl;
    private int lableID;
    private String appName;
    private String packName;
    private String verCode;
    private String verName;
    private String source;
    private String classCode;
    private String icon;
    private String downlink;
    private String md5;
    private double size;
    private boolean installed;
    /** The subscription of this row's download button, disposed with the row. */
    public transient Disposable disposable;

    @Override
    public int getBeanType() {
        return packName == null || packName.isEmpty() ? ITEM_RELATED_WORDS : ITEM_NET_APP;
    }

    public String getTitle() {
        return title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getLableID() {
        return lableID;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackName() {
        return packName;
    }

    public String getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public String getSource() {
        return source;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getIcon() {
        return icon;
    }

    public String getDownlink() {
        return downlink;
    }

    public String getMD5() {
        return md5;
    }

    public double getSize() {
        return size;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
