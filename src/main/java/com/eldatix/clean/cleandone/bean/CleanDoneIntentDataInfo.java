package com.eldatix.clean.cleandone.bean;

/**
 * What a finish page was started with: the function that finished (clean_content), where it came
 * from (clean_comefrom), the size cleaned, the WeChat result and the net speed test result.
 */
public class CleanDoneIntentDataInfo {
    private String mContent;
    private String comeFrom;
    private long garbageSize;
    private String mWxData;
    private float netSpeed;
    private String netSpeedPercent;

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public String getmWxData() {
        return mWxData;
    }

    public void setmWxData(String mWxData) {
        this.mWxData = mWxData;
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

    @Override
    public String toString() {
        return "CleanDoneIntentDataInfo{mContent='" + mContent + "', comeFrom='" + comeFrom + "', garbageSize=" + garbageSize
                + ", mWxData='" + mWxData + "', netSpeed=" + netSpeed + ", netSpeedPercent='" + netSpeedPercent + "'}";
    }
}
