package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.Date;

import java.io.Serializable;
import java.util.List;

/** 微信/应用清理列表里的一项 (文件或应用). */
public class CleanWxClearInfo extends BaseNode implements MultiItemEntity, Serializable {

    private String appName;
    private Date date;
    private double definition;
    private String fileName;
    private String filePath;
    private int garbagetimetype;
    private String instance;
    private String packageName;
    private long selectSize;
    private long size;
    private long time;
    private long totalSize;
    private int type;
    private boolean netWork;
    private boolean allchecked;
    private boolean checked;
    private boolean expanded;
    private boolean optimal;
    private boolean picLoadFaile;
    private int position;
    private boolean textColor;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public double getDefinition() {
        return definition;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getGarbagetimetype() {
        return garbagetimetype;
    }

    public String getInstance() {
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The age group of the file, from its time. */
    public WeChatGarbageTimeType getTimeType() {
        return WeChatGarbageTimeType.of(time);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean hasNetWork() {
        return netWork;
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

    public boolean isOptimal() {
        return optimal;
    }

    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }

    public boolean isPicLoadFaile() {
        return picLoadFaile;
    }

    public void setPicLoadFaile(boolean picLoadFaile) {
        this.picLoadFaile = picLoadFaile;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
