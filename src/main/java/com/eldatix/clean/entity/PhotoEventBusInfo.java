package com.eldatix.clean.entity;

import java.io.Serializable;

public class PhotoEventBusInfo implements Serializable {

    private String path;
    private boolean next;
    private boolean checked;
    private boolean delete;
    private boolean upDateView;
    private boolean showProgressBar;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean hasNext() {
        return next;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean isUpDateView() {
        return upDateView;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
