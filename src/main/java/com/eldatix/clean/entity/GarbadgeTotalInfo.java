package com.eldatix.clean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** 一类垃圾的合计: type 为 GarbageType 的序号, totalSize 为字节数. */
public class GarbadgeTotalInfo implements Serializable, Parcelable {

    public int type;
    public long totalSize;

    public GarbadgeTotalInfo(int type, long totalSize) {
        this.type = type;
        this.totalSize = totalSize;
    }

    protected GarbadgeTotalInfo(Parcel in) {
        type = in.readInt();
        totalSize = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeLong(totalSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GarbadgeTotalInfo> CREATOR = new Creator<GarbadgeTotalInfo>() {
        @Override
        public GarbadgeTotalInfo createFromParcel(Parcel in) {
            return new GarbadgeTotalInfo(in);
        }

        @Override
        public GarbadgeTotalInfo[] newArray(int size) {
            return new GarbadgeTotalInfo[size];
        }
    };
}
