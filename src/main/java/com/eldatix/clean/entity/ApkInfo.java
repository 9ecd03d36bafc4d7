package com.eldatix.clean.entity;

import java.io.Serializable;

public class ApkInfo implements Serializable {

    /** 该应用对应的下载任务 (列表显示下载状态用). */
    public transient com.eldatix.clean.download.DownloadTaskInfo taskInfo;

    private String appName;
    private String classCode;
    private String content;
    private String desc;
    private String detailUrl;
    private long downCount;
    private String downUrl;
    private long fileSize;
    private String headIcon;
    private String icon;
    private int id;
    private int imgType;
    private String imgUrl;
    private String name;
    private String packName;
    private long size;
    private String source;
    private String sourceName;
    private int type;
    private String url;
    private String verCode;
    private String verName;
    private boolean checked;
    private boolean systemApp;
    private int position;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public long getDownCount() {
        return downCount;
    }

    public void setDownCount(long downCount) {
        this.downCount = downCount;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public int getImgType() {
        return imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
