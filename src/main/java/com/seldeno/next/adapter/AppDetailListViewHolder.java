/*
 * Binds one app detail entry to a list row and drives its download button. setData fills the icon,
 * name, size, source, rating, HTML text and a screenshot strip, then builds a DownloadBean for the
 * entry. It also reads any stored download record to mark the bean as already started. Installed
 * apps get an "open" button. Otherwise the holder subscribes to download status events, which
 * update the button and feed DownloadButtonHandler. onClick opens installed apps or lets the
 * handler choose start, pause or install, and "see more" opens a bottom popup with full details.
 * setData must run before any click, because onClick reads entity and downloadBean.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.R;
import com.seldeno.next.bean.AppDetailData;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.download.DownloadButtonHandler;
import com.seldeno.next.download.DownloadReporter;
import com.seldeno.next.download.RxDownloadProvider;
import com.seldeno.next.recycleview.AbstractViewHolder;
import com.seldeno.next.rxdownload.RxDownload;
import com.seldeno.next.rxdownload.entity.DownloadBean;
import com.seldeno.next.rxdownload.entity.DownloadEvent;
import com.seldeno.next.rxdownload.entity.DownloadRecord;
import com.seldeno.next.rxdownload.function.Utils;
import com.seldeno.next.search.other.ui.AppDetailActivity;
import com.seldeno.next.ui.GalleryBigPictureActivity;
import com.seldeno.next.util.AppInstallChecker;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * entity and downloadBean are replaced on every setData, so a recycled holder acts on the item it
 * shows now.
 */
public class AppDetailListViewHolder extends AbstractViewHolder<AppDetailData.AppDetailEntity> implements View.OnClickListener {
    private Context context;

    private AppDetailData.AppDetailEntity entity;

    private ImageView iconView;
    private TextView nameView;
    private RatingBar ratingBar;
    private TextView sizeView;
    private TextView sourceView;
    private Button downloadButton;
    private LinearLayout picturesLayout;
    private TextView contentView;

    //显示更多
    private PopupWindow popupWindow;

    //wifi提示框
    private CommonTipDialog tipDialog;

    /**
     * bindViews runs first because DownloadButtonHandler needs downloadButton. The handler's first
     * view is a fresh TextView that is never added to the layout, so only the button shows its
     * state.
     */
    public AppDetailListViewHolder(ViewGroup parent) {
        super(parent, R.layout.app_detail_item);
        bindViews(itemView);
        context = parent.getContext();
        // The RxDownload instance is fetched once per holder and shared by status, record, pause
        // and start calls.
        rxDownload = RxDownloadProvider.getRxDownLoad();
        downloadClickHandler = new DownloadButtonHandler(new TextView(context), downloadButton);
    }

    private void bindViews(View view) {
        iconView = (ImageView) view.findViewById(R.id.iv_app_detail_item_icon);
        nameView = (TextView) view.findViewById(R.id.tv_app_detail_item_name);
        ratingBar = (RatingBar) view.findViewById(R.id.rb_app_detail_item_rank);
        sizeView = (TextView) view.findViewById(R.id.tv_app_detail_item_size);
        sourceView = (TextView) view.findViewById(R.id.tv_app_detail_item_source);
        downloadButton = (Button) view.findViewById(R.id.bt_app_detail_item_download);
        picturesLayout = (LinearLayout) view.findViewById(R.id.ll_pictures);
        contentView = (TextView) view.findViewById(R.id.tv_app_detail_item_content_detail);

        //设置点击
        downloadButton.setOnClickListener(this);
        // Both clickable views share this holder as their listener; onClick tells them apart by
        // id.
        view.findViewById(R.id.tv_app_detail_item_see_more).setOnClickListener(this);
    }

