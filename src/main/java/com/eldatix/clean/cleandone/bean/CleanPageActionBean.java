package com.eldatix.clean.cleandone.bean;

/**
 * The page a clean flow goes to next: its type, the function (content), where it came from, the
 * size cleaned and the net speed result.
 */
public class CleanPageActionBean {
    private int pageType;
    private String mContent;
    private String mComeFrom;
    private long garbageSize;
    private float netSpeed;
    private String netSpeedPercent;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmComeFrom() {
        return mComeFrom;
    }

    public void setmComeFrom(String mComeFrom) {
        this.mComeFrom = mComeFrom;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public float getNetSpeed() {
        return netSpeed;
    }

    public void setNetSpeed(float netSpeed) {
        this.netSpeed = netSpeed;
    }

    public String getNetSpeedPercent() {
        return netSpeedPercent;
    }

    public void setNetSpeedPercent(String netSpeedPercent) {
        this.netSpeedPercent = netSpeedPercent;
    }
}
