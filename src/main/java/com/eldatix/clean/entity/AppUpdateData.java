package com.eldatix.clean.entity;

import com.eldatix.toutiao.pojo.UpdateInfo;

import java.io.Serializable;
import java.util.List;

public class AppUpdateData implements Serializable {

    private List<UpdateInfo> apkList;
    private int status;

    public List<UpdateInfo> getApkList() {
        return apkList;
    }

    public int getStatus() {
        return status;
    }
}
