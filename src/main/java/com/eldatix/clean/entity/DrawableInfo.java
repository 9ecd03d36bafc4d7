package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class DrawableInfo implements Serializable {

    private Drawable garbageIcon;

    public Drawable getGarbageIcon() {
        return garbageIcon;
    }
}
