package com.eldatix.clean.entity;

import java.io.Serializable;

public class AppUpdateData implements Serializable {

    private String apkList;
    private int status;

    public String getApkList() {
        return apkList;
    }

    public int getStatus() {
        return status;
    }
}
