/*
 * Carries out the button's download actions: start, pause, install and open. Starting checks
 * connectivity first. On Wi-Fi it goes straight ahead, on other networks it asks for confirmation
 * through a reused dialog, and with no network it only shows a toast. beginDownload reports a
 * first start when the download service has no record for the URL. Separately, it requests storage
 * permission before handing the bean to the service. Install and open build Android intents from
 * the service's saved file and from the package manager.
 */
package com.seldeno.next.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.search.searcher.ui.SearchBarActivity;
import com.seldeno.next.util.AppContextHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

public class DownloadController implements DownloadAction {

    private Context context;
    /**
     * Created on first need and reused, so later non-Wi-Fi starts reshow the same dialog.
     */
    private CommonTipDialog tipDialog;

    public DownloadController(Context context){
        this.context = context;
    }

    @Override
    public void startDownload(final DownloadBean bean) {
        if(NetWorkUtils.hasNetwork( context)){
            if(NetWorkUtils.isWifi( context)){
                beginDownload(bean);
            }else{//非wifi下弹出提示框
                if(tipDialog == null){
                    tipDialog = new CommonTipDialog( context);
                }
                tipDialog.setContentText( context.getString(R.string.download_no_wifi_confirm));
                tipDialog.show();
                // The listener is replaced on each call, so confirming starts only the bean from
                // the latest call; cancelling does nothing.
                tipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onCancelClick(View v) {

                    }

                    @Override
                    public void onConfirmClick(View v) {
                        beginDownload(bean);
                    }
                });
            }
        }else{
            ToastUitl.show("无网络",Toast.LENGTH_SHORT);
        }
    }

    private void beginDownload(final DownloadBean bean) {
        // A missing record, or one without a URL, marks a download never started before. Only then
        // is the start reported and the activity told, after 1200 ms, to add a new task; a URL
        // that already has a record skips both.
        RxDownloadProvider.getRxDownLoad().getDownloadRecord(bean.getUrl()).subscribe( new Consumer<DownloadRecord>() {
            @Override
            public void accept(DownloadRecord downloadRecord) throws Exception {
                boolean hasRecord = downloadRecord != null && !TextUtils.isEmpty( downloadRecord.getUrl() );
                if (!hasRecord) {
                    LogUtils.loge("to report start download!");
                    LogUtils.loge("downloadBean.isStartDownloaded():"+bean.isStartDownloaded());
                    DownloadReporter.getInstance(context).startDownloadReport(bean.getSource(), bean.getPackName(), bean.getAppName(), bean.getClassCode());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((SearchBarActivity)context).addNewDownloadTask();
                        }
                    },1200);
                }
            }
        });

        // Runs alongside the record lookup above. A denied permission is turned into an exception
        // in doOnNext, so the stream ends in the error consumer, which only logs it.
        RxPermissions.getInstance( context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(!aBoolean){
                            throw new RuntimeException("no permission");
                        }
                    }
                }).compose(RxDownloadProvider.getRxDownLoad().transformService(bean))
                .subscribe(new Consumer<Object>() {
                    // Success needs no handling here.
                    @Override
                    public void accept(Object o) throws Exception {}
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.loge("download not started: " + throwable);
                    }
                });

    }

    @Override
    public void pauseDownload(DownloadBean bean) {
        // The result of the pause request is not observed.
        RxDownloadProvider.getRxDownLoad().pauseServiceDownload(bean.getUrl()).subscribe();
    }

    @Override
    public void install(DownloadBean bean) {
        // Only the first returned file is installed; a null array means the service has no file
        // for this URL, and a toast is shown instead.
        File[] realFiles = RxDownloadProvider.getRxDownLoad().getRealFiles(bean.getUrl());
        if(realFiles != null){
            Uri uri = Uri.fromFile(realFiles[0]);
            Intent intent = new Intent( Intent.ACTION_VIEW );
            // The read grant lets the package installer read the file URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }else{
            Toast.makeText(context,"File not exists",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void open(DownloadBean bean) {
        LogUtils.logd("打开应用");
        // The package manager returns null when it finds no launchable activity for the package; a
        // failed start gets the same toast.
        Intent intent = AppContextHolder.getPackManager().getLaunchIntentForPackage(bean.getPackName());
        if(intent != null){
            try {
                context.startActivity(intent);
                LogUtils.loge("打开应用上报");
            } catch (Exception e) {
                ToastUitl.showShort("应用启动失败...");
            }
        }else{
            ToastUitl.showShort("应用启动失败...");
        }
    }

}
