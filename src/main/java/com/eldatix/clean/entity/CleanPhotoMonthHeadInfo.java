package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanPhotoMonthHeadInfo implements Serializable {

    private String childNode;
    private String month;
    private String subItems;
    private String year;
    private boolean checked;
    private boolean expanded;
    private long selectSize;

    public String getChildNode() {
        return childNode;
    }

    public String getMonth() {
        return month;
    }

    public String getSubItems() {
        return subItems;
    }

    public String getYear() {
        return year;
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

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }
}
