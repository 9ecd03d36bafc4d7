package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanShortVideoListInfo implements Serializable {

    private String imgUrl;
    private int shortVideoNum;
    private long shortVideoSelectSize;
    private long shortVideoTotalSize;
    private String shortVideoTypeName;
    private boolean checked;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getShortVideoNum() {
        return shortVideoNum;
    }

    public void setShortVideoNum(int shortVideoNum) {
        this.shortVideoNum = shortVideoNum;
    }

    public long getShortVideoSelectSize() {
        return shortVideoSelectSize;
    }

    public void setShortVideoSelectSize(long shortVideoSelectSize) {
        this.shortVideoSelectSize = shortVideoSelectSize;
    }

    public long getShortVideoTotalSize() {
        return shortVideoTotalSize;
    }

    public void setShortVideoTotalSize(long shortVideoTotalSize) {
        this.shortVideoTotalSize = shortVideoTotalSize;
    }

    public String getShortVideoTypeName() {
        return shortVideoTypeName;
    }

    public void setShortVideoTypeName(String shortVideoTypeName) {
        this.shortVideoTypeName = shortVideoTypeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
