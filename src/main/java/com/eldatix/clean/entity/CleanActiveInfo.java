package com.eldatix.clean.entity;

import java.io.Serializable;

public class CleanActiveInfo implements Serializable {

    private String apkName;
    private String classCode;
    private String iconUrl;
    private int id;
    private int linkOpenType;
    private String linkType;
    private String name;
    private String packName;
    private String webUrl;

    public String getApkName() {
        return apkName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public int getLinkOpenType() {
        return linkOpenType;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getName() {
        return name;
    }

    public String getPackName() {
        return packName;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
