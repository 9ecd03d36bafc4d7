package com.eldatix.clean.entity;

import android.content.pm.PackageInfo;

/** 待结束的进程 (从 MyRunningProcessInfo 拷来). */
public class ProcessTransInfo {

    public String packageName;
    public PackageInfo packageInfo;
    public long size;
}
