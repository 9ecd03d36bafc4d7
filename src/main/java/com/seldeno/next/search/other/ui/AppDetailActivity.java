package com.seldeno.next.search.other.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.AppDetailData;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.NormalTitleBar;
import com.seldeno.next.service.DownloadService;

/**
 * Detail page of an app named by the "packageName", "source" and "classCode" extras: it loads the
 * detail from the server and shows it, with a button that opens the app when installed and
 * otherwise downloads and installs it.
 */
public class AppDetailActivity extends BaseActivity {
    private LoadingTip loadingTip;
    private ImageView iconView;
    private TextView nameView;
    private RatingBar ratingBar;
    private TextView sizeView;
    private TextView sourceView;
    private TextView contentView;
    private Button downloadButton;
    private String packageName;
    private String source;
    private String classCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_app_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) findViewById(R.id.app_detail_title);
        titleBar.backClickFinish(this);
        titleBar.setTitleText(getString(R.string.app_detail_title));
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        iconView = (ImageView) findViewById(R.id.iv_app_detail_item_icon);
        nameView = (TextView) findViewById(R.id.tv_app_detail_item_name);
        ratingBar = (RatingBar) findViewById(R.id.rb_app_detail_item_rank);
        sizeView = (TextView) findViewById(R.id.tv_app_detail_item_size);
        sourceView = (TextView) findViewById(R.id.tv_app_detail_item_source);
        contentView = (TextView) findViewById(R.id.tv_app_detail_item_content_detail);
        downloadButton = (Button) findViewById(R.id.bt_app_detail_item_download);
        Intent intent = getIntent();
        packageName = intent.getStringExtra("packageName");
        source = intent.getStringExtra("source");
        classCode = intent.getStringExtra("classCode");
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                loadDetail();
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        mRxManager.add(Api.getDefault(4099).getAppDetail(Api.getCacheControl(), packageName, source, classCode)
                .compose(RxSchedulers.<AppDetailData>io_main())
                .subscribeWith(new RxSubscriber<AppDetailData>(mContext, false) {
                    @Override
                    protected void _onNext(AppDetailData data) {
                        if (data == null || data.getDetail() == null) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        } else {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            showDetail(data.getDetail());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
                    }
                }));
    }

    private void showDetail(final AppDetailData.AppDetailEntity detail) {
        ImageLoaderUtils.display(this, iconView, detail.getIcon(),
                R.drawable.default_corner_gray_rectangle, R.drawable.default_corner_gray_rectangle);
        nameView.setText(detail.getAppName());
        sizeView.setText(String.valueOf(detail.getSize()).concat("M"));
        sourceView.setText(getString(R.string.source_tag).concat(String.valueOf(detail.getSource())));
        ratingBar.setRating((float) detail.getRating() / 2);
        contentView.setText(detail.getContent() == null ? "" : Html.fromHtml(detail.getContent()));
        final boolean installed = getPackageManager().getLaunchIntentForPackage(String.valueOf(detail.getPackName())) != null;
        downloadButton.setText(installed ? R.string.open : R.string.app_detail_dowanload);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installed) {
                    CommonAppUtils.openAppByPackName(mContext, detail.getPackName());
                    return;
                }
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("app_download_url", detail.getDownUrl());
                intent.putExtra("app_name", detail.getAppName());
                intent.putExtra("app_source", detail.getSource());
                intent.putExtra("app_pack_name", detail.getPackName());
                intent.putExtra("app_class_code", detail.getClassCode());
                startService(intent);
                ToastUitl.showShort(getString(R.string.begin_download));
            }
        });
    }

    /** Called by the detail list's download button on a first download: the download badge counts it. */
    public void addNewDownloadTask() {
        mRxManager.post("RX_BUS_DOWNLOAD_ADD_BADGE", "");
    }
}
