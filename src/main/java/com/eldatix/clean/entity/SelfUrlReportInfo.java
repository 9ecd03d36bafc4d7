package com.eldatix.clean.entity;

import java.io.Serializable;

public class SelfUrlReportInfo implements Serializable {

    private String apkname;
    private String appGarbageName;
    private String classCode;
    private String classcode;
    private String detail;
    private String downurl;
    private long fileLength;
    private String fileName;
    private long garbageSize;
    private int garbagetype;
    private String packageName;
    private String packname;
    private String source;
    private String subGarbages;
    private boolean allchecked;

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getDetail() {
        return detail;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public int getGarbagetype() {
        return garbagetype;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSubGarbages() {
        return subGarbages;
    }

    public boolean isAllchecked() {
        return allchecked;
    }
}
