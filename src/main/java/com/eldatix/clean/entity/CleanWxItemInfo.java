package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanWxItemInfo implements Serializable {

    private long fileSize;
    private String fourItem;
    private boolean checked;

    public long getFileSize() {
        return fileSize;
    }

    public String getFourItem() {
        return fourItem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
