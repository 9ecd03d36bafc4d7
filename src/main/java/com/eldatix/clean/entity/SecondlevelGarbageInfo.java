package com.eldatix.clean.entity;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class SecondlevelGarbageInfo extends BaseNode implements Serializable {

    private String appGarbageName;
    private String filecatalog;
    private int filesCount;
    private Drawable garbageIcon;
    private String garbageName;
    private long garbageSize;
    private int garbagetype;
    private String packageName;
    private String verionCode;
    private boolean allchecked;
    private boolean checked;
    private boolean expanded;

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getFilecatalog() {
        return filecatalog;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public Drawable getGarbageIcon() {
        return garbageIcon;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public int getGarbagetype() {
        return garbagetype;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVerionCode() {
        return verionCode;
    }

    public boolean isAllchecked() {
        return allchecked;
    }

    public void setAllchecked(boolean allchecked) {
        this.allchecked = allchecked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public void setFilecatalog(String filecatalog) {
        this.filecatalog = filecatalog;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<BaseNode> getChildNode() {
        return null;
    }
}
