/*
 * Keeps download records in step with package install and removal broadcasts. When another app is
 * installed, it posts APP_ADD_EVENT, finds the first download record with that package name,
 * reports completion unless the class code is WEB_APP_CODE, and passes 9998 to
 * updateRecordByPackName. When an app is removed and the removal is not part of an update, it
 * posts APP_REMOVED_EVENT, finds the matching installed record, reports the uninstall the same
 * way, calls deleteServiceDownload on its URL and posts RXBUS_UNINSTALL_APP_REFRESH_DETAIL. All
 * instances share one static RxManager for these posts.
 */
package com.seldeno.next.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.download.DownloadReporter;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.util.AppContextHolder;

import java.util.List;

public class ApkInstallerReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance, and onDestory clears it for all of them.
     */
    private static RxManager rxManager = new RxManager();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packName = "";
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The data string has the form "package:com.example.app", and substring(8) drops the
            // 8-character "package:" prefix.
            packName = intent.getDataString().substring(8);//此处为apk包名（去掉"package:"前缀）
        } else {
            return;//获取感兴趣的广播之外的广播直接return
        }
        // Skips this app's own package. Unlike the removal branch, it does not check
        // EXTRA_REPLACING, so an update of another app also counts as an install.
        if( Intent.ACTION_PACKAGE_ADDED.equals(action) && !packName.equals(context.getPackageName())){
            LogUtils.loge("应用安装:packageName-->"+packName);
            if(!TextUtils.isEmpty(packName)){
                rxManager.post("APP_ADD_EVENT", packName);
                markInstalled(packName);
            }

        }else if(Intent.ACTION_PACKAGE_REMOVED.equals(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            LogUtils.logd("应用卸载:packageName-->"+packName);
            if(!TextUtils.isEmpty(packName)){
                rxManager.post("APP_REMOVED_EVENT", packName);
                //移除已安装记录
                removeInstalledRecord(packName);
            }

        }

    }

    /**
     * 移除之前安装的已下载文件，重新下载
     */
    private void removeInstalledRecord(final String packageName) {
        //隐藏卸载之前下载记录
        RxDownloadProvider.getRxDownLoad()
                .getInstalledRecords()
                .subscribeWith(new RxSubscriber(AppContextHolder.getContext(),false) {
                    @Override
                    protected void _onNext(Object result) {
                        // The subscriber delivers an untyped Object, and the cast assumes
                        // getInstalledRecords emits a List<DownloadRecord>.
                        handleInstalledRecords((List<DownloadRecord>) result);
                    }

                    protected void handleInstalledRecords(List<DownloadRecord> mSavedDownloadRecords) {
                        for (DownloadRecord record : mSavedDownloadRecords) {
                            // Only the first record with the same package name is handled; the
                            // break below stops the loop after it.
                            if (!record.getPackName().equals(packageName)) {
                                continue;
                            }
                            if (!"WEB_APP_CODE".equals(record.getClassCode())) {
                                DownloadReporter
                                        .getInstance(AppContextHolder.getContext())
                                        .uninstallReport(record.getSource(),
                                                record.getPackName(),
                                                record.getAppName(),
                                                record.getClassCode());
                            }
                            // The delete is started through subscribe() without observing its
                            // outcome here.
                            RxDownloadProvider.getRxDownLoad()
                                    .deleteServiceDownload(record.getUrl(), true)
                                    .subscribe();
                            //重新刷新已安装应用详细页面
                            rxManager.post("RXBUS_UNINSTALL_APP_REFRESH_DETAIL", packageName);

                            break;
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge(message);
                    }
                });

    }

    /**
     * 上报安装完成并将下载记录标记为已安装
     */
    private void markInstalled(final String packName) {
        // Searches every download record rather than only the installed ones.
        RxDownloadProvider.getRxDownLoad().getTotalDownloadRecords().subscribeWith(new RxSubscriber(AppContextHolder.getContext(),false) {
            @Override
            protected void _onNext(Object result) {
                handleTotalRecords((List<DownloadRecord>) result);
            }

            protected void handleTotalRecords(List<DownloadRecord> mDownloadRecords) {
                for (DownloadRecord record : mDownloadRecords) {
                    // Records with an empty package name are skipped before the comparison.
                    if (TextUtils.isEmpty(record.getPackName()) || !record.getPackName().equals(packName)) {
                        continue;
                    }
                    if (!"WEB_APP_CODE".equals(record.getClassCode())) {
                        DownloadReporter
                                .getInstance(AppContextHolder.getContext())
                                .completeInstallReport(record.getSource(),
                                        record.getPackName(),
                                        record.getAppName(),
                                        record.getClassCode());
                    }

                    RxDownloadProvider.getRxDownLoad().updateRecordByPackName(packName, 9998);

                    break;
                }
            }
            @Override
            protected void _onError(String message) {
                LogUtils.loge(message);
            }
        });
    }

    /**
     * Clears the static RxManager that every instance shares.
     */
    public void onDestory() {
        this.rxManager.clear();
    }

}
