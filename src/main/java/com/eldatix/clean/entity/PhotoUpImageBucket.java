package com.eldatix.clean.entity;

import java.io.Serializable;

public class PhotoUpImageBucket implements Serializable {

    private String imageList;
    private long size;
    private long totalSize;

    public String getImageList() {
        return imageList;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
