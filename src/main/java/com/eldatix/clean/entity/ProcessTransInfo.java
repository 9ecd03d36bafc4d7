package com.eldatix.clean.entity;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

/** 待结束的进程 (从 MyRunningProcessInfo 拷来); 随 CLEAN_ACTION_TO_ACC_DOIT 广播交给无障碍服务. */
public class ProcessTransInfo implements Parcelable {

    public String packageName;
    public PackageInfo packageInfo;
    public long size;

    public ProcessTransInfo() {
    }

    protected ProcessTransInfo(Parcel in) {
        packageName = in.readString();
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeParcelable(packageInfo, flags);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProcessTransInfo> CREATOR = new Creator<ProcessTransInfo>() {
        @Override
        public ProcessTransInfo createFromParcel(Parcel in) {
            return new ProcessTransInfo(in);
        }

        @Override
        public ProcessTransInfo[] newArray(int size) {
            return new ProcessTransInfo[size];
        }
    };
}