    @Override
    public void setData(final AppDetailData.AppDetailEntity detail) {
        entity = detail;
        ImageLoaderUtils.display(context, iconView, detail.getIcon(),
                R.drawable.default_corner_gray_rectangle, R.drawable.default_corner_gray_rectangle);

        nameView.setText(detail.getAppName());
        // Shows the raw size with "M" appended, e.g. 12 becomes "12M".
        sizeView.setText(String.valueOf(detail.getSize()).concat("M"));
        sourceView.setText(context.getString(R.string.source_tag).concat(detail.getSource()));
        // The cast comes before the division so an odd rating keeps its half: 7 gives 3.5 stars
        // rather than 3.
        ratingBar.setRating((float)detail.getRating()/2);
        contentView.setText(Html.fromHtml(detail.getContent()));
        // Rebuilds the screenshot strip for this entry, replacing any thumbnails left from a
        // previous bind.
        setShortcutGallery(detail.getDetailImgs());

        //设置下载按钮的参数
        downloadBean = new DownloadBean.Builder(detail.getDownUrl())
                .setSaveName(detail.getPackName())
                .setSavePath(null)
                .setIconUrl(detail.getIcon())
                .setAppName(detail.getAppName())
                .setPackName(detail.getPackName())
                .setClassCode(detail.getClassCode())
                .setMD5(detail.getMd5())
                .setSource(detail.getSource())
                .setAppReportInterface(DownloadReporter.getInstance(context))
                .setAutoInstall(true)
                .setVersionName(detail.getVerName())
                .setVersionCode(detail.getVerCode())
                .build();

        //设置是否启动了下载
        rxDownload.getDownloadRecord(detail.getDownUrl()).subscribe(new Observer<DownloadRecord>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DownloadRecord downRecord) {
                // A record counts as a started download only if it exists and has a non-empty url.
                // startDownload2 uses this flag to decide whether to send the start report.
                boolean isStartedDownload = (downRecord != null && !TextUtils.isEmpty(downRecord.getUrl()));
                downloadBean.setStartDownloaded(isStartedDownload);
                LogUtils.logd(detail.getAppName() + ",isStartedDownload:" + isStartedDownload);
            }

            @Override
            public void onError(Throwable e) {
                // On error the flag keeps the value it had when the bean was built.
                LogUtils.loge(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        //判断是否安装
        if (detail.isInstalled() || AppInstallChecker.isAppInstall(detail.getPackName())) {
            // Installed, either by the entry's own flag or by a package check. The button switches
            // to the "open" style and any status subscription is dropped, so later events cannot
            // repaint it.
            downloadButton.setText(context.getString(R.string.open));
            downloadButton.setTextColor(context.getResources().getColor(R.color.search_main_color));
            downloadButton.setBackgroundResource(R.drawable.down_btn_open_bg);
            // Drops the status subscription that an earlier bind stored on this entity or holder.
            Utils.dispose(detail.disposable);
            Utils.dispose(downloadDisposable);
        } else {
            downloadButton.setTextColor(context.getResources().getColor(R.color.white));
            Utils.log(entity.getDownUrl());
            // The previous subscription is disposed before a new one starts, so a recycled holder
            // stops reacting to events for the item it showed before.
            Utils.dispose(downloadDisposable);
            downloadDisposable = rxDownload.receiveDownloadStatus(entity.getDownUrl()).subscribe(new Consumer<DownloadEvent>() {
                @Override
                public void accept(DownloadEvent event) throws Exception {
                    // Records the flag only when it changes, so each change is logged once.
                    if (downloadFlag != event.getFlag()) {
                        //状态改变
                        downloadFlag = event.getFlag();
                        Utils.log("" + downloadFlag);
                    }
                    //出错时记录错误
                    if (event.getFlag() == 9996) {
                        Throwable throwable = event.getError();
                        Log.w("TAG", throwable);
                    }
                    // Every event, errors included, is passed on, so the handler holds the latest
                    // state when handleClick is called.
                    downloadClickHandler.setEvent(event);
                    //下载中显示进度
                    if (event.getFlag() == 9992) {
                        // While the event carries the 9992 flag, the button shows the percent text
                        // on a gray background.
                        downloadButton.setText(event.getDownloadStatus().getPercent());
                        downloadButton.setBackgroundResource(R.drawable.down_btn_gray_bg);
                    }
                }
            });
            // Stored on the entry as well, so a later bind of the same entry in the installed
            // branch can dispose it even from another holder.
            entity.disposable = downloadDisposable;
        }
    }

    /**
     * 设置缩略图
     */
    public void setShortcutGallery(final ArrayList<String> detailImgs) {
        // Holders are reused, so thumbnails from an earlier item must be removed first.
        picturesLayout.removeAllViews();

        // Sizes are derived from screen width and truncated by the cast. For a 1080 px screen the
        // width is 378, the height 672 (from 672.84) and the right margin 12 (from 12.96).
        int pictureWidth = (int) (DisplayUtil.getScreenWidth(context) * 0.35);
        int pictureHeight = (int) (pictureWidth * 1.78);
        int pictureMargin = (int) (DisplayUtil.getScreenWidth(context) * 0.012);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(pictureWidth, pictureHeight);
        // Only the right side gets a margin, which spaces thumbnails apart without a leading gap.
        layoutParams.setMargins(0, 0, pictureMargin, 0);

        // Any exception, including a null list, stops adding thumbnails without notice; images
        // already added stay in place.
        try {
            for (int position = 0; position < detailImgs.size(); position++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderUtils.display(context, imageView, detailImgs.get(position),
                        R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                picturesLayout.addView(imageView);

                // The loop index is copied to a final local so each click listener keeps its own
                // position.
                final int finalPosition = position;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转大图界面
                        Intent intent = new Intent(context, GalleryBigPictureActivity.class);
                        // The full url list and the tapped index go to the large picture screen so
                        // it can open at that picture.
                        intent.putExtra("urls", detailImgs);
                        intent.putExtra("index", finalPosition);
                        context.startActivity(intent);
                    }
                });

            }
        } catch (Exception e) {
            //do nothing...
        }
    }

