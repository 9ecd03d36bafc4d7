package com.eldatix.clean.entity;

import java.io.Serializable;

public class GarbageHeaderInfo implements Serializable {

    private int animStatus;
    private String childNode;
    private String downAnimator;
    private int garbagetype;
    private long totalSize;
    private String upAnimator;
    private boolean allchecked;
    private boolean expanded;

    public int getAnimStatus() {
        return animStatus;
    }

    public void setAnimStatus(int animStatus) {
        this.animStatus = animStatus;
    }

    public String getChildNode() {
        return childNode;
    }

    public String getDownAnimator() {
        return downAnimator;
    }

    public int getGarbagetype() {
        return garbagetype;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUpAnimator() {
        return upAnimator;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
