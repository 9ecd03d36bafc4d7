/*
 * Row view for one download: shows icon, name, speed, size and progress, and drives the download
 * from its button and a long-press delete popup. setData builds a DownloadBean from the item's
 * record and subscribes to the service's status events for its URL. Each event updates the views
 * and is handed to a DownloadButtonHandler, which routes button clicks to start, pause or install.
 * Starting checks the network and storage permission before handing the bean to the download
 * service; deleting disposes the subscription, removes the service download and then the row. For
 * a finished web-app download, the real package info is read back from the APK.
 */
package com.seldeno.next.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.download.item.DownloadItem;
import com.seldeno.next.download.ui.DownloadManagerActivity;
import com.seldeno.next.recycleview.AbstractAdapter;
import com.seldeno.next.recycleview.AbstractViewHolder;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadStatus;
import com.seldeno.next.rxdownload.function.Utils;
import com.seldeno.next.util.AppContextHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class DownloadViewHolder extends AbstractViewHolder<DownloadItem> implements View.OnClickListener {
    private ImageView icon;
    private TextView nameView;
    private Button downloadButton;
    private TextView speedView;
    private TextView sizeView;
    private ProgressBar progressBar;

    /**
     * Routes button clicks by the last event passed to setEvent; it is built with a TextView that
     * is not in the layout and with the row's button.
     */
    private DownloadButtonHandler clickHandler;
    private Context context;
    private CommonTipDialog tipDialog;
    private RxDownload rxDownload;
    private DownloadItem item;
    /**
     * Rebuilt on every setData; the start, install and web-app refresh paths read it, so they need
     * setData to have run first.
     */
    private DownloadBean downloadBean;
    private AbstractAdapter adapter;
    /**
     * Created on the first long press and reused; set back to null after its delete button is
     * clicked.
     */
    private PopupWindow popupWindow;
    /**
     * Last event flag seen, kept only so that a flag is logged when it changes.
     */
    private int downloadFlag;

    public DownloadViewHolder(ViewGroup parent,AbstractAdapter adapter) {
        super(parent, R.layout.download_manager_item);
        // Must run before the click handler is built, since the handler takes downloadButton.
        initViews(itemView);
        this.adapter = adapter;
        this.context = parent.getContext();
        rxDownload = RxDownloadProvider.getRxDownLoad();
        clickHandler = new DownloadButtonHandler(new TextView(context), downloadButton);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeletePopup(v);
                return true;
            }
        });
    }

    private void initViews(View view) {
        icon = (ImageView) view.findViewById(R.id.iv_icon_app_download);
        nameView = (TextView) view.findViewById(R.id.tv_name_app_download);
        downloadButton = (Button) view.findViewById(R.id.bt_app_download);
        downloadButton.setOnClickListener(this);
        speedView = (TextView) view.findViewById(R.id.tv_speed_app_download);
        sizeView = (TextView) view.findViewById(R.id.tv_size_app_download);
        progressBar = (ProgressBar) view.findViewById(R.id.downloading_progress);
    }

    @Override
    public void setData(DownloadItem d) {
        item = d;
        // A null item or record leaves the views showing whatever was bound before.
        if (item == null || item.record == null) return;
        try {
            //填充icon
            if (item != null && item.record != null && AppContextHolder.getPackageName() != null
                    && AppContextHolder.getPackageName().equals(item.record.getPackName())) {
                // If the record is this app itself, the icon comes from the installed package.
                // Otherwise the icon URL is loaded with placeholder drawables, or a default
                // drawable is used when there is no URL. A lookup failure lands in the catch
                // below.
                Drawable iconInstalled = AppContextHolder.getPackManager().getApplicationIcon(item.record.getPackName());
                icon.setImageDrawable(iconInstalled);
            } else if (item != null && item.record != null && !TextUtils.isEmpty(item.record.getIconUrl())) {
                ImageLoaderUtils.display(context, icon, item.record.getIconUrl(), R.drawable.default_gray_rectangle, R.drawable.default_corner_gray_rectangle);
            } else {
                icon.setImageResource(R.drawable.default_corner_gray_rectangle);
            }
            nameView.setText(item.record.getAppName());
            // Web-app downloads keep the record's save name; others are saved under the package
            // name. The bean reports through the shared DownloadReporter and requests auto
            // install.
            downloadBean = new DownloadBean.Builder(item.record.getUrl())
                    .setSaveName("WEB_APP_SOURCE".equals(item.record.getSource()) ? item.record.getSaveName() : item.record.getPackName())
                    .setSavePath(null)
                    .setIconUrl(item.record.getIconUrl())
                    .setAppName(item.record.getAppName())
                    .setPackName(item.record.getPackName())
                    .setClassCode(item.record.getClassCode())
                    .setMD5(item.record.getMD5())
                    .setSource(item.record.getSource())
                    .setAppReportInterface(DownloadReporter.getInstance(context))
                    .setAutoInstall(true)
                    .setVersionName(item.record.getVersionName())
                    .setVersionCode(item.record.getVersionCode())
                    .build();

            // The subscription is stored on the item so deleteDownload can dispose it. Each event
            // goes to the click handler before the views are updated.
            item.disposable = rxDownload.receiveDownloadStatus(item.record.getUrl()).subscribe(new Consumer<DownloadEvent>() {
                @Override
                public void accept(DownloadEvent event) throws Exception {
                    if (downloadFlag != event.getFlag()) {
                        downloadFlag = event.getFlag();
                        Utils.log("" + downloadFlag);
                    }
                    if (event.getFlag() == 9996) {
                        Log.w("TAG", event.getError());
                    }
                    clickHandler.setEvent(event);
                    updateStatus(event.getDownloadStatus(),event.getFlag());

                    // A finished web app download: read the real app info from the apk
                    if (event.getFlag() == 9995 && "WEB_APP_SOURCE".equals(downloadBean.getSource())) {
                        refreshApkInfo(downloadBean.getSaveName(), downloadBean.getUrl());
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while binding, such as a failed icon lookup, is only printed, which
            // can leave the row partly filled.
            e.printStackTrace();
        }

    }

    private void updateStatus(DownloadStatus status,int flag) {
        // Speed is shown only while the flag is 9992; every other flag shows 0KB/S.
        speedView.setText(flag==9992?status.getRate():"0KB/S");
        sizeView.setText(status.getFormatStatusString());
        progressBar.setIndeterminate(status.isChunked);
        // The long sizes are cast to int for both max and progress, so the bar's ratio is right
        // while sizes stay below 2^31 bytes.
        progressBar.setMax((int) status.getTotalSize());
        progressBar.setProgress((int) status.getDownloadSize());
    }

    private void onStartClick() {
        // No network shows a toast; a network that is not Wi-Fi asks for confirmation first; Wi-Fi
        // starts at once.
        if (NetWorkUtils.hasNetwork(context)) {
            if (!NetWorkUtils.isWifi(context)) {
                // The dialog is created once per holder and reused; its listener is set again on
                // every show, so confirm starts this row's current bean.
                if (tipDialog == null) {
                    tipDialog = new CommonTipDialog(context);
                }
                tipDialog.setContentText(context.getString(R.string.download_no_wifi_confirm));
                tipDialog.show();
                tipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onCancelClick(View v) {
                    }

                    @Override
                    public void onConfirmClick(View v) {
                        startDownload3();
                    }
                });
            } else {
                startDownload3();
            }
        } else {
            ToastUitl.show("无网络", Toast.LENGTH_SHORT);
        }
    }

    private void startDownload3() {
        // A refused storage permission is turned into an error, so the chain ends in the error
        // consumer that logs it. When permission is granted, the service transformer is composed
        // with this row's bean.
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
                .compose(rxDownload.transformService(downloadBean))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.w("TAG", throwable);
                    }
                });
    }

    private void pauseDownload3() {
        // Asks the service to pause this row's URL; the result is not observed.
        rxDownload.pauseServiceDownload(item.record.getUrl()).subscribe();
    }

    private void showDeletePopup(View v) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popu_download_task_delete, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.Animation_Popup);
        // measure(0, 0) measures with unspecified size, giving the natural width and height that
        // the offsets below use.
        v.measure(0,0);
        if(null != contentView) {
            contentView.measure(0, 0);
        }
        // x shifts the popup by half the width left over on screen; y lifts it by the anchor
        // height minus half the popup height. For example, a 1080 px screen, a 300x100 popup and a
        // 200 px row give x = 390 and y = -(200 - 50) = -150.
        popupWindow.showAsDropDown(v , (DisplayUtil.getScreenWidth(context)-contentView.getMeasuredWidth())/2,   - (v.getHeight()-contentView.getMeasuredHeight()/2));
        popupWindow.setOutsideTouchable(true);
        View delete =contentView.findViewById(R.id.bt_downloading_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is nulled so the next long press builds a new one around a freshly
                // inflated view.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                deleteDownload();
            }
        });
    }

    private void deleteDownload() {
        // Disposed first so no more status events reach this row while it is being removed.
        Utils.dispose(item.disposable);//解除订阅
        // doFinally runs on completion or error, so the row is removed either way. An emptied list
        // switches the activity to its empty view, which needs the context to be a
        // DownloadManagerActivity.
        rxDownload.deleteServiceDownload(item.record.getUrl(), true).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                adapter.remove(getAdapterPosition());
                downloadButton.setVisibility(View.GONE);
                if(adapter.getData().size()==0){
                    ((DownloadManagerActivity)context).showEmptyView();
                }
            }
        }).subscribe();
    }

    private void refreshApkInfo(String saveName, final String url) {
        // Opens the first path Utils.getPaths gives for the save name in the default save
        // directory.
        String savePath = RxDownloadProvider.defaultSavePath;
        String path = Utils.getPaths(saveName, savePath)[0];
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        // An APK the package manager cannot parse gives null, and then nothing is changed.
        if(info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing sourceDir and publicSourceDir at the archive lets loadLabel and
            // getApplicationIcon read the label and icon from the uninstalled APK.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            String appName = info.applicationInfo.loadLabel(pm).toString();

            String pkgName = appInfo.packageName;
            String versionName = info.versionName;
            int versionCode = info.versionCode;
            LogUtils.loge("apkName:" + appName + ",packageName:" + pkgName + ",versionName:" + versionName + ",versionCode:" + versionCode);
            Drawable icon = pm.getApplicationIcon(appInfo);
            this.icon.setImageDrawable(icon);
            nameView.setText(appName);
            // The record is updated in memory and the service gets the real package, name and
            // versions, so later binds and reports use them.
            item.record.setPackName(pkgName);
            item.record.setAppName(appName);
            item.record.setVersionName(versionName);
            item.record.setVersionCode(String.valueOf(versionCode));
            rxDownload.updateWebAppInfo(url, pkgName, appName, versionName, String.valueOf(versionCode));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_app_download) {

                // The handler picks which callback runs from the last event it received in
                // setData's subscription.
                clickHandler.handleClick(new DownloadButtonHandler.DownloadButtonListener() {
                    @Override
                    public void startDownload() {
                        onStartClick();
                    }

                    @Override
                    public void pauseDownload() {
                        pauseDownload3();
                    }

                    @Override
                    public void install() {
                        // Reports the install with the class code as its type, then launches the
                        // installer for this URL's file.
                        DownloadReporter.getInstance(context).installReport(downloadBean.getSource(),downloadBean.getPackName(),downloadBean.getAppName(),downloadBean.getClassCode());
                        Utils.installApk(context,item.record.getUrl());
                    }

                    @Override
                    public void installed() {

                    }
                });
        }
    }
}
