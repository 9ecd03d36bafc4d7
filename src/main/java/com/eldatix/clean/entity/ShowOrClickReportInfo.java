package com.eldatix.clean.entity;

import java.io.Serializable;

public class ShowOrClickReportInfo implements Serializable {

    private String apkName;
    private String callbackExtra;
    private String classCode;
    private String packName;
    private String packType;
    private String reportName;
    private String type;

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setCallbackExtra(String callbackExtra) {
        this.callbackExtra = callbackExtra;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
