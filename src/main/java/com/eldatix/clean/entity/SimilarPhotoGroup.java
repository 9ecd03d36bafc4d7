package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.List;

public class SimilarPhotoGroup implements Serializable {

    private String month;
    private List<SimilarPhoto> subItems;
    private String year;
    private boolean checked;
    private boolean expanded;

    public String getMonth() {
        return month;
    }

    public List<SimilarPhoto> getSubItems() {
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
}
