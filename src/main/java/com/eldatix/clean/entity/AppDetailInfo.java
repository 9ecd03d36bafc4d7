package com.eldatix.clean.entity;

import java.io.Serializable;

public class AppDetailInfo implements Serializable {

    private String appName;
    private String classCode;
    private String content;
    private String detail;
    private String detailUrls;
    private String downUrl;
    private double grade;
    private String icon;
    private int id;
    private String packName;
    private long size;
    private String source;
    private String sourceName;
    private int verCode;
    private String verName;

    public String getAppName() {
        return appName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailUrls() {
        return detailUrls;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public double getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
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

    public String getSourceName() {
        return sourceName;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }
}