    /**
     * 显示详情内容的popup
     */
    private void showMorePopup(View view, AppDetailData.AppDetailEntity appDetailEntity) {
        LogUtils.logd("appDetailEntity:" + appDetailEntity.toString());

        // A new content view is inflated on each call and then set on the popup, so the popup
        // never shows stale text.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_app_detail_more_content, null);

        // The popup is created only when absent; the close button sets it back to null, so the
        // next open builds a new one.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // A background drawable, here fully transparent, is set so that touches outside can
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
        // Anchored to the bottom and lifted by the bottom bar height from DisplayUtil.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, DisplayUtil.getBottomStatusHeight(context));
        popupView.findViewById(R.id.iv_popup_more_content_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded because the popup may already be gone or nulled when the close button is
                // tapped.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });

        TextView detailView = (TextView) popupView.findViewById(R.id.tv_app_more_content_detail);
        TextView updateTimeView = (TextView) popupView.findViewById(R.id.tv_app_detail_popup_update_time);
        TextView versionView = (TextView) popupView.findViewById(R.id.tv_app_detail_popup_version);
        TextView developerView = (TextView) popupView.findViewById(R.id.tv_app_detail_popup_developer);
        TextView sourceTextView = (TextView) popupView.findViewById(R.id.tv_app_detail_popup_source);

        detailView.setText(Html.fromHtml(appDetailEntity.getContent()));

        String updateTime = appDetailEntity.getUpdateTime();
        // The update time row is hidden when the value is null or empty.
        if (!TextUtils.isEmpty(updateTime)) {
            popupView.findViewById(R.id.ll_update_time).setVisibility(View.VISIBLE);
            // Keeps the text before the first space and turns dashes into dots, e.g. "1-2-3 4:5"
            // becomes "1.2.3".
            updateTimeView.setText(updateTime.split(" ")[0].replace("-", "."));
        } else {
            popupView.findViewById(R.id.ll_update_time).setVisibility(View.GONE);
        }

        versionView.setText(appDetailEntity.getVerName());
        developerView.setText(appDetailEntity.getAuthor());
        sourceTextView.setText(appDetailEntity.getSource());

    }

    /**
     * 检查网络再下载
     */
    private void checkNetworkAndDownload() {
        // Without any network only a toast is shown and nothing starts.
        if (NetWorkUtils.hasNetwork(context)) {
            if (!NetWorkUtils.isWifi(context)) {
                // The dialog is created once per holder; its text is set again on every show.
                if (tipDialog == null) {
                    tipDialog = new CommonTipDialog(context);
                }
                tipDialog.setContentText(context.getString(R.string.download_no_wifi_confirm));
                tipDialog.show();
                // The listener is replaced on every show, so confirming always calls
                // startDownload2 for the entry bound now.
                tipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onCancelClick(View view) {
                    }

                    @Override
                    public void onConfirmClick(View view) {
                        startDownload2();
                    }
                });
            } else {
                // On wifi the download starts with no prompt.
                startDownload2();
            }
        } else {
            ToastUitl.show("无网络", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 暂停下载
     */
    private void pauseDownload2() {
        // The pause result is neither observed nor checked.
        rxDownload.pauseServiceDownload(entity.getDownUrl()).subscribe();
    }

    /**
     * Flag of the last status event seen; starts at 0 and is used only to detect changes.
     */
    private int downloadFlag;
    private RxDownload rxDownload;
    private DownloadButtonHandler downloadClickHandler;
    private DownloadBean downloadBean;
    /**
     * Status subscription of the current bind, disposed before the next one starts.
     */
    public Disposable downloadDisposable;

    /**
     * 开始下载
     */
    private void startDownload2() {
        LogUtils.logd("toDownload");
        //上报应用下载
        if (!downloadBean.isStartDownloaded()) {
            LogUtils.loge("to Report download");
            // Set before reporting so repeated taps send the start report once per bean; a new
            // bean built in setData takes its flag from the stored download record.
            downloadBean.setStartDownloaded(true);
            // After the first start, the hosting AppDetailActivity is told about the new task 1200
            // ms later; the cast needs this holder's context to be that activity.
            DownloadReporter.getInstance(context).startDownloadReport(downloadBean.getSource(),
                    downloadBean.getPackName(), downloadBean.getAppName(), downloadBean.getClassCode());

            //首次开始下载时，通知应用详情页新增下载任务
            downloadButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((AppDetailActivity)context).addNewDownloadTask();
                }
            }, 1200);
        }

