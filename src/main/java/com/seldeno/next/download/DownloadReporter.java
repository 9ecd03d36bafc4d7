/*
 * Sends app lifecycle events to the server as numeric status codes: download start and completion,
 * install, open, install completion and uninstall. After a download finishes, it can also check
 * the file and start the install. One lazily created instance is shared, and a static application
 * context is kept for the install and upgrade calls. Each report method forwards to
 * reportToServer, which makes one network request and only logs the result. completeToInstall
 * checks the downloaded file's MD5 before reporting and installing, and deletes the download when
 * the check fails.
 */
package com.seldeno.next.download;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.next.AppUpgradeManager;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.function.AppReportInterface;
import com.seldeno.next.rxdownload.function.Utils;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.FileUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

/**
 * Reports app download, install, open and uninstall events to the server.
 */

public class DownloadReporter implements AppReportInterface {

        /**
         * Overwritten with the application context on every getInstance call, so the singleton
         * never holds an Activity; the install and upgrade calls read it.
         */
        private static Context context;
        private static DownloadReporter instance = null;

        //私有化构造函数
        private DownloadReporter(){
        }

        // 对外提供调用该类入口
        public static DownloadReporter getInstance(Context context) {

            DownloadReporter.context = context.getApplicationContext();
            if (instance == null) {
                // Double-checked locking: the outer test skips the lock once the instance exists,
                // and the inner test keeps two racing threads from both constructing it.
                synchronized (DownloadReporter.class) {
                    if (instance == null) {
                        instance = new DownloadReporter();
                    }
                }
            }
            return instance;
        }

        @Override
        public void startDownloadReport(String source, String packName, String appName, String type) {
            // Status codes sent by the report methods: 0 start, 1 download complete, 2 install, 3
            // open, 4 install complete, 8 uninstall.
            reportToServer(source, packName, appName, type, 0);
        }

        @Override
        public void completeDownloadReport(String source, String packName,String appName,String type) {
            // Completed web app downloads are not reported
            if(!"WEB_APP_CODE".equals(type)){
                reportToServer(source, packName, appName,type,1);
            }

        }

        @Override
        public void installReport(String source, String packName,String appName,String type) {
            reportToServer(source, packName, appName, type, 2);
        }

        @Override
        public void openReport(String source, String packName,String appName,String type) {
            reportToServer(source, packName, appName, type, 3);
        }

        @Override
        public void completeInstallReport(String source, String packName,String appName,String type) {
            reportToServer(source, packName, appName, type, 4);
        }

        @Override
        public void uninstallReport(String source, final String packName,String appName,String type) {
            reportToServer(source, packName, appName,type ,8);
        }

        /**
         * The callers' source arrives here as type and goes to appReport's second argument; the
         * callers' type arrives as source and goes fifth.
         */
        private void reportToServer(final String type, final String packName, final String appName, final String source,
                                    final int downloadStatus){
            LogUtils.logd("reportDownload -->开始上报 appName:"+appName
                    +",type:"+downloadStatus
                    +",source:"+type+
                    "packName:"+packName);
            // Fire-and-forget: success is logged only for status 200, other statuses are dropped,
            // and errors are only logged, so a failed report is never retried.
            Api.getDefault(4099)
                    .appReport("max-age=0",type,packName,appName,source,downloadStatus,"")
                    .compose(RxSchedulers.<BaseResponseInfo>io_main())
                    .subscribe(new RxSubscriber<BaseResponseInfo>(AppContextHolder.getContext(),false) {
                        @Override
                        protected void _onNext(BaseResponseInfo listBaseResponseInfo) {
                           handleResponse(listBaseResponseInfo);
                        }

                        protected void handleResponse(BaseResponseInfo info){
                            if (info.getStatus() == 200){
                                LogUtils.logd("上报成功-->appName:" + appName + "type:" + downloadStatus);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            LogUtils.loge(message);
                        }
                    });
        }

        @Override
        public void completeToInstall(String source,String packName,final String appName,String type,String url,String md5) {
            boolean install = false;
            try {
                // Uses the first file getRealFiles returns for the URL. The install goes ahead
                // only if that file exists and either no MD5 was supplied or the MD5 matches the
                // file's, ignoring case.
                File file = RxDownloadProvider.getRxDownLoad().getRealFiles(url)[0];
                if ( file.exists() && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(MD5Util.getFileMD5String(file)))) {
                    install = true;
                } else {
                    LogUtils.logd("APP_FILE_MD5:"+MD5Util.getFileMD5String(file)+"");
                    LogUtils.logd("MD5校验失败");
                    // A missing file or a mismatch deletes the download, and the delete callback
                    // shows the re-download toast.
                    deleteFailedDownload(url);
                    install = false;
                }
            } catch (IOException e) {
                // If hashing throws, the download is also deleted and install stays false.
                deleteFailedDownload(url);
            }
            if (install){
                // The install event (status 2) is sent before the installer is launched, so it
                // goes out whatever the install's outcome.
                installReport(source,packName,appName,type);

                Utils.installApk(context, url);
            }
        }

    /**
     * Removes the service download for the URL; each emitted item shows the MD5 failure toast, and
     * errors are only logged.
     */
    private void deleteFailedDownload(String url) {
        RxDownloadProvider.getRxDownLoad().deleteServiceDownload(url, true)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        LogUtils.logd("md5VerifyFailCallback  accept  Object 下载失败");
                        ToastUitl.showShort("MD5校验失败,请重新下载");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.loge(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void completeToShowInstallDialog(DownloadBean downloadBean) {
        // Acts only for a download of this app's own package. The upgrade dialog gets the bean's
        // content and version name, plus an APK path built from the APK directory, the package
        // name and ".apk".
        if(null!=downloadBean&&!TextUtils.isEmpty(downloadBean.getPackName())&&downloadBean.getPackName().equals(AppContextHolder.getPackageName())){
            LogUtils.loge("content:"+downloadBean.getContent());
            AppUpgradeManager.getInstance(context).showUpgradeDialog(downloadBean.getContent(),
                    downloadBean.getVersionName(),
                    FileUtil.getDir(FileUtil.DirectoryType.APK).concat(AppContextHolder.getPackageName()).concat(".apk"));
        }

    }
    }
