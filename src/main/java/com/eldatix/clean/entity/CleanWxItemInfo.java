package com.eldatix.clean.entity;

/** 微信清理里的一个文件. */
public class CleanWxItemInfo {

    private String filePath;
    private long fileSize;
    private boolean checked;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
