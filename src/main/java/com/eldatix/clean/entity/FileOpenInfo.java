package com.eldatix.clean.entity;

import java.io.Serializable;

/** 要打开或分享的文件. */
public class FileOpenInfo implements Serializable {

    public String fileName;
    public String filePath;
    public boolean IsDir;
}
