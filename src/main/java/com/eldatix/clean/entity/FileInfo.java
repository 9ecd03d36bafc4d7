package com.eldatix.clean.entity;

import java.io.Serializable;

public class FileInfo implements Serializable {

    private int itemId;
    private String name;
    private String path;

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
