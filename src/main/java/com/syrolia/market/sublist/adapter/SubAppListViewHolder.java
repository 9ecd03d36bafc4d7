package com.syrolia.market.sublist.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.Utils;
import com.syrolia.market.R;
import com.syrolia.market.detail.ui.MarketApkDetailActivity;
import com.syrolia.market.download.AppReportHelper;
import com.syrolia.market.download.DownloadButtonHandler;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.utils.LauncherUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One app of a list: icon, name, size, rating and summary; a tap opens its detail page. Its button
 * opens the app when installed, else follows the app's download (start, pause, install).
 */
public class SubAppListViewHolder extends AbstractViewHolder<ApkListData.ApkListBean> {
    private final Context context;
    private final ImageView icon;
    private final TextView nameText;
    private final TextView sizeText;
    private final TextView contentText;
    private final RatingBar ratingBar;
    private final Button downloadButton;
    private final DownloadButtonHandler downloadHandler;
    private final RxDownload rxDownload;
    private ApkListData.ApkListBean apkBean;
    private DownloadBean downloadBean;
    private Disposable statusDisposable;

    public SubAppListViewHolder(ViewGroup parent) {
        super(parent, R.layout.market_featured_fragment_footer_list_item_view);
        context = parent.getContext();
        icon = (ImageView) itemView.findViewById(R.id.iv_app_list_item_icon);
        nameText = (TextView) itemView.findViewById(R.id.tv_app_list_item_name);
        sizeText = (TextView) itemView.findViewById(R.id.tv_app_list_item_size);
        contentText = (TextView) itemView.findViewById(R.id.tv_app_list_item_content);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rb_app_list_item_rank);
        downloadButton = (Button) itemView.findViewById(R.id.bt_app_list_item_download);
        rxDownload = RxDownloadProvider.getRxDownLoad();
        downloadHandler = new DownloadButtonHandler(new TextView(context), downloadButton);
        itemView.findViewById(R.id.ll_market_featured_fragment_footer_list_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MarketApkDetailActivity.class);
                intent.putExtra("apk_source_code", apkBean.getSource());
                intent.putExtra("apk_package", apkBean.getPackName());
                intent.putExtra("apk_class_code", apkBean.getClassCode());
                intent.putExtra("apk_download_count", apkBean.getDownCount());
                context.startActivity(intent);
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick();
            }
        });
    }

    @Override
    public void setData(ApkListData.ApkListBean data) {
        Utils.dispose(statusDisposable);
        apkBean = data;
        ImageLoaderUtils.display(context, icon, data.getIcon(), R.mipmap.market_logo_empty_112, R.mipmap.market_logo_empty_112);
        nameText.setText(data.getAppName());
        sizeText.setText(String.valueOf(data.getSize()).concat("M"));
        ratingBar.setRating(data.getGrade() / 2.0F);
        contentText.setText(data.getContent() == null ? "" : Html.fromHtml(data.getContent()));
        downloadBean = new DownloadBean.Builder(data.getDownUrl())
                .setSaveName(data.getPackName())
                .setSavePath(null)
                .setIconUrl(data.getIcon())
                .setAppName(data.getAppName())
                .setPackName(data.getPackName())
                .setClassCode(data.getClassCode())
                .setMD5(data.getApkMd5())
                .setSource(data.getSource())
                .setAppReportInterface(AppReportHelper.getInstance(context))
                .setAutoInstall(true)
                .setVersionName(data.getVerName())
                .setVersionCode(data.getVerCode())
                .setApkSize(data.getSize())
                .build();
        rxDownload.getDownloadRecord(data.getDownUrl()).subscribe(new Consumer<DownloadRecord>() {
            @Override
            public void accept(DownloadRecord record) {
                downloadBean.setStartDownloaded(record != null && !TextUtils.isEmpty(record.getUrl()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.loge(throwable.getMessage());
            }
        });
        Utils.dispose(data.disposable);
        if (data.isInstalled() || LauncherUtils.isAppInstall(data.getPackName())) {
            downloadButton.setText(context.getString(R.string.open));
            downloadButton.setTextColor(ContextCompat.getColor(context, R.color.white));
            downloadButton.setBackgroundResource(R.drawable.market_down_btn_open_bg);
        } else {
            downloadButton.setText("下载");
            downloadButton.setBackgroundResource(R.drawable.market_down_btn_bg);
            statusDisposable = data.disposable = rxDownload.receiveDownloadStatus(data.getDownUrl())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DownloadEvent>() {
                        @Override
                        public void accept(DownloadEvent event) {
                            downloadHandler.setEvent(event);
                        }
                    });
        }
    }

    private void onDownloadClick() {
        if (LauncherUtils.isAppInstall(apkBean.getPackName())) {
            CommonAppUtils.openAppByPackName(context, apkBean.getPackName());
            AppReportHelper.getInstance(context).openReport(apkBean.getSource(), apkBean.getPackName(),
                    apkBean.getAppName(), apkBean.getClassCode());
            return;
        }
        downloadHandler.handleClick(new DownloadButtonHandler.ButtonCallback() {
            @Override
            public void startDownload() {
                if (NetWorkUtils.hasNetwork(context)) {
                    download();
                } else {
                    ToastUitl.showShort(context.getString(R.string.common_no_network));
                }
            }

            @Override
            public void pauseDownload() {
                rxDownload.pauseServiceDownload(apkBean.getDownUrl()).subscribe();
            }

            @Override
            public void install() {
                AppReportHelper.getInstance(context).installReport(apkBean.getSource(), apkBean.getPackName(),
                        apkBean.getAppName(), apkBean.getClassCode());
                LauncherUtils.installApk(context, apkBean.getDownUrl(), apkBean.getPackName());
            }

            @Override
            public void installed() {
            }
        });
    }

    private void download() {
        if (!downloadBean.isStartDownloaded()) {
            downloadBean.setStartDownloaded(true);
            AppReportHelper.getInstance(context).startDownloadReport(apkBean.getSource(), apkBean.getPackName(),
                    apkBean.getAppName(), apkBean.getClassCode(), apkBean.getSize(), apkBean.getCostId());
        }
        RxPermissions.getInstance(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            throw new RuntimeException("no permission");
                        }
                    }
                })
                .compose(rxDownload.<Boolean>transformService(downloadBean))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUitl.showShort(throwable.getMessage());
                    }
                });
    }
}
