/*
 * Decides what a clean-finish screen shows and handles taps on H5 recommendation items.
 * initRecommenData stores the page tags derived from the passed content tag, then dispatches to
 * one private show method. That method pushes a title, a recommend ad code and, for some tags, a
 * business ad key and a function show type to the CleanDoneListener; each listener call is skipped
 * when the listener is null. getClickH5Data routes a tapped item to an app market, a compliance
 * dialog, a browser, an in-app web page or the private download path. That path checks storage
 * permission and Wi-Fi before handing off to sureToDownLoadHeguihua.
 */
package com.eldatix.clean.cleandone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.cleandone.bean.CleanDoneIntentDataInfo;
import com.eldatix.clean.cleandone.callback.CleanDoneListener;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.EventToPermission;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.DownloadApkComplianceConfirmDialog;
import com.eldatix.clean.view.SelfPushView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.clean.webview.WebH5DownloadApkInfo;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

public class CleanDoneRecommendHelper {


    /**
     * The constructor replaces this default instance with its argument. initRecommenData reads its
     * own parameter, not this field.
     */
    CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    /**
     * Receives every UI selection. With a null listener the show methods select nothing, and only
     * the empty top-bar call still runs.
     */
    private final CleanDoneListener view;
    public Context context;
    private static final String LOG_TAG = CleanDoneRecommendHelper.class.getSimpleName();
    public String pageType;
    /**
     * Holds the latest mobile-data prompt so its cancel callback can dismiss it. downloadApk
     * replaces it on each non-Wi-Fi click.
     */
    private DialogWithTitle wifiPromptDialog;
    public String page1add1Type;

    /**
     * Stores the listener, context and intent data; nothing is shown until initRecommenData is
     * called.
     */
    public CleanDoneRecommendHelper(CleanDoneListener view, Context context, CleanDoneIntentDataInfo intentDataInfo) {
        this.view = view;
        this.context = context;
        this.intentDataInfo = intentDataInfo;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }


    public String getPage1add1Type() {
        return page1add1Type;
    }

    public void setPage1add1Type(String page1add1Type) {
        this.page1add1Type = page1add1Type;
    }

    public void initRecommenData(CleanDoneIntentDataInfo intentDataInfo) {
        // Both tags are set before dispatch, so they are filled even when the content tag matches
        // no branch and falls through to the default clean page.
        setPageType(CleanDoneUtil.getFinishPageTag(intentDataInfo.getmContent()));
        setPage1add1Type(CleanDoneUtil.get1add1PageTag(intentDataInfo.getmContent()));
        // Matches are exact and case-sensitive. Any content tag not listed here reaches
        // showCleanFinish in the final else branch.
        if ("clean_content_memoryClean".equals(intentDataInfo.getmContent())||
                "clean_content_processclean".equals(intentDataInfo.getmContent())){
            showSpeedFinish();
        }else if ("clean_content_pic_cache".equals(intentDataInfo.getmContent())){
            showPicCacheFinish();
        }else if ("clean_content_notifyClean".equals(intentDataInfo.getmContent())){
            showNotifyFinish();
        }else if ("clean_content_wxClean".equals(intentDataInfo.getmContent())||
                "clean_content_wxFinish".equals(intentDataInfo.getmContent())){
            showWxFinish(intentDataInfo);
        }else if ("clean_content_qqClean".equals(intentDataInfo.getmContent())){
            showQqFinish(intentDataInfo);
        }else if ("clean_content_safe_detection".equals(intentDataInfo.getmContent())){
            showSafeDetectionFinish(intentDataInfo);
        }else if ("clean_short_video_list".equals(intentDataInfo.getmContent())){
            // The short-video page only selects a recommend ad code. It sets no title, business ad
            // or show type.
            CleanDoneListener view = this.view;
            if (view != null) {
                view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_video");
            }
        }else if ("clean_content_uninstall_file".equals(intentDataInfo.getmContent())){
            showUninstallFinish();
        }else if ("clean_content_antivirus".equals(intentDataInfo.getmContent())){
            showAntivirusFinish(intentDataInfo);
        }else if ("clean_content_optimize".equals(intentDataInfo.getmContent())){
            showOptimizeFinish(intentDataInfo);
        }
        else {
            showCleanFinish();
        }
    }


