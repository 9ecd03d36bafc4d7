package com.eldatix.clean.entity;

import java.io.Serializable;

public class PushMessageInfo implements Serializable {

    private String apkName;
    private String backUrl;
    private String classCode;
    private String content;
    private int contentType;
    private int day;
    private String detailUrl;
    private String downUrl;
    private String icon;
    private String iconUrl;
    private int id;
    private int isClear;
    private int isClearPop;
    private String md5;
    private String noticeImg;
    private String packName;
    private long size;
    private String source;
    private String title;
    private int type;
    private String url;
    private String verCode;
    private String verName;

    public String getApkName() {
        return apkName;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getDay() {
        return day;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getIsClear() {
        return isClear;
    }

    public int getIsClearPop() {
        return isClearPop;
    }

    public String getMd5() {
        return md5;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public String getPackName() {
        return packName;
    }

    public long getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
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

    public String getVerName() {
        return verName;
    }
}
