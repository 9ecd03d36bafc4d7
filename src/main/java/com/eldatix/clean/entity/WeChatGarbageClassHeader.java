package com.eldatix.clean.entity;

import java.io.Serializable;

public class WeChatGarbageClassHeader implements Serializable {

    private long date;
    private String fileName;
    private String filePath;
    private WeChatGarbageTimeType garbagetimetype;
    private long selectSize;
    private long size;
    private int timeType;
    private long totalSize;
    private boolean allchecked;
    private boolean checked;
    private boolean expanded;
    private int position;

    public long getDate() {
        return date;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public WeChatGarbageTimeType getGarbagetimetype() {
        return garbagetimetype;
    }

    public void setGarbagetimetype(WeChatGarbageTimeType garbagetimetype) {
        this.garbagetimetype = garbagetimetype;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public long getSize() {
        return size;
    }

    public int getTimeType() {
        return timeType;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
