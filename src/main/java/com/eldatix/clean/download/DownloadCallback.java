/*
 * Receives xUtils download callbacks for one task and copies each stage onto a shared
 * DownloadTaskInfo. For each stage it sets a DownloadState, saves the task through the
 * DownloadManager, posts that same object on the default EventBus and usually refreshes the
 * download notification. setDownloadManager must run before any callback fires, and setCancelable
 * supplies the request handle that cancel() forwards to. The cancelled, success and error
 * callbacks share one class-wide lock, and each then clears or refreshes notification 9002
 * depending on the manager's failed-task count. A finished download is reported and installed only
 * after verifyMd5 accepts the saved file.
 */
package com.eldatix.clean.download;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.MD5Util;
import com.eldatix.clean.util.NotifyPushDataUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

/**
 * Implements all three xUtils callback roles, so one object receives completion, progress and
 * cancellation for a single task.
 */
public class DownloadCallback implements Callback.Cancelable, Callback.CommonCallback<File>, Callback.ProgressCallback<File> {

    private final String TAG = "DownloadCallback";
    /**
     * A shared, mutable task record: every callback writes into this one instance and posts it, so
     * subscribers see its latest fields.
     */
    private final DownloadTaskInfo downloadTaskInfo;
    private DownloadManager downloadManager;
    private Callback.Cancelable cancelable;
    /**
     * Set by cancel() and cleared in onFinished, so isCancelled is true only between a cancel
     * request and the end of the request.
     */
    private boolean cancelled = false;

    protected DownloadCallback(DownloadTaskInfo downloadTaskInfo) {
        this.downloadTaskInfo = downloadTaskInfo;
    }

    protected void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    protected void setCancelable(Callback.Cancelable cancelable) {
        // The inner request handle; cancel() forwards to it only after it has been set.
        this.cancelable = cancelable;
    }

