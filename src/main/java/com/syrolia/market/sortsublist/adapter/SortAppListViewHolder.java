/*
 * Binds one app entry of a sorted sublist to a row showing icon, name, size, download count and
 * description, and drives the row's download button. setData builds a DownloadBean from the entry
 * and reads any stored download record to mark whether a download already started. It then either
 * styles the button as "open" for an installed app, or subscribes to the status stream for the
 * entry's URL and feeds each event to DownloadButtonHandler on the main thread. A button click
 * opens the installed app, or lets the handler choose start, pause or install; start passes a
 * network and Wi-Fi check and a storage-permission request before RxDownload gets the bean. A row
 * click opens the detail screen and logs a click event for the first fifteen positions.
 */
package com.syrolia.market.sortsublist.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.Utils;
import com.taobao.accs.ACCSManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syrolia.market.R;
import com.syrolia.market.download.AppReportHelper;
import com.seldeno.next.download.RxDownloadProvider;
import com.syrolia.market.download.DownloadButtonHandler;
import com.syrolia.market.detail.ui.MarketApkDetailActivity;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.sortsublist.bean.SortSublistData;
import com.syrolia.market.utils.AppContextUtils;
import com.syrolia.market.utils.LauncherUtils;
import com.syrolia.market.utils.StatisticsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * setData can run many times on one instance, so every per-item field (bean, download bean, status
 * subscription) is replaced on each call rather than set once.
 */
public class SortAppListViewHolder extends AbstractViewHolder<SortSublistData.ApkListBean> {

    private RelativeLayout itemLayout;
    private ImageView      icon;
    private TextView       nameText;
    private TextView       sizeText;
    private TextView       countText;
    private TextView       contentText;
    private Button         downloadButton;
    /**
     * Subscription to the current entry's status stream. setData disposes it before anything else
     * is subscribed, so a holder bound to a new entry stops following the previous URL.
     */
    public Disposable      statusDisposable;

    /**
     * Holds the button's visual state from status events and decides which ButtonCallback a click
     * triggers.
     */
    private DownloadButtonHandler downloadHandler;

    /**
     * Null until the first setData; both click listeners read it, so they rely on a bind having
     * happened.
     */
    private SortSublistData.ApkListBean apkBean;
    /**
     * Rebuilt on every bind; its start-downloaded flag is what keeps doDownload from sending the
     * start report twice.
     */
    private DownloadBean        downloadBean;

    /**
     * Created on the first non-Wi-Fi start in this holder and reused for later ones.
     */
    private CommonTipDialog wifiTipDialog;

    private RxDownload rxDownload;

    public SortAppListViewHolder(ViewGroup parent) {
        super(parent, R.layout.market_app_list_item_view);
        initViews(itemView);
        // Set before the handler is built because the handler's TextView, and later intents,
        // toasts and reports, take their context from this field. It holds the application
        // context, so the static field keeps no activity; the dialog and the slide-in use the
        // row's own context.
        ACCSManager.mContext = parent.getContext().getApplicationContext();
        // Used for record lookup, status events, pausing and starting downloads.
        rxDownload = RxDownloadProvider.getRxDownLoad();
        // The handler is given a fresh TextView that is not part of this row's layout, together
        // with the row's real download button.
        downloadHandler = new DownloadButtonHandler(new TextView(ACCSManager.mContext), downloadButton);
    }

