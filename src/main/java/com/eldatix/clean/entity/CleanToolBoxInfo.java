package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanToolBoxInfo implements Serializable {

    private String boxName;
    private String boxPackage;
    private String originalPackage;
    private String boxBackground;
    private String boxIcon;
    private String originalActivity;

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public String getBoxPackage() {
        return boxPackage;
    }

    public void setBoxPackage(String boxPackage) {
        this.boxPackage = boxPackage;
    }

    public String getOriginalPackage() {
        return originalPackage;
    }

    public void setOriginalPackage(String originalPackage) {
        this.originalPackage = originalPackage;
    }

    public void setBoxBackground(String boxBackground) {
        this.boxBackground = boxBackground;
    }

    public void setBoxIcon(String boxIcon) {
        this.boxIcon = boxIcon;
    }

    public void setOriginalActivity(String originalActivity) {
        this.originalActivity = originalActivity;
    }
}
