/*
 * Runs the exit confirmation dialog and, when the network is up, fills its picture slot with an
 * ad. The constructor asks AdManager about the "clean_exit_code" slot and passes this dialog as
 * the callback. IsADShow then takes one of three paths: a self-served ad (resource 1) whose
 * picture click goes to doSelfAdClick, a Baidu native ad loaded by fetchAd and drawn by
 * showBaiduNative, or the bundled picture alone. The cancel text view doubles as the ad button:
 * when it does not hold the default caption, clicking it forwards to the picture's click listener.
 * Confirming exit lets the listener save its data and then resets static flags on
 * FragmentViewPagerMainActivity.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * 退出弹窗
 */

public class ExitDialog extends Dialog implements View.OnClickListener, AdViewCallback{

    /**
     * sure_tv confirms exit; cancel_tv either cancels or, once IsADShow puts an ad button name on
     * it, acts as that ad's call to action.
     */
    private TextView sure_tv, cancel_tv;
    private Context mContext;
    private ClickCallbacklistener callbacklistener;
    private final ImageView mIv_clean_exit_pic;
    /**
     * Mobile-data download prompt, kept in a field so its own cancel callback can reach it and
     * dismiss it.
     */
    private DialogWithTitle mDialog;
    /**
     * Download state for the ad's app, written in doSelfAdClick and read again when the
     * mobile-data prompt's sure callback runs later.
     */
    private DownloadState downloadState;
    /**
     * Description line that is made visible only when a Baidu native ad is displayed.
     */
    private final TextView mNews_banner_content_tv;
    AdControllerInfo info;

    public ExitDialog(Context context) {
        super(context, R.style.BrowserUpdateDialog);
        Logger.d(Logger.TAG, "devuser", "ExitDialog ExitDialog: ");
        mContext = context;
        this.setContentView(R.layout.exit_app_dialog);
        sure_tv = (TextView) findViewById(R.id.sure_tv);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        mIv_clean_exit_pic = (ImageView) findViewById(R.id.iv_clean_exit_pic);
        ImageView back_iv = (ImageView) findViewById(R.id.iv_back);
        mNews_banner_content_tv = (TextView) findViewById(R.id.news_banner_content_tv);
        back_iv.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);

