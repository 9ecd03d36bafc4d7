/*
 * Mutable data holder for one file entry: identity, path, type, title, size in two forms, time
 * values, a flag and a selection state that toggle flips.
 */
package com.eldatix.clean.adhelper;

public class FileItem {
    private String fileId;
    private String filePath;
    private String fileType;
    private String fileTitle;
    private boolean checked;
    private String time;
    /**
     * Boxed, so date can be null, unlike the primitive fileSize, which defaults to 0. Unboxing a
     * null getDate result throws.
     */
    private Long date;
    private long fileSize;
    /**
     * A separate string form of the size. Nothing here converts between it and fileSize.
     */
    private String querySize;
    private String fileFlag;

    public String getFileFlag() {
        return fileFlag;
    }

    public void setFileFlag(String fileFlag) {
        this.fileFlag = fileFlag;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getQuerySize() {
        return querySize;
    }

    public void setQuerySize(String querySize) {
        this.querySize = querySize;
    }

    /**
     * The id, path, type and title getters return an empty string instead of null. The time,
     * querySize and fileFlag getters still return null when unset.
     */
    public String getFileId() {
        if (fileId == null) {
            return "";
        }
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        if (filePath == null) {
            return "";
        }
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        if (fileType == null) {
            return "";
        }
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileTitle() {
        if (fileTitle == null) {
            return "";
        }
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Inverts the selection, so two calls restore the original state.
     */
    public void toggle() {
        checked = !checked;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