    private void initViews(View view) {
        itemLayout = view.findViewById(R.id.ll_market_featured_fragment_footer_list_item_view);
        icon = view.findViewById(R.id.iv_app_list_item_icon);
        nameText = view.findViewById(R.id.tv_app_list_item_name);
        sizeText = view.findViewById(R.id.tv_app_list_item_size);
        contentText = view.findViewById(R.id.tv_app_list_item_content);
        countText = view.findViewById(R.id.tv_app_list_item_count);
        downloadButton = view.findViewById(R.id.bt_app_list_item_download);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
                // needed; Android refuses to start an activity from a non-activity context without
                // it.
                Intent intent = new Intent(AppContextUtils.getContext(), MarketApkDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail screen gets the download count after setData may already have raised
                // it, so it shows the same number as the row.
                intent.putExtra("apk_source_code", apkBean.getSource());
                intent.putExtra("apk_package", apkBean.getPackName());
                intent.putExtra("apk_class_code", apkBean.getClassCode());
                intent.putExtra("apk_download_count", apkBean.getDownCount());
                ACCSManager.mContext.startActivity(intent);
                // The detail activity has already been started here. The cast fails when the
                // row's context is not a BaseActivity, and that case only logs and skips the
                // slide-in animation.
                try {
                    ((BaseActivity) itemView.getContext()).overridePendingTransition(R.anim.push_up_in, 0);
                } catch (Exception e) {
                    LogUtils.logd("detail activity anim exception e =" + e.getMessage());
                }
                // Sends the statistics event after the launch attempt, using the row's position at
                // click time.
                reportItemClick(ACCSManager.mContext);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick();
            }
        });
    }

    /**
     * 实体类赋值
     */
    @Override
    public void setData(SortSublistData.ApkListBean apkBean) {

        // Small download counts are shown raised by 10000
        if (apkBean.getDownCount() < 1000) {
            // Changes the bean itself, so the raise happens only once: a count of 250 becomes
            // 10250, and a later bind sees 10250, which is not below 1000, and leaves it alone.
            apkBean.setDownCount(apkBean.getDownCount() + 10000);
        }
        downloadButton.setTag(apkBean.getDownUrl());
        this.apkBean = apkBean;

        ImageLoaderUtils.displayRound(AppContextUtils.getContext(), icon, apkBean.getIcon(), R.mipmap.market_logo_empty_112, R.mipmap
            .market_logo_empty_112);
        nameText.setText(apkBean.getAppName());
        // The size is printed as is with an "M" appended, so a size of 12 shows as "12M" with no
        // unit conversion.
        sizeText.setText(String.valueOf(apkBean.getSize()).concat("M"));
        // Shows the possibly raised count followed by a fixed suffix.
        countText.setText(String.valueOf(apkBean.getDownCount()).concat("次下载"));
        try {
            // A null description shows as empty text instead of leaving the previous row's text in
            // a reused view.
            contentText.setText(apkBean.getContent() != null ? apkBean.getContent() : "");
        }catch (Exception e){

        }

        // Built fresh from the entry on each bind. Auto-install is on and the report helper is
        // attached, so the download layer gets what it needs to install and report without calling
        // back into this holder.
        downloadBean = new DownloadBean.Builder(apkBean.getDownUrl())
            .setSaveName(apkBean.getPackName())
            .setSavePath(null)
            .setIconUrl(apkBean.getIcon())
            .setAppName(apkBean.getAppName())
            .setPackName(apkBean.getPackName())
            .setClassCode(apkBean.getClassCode())
            .setMD5(apkBean.getApkMd5())
            .setSource(apkBean.getSource())
            .setAppReportInterface(AppReportHelper.getInstance(ACCSManager.mContext))
            .setAutoInstall(true)
            .setVersionName(apkBean.getVerName())
            .setVersionCode(apkBean.getVerCode())
            .setApkSize(apkBean.getSize())
            .build();

        // Marks the bean as already started when a stored record with a non-empty URL exists.
        // doDownload reads this flag to send the start report only once per download.
        rxDownload.getDownloadRecord(this.apkBean.getDownUrl())
            .subscribe(new Observer<DownloadRecord>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(DownloadRecord downloadRecord) {
                    boolean isStartedDownload = false;
                    // A null record or one with an empty URL counts as not started.
                    if (downloadRecord != null && !TextUtils.isEmpty(downloadRecord.getUrl())) {
                        isStartedDownload = true;
                    }
                    // Writes to the downloadBean field as it is when the record arrives.
                    downloadBean.setStartDownloaded(isStartedDownload);
                    LogUtils.logd(apkBean.getAppName() + ",isStartedDownload:" + isStartedDownload);
                }

                @Override
                public void onError(Throwable e) {
                    // On error the flag stays at whatever the builder set.
                    LogUtils.loge(e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });

        // Ends the subscription left from the previous bind before choosing a branch; this holds
        // for installed and not-installed entries alike.
        Utils.dispose(statusDisposable);
        // An installed package wins over any download state: the button becomes a static "open"
        // button and no status events are followed.
        if (LauncherUtils.isAppInstall(this.apkBean.getPackName())) {
            LogUtils.loge("open -->" + this.apkBean.getAppName());
            downloadButton.setText(ACCSManager.mContext.getString(R.string.open));
            downloadButton.setTextColor(ContextCompat.getColor(ACCSManager.mContext, R.color.white));
            downloadButton.setBackgroundResource(R.drawable.market_down_btn_open_bg);
            // Also ends any stream saved on the bean by an earlier bind, so nothing can later
            // overwrite the "open" styling.
            Utils.dispose(this.apkBean.disposable);
        } else {
            LogUtils.loge("download -->" + this.apkBean.getAppName());
            // The bean may carry a subscription from an earlier bind of the same entry, possibly
            // in another holder; ending it leaves this holder as the only one driving a button
            // from this URL.
            Utils.dispose(this.apkBean.disposable);
            // replay().refCount() connects on the first subscriber, replays earlier events to the
            // second and disconnects once both are disposed. Both filters therefore share one
            // upstream and see the same events.
            Observable<DownloadEvent> originalObservable = rxDownload.receiveDownloadStatus(this.apkBean.getDownUrl()).replay().refCount();
            Observable<DownloadEvent> appObservable = originalObservable.filter(new Predicate<DownloadEvent>() {
                @Override
                public boolean test(@NonNull DownloadEvent downloadEvent) throws Exception {
                    // The two predicates are exact complements on flag 9992, so together they keep
                    // every event.
                    return downloadEvent.getFlag() == 9992;
                }
            });
            Observable<DownloadEvent> notAppObservable = originalObservable.filter(new Predicate<DownloadEvent>() {
                @Override
                public boolean test(@NonNull DownloadEvent downloadEvent) throws Exception {
                    return (downloadEvent.getFlag() != 9992);
                }
            });
            // Merging the two filtered halves passes every status event back to one consumer.
            // observeOn moves delivery to the main thread because setEvent changes the button.
            statusDisposable = Observable.merge(appObservable, notAppObservable).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DownloadEvent>() {
                @Override
                public void accept(@NonNull DownloadEvent downloadEvent) throws Exception {
                    downloadHandler.setEvent(downloadEvent);
                }
            });
            // Saved on the bean as well, so whichever holder binds this entry next can dispose it.
            this.apkBean.disposable = statusDisposable;
        }

    }

    /**
     * Only the first fifteen positions are counted: position 3 sends
     * "market_sort_sublist_item_click_3", and position 15 or later sends nothing.
     */
    private void reportItemClick(Context context) {
        if (getLayoutPosition() < 15) {
            StatisticsUtils.onEvent(context, "market_sort_sublist_item_click_" + getLayoutPosition());
        }
    }

    /**
     * The installed check runs again at click time, so an app installed after binding is opened
     * rather than downloaded.
     */
    private void onDownloadClick() {
        if (LauncherUtils.isAppInstall(apkBean.getPackName())) {
            // Opens the app, sends the open report and returns without consulting the download
            // handler.
            CommonAppUtils.openAppByPackName(ACCSManager.mContext, apkBean.getPackName());
            LogUtils.loge("打开应用上报");
            AppReportHelper.getInstance(ACCSManager.mContext).openReport(downloadBean.getSource(),
                downloadBean.getPackName(), downloadBean.getAppName(), downloadBean.getClassCode());
            return;
        }
        // DownloadButtonHandler picks which of these callbacks runs; installed() deliberately does
        // nothing.
        downloadHandler.handleClick(new DownloadButtonHandler.ButtonCallback() {
            @Override
            public void startDownload() {
                checkNetworkAndDownload();
            }

            @Override
            public void pauseDownload() {
                pauseApkDownload();
            }

            @Override
            public void installed() {

            }

            @Override
            public void install() {
                //安装同时 上报安装
                AppReportHelper.getInstance(ACCSManager.mContext).installReport(downloadBean.getSource(),
                    downloadBean.getPackName(), downloadBean.getAppName(), downloadBean.getClassCode());
                // Installs from the file tied to the download URL and package, after the install
                // report has been sent.
                LauncherUtils.installApk(ACCSManager.mContext, apkBean.getDownUrl(), apkBean.getPackName());
            }
        });
    }

    /**
     * No network only shows a toast. Mobile data asks for confirmation first, and Wi-Fi starts at
     * once.
     */
    private void checkNetworkAndDownload() {
        if (NetWorkUtils.hasNetwork(ACCSManager.mContext)) {
            if (!NetWorkUtils.isWifi(ACCSManager.mContext)) {
                if (wifiTipDialog == null) {
                    wifiTipDialog = new CommonTipDialog(itemView.getContext());
                }
                wifiTipDialog.setContentText(ACCSManager.mContext.getString(R.string.download_no_wifi_confirm));
                wifiTipDialog.show();
                // The listener is set after show() and replaced on each call, so a confirm runs
                // doDownload once for that prompt; cancel does nothing.
                wifiTipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onCancelClick(View view) {

                    }

                    @Override
                    public void onConfirmClick(View view) {
                        doDownload();
                    }
                });
            } else {
                doDownload();
            }
        } else {
            ToastUitl.show("无网络", Toast.LENGTH_SHORT);
        }
    }

    private void pauseApkDownload() {
        // Pauses the service download for this URL; the result is neither used nor stored.
        rxDownload.pauseServiceDownload(apkBean.getDownUrl()).subscribe();
    }

    private void doDownload() {

        LogUtils.logd("toDownload");
        if (!downloadBean.isStartDownloaded()) {
            LogUtils.loge("to Report download");
            // The flag is set before the report, so further taps re-request the download but do
            // not report it again.
            downloadBean.setStartDownloaded(true);
            AppReportHelper.getInstance(ACCSManager.mContext).startDownloadReport(downloadBean.getSource()
                , downloadBean.getPackName(), downloadBean.getAppName(), downloadBean.getClassCode(), downloadBean.getApkSize(), downloadBean.getCostId());
        }
        // A denied storage permission throws inside doOnNext, so the chain ends in the error
        // consumer, which only logs, and the transformer never gets a granted value.
        RxPermissions.getInstance(ACCSManager.mContext)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .doOnNext(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (!granted) {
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
                    LogUtils.loge(throwable.getMessage());
                }
            });
    }

}
