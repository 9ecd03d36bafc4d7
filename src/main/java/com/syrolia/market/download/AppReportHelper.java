package com.syrolia.market.download;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.MD5Util;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.function.AppReportInterface;
import com.seldeno.next.rxdownload.function.Utils;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.api.MarketApiConstants;
import com.syrolia.market.utils.DeviceInfo;

import java.io.File;
import java.io.IOException;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports the market's app downloads, installs, opens and uninstalls to the statistics server, and
 * installs a finished download once its file matches its md5.
 */
public class AppReportHelper implements AppReportInterface {

    private static AppReportHelper instance;
    private Context context;

    private AppReportHelper() {
    }

    /** The context given last is the one installs are started from. */
    public static synchronized AppReportHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppReportHelper();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    /** The first download of an app, with its size and the cost id it was promoted under. */
    public void startDownloadReport(String source, String packName, String appName, String classCode,
                                    double apkSize, int costId) {
        report(source, packName, appName, classCode, MarketApiConstants.REPORT_START, apkSize, costId);
    }

    @Override
    public void startDownloadReport(String source, String packName, String appName, String classCode) {
        startDownloadReport(source, packName, appName, classCode, 0, 0);
    }

    @Override
    public void completeDownloadReport(String source, String packName, String appName, String classCode) {
        report(source, packName, appName, classCode, MarketApiConstants.REPORT_COMPLETE_DOWNLOAD, 0, 0);
    }

    @Override
    public void installReport(String source, String packName, String appName, String classCode) {
        report(source, packName, appName, classCode, MarketApiConstants.REPORT_INSTALL, 0, 0);
    }

    @Override
    public void openReport(String source, String packName, String appName, String classCode) {
        report(source, packName, appName, classCode, MarketApiConstants.REPORT_OPEN, 0, 0);
    }

    @Override
    public void completeInstallReport(String source, String packName, String appName, String classCode) {
        report(source, packName, appName, classCode, MarketApiConstants.REPORT_FINISH_INSTALL, 0, 0);
    }

    @Override
    public void uninstallReport(String source, String packName, String appName, String classCode) {
        report(source, packName, appName, classCode, MarketApiConstants.REPORT_UNINSTALL, 0, 0);
    }

    private void report(String source, final String packName, final String appName, String classCode,
                        final int type, double apkSize, int costId) {
        MarketApi.getDefault(MarketApiConstants.STATISTIC_HOST)
                .appReport(MarketApi.getCacheControl(), packName, appName, classCode, type, source,
                        Build.VERSION.RELEASE, apkSize, costId, DeviceInfo.getPhoneImsi())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponseData>() {
                    @Override
                    public void accept(BaseResponseData response) {
                        LogUtils.logd("report " + type + " of " + appName + " status " + response.getStatus());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.loge("report " + type + " of " + packName + " failed: " + throwable.getMessage());
                    }
                });
    }

    /**
     * A file that does not match its md5 is a broken download: it is reported, deleted and
     * installed never.
     */
    @Override
    public void completeToInstall(String source, String packName, String appName, String classCode, String url, String md5) {
        File[] files = RxDownloadProvider.getRxDownLoad().getRealFiles(url);
        File file = files == null ? null : files[0];
        boolean intact;
        try {
            intact = file != null && file.exists()
                    && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(MD5Util.getFileMD5String(file)));
        } catch (IOException e) {
            intact = false;
        }
        if (intact) {
            installReport(source, packName, appName, classCode);
            Utils.installApk(context, url);
        } else {
            report(source, packName, appName, classCode, MarketApiConstants.REPORT_INTALL_MD5_FAILED, 0, 0);
            RxDownloadProvider.getRxDownLoad().deleteServiceDownload(url, true).subscribe();
            ToastUitl.showShort("MD5校验失败,请重新下载");
        }
    }

    /** The market's own update finished downloading: it is installed. */
    @Override
    public void completeToShowInstallDialog(DownloadBean downloadBean) {
        if (downloadBean != null && context.getPackageName().equals(downloadBean.getPackName())) {
            Utils.installApk(context, downloadBean.getUrl());
        }
    }
}
