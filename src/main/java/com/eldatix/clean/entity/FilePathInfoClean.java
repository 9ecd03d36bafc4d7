package com.eldatix.clean.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/** 垃圾库 (clean_db.db) 里的一行. */
@Table(name = "FilePathInfoClean")
public class FilePathInfoClean implements Serializable {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "appName")
    private String appName;
    @Column(name = "content")
    private String content;
    @Column(name = "file")
    private String file;
    @Column(name = "filePath")
    private String filePath;
    @Column(name = "key")
    private String key;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "rootPath")
    private String rootPath;
    @Column(name = "subGarbages")
    private String subGarbages;
    @Column(name = "totalSize")
    private long totalSize;
    @Column(name = "value")
    private String value;
    @Column(name = "checked")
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

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
