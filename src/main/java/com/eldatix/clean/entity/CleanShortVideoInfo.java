package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanShortVideoInfo implements Serializable {

    private String fromSoure;
    private String headInfo;
    private long size;
    private String url;
    private boolean checked;

    public String getFromSoure() {
        return fromSoure;
    }

    public String getHeadInfo() {
        return headInfo;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
