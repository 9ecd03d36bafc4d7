package com.eldatix.clean.entity;

import java.io.Serializable;

/** 文件管理列表里的一项: type 0 为文件夹, 1 为文件. */
public class FileInfo implements Serializable {

    public String name;
    public String path;
    /** 显示用: 文件为大小, 文件夹为 "n项". */
    public String size;
    public long bytesize;
    public long lastModify;
    public String time;
    public int type;
    public int icon;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getItemId() {
        return path == null ? 0 : path.hashCode();
    }
}
