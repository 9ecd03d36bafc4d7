package com.eldatix.clean.entity;

import java.io.Serializable;

public class FreeMomeryInfo implements Serializable {

    private String appGarbageName;
    private String appPackageName;
    private String detail;
    private String garbageSize;
    private int garbagetype;
    private String icon;
    private String subGarbages;
    private long totalSize;
    private boolean allchecked;
    private String apkname;
    private String classcode;
    private String downurl;
    private String source;

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getDetail() {
        return detail;
    }

    public String getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(String garbageSize) {
        this.garbageSize = garbageSize;
    }

    public int getGarbagetype() {
        return garbagetype;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubGarbages() {
        return subGarbages;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
