package com.eldatix.clean.entity;

import java.io.Serializable;

public class ReportInfo implements Serializable {

    private String apkName;
    private String litterName;
    private long litterSize;
    private int litterType;
    private String packName;
    private int type;
    private String verCode;
    private String verName;

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setLitterName(String litterName) {
        this.litterName = litterName;
    }

    public void setLitterSize(long litterSize) {
        this.litterSize = litterSize;
    }

    public void setLitterType(int litterType) {
        this.litterType = litterType;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }
}
