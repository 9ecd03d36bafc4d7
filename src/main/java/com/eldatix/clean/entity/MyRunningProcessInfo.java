package com.eldatix.clean.entity;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/** 进程清理列表里的一个正在运行的应用. */
public class MyRunningProcessInfo {

    public String packageName;
    public String appName;
    public Drawable appIcon;
    public PackageInfo packageInfo;
    /** 安装包大小 (字节). */
    public long size;
    public boolean isChecked;
}
