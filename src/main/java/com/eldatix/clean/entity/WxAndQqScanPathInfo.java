package com.eldatix.clean.entity;

/** 微信/QQ 扫描的一个路径 (相对外部存储根目录) 与它归属的垃圾类别. */
public class WxAndQqScanPathInfo {

    private final int type;
    private final String filePath;

    public WxAndQqScanPathInfo(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }
}
