package com.eldatix.clean.db.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** 安装的应用与它已获授的敏感权限. The icon is not parcelled: screens load it again by package name. */
public class AppInfo implements Parcelable {

    private String appName;
    private String packageName;
    private String signature;
    private String[] permissions;
    private Drawable icon;
    private ArrayList<PermissionAndWhiteListBean.PermissionsListBean> sensitivePermissionList;

    public AppInfo() {
    }

    protected AppInfo(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
        signature = in.readString();
        permissions = in.createStringArray();
        sensitivePermissionList = in.createTypedArrayList(PermissionAndWhiteListBean.PermissionsListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(signature);
        dest.writeStringArray(permissions);
        dest.writeTypedList(sensitivePermissionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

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
