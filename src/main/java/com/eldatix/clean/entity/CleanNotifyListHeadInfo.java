package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanNotifyListHeadInfo implements Serializable {

    private String childNode;
    private String title;

    public String getChildNode() {
        return childNode;
    }

    public String getTitle() {
        return title;
    }
}
