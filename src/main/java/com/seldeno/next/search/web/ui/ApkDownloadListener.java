/*
 * Handles download requests from the WebView and only acts on APK downloads, which need a matching
 * MIME type and a ".apk" URL. Each one becomes an auto-installing DownloadBean named after the
 * URL's last path segment, and the Rx download service starts it. On mobile data a confirmation
 * dialog sits between the request and startDownload, and with no network only a toast appears.
 * startDownload reads the downloadBean field when it runs, so each onDownloadStart call replaces
 * the bean that a later confirm will use.
 */
package com.seldeno.next.search.web.ui;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.download.DownloadReporter;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.DownloadListener;

import io.reactivex.functions.Consumer;

/**
 * WebView上当用户点击下载链接，自动下载，自动安装
 *
 */
public class ApkDownloadListener implements DownloadListener {
    /**
     * Used for the network checks, the dialog, the reporter instance and the permission request.
     */
    private Context context;
    private DownloadStartCallback callback;
    /**
     * Holds the bean of the most recent APK request. startDownload works on whatever this field
     * holds at the moment it runs, including when it runs from a dialog confirm.
     */
    private DownloadBean downloadBean;
    /**
     * Created on the first non-Wi-Fi request and reused afterwards; its text and button listener
     * are set again on every request.
     */
    private CommonTipDialog wifiTipDialog;

    public ApkDownloadListener(Context context, DownloadStartCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.loge("downloadUrl:" + downloadUrl + "********mimetype:" + mimetype);
        //只处理apk下载
        if ("application/vnd.android.package-archive".equals(mimetype) || "application/octet-stream".equals(mimetype)) {
            // The MIME type check and this substring check must both pass. Any other download is
            // ignored without feedback.
            if (downloadUrl.contains(".apk")) {
                String newDownLoadUrl = Uri.decode(downloadUrl);
                String[] download = newDownLoadUrl.split("\\.apk")[0].split("/");
                String fileName = download[download.length - 1];
                LogUtils.loge("AppName:" + fileName);
                // Auto-install is on and the save path is null. Package name, MD5 and version are
                // empty, the class code and source are fixed web-app constants, and progress is
                // reported through the shared DownloadReporter.
                downloadBean = new DownloadBean.Builder(downloadUrl)
                        .setSaveName(fileName)
                        .setSavePath(null)
                        .setIconUrl("")
                        .setAppName(fileName)
                        .setPackName("")
                        .setClassCode("WEB_APP_CODE")
                        .setMD5("")
                        .setSource("WEB_APP_SOURCE")
                        .setAppReportInterface(DownloadReporter.getInstance(context))
                        .setAutoInstall(true)
                        .setVersionName("")
                        .setVersionCode("")
                        .build();
                if (NetWorkUtils.hasNetwork(context)) {
                    // On mobile data only the dialog's confirm button starts the download; its
                    // cancel handler does nothing.
                    if (!NetWorkUtils.isWifi(context)) {
                        //提醒非wifi环境
                        if (wifiTipDialog == null) {
                            wifiTipDialog = new CommonTipDialog(context);
                        }
                        wifiTipDialog.setContentText(context.getString(R.string.download_no_wifi_confirm));
                        wifiTipDialog.show();
                        wifiTipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                            @Override
                            public void onCancelClick(View v) {
                            }

                            @Override
                            public void onConfirmClick(View v) {
                                startDownload();
                            }
                        });
                    } else {
                        startDownload();
                    }

                } else {
                    ToastUitl.show("无网络", Toast.LENGTH_SHORT);
                }

            }

        }
    }

    private void startDownload() {
        //首次开始下载时通知回调
        if (!downloadBean.isStartDownloaded()) {
            LogUtils.loge("to Report download");
            downloadBean.setStartDownloaded(true);
            // The callback runs 800 ms later through a Handler on the calling thread's Looper. It
            // does not wait for the permission or download below to succeed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onStart();
                    }
                }
            }, 800L);

        }
        // Storage permission is requested first. A denial is turned into an exception, so the
        // chain skips the download service and ends in the error consumer, which only logs the
        // message.
        RxPermissions.getInstance(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            throw new RuntimeException("no permission");
                        }

                    }
                })
                .compose(RxDownloadProvider.getRxDownLoad().transformService(downloadBean))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Runs for each item the download service emits, showing the start toast
                        // each time.
                        ToastUitl.showShort("开始下载");
                        downloadBean.setStartDownloaded(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.loge("download error:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Lets the host react once a new download has begun; WebSearchActivity uses it to post a badge
     * event.
     */
    public interface DownloadStartCallback {
        void onStart();
    }
}
