package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class CleanRecentFileContentInfo implements Serializable {

    private int adapterPosition;
    private long duration;
    private long fileSize;
    private long fileTime;
    private int fileType;
    private String fileUrl;
    private String fromVideoSoure;
    private String imgUrl;
    private int itemViewType;
    private String packageName;
    private Drawable thumpVideoIcon;
    private String title;
    private String verName;
    private boolean checked;
    private String backgroundRes;
    private String gone;
    private String imageDrawable;
    private String text;
    private String visible;

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileTime() {
        return fileTime;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFromVideoSoure() {
        return fromVideoSoure;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getThumpVideoIcon() {
        return thumpVideoIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getVerName() {
        return verName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setBackgroundRes(String backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setGone(String gone) {
        this.gone = gone;
    }

    public void setImageDrawable(String imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
