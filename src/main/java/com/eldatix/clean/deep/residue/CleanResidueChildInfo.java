/*
 * Holds one residue file's path, size, source and selection flag and makes it Parcelable, writing
 * and reading the four fields in the same fixed order.
 */
package com.eldatix.clean.deep.residue;

import android.os.Parcel;
import android.os.Parcelable;

public class CleanResidueChildInfo implements Parcelable {
    public String filePath;
    public String source;
    public long fileSize;
    public boolean isChecked;

    public CleanResidueChildInfo() {
    }

    /**
     * source is not set by this constructor and stays null.
     */
    public CleanResidueChildInfo(String filePath, boolean isChecked, long fileSize) {
        this.filePath = filePath;
        this.isChecked = isChecked;
        this.fileSize = fileSize;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other misreads every later field.
     */
    public CleanResidueChildInfo(Parcel in) {
        filePath = in.readString();
        source = in.readString();
        fileSize = in.readLong();
        // The boolean travels as a byte: any non-zero value reads back as true.
        isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(source);
        dest.writeLong(fileSize);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public String toString() {
        return "CleanResidueChildInfo{" +
                "filePath='" + filePath + '\'' +
                ", source='" + source + '\'' +
                ", fileSize=" + fileSize +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * Required by Parcelable so the platform can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CleanResidueChildInfo> CREATOR = new Creator<CleanResidueChildInfo>() {
        @Override
        public CleanResidueChildInfo createFromParcel(Parcel in) {
            return new CleanResidueChildInfo(in);
        }

        @Override
        public CleanResidueChildInfo[] newArray(int size) {
            return new CleanResidueChildInfo[size];
        }
    };
}