        // Offline the ad lookup is skipped, so nothing replaces the picture and caption the layout
        // shows.
        if (NetworkUtil.hasNetWork()) {
            AdManager.getInstance().isShowAd("clean_exit_code", null, this);
        }

    }


    public ClickCallbacklistener getCallbacklistener() {
        return callbacklistener;
    }

    public void setCallbacklistener(ClickCallbacklistener callbacklistener) {
        this.callbacklistener = callbacklistener;
    }

    public void show1() {
        this.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AnalyticsHelper.onEvent(mContext, "c_outcancel");
                // Back cancels and dismisses only when a listener is set; without one the dialog
                // stays open after logging the event.
                if (callbacklistener != null) {
                    callbacklistener.cancle();
                    this.dismiss();
                }
                break;
            case R.id.sure_tv:
                if (callbacklistener != null) {
                    // The dialog is dismissed and exit data saved before the flags are reset; the
                    // flags are static, so the new values outlast this dialog and apply to later
                    // use of FragmentViewPagerMainActivity.
                    this.dismiss();
                    AnalyticsHelper.onEvent(mContext, "c_outoky");
                    callbacklistener.saveExitData();
                    FragmentViewPagerMainActivity.firstLaunch = true;
                    FragmentViewPagerMainActivity.firstVisit = true;
                    FragmentViewPagerMainActivity.adShown = false;
                    FragmentViewPagerMainActivity.updateChecked = false;
                }
                break;
            case R.id.cancel_tv:
                // The caption decides the role: IsADShow writes the default caption on the Baidu
                // and no-ad paths, while a self-served ad with a button name replaces it, and only
                // then is this click treated as an ad click.
                if (cancel_tv.getText().equals(mContext.getString(R.string.clean_exit_dialog_caure))) {
                    callbacklistener.cancle();
                    this.dismiss();
                } else {
                    //转为点击广告图片
                    AnalyticsHelper.onEvent(mContext, "clean_exit_ads_click");
                    // performClick runs whatever listener IsADShow set on the picture for the
                    // self-served ad, so this button and the picture share one click path.
                    mIv_clean_exit_pic.performClick();
                }
                break;
        }
    }

    @Override
    public void ADonSuccessShowView(int type) {

    }

    @Override
    public void ADonFailedHideView(int type) {
    }

    @Override
    public void ADonDismissHideView(int type) {
    }

    /**
     * Chooses the picture content from the ad decision. Example: isShow true with a detail whose
     * resource is 2 takes the second branch and requests a Baidu ad with the first common switch's
     * ads id; isShow false, a null adInfo or a null detail falls through to the bundled picture.
     */
    @Override
    public void IsADShow(boolean isShow, final AdControllerInfo adInfo) {
        if (isShow && adInfo != null && adInfo.getDetail() != null && adInfo.getDetail().getResource() == 1) {
            String btnName = adInfo.getDetail().getBtnName();
            if (!TextUtils.isEmpty(btnName)) {
                cancel_tv.setText(btnName);
            }
            ImageHelper.displayImage(mIv_clean_exit_pic,
                    adInfo.getDetail().getAdsImg(), R.drawable.clean_exit_dialog_pic, mContext);
            // Each self-served display adds one to the same preference counter that fetchAd
            // increments, so both ad sources share one display count.
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_exit_code", PrefsCleanUtil.getInstance().getInt("guang_gaoclean_exit_code") + 1);

            // The picture becomes clickable for this ad only once it is displayed; the listener
            // captures adInfo so the click routes by that ad's link type.
            mIv_clean_exit_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 上报广告点击
                    AnalyticsHelper.onEvent(mContext, "clean_exit_ads_click");
                    doSelfAdClick(adInfo);

                }
            });
        } else if (isShow && adInfo != null && adInfo.getDetail() != null && adInfo.getDetail().getResource() != 1) {
            // Only the first entry of the common switch list supplies the Baidu slot id.
            String adCode = adInfo.getDetail().getCommonSwitch().get(0).getAdsId();
            fetchAd(adCode);
            // The default caption keeps cancel_tv a plain cancel button while the Baidu ad loads
            // and after it shows.
            cancel_tv.setText(mContext.getString(R.string.clean_exit_dialog_caure));
        } else {
            // With no URL, the bundled picture is the only image handed to ImageHelper.
            ImageHelper.displayImage(mIv_clean_exit_pic, null, R.drawable.clean_exit_dialog_pic, mContext);
            cancel_tv.setText(mContext.getString(R.string.clean_exit_dialog_caure));

        }
    }

    /**
     * Routes a self-served ad click by link type: 1 opens the web URL in CleanBrowserActivity, 2
     * opens the detail URL in CleanDetailActivity, 3 opens or downloads an app; any other type
     * does nothing, and an empty URL is skipped.
     */
    private void doSelfAdClick(AdControllerInfo adInfo) {
        switch (adInfo.getDetail().getLinkType()) {
            case 1:
                String webUrl = adInfo.getDetail().getWebUrl();
                if (!TextUtils.isEmpty(webUrl)) {
                    Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                    intent.putExtra("webView", webUrl);
                    mContext.startActivity(intent);
                }
                break;
            case 2:
                String detailUrl = adInfo.getDetail().getDetailUrl();
                if (!TextUtils.isEmpty(detailUrl)) {
                    Intent intent = new Intent(mContext, CleanDetailActivity.class);
                    intent.putExtra("detailUrl", detailUrl);
                    mContext.startActivity(intent);
                }
                break;
            case 3:

                if (adInfo.getDetail().getDownloadDetail() != null) {
                    String downUrl = adInfo.getDetail().getDownloadDetail().getDownUrl();
                    final String appName = adInfo.getDetail().getDownloadDetail().getAppName();

                    // Each paired setter gets the same value (package, app and file names, version
                    // name, icon), so code reading either field name sees it.
                    final DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo();

                    final String packName = adInfo.getDetail().getDownloadDetail().getPackName();
                    final String iconUrl = adInfo.getDetail().getDownloadDetail().getIcon();
                    String vername = adInfo.getDetail().getDownloadDetail().getVerName();
                    String vercode = adInfo.getDetail().getDownloadDetail().getVerCode();
                    String classcode = adInfo.getDetail().getDownloadDetail().getClassCode();
                    String source = adInfo.getDetail().getDownloadDetail().getSource();

                    downloadTaskInfo.setDownUrl(downUrl);
                    downloadTaskInfo.setPackName(packName);
                    downloadTaskInfo.setPackageName(packName);
                    downloadTaskInfo.setAppName(appName);
                    downloadTaskInfo.setFileName(appName);
                    downloadTaskInfo.setApkName(appName);
                    downloadTaskInfo.setVerName(vername);
                    downloadTaskInfo.setVersionName(vername);
                    downloadTaskInfo.setIconUrl(iconUrl);
                    downloadTaskInfo.setIcon(iconUrl);

                    // An installed package is launched instead of downloaded.
                    if (AppUtil.hasInstalled(mContext, packName)) {
                        AppUtil.startApk(downloadTaskInfo);
                    } else {

                        // A download task the manager already holds for this package wins and its
                        // live state is used; otherwise the state comes from AppUtil.getSate and
                        // the freshly built task is used.
                        DownloadTaskInfo task = DownloadManager.getInstance().getDownloadTask(packName);

                        if (task != null) {
                            downloadState = task.getState();
                        } else {
                            downloadState = AppUtil.getSate(mContext, downloadTaskInfo, packName, Integer.valueOf(vercode));
                            task = downloadTaskInfo;
                        }
                        // On Wi-Fi the download action runs at once; on any other network the user
                        // confirms first, and the sure callback reads the downloadState field as
                        // it is at that moment.
                        if (NetworkUtil.isWifi()) {
                            startDownload(downloadState, task, appName);
                        } else {
                            // Copied into a final local so the anonymous listener can capture the
                            // chosen task.
                            final DownloadTaskInfo downloadTask = task;

                            mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
                                @Override
                                public void sure() {
                                    startDownload(downloadState, downloadTask, appName);
                                }

                                @Override
                                public void cancel() {
                                    mDialog.dismiss();
                                }
                            });
                            mDialog.setDialogTitle(mContext.getString(R.string.clean_download_prompt));
                            mDialog.setDialogContent(String.format(mContext.getString(R.string.clean_download_content), appName));
                            mDialog.show();
                        }
                    }
                }

                break;
        }
    }

    /**
     * Acts on the download state: SUCCESS installs the package, WAITING stops the queued task,
     * FAILURE or CANCEL resumes it, LOADING only shows a toast, INSTALLED and STARTED do nothing,
     * and any other value, null included, adds a new download.
     */
    public void startDownload(final DownloadState downloadState, DownloadTaskInfo downloadTaskInfo, final String appName) {
        if (downloadState == DownloadState.SUCCESS) {
            AppUtil.installApk(CleanAppApplication.getInstance(), downloadTaskInfo);
        } else if (downloadState == DownloadState.WAITING) {
            DownloadManager.getInstance().stopDownload(downloadTaskInfo);
        } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
            try {
                DownloadManager.getInstance().resumeDownload(downloadTaskInfo);
                Toast.makeText(mContext, appName + "正在下载中", Toast.LENGTH_SHORT).show();
            } catch (DbException e) {
                e.printStackTrace();
                Toast.makeText(mContext, appName + "下载失败", Toast.LENGTH_SHORT).show();
            }

        } else if (downloadState == DownloadState.INSTALLED) {

        } else if (downloadState == DownloadState.LOADING) {
            Toast.makeText(mContext, appName + "正在下载中", Toast.LENGTH_SHORT).show();
        } else if (downloadState == DownloadState.STARTED) {

        } else {
            try {
                DownloadManager.getInstance().addNewDownload(downloadTaskInfo);
                Toast.makeText(mContext, "开始下载" + appName, Toast.LENGTH_SHORT).show();
            } catch (DbException e) {
                e.printStackTrace();
                Toast.makeText(mContext, appName + "下载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests Baidu native ads for the given slot id; a load with at least one response counts a
     * display and shows the first one, while a failure or an empty list leaves the picture as it
     * is.
     */
    public void fetchAd(String adCode) {
        BaiduNative baiduNp = new BaiduNative(mContext, adCode, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger.d(Logger.TAG, "devuser", "ExitDialog onNativeLoad: 11111");
                if (list != null && list.size() > 0) {

                    PrefsCleanUtil.getInstance().putInt("guang_gaoclean_exit_code", PrefsCleanUtil.getInstance().getInt("guang_gaoclean_exit_code") + 1);

                    showBaiduNative(list.get(0));
                }
            }
        });

        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        baiduNp.makeRequest(requestParameters);
    }


    /**
     * Reveals the description line, shows the ad icon with the bundled picture as placeholder and
     * records the impression against the picture view, then routes picture clicks to the SDK's
     * click handling after logging analytics.
     */
    private void showBaiduNative(final NativeResponse nrAd) {

        mNews_banner_content_tv.setVisibility(View.VISIBLE);
        ImageHelper.displayImage(mIv_clean_exit_pic, nrAd.getIconUrl(), R.drawable.clean_exit_dialog_pic, mContext);
        nrAd.recordImpression(mIv_clean_exit_pic);
        // An empty description keeps whatever text the line already holds.
        if (!TextUtils.isEmpty(nrAd.getDesc())) {
            mNews_banner_content_tv.setText(nrAd.getDesc());
        }

        mIv_clean_exit_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上报广告点击
                AnalyticsHelper.onEvent(mContext, "clean_exit_ads_click");
                nrAd.handleClick(mIv_clean_exit_pic);
            }
        });
    }

    /**
     * saveExitData runs when exit is confirmed; cancle runs on back or when cancel_tv shows the
     * default caption.
     */
    public interface ClickCallbacklistener {
        void saveExitData();

        void cancle();
    }

}
