package com.eldatix.clean.entity;

import java.io.Serializable;
import java.util.List;

public class PhotoUpImageBucket implements Serializable {

    public String bucketName;
    public int count;
    public List<PhotoUpImageItem> imageList;
    private long size;
    private long totalSize;

    public List<PhotoUpImageItem> getImageList() {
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
