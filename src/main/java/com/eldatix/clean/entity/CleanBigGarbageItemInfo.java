package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanBigGarbageItemInfo implements Serializable {

    private String content;
    private String file;
    private long lastSize;
    private int notice;
    private String tag;
    private long totalSize;
    private boolean red_point;
    private boolean scanFinish;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFile() {
        return file;
    }

    public long getLastSize() {
        return lastSize;
    }

    public void setLastSize(long lastSize) {
        this.lastSize = lastSize;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public String getTag() {
        return tag;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isRed_point() {
        return red_point;
    }

    public void setRed_point(boolean red_point) {
        this.red_point = red_point;
    }

    public boolean isScanFinish() {
        return scanFinish;
    }

    public void setScanFinish(boolean scanFinish) {
        this.scanFinish = scanFinish;
    }
}
