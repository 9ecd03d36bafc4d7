package com.eldatix.clean.entity;

import java.io.Serializable;

public class MyAccountWebViewBean implements Serializable {

    private String classCode;
    private int linkType;
    private String siteName;
    private String siteUrl;

    public String getClassCode() {
        return classCode;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteUrl() {
        return siteUrl;
    }
}
