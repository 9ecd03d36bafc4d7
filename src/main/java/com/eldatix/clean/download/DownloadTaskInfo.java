package com.eldatix.clean.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * One app download: where it comes from and goes, its progress and state, and the app it
 * installs. Kept in the "download" database of DownloadManager.
 */
@Table(name = "download")
public class DownloadTaskInfo implements Serializable {
    @Column(name = "id", isId = true)
    private long id;
    @Column(name = "taskId")
    private long taskId;
    @Column(name = "state")
    private DownloadState state = DownloadState.WAITING;
    @Column(name = "url")
    private String url;
    @Column(name = "downUrl")
    private String downUrl;
    @Column(name = "fileSavePath")
    private String fileSavePath;
    @Column(name = "progress")
    private long progress;
    @Column(name = "rate")
    private long rate;
    @Column(name = "fileLength")
    private long fileLength;
    @Column(name = "autoResume")
    private boolean autoResume;
    @Column(name = "autoRename")
    private boolean autoRename;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "packName")
    private String packName;
    @Column(name = "fileName")
    private String fileName;
    @Column(name = "apkName")
    private String apkName;
    @Column(name = "appName")
    private String appName;
    @Column(name = "iconUrl")
    private String iconUrl;
    @Column(name = "icon")
    private String icon;
    @Column(name = "verName")
    private String verName;
    @Column(name = "versionName")
    private String versionName;
    @Column(name = "verCode")
    private String verCode;
    @Column(name = "versionCode")
    private int versionCode;
    @Column(name = "classCode")
    private String classCode;
    @Column(name = "source")
    private String source;
    @Column(name = "sourceName")
    private String sourceName;
    @Column(name = "type")
    private int type;
    @Column(name = "md5")
    private String md5;
    @Column(name = "apkMd5")
    private String apkMd5;
    @Column(name = "detailUrl")
    private String detailUrl;
    @Column(name = "size")
    private double size;
    @Column(name = "reDownloadCount")
    private int reDownloadCount;
    /** One-line description of the app shown in recommendation lists. */
    private String content;
    /** Rating out of 10 (shown as half as many stars). */
    private int grade;

    public String getContent() {
        return content;
    }

    public int getGrade() {
        return grade;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getRate() {
        return rate;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getReDownloadCount() {
        return reDownloadCount;
    }

    public void setReDownloadCount(int reDownloadCount) {
        this.reDownloadCount = reDownloadCount;
    }
}
