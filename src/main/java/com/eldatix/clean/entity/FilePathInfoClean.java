package com.eldatix.clean.entity;

import java.io.Serializable;

public class FilePathInfoClean implements Serializable {

    private String appName;
    private String content;
    private String file;
    private String filePath;
    private String key;
    private String packageName;
    private String rootPath;
    private String subGarbages;
    private long totalSize;
    private String value;
    private boolean checked;

    public String getAppName() {
        return appName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getSubGarbages() {
        return subGarbages;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }
}
