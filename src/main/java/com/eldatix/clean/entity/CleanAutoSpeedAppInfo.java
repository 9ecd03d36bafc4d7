package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

/** 自启优化列表里的一个应用. */
public class CleanAutoSpeedAppInfo {

    public String packageName;
    public String appName;
    public Drawable appIcon;
}
