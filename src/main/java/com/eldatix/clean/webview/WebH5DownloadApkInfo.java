package com.eldatix.clean.webview;

import java.io.Serializable;

/**
 * The app an H5 page offers to download, handed to the web page ("clean_web_download_apk_info")
 * for its download and its compliance confirm dialog.
 */
public class WebH5DownloadApkInfo implements Serializable {
    public String AppName;
    public String AppIcon;
    public String AppSize;
    public String AppVersion;
    public String AppDeveloper;
    public String AppUpdateTime;
    public String AppPrivacyUrl;
    public String AppPermissions;
    public String AppPackageName;
    /** Whether the compliance confirm dialog shows before the download. */
    public boolean isCompliance;
}
