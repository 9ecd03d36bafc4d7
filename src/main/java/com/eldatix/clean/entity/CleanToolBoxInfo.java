package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class CleanToolBoxInfo implements Serializable {

    private String boxName;
    private String boxPackage;
    private String originalPackage;
    private Drawable boxBackground;
    private Drawable boxIcon;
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

    public void setBoxBackground(Drawable boxBackground) {
        this.boxBackground = boxBackground;
    }

    public void setBoxIcon(Drawable boxIcon) {
        this.boxIcon = boxIcon;
    }

    public void setOriginalActivity(String originalActivity) {
        this.originalActivity = originalActivity;
    }
}
