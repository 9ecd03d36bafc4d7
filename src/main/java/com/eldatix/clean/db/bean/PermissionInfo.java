package com.eldatix.clean.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** 一个敏感权限与获授它的应用. */
public class PermissionInfo implements Parcelable {

    private String permissionCode;
    private String permissionName;
    private String description;
    private int threatLevel;
    private boolean granted;
    private ArrayList<AppInfo> appInfos;

    public PermissionInfo() {
    }

    protected PermissionInfo(Parcel in) {
        permissionCode = in.readString();
        permissionName = in.readString();
        description = in.readString();
        threatLevel = in.readInt();
        granted = in.readByte() != 0;
        appInfos = in.createTypedArrayList(AppInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permissionCode);
        dest.writeString(permissionName);
        dest.writeString(description);
        dest.writeInt(threatLevel);
        dest.writeByte((byte) (granted ? 1 : 0));
        dest.writeTypedList(appInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionInfo> CREATOR = new Creator<PermissionInfo>() {
        @Override
        public PermissionInfo createFromParcel(Parcel in) {
            return new PermissionInfo(in);
        }

        @Override
        public PermissionInfo[] newArray(int size) {
            return new PermissionInfo[size];
        }
    };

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
