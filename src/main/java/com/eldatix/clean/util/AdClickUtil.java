/*
 * Handles taps on self-served ad entries and reports ad events. doSelfAdClick branches on the
 * detail's link type. It opens a browser screen for a web URL or a detail screen for a detail URL.
 * For a download entry it launches the installed app, or drives the shared DownloadManager through
 * startDownload, asking for confirmation first when not on Wi-Fi. Each handled link type also
 * sends a statistics report with flag 1, while lunBoShowReport sends display reports with flag 0.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.toutiao.R;

public class AdClickUtil {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static AdClickUtil mManager = null;
    private DialogWithTitle mDialog;
    /**
     * Download state last computed in doSelfAdClick. The non-Wi-Fi dialog's sure callback reads
     * this field when the user confirms, not a copy taken when the dialog was built.
     */
    DownloadState downloadState = DownloadState.NOEXIST;
    /**
     * Application context set by the constructor, used for starting screens, toasts and dialogs.
     */
    Context mContext;

    /**
     * Double-checked locking: the outer null test skips synchronization once the instance exists,
     * and the inner test stops two threads that both saw null from each creating one.
     */
    public static AdClickUtil getInstance() {
        if (mManager == null) {
            synchronized (AdClickUtil.class) {
                if (mManager == null) {
                    mManager = new AdClickUtil();
                }
            }
        }
        return mManager;
    }

    /**
     * Takes the application-wide context rather than a caller's, so the instance is not tied to
     * any one screen.
     */
    public AdClickUtil() {
        this.mContext = CleanAppApplication.getInstance();
    }

    public void doSelfAdClick(AdControllerInfo info) {
        final DownloadTaskInfo downlodInfo;
        // Link types 1, 2 and 3 are handled; any other value does nothing and sends no report.
        switch (info.getDetail().getLinkType()) {
            case 1:
                //webview
                String webUrl = info.getDetail().getWebUrl();
                if (!TextUtils.isEmpty(webUrl)) {
                    Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                    intent.putExtra("webView", webUrl);
                    // Needed because mContext is the application context, not an Activity, and
                    // starting an activity from a non-Activity context expects a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                // The report is sent even when the URL was empty and nothing opened. It reads the
                // first commonSwitch entry, so that list must hold at least one element.
                HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(),
                        info.getDetail().getCommonSwitch().get(0).getAdsId(), 8, 1);
                break;
            case 2:
                //文章详情
                String detailUrl = info.getDetail().getDetailUrl();
                if (!TextUtils.isEmpty(detailUrl)) {
                    Intent intent = new Intent(mContext, CleanDetailActivity.class);
                    intent.putExtra("detailUrl", detailUrl);
                    mContext.startActivity(intent);
                }
                HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(),
                        info.getDetail().getCommonSwitch().get(0).getAdsId(), 9, 1);
                break;
            case 3:
                //apk 下载
                if (info.getDetail().getDownloadDetail() != null) {
                    String downUrl = info.getDetail().getDownloadDetail().getDownUrl();
                    final String appName = info.getDetail().getDownloadDetail().getAppName();
                    String packName = info.getDetail().getDownloadDetail().getPackName();
                    String icon = info.getDetail().getDownloadDetail().getIcon();
                    String verName = info.getDetail().getDownloadDetail().getVerName();
                    String verCode = info.getDetail().getDownloadDetail().getVerCode();
                    String classCode = info.getDetail().getDownloadDetail().getClassCode();
                    String source = info.getDetail().getDownloadDetail().getSource();

                    downlodInfo = new DownloadTaskInfo();
                    downlodInfo.setDownUrl(downUrl);
                    // The package name, app name, version name and icon each go into two or three
                    // setters with the same value.
                    downlodInfo.setPackName(packName);
                    downlodInfo.setPackageName(packName);
                    downlodInfo.setAppName(appName);
                    downlodInfo.setFileName(appName);
                    downlodInfo.setApkName(appName);
                    downlodInfo.setVerName(verName);
                    downlodInfo.setVersionName(verName);
                    downlodInfo.setIconUrl(icon);
                    downlodInfo.setIcon(icon);
                    downlodInfo.setClassCode(classCode);
                    downlodInfo.setSource(source);

                    // Installed apps are launched instead of downloaded.
                    if (!AppUtil.hasInstalled(mContext,packName)) {
                        // A task DownloadManager already holds for this package takes priority, so
                        // its live state decides the action; otherwise the new task is used and
                        // its state comes from AppUtil.getSate.
                        DownloadTaskInfo other = DownloadManager.getInstance().getDownloadTask(packName);
                        if (other != null) {
                            downloadState = other.getState();
                        } else {
                            other = downlodInfo;
                            // Integer.valueOf throws NumberFormatException when verCode is null or
                            // not a decimal integer, and that exception leaves doSelfAdClick.
                            downloadState = AppUtil.getSate(mContext, downlodInfo,packName,Integer.valueOf(verCode));
                        }

                        if (NetworkUtil.isWifi()) {
                            startDownload(downloadState, other, appName);
                        } else {
                            // The anonymous listener needs an effectively final reference, so the
                            // chosen task is copied here.
                            final DownloadTaskInfo dialogTask = other;
                            // A new dialog is built on every non-Wi-Fi click. cancel dismisses it
                            // explicitly, and sure calls startDownload with whatever state the
                            // field holds at that moment.
                            mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {

                                @Override
                                public void sure() {
                                    startDownload(downloadState, dialogTask, appName);
                                }

                                @Override
                                public void cancel() {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.setDialogTitle(mContext.getString(R.string.clean_download_prompt));
                            // The format string's placeholder is filled with the app name.
                            mDialog.setDialogContent(String.format(mContext.getString(R.string.clean_download_content), appName));
                            mDialog.show();
                        }
                    } else {
                        AppUtil.startApk(downlodInfo);
                    }
                }
                HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(),
                        info.getDetail().getCommonSwitch().get(0).getAdsId(), 10, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the state to one action. Example: NOEXIST, the field's starting value, is none of
     * SUCCESS, WAITING, FAILURE, CANCEL or LOADING, so a fresh task is added. FAILURE or CANCEL
     * resume the existing task, WAITING stops it, and SUCCESS installs the downloaded file.
     */
    private void startDownload(DownloadState downloadState, DownloadTaskInfo downTaskInfo, String appName) {
        if (downloadState == DownloadState.SUCCESS) {
            AppUtil.installApk(CleanAppApplication.getInstance(),downTaskInfo);
        } else if (downloadState == DownloadState.WAITING) {
            DownloadManager.getInstance().stopDownload(downTaskInfo);
        } else if (downloadState != DownloadState.FAILURE && downloadState != DownloadState.CANCEL) {
            if (downloadState == DownloadState.LOADING) {
                Toast.makeText(mContext,
                        appName + "正在下载中",
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Exceptions from DownloadManager are only printed, and the toast is skipped
                // because it follows the call that threw.
                try {
                    DownloadManager.getInstance().addNewDownload(downTaskInfo);
                    Toast.makeText(mContext,
                            "开始下载" + appName,
                            Toast.LENGTH_SHORT)
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                DownloadManager.getInstance().resumeDownload(downTaskInfo);
                Toast.makeText(mContext,
                        appName + "正在下载中",
                        Toast.LENGTH_SHORT)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends display reports with flag 0, using the same codes as the click reports in
     * doSelfAdClick.
     */
    public void lunBoShowReport(AdControllerInfo info) {
        // A null info or detail is ignored.
        if (info == null || info.getDetail() == null) {
            return;
        }
        // For resource 1 the code comes from the link type: 1, 2 and 3 map to 8, 9 and 10 as in
        // doSelfAdClick, and any other link type sends nothing.
        if (info.getDetail().getResource() == 1) {
            if (info.getDetail().getLinkType() == 0) {
                // link type 0 is not reported
            } else if (info.getDetail().getLinkType() == 1) {
                HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(),
                        info.getDetail().getCommonSwitch().get(0).getAdsId(), 8, 0);
            } else if (info.getDetail().getLinkType() == 2) {
                HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(),
                        info.getDetail().getCommonSwitch().get(0).getAdsId(), 9, 0);
            } else if (info.getDetail().getLinkType() == 3) {
                HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(),
                        info.getDetail().getCommonSwitch().get(0).getAdsId(), 10, 0);
            }
        } else {
            // Any other resource value is passed straight through as the report code; for example,
            // resource 5 reports code 5 with flag 0.
            HttpClientController.adStatisticsReport(info.getDetail().getId(), info.getDetail().getAdsCode(),
                    info.getDetail().getCommonSwitch().get(0).getAdsId(), info.getDetail().getResource(), 0);
        }
    }
}
