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
    private int icon;

    public CleanBigGarbageItemInfo(String tag, String content, int notice, boolean red_point, long totalSize, int icon, long lastSize) {
        this.tag = tag;
        this.content = content;
        this.notice = notice;
        this.red_point = red_point;
        this.totalSize = totalSize;
        this.icon = icon;
        this.lastSize = lastSize;
    }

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

    public int getIcon() {
        return icon;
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
