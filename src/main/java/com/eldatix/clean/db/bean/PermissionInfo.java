package com.eldatix.clean.db.bean;

import java.util.ArrayList;

/** 一个敏感权限与获授它的应用. */
public class PermissionInfo {

    private String permissionCode;
    private String permissionName;
    private String description;
    private int threatLevel;
    private boolean granted;
    private ArrayList<AppInfo> appInfos;

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThreatLevel(int threatLevel) {
        this.threatLevel = threatLevel;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public ArrayList<AppInfo> getAppInfos() {
        return appInfos;
    }

    public void setAppInfos(ArrayList<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }
}
