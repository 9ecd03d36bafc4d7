package com.eldatix.clean.entity;

import java.io.Serializable;

public class GarbageClassHeader implements Serializable {

    private String appGarbageName;
    private String appPackageName;
    private String descp;
    private GarbageType garbagetype;
    private String subGarbages;
    private long totalSize;
    private boolean expanded;
    private boolean allchecked;
    private int position;

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getDescp() {
        return descp;
    }

    public GarbageType getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(GarbageType garbagetype) {
        this.garbagetype = garbagetype;
    }

    public String getSubGarbages() {
        return subGarbages;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setAllchecked(boolean allchecked) {
        this.allchecked = allchecked;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
