package com.seldeno.next.rxdownload.function;

import com.seldeno.next.rxdownload.entity.DownloadBean;

/** Told of an app's download, install, open and uninstall, to report them. */
public interface AppReportInterface {
    void startDownloadReport(String source, String packName, String appName, String type);

    void completeDownloadReport(String source, String packName, String appName, String type);

    void installReport(String source, String packName, String appName, String type);

    void openReport(String source, String packName, String appName, String type);

    void completeInstallReport(String source, String packName, String appName, String type);

    void uninstallReport(String source, String packName, String appName, String type);

    /** The download of url finished: checks the file against md5 and installs it. */
    void completeToInstall(String source, String packName, String appName, String type, String url, String md5);

    /** The download of an update of this app finished. */
    void completeToShowInstallDialog(DownloadBean downloadBean);
}
