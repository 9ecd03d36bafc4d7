package com.seldeno.next.rxdownload.entity;

/** A download as stored: the app, where it is saved, how far it got and its flag. */
public class DownloadRecord {
    String url;
    String saveName;
    String savePath;
    String iconUrl;
    String appName;
    String packName;
    String classCode;
    String source;
    String md5;
    String versionName;
    int versionCode;
    long downloadSize;
    long totalSize;
    int flag = DownloadFlag.NORMAL;
    long date;

    public DownloadRecord() {
    }

    public DownloadRecord(DownloadBean bean) {
        url = bean.getUrl();
        saveName = bean.getSaveName();
        savePath = bean.getSavePath();
        iconUrl = bean.getIconUrl();
        appName = bean.getAppName();
        packName = bean.getPackName();
        classCode = bean.getClassCode();
        source = bean.getSource();
        md5 = bean.getMD5();
        versionName = bean.getVersionName();
        versionCode = bean.getVersionCode() == null || !bean.getVersionCode().matches("\\d+") ? 0 : Integer.parseInt(bean.getVersionCode());
        date = System.currentTimeMillis();
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getSource() {
        return source;
    }

    public String getMD5() {
        return md5;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /** The version code as the page gave it; one that is not a number counts as 0. */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode != null && versionCode.matches("\\d+") ? Integer.parseInt(versionCode) : 0;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getStatus() {
        return new DownloadStatus(downloadSize, totalSize, 0);
    }

    public long getDate() {
        return date;
    }
}
