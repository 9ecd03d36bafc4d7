package com.eldatix.clean.entity;

import java.util.Date;

import java.io.Serializable;

public class PhotoUpImageItem implements Serializable {

    private long size;
    private Date date;
    private String imageId;
    private String imagePath;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getDate() {
        return date;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
