package com.eldatix.clean.db.bean;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** 安装的应用与它已获授的敏感权限. */
public class AppInfo {

    private String appName;
    private String packageName;
    private String signature;
    private String[] permissions;
    private Drawable icon;
    private ArrayList<PermissionAndWhiteListBean.PermissionsListBean> sensitivePermissionList;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public ArrayList<PermissionAndWhiteListBean.PermissionsListBean> getSensitivePermissionList() {
        return sensitivePermissionList;
    }

    public void setSensitivePermissionList(ArrayList<PermissionAndWhiteListBean.PermissionsListBean> list) {
        this.sensitivePermissionList = list;
    }
}