    //加速
    private void showSpeedFinish() {
        // The title and recommend ad code go to the listener first. The business ad is selected
        // only when the speed switch preference is stored as false, because showBusinessAd acts
        // only on a false flag and the preference defaults to true.
        CleanDoneListener view = this.view;
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_speed));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_speed");
        }
        //顶部
        showTopBarAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch",
                true), "clean_finish_topbar_ad");
        //专属
        showBusinessAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch",
                true), BusinessAdController.SPEED_FINISH_AD_KEY);
    }
    //深度清理
    private void showNotifyFinish() {
        // The business ad here follows the notify switch, which is a separate preference key from
        // the speed switch read for the top bar.
        CleanDoneListener view = this.view;
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_notify));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_notify");
        }
        //顶部
        showTopBarAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch",
                true), "clean_finish_topbar_ad");
        //专属
        showBusinessAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch",
                true), BusinessAdController.NOTICE_FINISH_AD_KEY);
    }

    //微信
    private void showWxFinish(CleanDoneIntentDataInfo intentDataInfo) {
        CleanDoneListener view = this.view;
        if (view != null) {
            //清理完成
            if ("clean_content_wxFinish".equals(intentDataInfo.getmContent())) {
                // A wxFinish tag gets this literal title; wxClean uses the string resource in the
                // else branch.
                view.selectTopTitle("扫描完成");
            } else {
                view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_wx));
            }
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_wx");
        }
        //顶部
        showTopBarAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch",
                true), "clean_finish_topbar_ad");
        //专属
        showBusinessAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch",
                true), BusinessAdController.WECHAT_FINISH_AD_KEY);

        //展示类型
        CleanDoneListener cleanDoneListener = this.view;
        // The listener is read and null-checked again, and the full intent data is handed to it
        // for the show type after the ads are chosen.
        if (cleanDoneListener != null) {
            cleanDoneListener.selectWxFuncShowType(intentDataInfo);
        }

    }

    //qq
    private void showQqFinish(CleanDoneIntentDataInfo intentDataInfo) {
        // The QQ page and the other single-feature pages pass false, so their business ad is
        // selected whenever the listener exists, with no preference lookup.
        CleanDoneListener view = this.view;
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_qq));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_qq");
        }
        //专属
        showBusinessAd(false, BusinessAdController.QQ_FINISH_AD_KEY);

        //展示类型
        CleanDoneListener cleanDoneListener = this.view;
        if (cleanDoneListener != null) {
            cleanDoneListener.selectWxFuncShowType(intentDataInfo);
        }

    }

    //安全检测
    private void showSafeDetectionFinish(CleanDoneIntentDataInfo intentDataInfo) {
        CleanDoneListener view = this.view;
        if (view != null) {
            // This title is resolved through AppUtil.getString rather than through the held
            // context.
            view.selectTopTitle(AppUtil.getString(R.string.clean_finishdone_for_safe_scan));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_aqcheck");
        }
        //专属
        showBusinessAd(false, BusinessAdController.SAFE_DETECTION_FINISH_AD_KEY);

        //展示类型
        CleanDoneListener cleanDoneListener = this.view;
        if (cleanDoneListener != null) {
            cleanDoneListener.selectWxFuncShowType(intentDataInfo);
        }

    }

    //微信图片
    private void showPicCacheFinish() {
        // Uses the same title resource as the QQ page, and selects no show type.
        CleanDoneListener view = this.view;
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_qq));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_pic");
        }
        //专属
        showBusinessAd(false, BusinessAdController.PIC_CACHE_FINISH_AD_KEY);
    }

    //清理完成页
    private void showCleanFinish() {
        // Default page for unmatched content tags. Its business ad depends on the cleanmain switch
        // preference being stored as false.
        CleanDoneListener view = this.view;
        if (view != null) {
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_scan));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_clean");
        }
        //顶部
        showTopBarAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch",
                true), "clean_finish_topbar_ad");
        //专属
        showBusinessAd(PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch",
                true), BusinessAdController.CLEAN_FINISH_AD_KEY);
    }


    //卸载完成页
    private void showUninstallFinish() {
        CleanDoneListener view = this.view;
        if (view != null) {
            // Shares the title resource of the default clean page and differs only in the
            // recommend ad code and business ad key.
            view.selectTopTitle(context.getResources().getString(R.string.clean_finishdone_for_scan));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_uninstall");
        }
        //专属
        showBusinessAd(false, BusinessAdController.UNINSTALL_FINISH_AD_KEY);
    }

    ///防病毒
    private void showAntivirusFinish(CleanDoneIntentDataInfo intentDataInfo) {
        CleanDoneListener view = this.view;
        // Title, ad code and show type are all set inside one null check. The business ad is
        // chosen without any preference.
        if (view != null) {
            view.selectTopTitle(context.getString(R.string.clean_home_antivirus_title_tips));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_antivirus");

            //展示类型
            view.selectWxFuncShowType(intentDataInfo);
        }
        //专属
        showBusinessAd(false, BusinessAdController.ANTIVIRUS_FINISH_AD_KEY);
    }


    //一键优化完成页
    private void showOptimizeFinish(CleanDoneIntentDataInfo intentDataInfo) {
        CleanDoneListener view = this.view;
        if (view != null) {
            // Same shape as the antivirus page: title, ad code and show type first, then an
            // unconditional business ad.
            view.selectTopTitle(context.getString(R.string.finish_optimize_title_tips));
            view.selectRecommendAdscode("clean_hot_recommend_gdtmedia_from_kmyh");

            //展示类型
            view.selectWxFuncShowType(intentDataInfo);
        }
        //专属
        showBusinessAd(false, BusinessAdController.OPTIMIZE_FINISH_AD_KEY);
    }

    /**
     * 专属广告数据源
     *
     */
    private void showBusinessAd(boolean seft, String businessAdcode) {
        // A true flag suppresses the selection. For the preference-backed callers, a stored true
        // (the default) hides the business ad, and only a stored false shows it.
        if (!seft) {
            CleanDoneListener view = this.view;
            if (view != null) {
                view.selectBusinessAd(businessAdcode);
            }
        }
    }

    /**
     * 顶部广告数据源（已停用）
     */
    private void showTopBarAd(boolean seft, String adcode) {
    }

    //点击H5推荐位
    public void getClickH5Data(int from, ADFloatInfo.IconListBean bean) {
        // Only items flagged as app-download links that carry app info take the download branches.
        // Everything else is handled as a plain web link below.
        if (bean.getIsAppDownloadLink() == 1 && bean.getAppInfo() != null) {
            //支持拉起指定的商店
            if (bean.getAppInfo().getIsOpenAppMarket() == 1){
                //端内是否安装对应的应用商店
                if (SystemDownloadManager.getAppstoreAvailable(bean.getAppInfo().getOpenAppMarketBrandList())){
                    String packageName = bean.getAppInfo().getAppPackageName();
                    // Fallback for a missing package name: take the packName query value from the
                    // web URL. For example, ...?packName=com.a.b&x=1 splits to com.a.b&x=1, then
                    // before & to com.a.b. Without packName= only a log line is written, and the
                    // market URI is built from the name as it stands.
                    if (EmptyUtils.isEmpty(packageName)) {
                        if (bean.getWebUrl().contains("packName=")) {
                            String[] split1 = bean.getWebUrl().split("packName=", -1);
                            packageName = split1[1].split("&")[0];
                        } else
                            LoggerUtils.logger(LOG_TAG, "截取包名出错啦");
                    }
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent is started from the application instance. Starting an activity
                    // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is why the
                    // flag was added.
                    CleanAppApplication.getInstance().startActivity(intent);
                }else {
                    //没有安装应用市场
                    LoggerUtils.logger(LOG_TAG, "没有安装应用市场");
                    // With no listed store installed, the item falls back to the in-app download
                    // path, including its permission and Wi-Fi checks.
                    downloadApk(context, bean);
                }
            }else {
                //支持二跳
                if (bean.getAppInfo().getHavaSecondaryPage() == 1) {
                    if (from==1){
                        // When the flag is 1, opening the browser waits for confirmation in the
                        // compliance dialog; cancel does nothing.
                        if (bean.getAppInfo().getSecondConfirmDialog() == 1) {
                            newDownLoadDialog(context, bean, new DownloadApkComplianceConfirmDialog.OnConfirmCallBack() {
                                @Override
                                public void onConfirm() {
                                    AppUtil.openUrlByPhoneBrower(context, bean.getWebUrl());
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }else {//不带合规弹窗直接H5下载
                            AppUtil.openUrlByPhoneBrower(context, bean.getWebUrl());
                        }
                    }else {
                        // The web view gets the URL, title and company extras, plus the app
                        // details copied into WebH5DownloadApkInfo, so the opened page receives
                        // the download information.
                        Intent netSpeedIntent = new Intent();
                        netSpeedIntent.putExtra("webView", bean.getWebUrl());
                        netSpeedIntent.putExtra("clean_browser_title", bean.getIconName());
                        netSpeedIntent.putExtra("clean_browser_company_fullname", bean.getCompanyFullName());
                        netSpeedIntent.putExtra("clean_browser_company_shortname", bean.getCompanyShortName());
                        netSpeedIntent.putExtra("clean_browser_company_tel", bean.getCompanyTel());

                        WebH5DownloadApkInfo webH5DownloadApkInfo = new WebH5DownloadApkInfo();
                        webH5DownloadApkInfo.AppName = bean.getAppInfo().getAppName();
                        webH5DownloadApkInfo.AppIcon = bean.getAppInfo().getAppIcon();
                        webH5DownloadApkInfo.AppSize = bean.getAppInfo().getAppSize();
                        webH5DownloadApkInfo.AppVersion = bean.getAppInfo().getAppVersion();
                        webH5DownloadApkInfo.AppDeveloper = bean.getAppInfo().getAppDeveloper();
                        webH5DownloadApkInfo.AppUpdateTime = bean.getAppInfo().getAppUpdateTime();
                        webH5DownloadApkInfo.AppPrivacyUrl = bean.getAppInfo().getAppPrivacyUrl();
                        webH5DownloadApkInfo.AppPermissions = bean.getAppInfo().getAppPermissions();
                        webH5DownloadApkInfo.isCompliance = bean.getAppInfo().getSecondConfirmDialog() == 1; //是否二次确认弹窗，1.弹，0.不弹
                        webH5DownloadApkInfo.AppPackageName = bean.getAppInfo().getAppPackageName();
                        netSpeedIntent.putExtra("clean_web_download_apk_info", webH5DownloadApkInfo);
                        WebActionUtil.getInstance().openUrl(context, netSpeedIntent);
                    }
                } else {
                    // Direct download. When the compliance flag is set, the dialog gates
                    // downloadApk; otherwise downloadApk runs at once.
                    if (bean.getAppInfo().getSecondConfirmDialog() == 1) {//新增合规弹窗的
                        newDownLoadDialog(context, bean, new DownloadApkComplianceConfirmDialog.OnConfirmCallBack() {
                            @Override
                            public void onConfirm() {
                                downloadApk(context, bean);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {//不带合规弹窗的下载，直接开始下载
                        downloadApk(context, bean);
                    }
                }
            }
        } else {
            // For non-download links, a from value of 1 opens the URL through any browsable
            // activity. A failure to start, such as no matching activity, is caught and printed,
            // so the click does nothing.
            if (from==1) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(bean.getWebUrl());
                intent.setData(content_url);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Same web-view extras as the secondary-page branch, without the download info.
                Intent netSpeedIntent = new Intent();
                netSpeedIntent.putExtra("webView", bean.getWebUrl());
                netSpeedIntent.putExtra("clean_browser_title", bean.getIconName());
                netSpeedIntent.putExtra("clean_browser_company_fullname", bean.getCompanyFullName());
                netSpeedIntent.putExtra("clean_browser_company_shortname", bean.getCompanyShortName());
                netSpeedIntent.putExtra("clean_browser_company_tel", bean.getCompanyTel());
                WebActionUtil.getInstance().openUrl(context, netSpeedIntent);
            }
        }
    }

    /**
     * 合规弹窗（带参数）
     * @param context
     * @param bean
     * @param onConfirmCallBack
     */
    public void newDownLoadDialog(Context context, ADFloatInfo.IconListBean bean, DownloadApkComplianceConfirmDialog.OnConfirmCallBack onConfirmCallBack) {
        // Every dialog field is read from the item's app info, so getAppInfo must be non-null
        // here. The dialog is shown at once, and the callback decides what follows.
        DownloadApkComplianceConfirmDialog downloadApkPromptDialog = new DownloadApkComplianceConfirmDialog(context,
                bean.getAppInfo().getAppName(),
                bean.getAppInfo().getAppIcon(),
                bean.getAppInfo().getAppSize(),
                bean.getAppInfo().getAppVersion(),
                bean.getAppInfo().getAppDeveloper(),
                bean.getAppInfo().getAppUpdateTime(),
                bean.getAppInfo().getAppPrivacyUrl(),
                bean.getAppInfo().getAppPermissions(), onConfirmCallBack);
        downloadApkPromptDialog.show();
    }

    /**
     * 带合规弹窗的自有下载
     */
    public void selfDialogDownload(Context context, ADFloatInfo.IconListBean bean) {
        // The download starts only from onConfirm; cancel starts nothing.
        newDownLoadDialog(context, bean, new DownloadApkComplianceConfirmDialog.OnConfirmCallBack() {
            @Override
            public void onConfirm() {
                sureToDownLoadHeguihua(bean);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 自有合规下载
     */
    public void sureToDownLoadHeguihua(ADFloatInfo.IconListBean bean) {
        // If the app name is empty, it falls back to the URL's last path segment. For example,
        // .../files/app.apk gives app.apk, while .../get?id=7 contains no .apk and gives
        // get?id=7.apk.
        String appName = bean.getAppInfo().getAppName();
        if (EmptyUtils.isEmpty(appName)) {
            if (bean.getWebUrl().contains(".apk")) {
                appName = bean.getWebUrl().substring(bean.getWebUrl().lastIndexOf("/") + 1);
            } else {
                appName = bean.getWebUrl().substring(bean.getWebUrl().lastIndexOf("/") + 1) + ".apk";
            }
        }

        String version = bean.getAppInfo().getAppVersion();
        // A missing version defaults to 1.0.0 before the hand-off.
        if (EmptyUtils.isEmpty(version))
            version = "1.0.0";
        SelfPushView selfPushView = new SelfPushView();
        // SelfPushView runs the download with the item's URL, package, icon and id; the remaining
        // literal arguments are passed as given.
        selfPushView.startDownload(bean.getWebUrl(), appName, bean.getAppInfo().getAppPackageName(), bean.getAppInfo().getAppIcon(), version, "0", "local", "local",bean.getId());
    }


    /**
     * 自有下载
     */
    private void downloadApk(Context context, ADFloatInfo.IconListBean bean) {
        // Without storage permission, the permission activity is opened and an EventToPermission
        // is posted. This call starts no download itself.
        if (!PermissionChecker.isGrantedStoragePermission()) {
            CleanPermissionSDK23Activity.startByContext(
                    context, PermissionChecker.STORAGE_PERMISSIONS);
            EventBus.getDefault().post(new EventToPermission());
        } else {
            // On Wi-Fi the download begins at once. On other networks a non-cancelable prompt
            // naming the apk asks first.
            if (NetworkUtil.isWifi()) {
                sureToDownLoadHeguihua(bean);
            } else {
                // 每次重建弹窗，确认时下载的是当前点击的应用
                wifiPromptDialog = new DialogWithTitle(context, new DialogWithTitle.DialogListener() {
                    @Override
                    public void sure() {
                        // The bean captured here is the one from this click, so confirming
                        // downloads the item that opened this prompt.
                        sureToDownLoadHeguihua(bean);
                    }

                    @Override
                    public void cancel() {
                        // Only cancel dismisses the prompt here; sure just starts the download.
                        wifiPromptDialog.dismiss();
                    }
                });
                wifiPromptDialog.setDialogTitle(context.getString(R.string.clean_download_prompt));
                // The apk name is inserted with String.format, so the content resource is filled
                // with that one value.
                wifiPromptDialog.setDialogContent(String.format(context.getString(R.string.clean_download_content), bean.getApkName()));
                wifiPromptDialog.setCancelable(false);
                // Any exception from show is caught and printed, which leaves the download
                // unstarted.
                try {
                    wifiPromptDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