        // If storage permission is denied, the throw in doOnNext ends the stream, so
        // transformService never starts the download and the error consumer only logs it.
        RxPermissions.getInstance(context)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            throw new RuntimeException("no permission");
                        }
                    }
                })
                .compose(rxDownload.<Boolean>transformService(downloadBean))
                .subscribe(new Consumer<Object>() {
                    // Download progress reaches the button through the status subscription made in
                    // setData, not through this consumer.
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_app_detail_item_download) {
            // Checks installation again at click time, since the app may have been installed after
            // the row was bound.
            if (AppInstallChecker.isAppInstall(entity.getPackName())) {
                //打开应用
                CommonAppUtils.openAppByPackName(context, entity.getPackName());
                LogUtils.loge("打开应用上报");
                // The open report uses the fields of downloadBean built in setData.
                DownloadReporter.getInstance(context).openReport(downloadBean.getSource(),
                        downloadBean.getPackName(), downloadBean.getAppName(), downloadBean.getClassCode());
            } else {
                //处理下载按钮点击
                downloadClickHandler.handleClick(new DownloadButtonHandler.DownloadButtonListener() {

                    // DownloadButtonHandler picks one of these callbacks, based on the events it
                    // was given in setData.
                    @Override
                    public void startDownload() {
                        checkNetworkAndDownload();
                    }

                    @Override
                    public void pauseDownload() {
                        pauseDownload2();
                    }

                    @Override
                    public void install() {
                        // The install report is sent before the package installer is launched from
                        // the download url.
                        DownloadReporter.getInstance(context).installReport(downloadBean.getSource(),
                                downloadBean.getPackName(), downloadBean.getAppName(), downloadBean.getClassCode());
                        Utils.installApk(context, entity.getDownUrl());
                    }

                    @Override
                    public void installed() {
                    }
                });
            }
        } else if (v.getId() == R.id.tv_app_detail_item_see_more) {
            // Passes the clicked view as the popup anchor together with the currently bound entry.
            showMorePopup(v, entity);
        }
    }
}
