package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanWxHeadInfo implements Serializable {

    private String subItems;
    private String checked;

    public String getSubItems() {
        return subItems;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
