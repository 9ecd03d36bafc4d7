package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanVideoHeadInfo implements Serializable {

    private int animStatus;
    private String childNode;
    private String downAnimator;
    private String selectImgUrl;
    private long selectSize;
    private long size;
    private String subItems;
    private String subTitle;
    private String upAnimator;
    private boolean checked;
    private boolean expanded;
    private boolean textColor;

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

    public void setDownAnimator(String downAnimator) {
        this.downAnimator = downAnimator;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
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

    public void setSize(long size) {
        this.size = size;
    }

    public String getSubItems() {
        return subItems;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getUpAnimator() {
        return upAnimator;
    }

    public void setUpAnimator(String upAnimator) {
        this.upAnimator = upAnimator;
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

    public boolean isTextColor() {
        return textColor;
    }
}