    @Override
    public void cancel() {
        Logger.exi("download", "DownloadCallback---cancel  ");
        cancelled = true;
        downloadTaskInfo.setState(DownloadState.CANCEL);
        try {
            // Only DbException is caught here, so cancel() also needs the manager set beforehand.
            downloadManager.updateDownloadInfo(downloadTaskInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override

    public void onWaiting() {
        Logger.exi("download", "DownloadCallback---onWaiting  ");
        try {
            downloadTaskInfo.setState(DownloadState.WAITING);
            downloadManager.updateDownloadInfo(downloadTaskInfo);
            EventBus.getDefault().post(downloadTaskInfo);
        } catch (Exception e) {
            Logger.exi("download", "DownloadCallback---onWaiting  " + e.toString());
        }
    }

    @Override
    public void onStarted() {
        Logger.exi("download", "DownloadCallback---onStarted  ");
        try {
            downloadTaskInfo.setState(DownloadState.STARTED);
            downloadManager.updateDownloadInfo(downloadTaskInfo);
            EventBus.getDefault().post(downloadTaskInfo);
        } catch (Exception e) {
            Logger.exi("download", "DownloadCallback---onStarted  " + e.toString());
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        Logger.exi("download", "DownloadCallback---onLoading  " + isDownloading);
        // A call with isDownloading false changes nothing.
        if (isDownloading) {
            try {
                downloadTaskInfo.setState(DownloadState.LOADING);
                // Rate is the number of bytes gained since the last stored progress; for example,
                // stored 4000 and current 6500 give 2500, and a zero or negative gap is stored as
                // 0. It must be read before setProgress below overwrites the old value.
                int rate = (int) (current - downloadTaskInfo.getProgress());
                if (rate <= 0) {
                    downloadTaskInfo.setRate(0);
                } else {
                    downloadTaskInfo.setRate(rate);
                }
                downloadTaskInfo.setFileLength(total);
                Logger.exi("download", "DownloadCallback---onLoading  " + "download-->apkName:" + downloadTaskInfo.getApkName() + ",总大小:" + total +
                        ",当前已下载" + current);

                // The next call measures its rate against this value.
                downloadTaskInfo.setProgress((int) current);
                downloadManager.updateDownloadInfo(downloadTaskInfo);
                EventBus.getDefault().post(downloadTaskInfo);
                DownloadNotifyController.getInstance().upDateDownloadNotify(CleanAppApplication.getInstance(), downloadTaskInfo);
            } catch (Exception e) {
                // Any failure, including an unset manager, is only logged, and this progress
                // update is dropped.
                Logger.exi("download", "DownloadCallback---onLoading  " + e.toString());
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Logger.exi("download", "DownloadCallback---onCancelled  ");
        // The lock is on the class rather than the instance, so terminal handling for all tasks
        // runs one call at a time and the failed-task count is not read while another task is
        // changing state.
        synchronized (DownloadCallback.class) {
            try {
                downloadTaskInfo.setState(DownloadState.STOPPED);
                // The last state set here wins, so the task is saved as CANCEL.
                downloadTaskInfo.setState(DownloadState.CANCEL);
                downloadManager.updateDownloadInfo(downloadTaskInfo);
                EventBus.getDefault().post(downloadTaskInfo);
                DownloadNotifyController.getInstance().upDateDownloadNotify(CleanAppApplication.getInstance(), downloadTaskInfo);
                // With no failed tasks left, notification 9002 is cleared; otherwise it is
                // refreshed again for this task.
                if(DownloadManager.getInstance().getDownloadFailTaskCount()==0){
                    NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 9002);
                }else{
                    DownloadNotifyController.getInstance().upDateDownloadNotify(CleanAppApplication.getInstance(), downloadTaskInfo);
                }
            } catch (Exception e) {
                Logger.exi("download", "DownloadCallback---onCancelled  " + e.toString());
            }
        }
    }

    @Override
    public void onSuccess(File result) {
        Logger.exi("download", "DownloadCallback---onSuccess  ");
        synchronized (DownloadCallback.class) {
            try {

                // If verification fails, nothing below runs: the state is not changed here, and
                // verifyMd5 has already removed the task or queued it again.
                if (verifyMd5(result)) {
                    Logger.exi("download", "DownloadCallback---onSuccess  " + downloadTaskInfo.getApkName() + "MD5校验后安装...");
                    downloadTaskInfo.setState(DownloadState.SUCCESS);
                    downloadManager.updateDownloadInfo(downloadTaskInfo);
                    //下载完成后上报统计接口
                    HttpClientController.statisticsRequest(downloadTaskInfo, "1");
                    EventBus.getDefault().post(downloadTaskInfo);
                    AppUtil.installApk(CleanAppApplication.getInstance(),downloadTaskInfo);
                    DownloadNotifyController.getInstance().upDateDownloadNotify(CleanAppApplication.getInstance(), downloadTaskInfo);

                    DownloadNotifyController.getInstance().upDateDownloadNotify(CleanAppApplication.getInstance(), downloadTaskInfo);

                    if(DownloadManager.getInstance().getDownloadFailTaskCount()==0){
                        NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 9002);
                    }else{
                        DownloadNotifyController.getInstance().upDateDownloadNotify(CleanAppApplication.getInstance(), downloadTaskInfo);
                    }
                }

            } catch (Exception e) {
                Logger.exi("download", "DownloadCallback---onSuccess  " + e.toString());
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex != null) {
            Logger.exi("download", "DownloadCallback---onError  " + ex.toString() + "   " + ex.toString().length());
        }

        synchronized (DownloadCallback.class) {
            try {
                // Follows the same save, post and notification steps as onCancelled, with FAILURE
                // as the state.
                downloadTaskInfo.setState(DownloadState.FAILURE);
                downloadManager.updateDownloadInfo(downloadTaskInfo);
                EventBus.getDefault().post(downloadTaskInfo);
                DownloadNotifyController.getInstance().upDateDownloadNotify(CleanAppApplication.getInstance(), downloadTaskInfo);
                if(DownloadManager.getInstance().getDownloadFailTaskCount()==0){
                    NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 9002);
                }else{
                    DownloadNotifyController.getInstance().upDateDownloadNotify(CleanAppApplication.getInstance(), downloadTaskInfo);
                }
            } catch (Exception e) {
                Logger.exi("download", "DownloadCallback---onError  " + e.toString());
            }
        }
    }

    @Override
    public void onFinished() {
        Logger.exi("download", "DownloadCallback---onFinished  ");
        // Clearing the flag makes the callback report not-cancelled again once the request has
        // ended.
        cancelled = false;
    }

    // On a failed check the task is removed and re-queued at most once.
    private boolean verifyMd5(File file) {
        // Stays false if hashing or the APK check throws, so any exception blocks installation.
        boolean allowInstall = false;
        try {
            // The check reads the file at the task's save path.
            File savedFile = new File(downloadTaskInfo.getFileSavePath());
            Logger.exi("download", "DownloadCallback---verifyMd5  " + "本地文件" + downloadTaskInfo.getApkName() + "MD5:" + MD5Util.getFileMD5String(savedFile));
            if (downloadTaskInfo.getMd5() != null) {
                Logger.exi("download", "DownloadCallback---verifyMd5  " + downloadTaskInfo.getApkName() + "MD5:" + downloadTaskInfo.getMd5());
            } else {
                Logger.exi("download", "DownloadCallback---verifyMd5  " + "后台返回" + downloadTaskInfo.getApkName() + "MD5值为空");
            }
            // Passes when the file exists, the APK check succeeds and the hashes either match
            // ignoring case or cannot be compared because the expected or local hash is null; for
            // example, expected "ABC1" and local "abc1" pass.
            if (savedFile.exists() && AppUtil.checkApk(CleanAppApplication.getInstance(), downloadTaskInfo.getFileSavePath())
                    && (downloadTaskInfo.getMd5() == null || MD5Util.getFileMD5String(savedFile) == null || MD5Util.getFileMD5String(savedFile).equalsIgnoreCase(downloadTaskInfo.getMd5()))) {
                Logger.exi("download", "DownloadCallback---verifyMd5  " + "未经过MD5校验或者MD5校验通过");
                allowInstall = true;
            } else {
                Logger.exi("download", "DownloadCallback---verifyMd5  "
                        + "下载成功后校验失败:" + downloadTaskInfo.getApkName());

                // The task is removed before any re-queue. With reDownloadCount 0, the count
                // becomes 1 and the task is added again; a second failure, with count 1, only
                // removes it.
                downloadManager.removeDownload(downloadTaskInfo);
                if (downloadTaskInfo.getReDownloadCount() < 1) {
                    downloadTaskInfo.setReDownloadCount(downloadTaskInfo.getReDownloadCount() + 1);
                    downloadManager.addAfreshDownloadTask(downloadTaskInfo);
                }
            }

        } catch (Exception e) {
            Logger.exi("download", "DownloadCallback---verifyMd5  " + "MD5校验出现异常");
        }
        return allowInstall;
    }

}
