package com.seldeno.next.rxdownload.entity;

import com.seldeno.next.rxdownload.function.AppReportInterface;

/** What to download and the app it is: built with Builder(url). */
public class DownloadBean {
    private String url;
    private String saveName;
    private String savePath;
    private String iconUrl;
    private String appName;
    private String packName;
    private String classCode;
    private String md5;
    private String source;
    private String versionName;
    private String versionCode;
    private double apkSize;
    private int costId;
    private String content;
    private boolean autoInstall;
    private boolean startDownloaded;
    private AppReportInterface appReportInterface;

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

    public String getPackName() {
        return packName;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getMD5() {
        return md5;
    }

    public String getSource() {
        return source;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public double getApkSize() {
        return apkSize;
    }

    public int getCostId() {
        return costId;
    }

    /** The release notes of an app update. */
    public String getContent() {
        return content;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    /** Whether the start of this download was already reported. */
    public boolean isStartDownloaded() {
        return startDownloaded;
    }

    public void setStartDownloaded(boolean startDownloaded) {
        this.startDownloaded = startDownloaded;
    }

    public AppReportInterface getAppReportInterface() {
        return appReportInterface;
    }

    public static class Builder {
        private final DownloadBean bean = new DownloadBean();

        public Builder(String url) {
            bean.url = url;
        }

        public Builder setSaveName(String saveName) {
            bean.saveName = saveName;
            return this;
        }

        public Builder setSavePath(String savePath) {
            bean.savePath = savePath;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            bean.iconUrl = iconUrl;
            return this;
        }

        public Builder setAppName(String appName) {
            bean.appName = appName;
            return this;
        }

        public Builder setPackName(String packName) {
            bean.packName = packName;
            return this;
        }

        public Builder setClassCode(String classCode) {
            bean.classCode = classCode;
            return this;
        }

        public Builder setMD5(String md5) {
            bean.md5 = md5;
            return this;
        }

        public Builder setSource(String source) {
            bean.source = source;
            return this;
        }

        public Builder setVersionName(String versionName) {
            bean.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            bean.versionCode = versionCode;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            return setVersionCode(String.valueOf(versionCode));
        }

        public Builder setApkSize(double apkSize) {
            bean.apkSize = apkSize;
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            bean.autoInstall = autoInstall;
            return this;
        }

        public Builder setAppReportInterface(AppReportInterface appReportInterface) {
            bean.appReportInterface = appReportInterface;
            return this;
        }

        public DownloadBean build() {
            return bean;
        }
    }
}
