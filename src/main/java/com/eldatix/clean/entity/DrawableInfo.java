package com.eldatix.clean.entity;

import java.io.Serializable;

public class DrawableInfo implements Serializable {

    private String garbageIcon;

    public String getGarbageIcon() {
        return garbageIcon;
    }
}
