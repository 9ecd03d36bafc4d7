/*
 * Abstract activity that frames a web page: a subclass supplies the actual web view and its load,
 * back, reload and progress operations through the abstract methods, and forwards web callbacks
 * into the base* methods. Those methods drive the loading overlay, the progress bar, the error
 * views and the reports. Startup runs readIntent, then initViews, then loadData, because the views
 * are configured from fields read out of the intent and loading needs the loading view and
 * handler. A new intent repeats readIntent and loadData on the same instance. Ad events are posted
 * on EventBus when the page is entered and when it finishes, and login or share results reach the
 * page as JavaScript calls through loadJsFun.
 */
package com.eldatix.clean.webview;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.util.AdListUtil;
import com.seldeno.next.adapter.DetailPopuAdapter;
import com.seldeno.next.bean.DetailPopupBean;
import com.seldeno.next.common.baseevent.CleanCommonAdEvent;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.LoggerUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.seldeno.next.util.AdSwitchUtil;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWxShareChooseActivity;
import com.eldatix.clean.ad.FeedAdLoader;
import com.eldatix.clean.ad.callback.NativeAdCallback;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.controler.BusinessAdHelper;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanInterstitialAdShowUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanWxLoginDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.DownloadApkComplianceConfirmDialog;
import com.eldatix.clean.view.ITextBannerItemClickListener;
import com.eldatix.clean.view.TextBannerView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements OnClickListener so the title bar buttons, feedback icon and ad icon all route through
 * onClick; implements the BusinessAdHelper listener so the helper can push an icon into adIconView
 * via showBussinessItem.
 */
public abstract class BaseWebViewActivity extends BaseActivity implements View.OnClickListener, BusinessAdHelper.Listener {
    static final int MENU_REFRESH_INDEX = 3;
    private static final String logTag = BaseWebViewActivity.class.getSimpleName();
    private String webUrl = "";
    private CleanCommenLoadingView loadingView;
    public ImageView adIconView;
    private ProgressBar progressBar;
    private String pageTitle = "";
    public boolean supportDeeplink=false;//是否支持deeplink
    public int enterAdType = 0;
    public int backAdType = 0;
    public int cpcEnterAdType = 0;
    public int cpcBackAdType = 0;

    private boolean hasLoadError = false;

    private ImageView moreView;
    private ImageView shareView;
    protected TextView titleView;
    private View backButton;
    private ImageView closeView;
    private RelativeLayout bottomBar;

    private PopupWindow morePopup;
    private List<DetailPopupBean> popupBeans;
    public String newsNid;
    private ImageView feedbackView;
    private BusinessAdHelper businessAdHelper;
    private String businessAdCode;

    private TextView companyNameView;
    private LinearLayout companyInfoLayout;
    private String companyFullName;
    private String companyShortName;
    private String companyTel;

    private boolean fromSplash = false;
    public String comeFrom = "";
    public String sourceTag = "";
    private BrowserDataInfo browserData;
    private String browserTitle;
    private boolean isGetGift = false;

    /**
     * Created in initViewAndData before loadData runs, since loadData, the refresh listener and
     * handleMenuItem all post the delayed slow-network check on it.
     */
    ActivityHandler handler;
    /**
     * Message code for the slow-network check handled in doHandlerMsg and scheduled 5000 ms after
     * each load or reload.
     */
    private final int defaultState = 1;
    private boolean debugMode = false;
    private String backUrl;
    private String callBackExtra;
    private String contentSource;

    private boolean needWxLogin = false;
    private String webName = "";
    private boolean pageFinished = false;
    /**
     * One-shot flags: each report in baseOnReceivedTitle and baseOnPageStarted is sent at most
     * once per activity instance.
     */
    private boolean firstTitleReport = true;
    private boolean firstPageReport = true;
    /**
     * Set by baseOnDownloadStart so that the error the web view reports for a download response is
     * swallowed once by baseOnReceivedError instead of showing the error view.
     */
    private boolean ignoreNextError;
    boolean isNews=false;

    /**
     * Set when the activity object is constructed; finish subtracts it from the current time to
     * get the stay duration that is reported.
     */
    private final long startTime = System.currentTimeMillis();

    private final int refreshItemIndex = 3;
    private final int copyUrlItemIndex = 4;

    public WebH5DownloadApkInfo apkInfo;//浏览器下载进度及其它信息

    /**
     * Runs 5 seconds after a load was started; if the subclass reports progress of 40 or less
     * while a network is present and the activity is still alive, it toasts that the network is
     * slow. Example: progress 35 at the 5 s mark shows the toast, progress 80 shows nothing, and
     * no network also shows nothing because the error views cover that case.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case defaultState:
                int progress = getWebProgress();
                if (progress <= 40 && NetworkUtil.hasNetWork() && !isFinishing()) {
                    new ToastViewUtil().makeText(BaseWebViewActivity.this, getResources().getString(R.string.net_not_well), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static nested class holding only a weak reference, so delayed messages queued for 5 seconds
     * do not keep a finished activity alive; messages arriving after collection are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BaseWebViewActivity> activityRef;

        private ActivityHandler(BaseWebViewActivity activity) {
            activityRef = new WeakReference<BaseWebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already have been collected when a delayed message fires, so both
            // the reference and its target are checked before dispatch.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().doHandlerMsg(msg);
        }
    }

    /**
     * Repeats intent parsing and loading on the existing instance; readIntent overwrites every
     * field it reads, so extras missing from the new intent fall back to their defaults rather
     * than keeping the old values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        doBeforeOnNewIntent();
        readIntent(intent);
        loadData();
        doAfterOnNewIntent();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_web_view;
    }

    /**
     * Order matters: the handler must exist before loadData schedules messages, readIntent must
     * run before initViews because the views depend on comeFrom, webUrl, company fields and the
     * login flag, and initViews must run before loadData, which uses loadingView.
     */
    @Override
    public void initViewAndData() {
        doBeforeInit();

        handler = new ActivityHandler(this);
        readIntent(getIntent());
        initViews();
        loadData();
        WebActionUtil.getInstance().sendReportData(this, getIntent());
        // The receiver is unregistered in onDestroy; on Android 13 and later it is registered as
        // not exported, so only broadcasts from this app reach it.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SHYZ_WX_LOGIN");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxLoginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, intentFilter);
        }

        doAfterInit();
    }

    /*读取传递过来的数据*/
    private void readIntent(Intent intent) {
        // When the intent or its extras are null, every field keeps its prior value and only the
        // debug, comeFrom and ad-event logic below runs.
        if (null != intent && null != intent.getExtras()) {
            webUrl = intent.getExtras().getString("webView");
            isGetGift = intent.getExtras().getBoolean("clean_is_get_gift");
            pageTitle = intent.getExtras().getString("title", "");
            browserTitle = intent.getExtras().getString("clean_browser_title");
            // On the first call from initViewAndData titleView is still null because initViews has
            // not run yet; the title is only set here on later calls from onNewIntent or
            // reLoadIntent.
            if (null != titleView) {
                titleView.setText(browserTitle);
            }
            // Each non-null title is pushed, so repeated new intents grow titleStack; getBackTitle
            // later pops through these entries.
            if (browserTitle != null) {
                titleStack.push(browserTitle);
            }
            fromSplash = intent.getBooleanExtra(Constants.FROM_SPLASH, false);
            comeFrom = intent.getExtras().getString("clean_comefrom", "");
            businessAdCode = intent.getExtras().getString("businessAdCode", "");
            backUrl = intent.getExtras().getString("backUrl");
            needWxLogin = intent.getBooleanExtra("clean_browser_need_wx_login",false);
            browserData = (BrowserDataInfo) intent.getSerializableExtra("clean_data");
            debugMode = intent.getBooleanExtra("DebugMode", false);
            companyFullName = intent.getStringExtra("clean_browser_company_fullname");
            companyShortName = intent.getStringExtra("clean_browser_company_shortname");
            companyTel = intent.getStringExtra("clean_browser_company_tel");
            callBackExtra = intent.getStringExtra("CallBackExtra");
            contentSource = intent.getStringExtra("ContentSource");
            this.newsNid = intent.getStringExtra("newsNid");
            supportDeeplink=intent.getBooleanExtra("supportDeeplink",false);
            isNews=intent.getExtras().getBoolean("isNews");
            // The four ad type extras default to 1 when absent; only the values 2, 3 and 4 trigger
            // an event below, so 1 means no enter or back ad.
            enterAdType = intent.getIntExtra("clean_web_is_support_enter_ad", 1);
            backAdType = intent.getIntExtra("clean_web_is_support_back_ad", 1);
            cpcEnterAdType = intent.getIntExtra("clean_web_is_support_cpc_enter_ad", 1);
            cpcBackAdType = intent.getIntExtra("clean_web_is_support_cpc_back_ad", 1);
            apkInfo = (WebH5DownloadApkInfo)intent.getSerializableExtra("clean_web_download_apk_info");
            Logger.exi(Logger.ZYTAG, "BaseWebViewActivity-getBrowerIntent-214-" + supportDeeplink);
        }

        // Turns on the global log flags for the whole process; nothing here turns them off again.
        if (debugMode) {
            Constants.PRIVATE_LOG_CONTROLER = Constants.IS_LOG_CONTROLER = true;
        }
        // Guards against a null value: getString with a default still returns null when the key is
        // present with a null value, and later code compares comeFrom with equals.
        if (TextUtils.isEmpty(comeFrom)) {
            comeFrom = "";
        }
        // News pages use their own switch and event; otherwise the first matching branch wins, and
        // enterAdType is checked before cpcEnterAdType. Example: enterAdType 1 and cpcEnterAdType
        // 3 posts the CPC "_jl" event, while enterAdType 2 posts its own event whatever the CPC
        // value is.
        if (isNews){
            if(AdSwitchUtil.isPageEnterNewsOpen()){
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_newsdetail_pageinto",1));
            }
        }else {
            if (enterAdType == 2) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_mymessage_pageback", 1));
            } else if (enterAdType == 3) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_mypage_link_show_jl", 1));
            } else if (enterAdType == 4) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_mypage_link_show_qp", 1));
            } else if (cpcEnterAdType == 2) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_CPC_show_kp", 1));
            } else if (cpcEnterAdType == 3) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_CPC_show_jl", 1));
            } else if (cpcEnterAdType == 4) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_CPC_show_qp", 1));
            }
        }
        Logger.exi(Logger.ZYTAG, "BaseWebViewActivity 收到的网址: " + webUrl);
    }

    @Override
    public void onClick(View view) {
        // Every case falls through to the click tracking call at the end, including the ones that
        // finish the activity.
        switch (view.getId()) {
            case R.id.back: {
                UmengAnalytics.onEvent(this, "newinfo_top_back_click");
                // The web history is tried first; only when webBack reports it could not go back
                // does the page exit, using the same source-based rules as the close button.
                if (webBack()) {
                } else {
                    //判断来源
                    if (fromSplash || !TextUtil.isEmpty(webUrl) && "https://app.example/Complaint/index.html".contains(webUrl)) {
                        finish();
                    } else if ("pushmessage".equals(comeFrom) || !TextUtil.isEmpty(backUrl)) {
                        WebActionUtil.getInstance().dealBackUrl(BaseWebViewActivity.this, backUrl, comeFrom);
                        finish();
                    } else {
                        exitPage();
                    }
                }
            }
            break;
            // Reload is offered only when online; offline taps only show a toast and leave the
            // error view in place.
            case R.id.bt_connect_error_refresh:
                //重新加载数据页面
                if (AppUtil.isOnline(this)) {
                    loadData();
                } else {
                    new ToastViewUtil().makeText(this, getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_feedback:
                /***
                 * 跳转投诉页
                 */
                Intent intent = new Intent();
                // The complaint page is opened with the current back-ad settings, and the page
                // being complained about is saved in preferences because the intent itself carries
                // only the complaint address.
                intent.putExtra("isNews",isNews);
                intent.putExtra("clean_web_is_support_back_ad", backAdType);
                intent.putExtra("clean_web_is_support_cpc_back_ad", cpcBackAdType);
                intent.putExtra("webView", "https://app.example/Complaint/index.html");
                PrefsCleanUtil.getInstance().putString("clean_web_feedback_url", webUrl);
                WebActionUtil.getInstance().openUrl(this, intent);
                break;
            case R.id.iv_End_more:
            case R.id.iv_right_more:
                // The same button toggles the menu: a tap while it is showing closes it instead of
                // opening it again.
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    showMoreMenu(view);
                }
                break;
            case R.id.iv_close:
                // The condition reads as "the complaint page address contains webUrl", so it is
                // true when webUrl equals that address or is any non-empty part of it.
                if (fromSplash || !TextUtil.isEmpty(webUrl) && "https://app.example/Complaint/index.html".contains(webUrl)) {
                    finish();
                } else if ("pushmessage".equals(comeFrom) || !TextUtil.isEmpty(backUrl)) {
                    WebActionUtil.getInstance().dealBackUrl(BaseWebViewActivity.this, backUrl, comeFrom);
                    finish();
                } else {
                    exitPage();
                }
                break;
            case R.id.iv_share:
                if ("yyfsj".equals(sourceTag)) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanRumorSmasherNewsShareClick);
                }
                // browserData comes from the "clean_data" extra; the share icon is only made
                // visible in initViews when browserData is non-null, which keeps this dereference
                // reachable only in that state.
                browserData.setUrl(webUrl);
                intent = new Intent(this, CleanWxShareChooseActivity.class);
                intent.putExtra("clean_data", browserData);
                startActivity(intent);
                break;
            case R.id.rc_ad_icon:
                // Clicks on the ad icon are forwarded only once a business ad has actually been
                // loaded into the helper.
                if (null != businessAdHelper && null != businessAdHelper.getCurrentBuinessInfo()) {
                    businessAdHelper.ClickAdDealData(BaseWebViewActivity.this, businessAdCode);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the loading overlay, starts the subclass load, and schedules the slow-network check.
     * It then refreshes the business ad for the current URL.
     */
    protected void loadData() {
        Logger.exi(Logger.ZYTAG, "BaseWebViewActivity-doData-474-" + webUrl);
        loadingView.showLoadingView();
        // These three comeFrom values load even when webUrl is empty; every other source skips
        // loading for an empty URL, leaving the loading view up.
        if ("pinduourl_main".equals(comeFrom) || "pinduourl_tuisong".equals(comeFrom) || "pinduourl_other".equals(comeFrom)) {
            loadWebUrl(webUrl);
            handler.sendEmptyMessageDelayed(defaultState, 5000L);
        } else {
            if (!TextUtils.isEmpty(webUrl)) {
                loadWebUrl(webUrl);
                handler.sendEmptyMessageDelayed(defaultState, 5000L);
            }
        }
        if (!TextUtils.isEmpty(businessAdCode)) {
            // The helper is created once per activity and reused across reloads and new intents;
            // only its current URL is updated each time.
            if (null == businessAdHelper) {
                businessAdHelper = new BusinessAdHelper(this, businessAdCode);
            }
            businessAdHelper.setCurrentUrl(webUrl);
            // A business ad is requested only when the helper accepts the current URL; the result
            // arrives in adRequestListener.
            if (businessAdHelper.checkUrl2Show()) {
                businessAdHelper.requesBusinessAd(businessAdCode, adRequestListener);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to goBack, so the default finish behaviour of
        // the key never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.exi("devlog", "BaseWebViewActivity onKeyDown ");
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Shared back handling for the hardware key and onBackPressed: web history first, then backUrl
     * or push handling, then exitPage. Unlike the title back button, it does not finish directly
     * for splash entries or the complaint page.
     */
    public void goBack() {
        if (webBack()) {
        } else if ("pushmessage".equals(comeFrom) || !TextUtil.isEmpty(backUrl)) {
            WebActionUtil.getInstance().dealBackUrl(BaseWebViewActivity.this, backUrl, comeFrom);
            finish();
        } else {
            exitPage();
        }
    }

    @Override
    public void onDestroy() {
        // The page is told about destruction before the web view is torn down, since loadJsFun
        // goes through the subclass web view.
        loadJsFun("javascript:sendTextToHtml('pageState_onDestroy')");
        destroyWebView();
        super.onDestroy();
        // Paired with the registration in initViewAndData.
        unregisterReceiver(wxLoginReceiver);
        if (companyNameView != null) {
            companyNameView.setSelected(false);
        }
        CleanInterstitialAdShowUtil.getInstance().release();
        if (null != loadingView) {
            loadingView.hide();
        }
        // Drops any pending slow-network message so it cannot fire for this instance.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the URL currently shown by the subclass web view; used for copying the link and for
     * gating the business ad in onResume.
     */
    public abstract String getWebUrl();

    /**
     * Progress from 0 to 100 as reported by the subclass web view; doHandlerMsg compares it
     * against 40.
     */
    public abstract int getWebProgress();

    public abstract void webReload();

    /**
     * Must navigate back inside the page history and return true when it did, or return false so
     * the activity exits instead.
     */
    public abstract boolean webBack();

    /**
     * Called once from initViews; the returned view is added to the web_container layout.
     */
    public abstract View setWebView();

    /**
     * Also receives "javascript:" URLs from loadJsFun, so implementations must accept script URLs
     * as well as page addresses.
     */
    public abstract void loadWebUrl(String url);


    public abstract void destroyWebView();

    /**
     * Subclasses forward progress callbacks here. Example without an error: progress 50 shows the
     * bar at 50 and hides the overlay (above 10); progress 100 hides the bar.
     */
    public void baseOnProgressChanged(int progress) {
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
        if (progress > 10) {
           loadingView.hide();
        }
        // The error check runs after the hide above, so a failed load re-shows the refresh view
        // even when progress passed 10.
        if (hasLoadError) {
            loadingView.showRefreshView();
            loadingView.reloading(this);
        } else {
            if (progress > 70 && NetworkUtil.hasNetWork()) {
                 loadingView.hide();
            }
        }
    }

    /**
     * Sends a single report (type 7) for pages opened from "clean_comefrom_main" and keeps webName
     * for the later page-start report.
     */
    public void baseOnReceivedTitle(String title) {
        if ("clean_comefrom_main".equals(comeFrom) && firstTitleReport) {
            UrlAdInfo.ApkListBean bean = AppUtil.getUrl("433ED6D3941CBEDAB79A9A3F64D2B550");
            if (null != bean) {
                webName = bean.getWebName();
            }
            SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
            selfUrlReportInfo.setApkname(webName);
            selfUrlReportInfo.setDownurl(webUrl);
            selfUrlReportInfo.setClasscode("433ED6D3941CBEDAB79A9A3F64D2B550");
            HttpClientController.reportUrlNameAndUrl(selfUrlReportInfo, 7);
            firstTitleReport = false;
        }
    }

    public void baseShouldOverrideUrlLoading(String url) {
        Logger.exi(Logger.ZYTAG, "BaseWebViewActivity---shouldOverrideUrlLoading  " + url);
        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_news_detail_to_other_url");
    }

    public void baseOnPageStarted(String url) {
        // Reports only a navigation that starts after a page has finished loading, so the initial
        // load is never reported here; at most one report (type 5) per activity.
        if (pageFinished && "clean_comefrom_main".equals(comeFrom) && firstPageReport) {
            SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
            selfUrlReportInfo.setApkname(webName);
            selfUrlReportInfo.setDownurl(url);
            selfUrlReportInfo.setClasscode("433ED6D3941CBEDAB79A9A3F64D2B550");
            HttpClientController.reportUrlNameAndUrl(selfUrlReportInfo, 5);
            firstPageReport = false;
        }
        // Each new page start clears the previous error so progress updates stop showing the
        // refresh view.
        hasLoadError = false;
    }

    public void baseOnReceivedError(int errorCode) {
        // Swallows exactly one error after a download started, then resumes normal handling.
        if (ignoreNextError) {
            ignoreNextError = false;
            return;
        }
        hasLoadError = true;
        // A non-host-lookup error while offline shows the refresh view; a host lookup failure, or
        // any error while online, shows the no-network view.
        if (errorCode != WebViewClient.ERROR_HOST_LOOKUP && !AppUtil.isOnline(getApplicationContext())) {
            loadingView.showRefreshView();
            loadingView.reloading(this);
        } else {
            loadingView.showNoNetView();
            loadingView.reloading(this);
        }
    }

    public void baseOnPageFinished() {
        // When the page title equals the clean_user_server string, the overlay is simply hidden
        // even on error or without a network.
        if (hasLoadError || !NetworkUtil.hasNetWork()) {
            if (getString(R.string.clean_user_server).equals(pageTitle)) {
                loadingView.hide();
            } else {
                loadingView.showNoNetView();
                loadingView.reloading(this);
            }
        } else {
            // Marks a successful finish, which enables the one-time page-start report in
            // baseOnPageStarted.
            pageFinished = true;
            loadingView.hide();
        }
    }

    private DialogWithTitle downloadDialog;

    /**
     * Handles a download request from the page. Repeated URLs only show a toast. With apkInfo
     * present, a compliance dialog may come first, then Wi‑Fi downloads start at once and other
     * networks ask for confirmation. When apkInfo is null, only ignoreNextError is set and no
     * download starts.
     */
    public void baseOnDownloadStart(final String url, final String name, final String mime) {
        // Set before any return, so even a duplicate download request swallows the next error.
        ignoreNextError = true;
        // downloadingUrls is per activity and entries are never removed here, so a URL is only
        // downloaded once while this page is open.
        if (downloadingUrls.contains(url)) {
            ToastUitl.show("正在下载中...", Toast.LENGTH_LONG);
            return;
        }

        LoggerUtils.logger(logTag, apkInfo);
        if (apkInfo != null) {
            // Compliance apps need the user's confirmation in the dialog before the URL is
            // recorded and downloading begins; cancelling records nothing, so the request can be
            // repeated.
            if (apkInfo.isCompliance) {
                new DownloadApkComplianceConfirmDialog(this, apkInfo.AppName, apkInfo.AppIcon, apkInfo.AppSize, apkInfo.AppVersion, apkInfo.AppDeveloper, apkInfo.AppUpdateTime, apkInfo.AppPrivacyUrl, apkInfo.AppPermissions, new DownloadApkComplianceConfirmDialog.OnConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        downloadingUrls.add(url);
                        ToastUitl.show("开始下载", Toast.LENGTH_LONG);
                        LoggerUtils.logger(logTag, new Serializable[]{url, name, mime, apkInfo});
                        // On Wi‑Fi the system download manager starts immediately; otherwise a
                        // non-cancelable prompt naming the app must be confirmed.
                        if (NetworkUtil.isWifi()) {
                            SystemDownloadManager.downLoad(CleanAppApplication.getInstance(), url, name, mime);
                        } else {
                            // The dialog is built once and reused for later requests; only its
                            // title and content are refreshed before each show.
                            if (null == downloadDialog) {
                                downloadDialog = new DialogWithTitle(BaseWebViewActivity.this.getActivity(), new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void sure() {
                                        //点击了确定
                                        SystemDownloadManager.downLoad(CleanAppApplication.getInstance(), url, name, mime);
                                    }

                                    @Override
                                    public void cancel() {
                                        //关闭，取消，不再显示弹框
                                        downloadDialog.dismiss();
                                        Logger.exi(logTag, "CleanFlashPageActivity-cancel-456-- ");
                                    }
                                });
                            }
                            downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), apkInfo.AppName));
                            downloadDialog.setCancelable(false);
                            try {
                                downloadDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            } else {
                // Without the compliance flag the URL is recorded and the start toast shown
                // immediately, before the network check.
                downloadingUrls.add(url);
                ToastUitl.show("开始下载", Toast.LENGTH_LONG);
                if (NetworkUtil.isWifi()) {
                    SystemDownloadManager.downLoad(CleanAppApplication.getInstance(), url, name, mime);
                } else {
                    if (null == downloadDialog) {
                        downloadDialog = new DialogWithTitle(BaseWebViewActivity.this.getActivity(), new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                //点击了确定
                                SystemDownloadManager.downLoad(CleanAppApplication.getInstance(), url, name, mime);
                            }

                            @Override
                            public void cancel() {
                                //关闭，取消，不再显示弹框
                                downloadDialog.dismiss();
                                Logger.exi(logTag, "CleanFlashPageActivity-cancel-456-- ");
                            }
                        });
                    }
                    downloadDialog.setDialogTitle(getString(R.string.clean_download_prompt));
                    downloadDialog.setDialogContent(String.format(getString(R.string.clean_download_content), apkInfo.AppName));
                    downloadDialog.setCancelable(false);
                    try {
                        downloadDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Field initializers run during construction, so this set exists before any web callback can
     * reach baseOnDownloadStart.
     */
    Set<String> downloadingUrls = new HashSet<>();

    @Override
    protected void onResume() {
        AppUtil.sendSimpleLocalBordcast("activityShow");
        super.onResume();
        Logger.exi(Logger.ZYTAG, "BaseWebViewActivity-onResume-636--");

        if (null != wxLoginDialog) {
            wxLoginDialog.onResume();
        }
        // The business ad status is refreshed only when a page URL, an ad code and a loaded ad all
        // exist.
        if (!TextUtils.isEmpty(getWebUrl()) && !TextUtils.isEmpty(businessAdCode) && null != businessAdHelper && null != businessAdHelper.getCurrentBuinessInfo()) {
            businessAdHelper.dealBusinessAdShowStatus(false, businessAdCode);
            businessAdHelper.setViewStatues(true);
        }
        // The text banner animates only while the activity is visible; onPause stops it.
        if(adTextBanner!=null){
            adTextBanner.startViewAnimator();
        }
        // The page is told of each visibility change through sendTextToHtml, with matching
        // messages for pause and destroy.
        loadJsFun("javascript:sendTextToHtml('pageState_onResume')");
    }

    @Override
    protected void onPause() {
        if(adTextBanner!=null){
            adTextBanner.stopViewAnimator();
        }
        AppUtil.sendSimpleLocalBordcast("activityHide");
        super.onPause();

        loadJsFun("javascript:sendTextToHtml('pageState_onPause')");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 显示更多
     */
    private void showMoreMenu(View view) {
        // The popup and its list are built on the first call only and reused afterwards, so
        // popupBeans is filled once.
        if (null == morePopup) {
            morePopup = new PopupWindow();
            View popView = LayoutInflater.from(this).inflate(R.layout.detail_popu_view, null);
            morePopup.setWidth(DisplayUtil.dip2px(120));
            morePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            morePopup.setFocusable(true);
            morePopup.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so taps outside the
            // popup dismiss it.
            morePopup.setBackgroundDrawable(new BitmapDrawable());
            morePopup.setContentView(popView);
            ListView morelist = (ListView) popView.findViewById(R.id.lv_game_pop);

            // Each entry of the string array becomes a menu item; the refresh and copy-link
            // entries get the indices 3 and 4 that handleMenuItem switches on, and other entries
            // get no index here.
            if (popupBeans == null || popupBeans.size() == 0) {
                popupBeans = new ArrayList<DetailPopupBean>();
                String[] defaultPopupStr;
                defaultPopupStr = getResources().getStringArray(R.array.detail_more_collected_remove_collected);
                for (int i = 0; i < defaultPopupStr.length; i++) {
                    DetailPopupBean detailPopupBean = new DetailPopupBean();
                    detailPopupBean.setContent(defaultPopupStr[i]);
                    if (defaultPopupStr[i].equals(getResources().getString(R.string.refresh))) {
                        detailPopupBean.setIndex(3);
                    } else if (defaultPopupStr[i].equals(getResources().getString(R.string.copy_url))) {
                        detailPopupBean.setIndex(4);
                    }
                    popupBeans.add(detailPopupBean);
                }
            }

            DetailPopuAdapter popuAdapter = new DetailPopuAdapter(getApplicationContext(), popupBeans);
            morelist.setAdapter(popuAdapter);
            morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is acted on only if the popup is still showing, and the popup is
                    // dismissed before the action runs.
                    if (null != morePopup && morePopup.isShowing()) {
                        morePopup.dismiss();
                        handleMenuItem(popupBeans.get(position));
                    }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
        // Measuring both views with unspecified specs makes their sizes available before the first
        // layout.
        view.measure(0, 0);
        morePopup.getContentView().measure(0, 0);
        int mPopWindowW = morePopup.getWidth();
        // Shifts the popup left so its right edge sits near the button's middle plus 15 dp.
        // Example at density 2: width 240 px, button 48 px, 15 dp = 30 px gives x = -(240 - 24 -
        // 30) = -186.
        int x = -(mPopWindowW - view.getWidth() / 2 - DensityUtils.dp2px(this, 15));

        // Lifts the popup by a third of the button height; with integer division a 48 px button
        // gives -16 and a 50 px button also gives -16.
        int y = -view.getHeight() / 3;
        morePopup.showAsDropDown(view, x, y);
    }

    /**
     * 刷新、复制链接
     */
    private void handleMenuItem(DetailPopupBean detailPopupBean) {
        // 3 reloads the page and reschedules the slow-network check; 4 copies the current web view
        // URL, not the URL from the intent, and toasts a confirmation. Any other index does
        // nothing.
        int index = detailPopupBean.getIndex();
        switch (index) {
            case 3:
                webReload();
                handler.sendEmptyMessageDelayed(defaultState, 5000L);
                break;
            case 4:
                ClipboardManager cmb = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                if (null != cmb) {
                    cmb.setText(getWebUrl());
                }
                ToastUitl.showLong(R.string.tip_url_copy_to_clip);
                break;
        }
    }

    @Override
    public void finish() {
        // Mirrors the enter-ad logic of readIntent using the back-ad types: first matching branch
        // wins, back types before CPC back types.
        if (isNews){
            if(AdSwitchUtil.isPageExitNewsOpen()){
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_newsdetail_pageback",1));
            }
        }else {
            if (backAdType == 2) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_mymessage_pageback", 1));
            } else if (backAdType == 3) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_mypage_link_show_jl", 1));
            } else if (backAdType == 4) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_mypage_link_show_qp", 1));
            } else if (cpcBackAdType == 2) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_CPC_show_kp", 1));
            } else if (cpcBackAdType == 3) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_CPC_show_jl", 1));
            } else if (cpcBackAdType == 4) {
                EventBus.getDefault().post(new CleanCommonAdEvent("clean_enter_and_exit_CPC_show_qp", 1));
            }
        }


        // reportStay makes the stay report run only once even if finish is called more than once.
        if (reportStay) {
            reportStay = false;
            long endTime = System.currentTimeMillis();
            // Milliseconds since construction. Example: finishing 12,500 ms after the activity was
            // created reports 12500.
            long stayDuration = (endTime - startTime);
            HttpClientController.reportFinishPageData(callBackExtra, "DetailStay", stayDuration, contentSource);
        }
        // Notifies the rest of the app through a local broadcast before the activity finishes.
        AppUtil.sendSimpleLocalBordcast("web_finish");
        super.finish();
    }

    boolean canExitNews = true, reportStay = true;

    private void exitPage() {
        // canExitNews is cleared on the first exit of a news page; both branches finish the
        // activity.
        if (canExitNews && isNews){
            canExitNews = false;
            finish();
        }else {
            finish();
        }
    }

    @Override
    public void showBussinessItem(String type, ADFloatInfo.IconListBean iconListBean) {
        // A null icon hides the ad view; a non-null one only loads the image with a placeholder
        // and leaves visibility to checkUrlToMakeSureBusinessAdShowState.
        if (null == iconListBean) {
            adIconView.setVisibility(View.GONE);
        } else {
            ImageHelper.displayImage(adIconView, iconListBean.getIcon(), R.drawable.clean_tt_game_icon, this);
        }
    }

    /**
     * Created in initViews only when login is required and no stored user info exists; the
     * receiver dismisses it after a successful login.
     */
    CleanWxLoginDialog wxLoginDialog;

    private void initViews() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_llyt);
        adTextLayout = (RelativeLayout) findViewById(R.id.ll_ad_text);
        adTextBanner = (TextBannerView) findViewById(R.id.ad_title_tv);
        adTitleSingleView = (TextView) findViewById(R.id.ad_title_single_tv);

        // The text-line ad is fetched only for these two sources; its result arrives in
        // adListener, which needs the four views looked up just above.
        if ("clean_comefrom_function_push".equals(comeFrom) || "clean_comefrom_news_notify".equals(comeFrom)) {
            FeedAdLoader.getInstance().fetchAdTxtLineConfig(adListener, "clean_newsdetailpage_news_words_ad");
        }


        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);

        adIconView = (ImageView) obtainView(R.id.rc_ad_icon);
        adIconView.setOnClickListener(this);
        feedbackView = (ImageView) obtainView(R.id.img_feedback);
        titleView = (TextView) obtainView(R.id.tv_title);
        closeView = (ImageView) obtainView(R.id.iv_close);
        moreView = (ImageView) obtainView(R.id.iv_right_more);
        // Layouts use one of two ids for the more button; when the first lookup finds nothing the
        // second id is used.
        if (EmptyUtils.isEmpty(moreView)) {
            moreView = (ImageView) obtainView(R.id.iv_End_more);
        }
        shareView = (ImageView) obtainView(R.id.iv_share);
        bottomBar = (RelativeLayout) obtainView(R.id.ll_browser_bottombar);
        backButton = obtainView(R.id.back);
        companyNameView = (TextView) obtainView(R.id.tv_companyname);
        companyInfoLayout = (LinearLayout) obtainView(R.id.ll_company_info);
        // The provider line is shown only when both short name and phone are present; tapping it
        // copies the phone number to the clipboard.
        if (!TextUtils.isEmpty(companyShortName) && !TextUtils.isEmpty(companyTel)) {
            companyNameView.setText(getString(R.string.h5_url_service_provider, companyShortName, companyTel));
            companyInfoLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            companyInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, companyTel);
                    clipboard.setPrimaryClip(clip);
                    ToastUitl.show("已复制官方热线至剪贴板", Toast.LENGTH_LONG);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            companyInfoLayout.setVisibility(View.GONE);
        }

        ((ViewGroup) findViewById(R.id.web_container)).addView(setWebView());

        // The feedback icon shows only for non-news pages, and the complaint page then hides it
        // together with close, share and more.
        if (!isNews){
            feedbackView.setVisibility(View.VISIBLE);
        }
        if (!TextUtil.isEmpty(webUrl) && "https://app.example/Complaint/index.html".contains(webUrl)) {
            closeView.setVisibility(View.INVISIBLE);
            shareView.setVisibility(View.GONE);
            moreView.setVisibility(View.INVISIBLE);
            feedbackView.setVisibility(View.GONE);
        }
        feedbackView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        // The login dialog is non-cancelable; its back action routes through onBackPressed so the
        // usual exit rules apply.
        if (needWxLogin) {
            CleanSelfUserInfo cleanSelfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
            // The same preference key is written by wxLoginReceiver after a login, so a stored
            // user suppresses this dialog next time.
            if (null == cleanSelfUserInfo) {
                wxLoginDialog = new CleanWxLoginDialog(this, new CleanWxLoginDialog.DialogListener() {
                    @Override
                    public void sure() {
                        if (AppUtil.hasInstalled(BaseWebViewActivity.this, "com.tencent.mm")) {
                            new ToastViewUtil().makeText(BaseWebViewActivity.this, getString(R.string.clean_getwx_login), Toast.LENGTH_SHORT).show();
                            AppUtil.send2wx(BaseWebViewActivity.this);
                        } else {
                            new ToastViewUtil().makeText(BaseWebViewActivity.this, getString(R.string.clean_no_wx_fail), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void back() {
                        onBackPressed();
                    }
                });
                wxLoginDialog.setCancelable(false);
                try {
                    wxLoginDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the first layout pass. It settles the toolbar icons and the title, and it
        // installs the retry listener on the loading view.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtil.isEmpty(webUrl) && "https://app.example/Complaint/index.html".contains(webUrl)) {

                } else {
                    // Share is shown only when browserData asks for it (value 1) and the app
                    // checked by hasInstalled is present; close and more are hidden in that case,
                    // and shown otherwise.
                    if (null != browserData && browserData.isShowShareIcon() == 1 && AppUtil.hasInstalled("com.tencent.mm")) {
                        shareView.setVisibility(View.VISIBLE);
                        closeView.setVisibility(View.INVISIBLE);
                        moreView.setVisibility(View.INVISIBLE);
                    } else {
                        shareView.setVisibility(View.GONE);
                        closeView.setVisibility(View.VISIBLE);
                        moreView.setVisibility(View.VISIBLE);
                    }
                }

                // Gift pages hide the bottom bar.
                if (isGetGift) {
                    bottomBar.setVisibility(View.GONE);
                }
                // Title precedence: the intent title, then the complaint label, then the default
                // news label; only the last two are pushed here, since readIntent already pushed
                // the intent title.
                if (!TextUtil.isEmpty(browserTitle)) {
                    titleView.setText(browserTitle);
                } else if (!TextUtil.isEmpty(webUrl) && "https://app.example/Complaint/index.html".contains(webUrl)) {
                    titleStack.add("投诉");
                    titleView.setText("投诉");
                } else {
                    titleStack.add(getString(R.string.clean_web_news));
                    titleView.setText(getString(R.string.clean_web_news));
                }
                loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
                    @Override
                    public void onLoadingRefresh() {
                        if (NetworkUtil.hasNetWork()) {
                            if (!TextUtils.isEmpty(webUrl)) {
                                if (!webUrl.contains("http")) {
                                    webUrl = "http://" + webUrl;
                                }
                                loadWebUrl(webUrl);
                                handler.sendEmptyMessageDelayed(defaultState, 5000L);
                            }
                        } else {
                            new ToastViewUtil().makeText(getApplicationContext(), getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Re-reads extras without reloading; callers must trigger loading themselves. A null intent
     * leaves all fields unchanged.
     */
    public void reLoadIntent(Intent intent) {
        if (null != intent) {
            readIntent(intent);
        }
    }

    /**
     * 根据当前url设置广告图标是否显示
     */
    public void checkUrlToMakeSureBusinessAdShowState(String url) {
        // Does nothing until loadData has created the helper, which happens only when an ad code
        // was passed.
        if (null != businessAdHelper) {
            businessAdHelper.setCurrentUrl(url);
            if (businessAdHelper.checkUrl2Show()) {
                adIconView.setVisibility(View.VISIBLE);
            } else {
                adIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delivers a "javascript:" URL through the subclass loader. Nothing is sent when no page URL
     * is known or when webUrl contains the listed host fragment.
     */
    public void loadJsFun(String funName) {
        if (!TextUtils.isEmpty(webUrl) && !webUrl.contains("open-hl.toutiao.com")) {
            loadWebUrl(funName);
        }
    }

    /**
     * Pops the current title and returns the one beneath it. Example: [A, B] pops B and returns A;
     * [A] returns null and keeps A, so the bottom title is never removed.
     */
    public String getBackTitle() {
        if (titleStack.size() > 1) {
            titleStack.pop();
            return titleStack.peek();
        }
        return null;
    }

    /**
     * Declared after its first use in readIntent, but field initialization happens at
     * construction, before initViewAndData calls readIntent.
     */
    private final Stack<String> titleStack = new Stack<>();

    /**
     * Hooks for subclasses, called around initViewAndData and onNewIntent; the returned value is
     * ignored by both callers.
     */
    public boolean doBeforeInit() { return false; }

    public boolean doAfterInit() { return false; }

    public boolean doBeforeOnNewIntent() { return false; }

    public boolean doAfterOnNewIntent() { return false; }

    private TextView adTitleSingleView;
    private TextBannerView adTextBanner;
    /**
     * Titles accumulate across success callbacks and are not cleared here, so the single-or-banner
     * choice below depends on the running total.
     */
    List<String> adTitleList = new ArrayList<>();
    /**
     * Keyed by title plus keyword so the banner can map a displayed title back to its ad response.
     * Example: title "Foo" with keyword "k" is stored under "Fook".
     */
    public ConcurrentHashMap<String, NativeResponse> adResponseCache = new ConcurrentHashMap<>();
    private LinearLayout bottomLayout;
    private RelativeLayout adTextLayout;

    private final NativeAdCallback adListener = new NativeAdCallback() {
        @Override
        public void request() {

        }

        @Override
        public void success(final List<NativeResponse> responses, final int count, final String keyword) {
            // Null or empty results, or a count of 0, hide the ad text area.
            if (responses != null && count > 0) {
                // Responses with an empty title are skipped and neither listed nor cached.
                for (NativeResponse response : responses) {
                    if (!TextUtil.isEmpty(response.getTitle())) {
                        adTitleList.add(response.getTitle());
                        adResponseCache.put(response.getTitle() + keyword, response);
                    }
                }
                bottomLayout.setVisibility(View.VISIBLE);
                // Exactly one title shows the static single line; more than one feeds the
                // scrolling banner.
                if (adTitleList.size() == 1) {
                    LogUtils.i("CleanAd", "CleanMineFragmentNew success count==1 ");
                    // Members for whom MemberManager reports login and ship see no ad text area,
                    // although the bottom layout is still made visible.
                    if(MemberManager.getInstance().isLoginAndShip()){
                        adTextLayout.setVisibility(View.GONE);
                    }else {
                        adTextLayout.setVisibility(View.VISIBLE);
                    }
                    adTextBanner.setVisibility(View.GONE);
                    adTitleSingleView.setVisibility(View.VISIBLE);
                    adTitleSingleView.setText(responses.get(0).getTitle());
                    // The impression for the single line is recorded at once, using the banner
                    // view as the impression view.
                    responses.get(0).recordImpression(adTextBanner);
                    UmengAnalytics.onEvent(BaseWebViewActivity.this, UmengAnalytics.cleanAllLocationWordsShows);
                    adTitleSingleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            responses.get(0).handleClick(view, AdListUtil.isBaiduLimitedOpen());
                            UmengAnalytics.onEvent(BaseWebViewActivity.this, UmengAnalytics.cleanAllLocationWordsClicks);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    LogUtils.i("CleanAd", "CleanMineFragmentNew success txtList.size() " + adTitleList.size());
                    if(MemberManager.getInstance().isLoginAndShip()){
                        adTextLayout.setVisibility(View.GONE);
                    }else {
                        adTextLayout.setVisibility(View.VISIBLE);
                    }
                    adTextBanner.setVisibility(View.VISIBLE);
                    adTitleSingleView.setVisibility(View.GONE);
                    // Banner clicks and scroll-ins are matched back to responses through
                    // adResponseCache using the keyword captured from this callback.
                    adTextBanner.setDatas(adTitleList);
                    adTextBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                        @Override
                        public void onItemClick(String data, int position) {
                            LogUtils.i("CleanAd", "CleanMineFragmentNew onItemClick data " + data + " position " + position);
                            // Titles with no cached response are ignored; the click is handled
                            // against the banner view.
                            if (adResponseCache.get(data + keyword) != null) {
                                UmengAnalytics.onEvent(BaseWebViewActivity.this, UmengAnalytics.cleanAllLocationWordsClicks);
                                adResponseCache.get(data + keyword).handleClick(adTextBanner, AdListUtil.isBaiduLimitedOpen());
                            }

                        }

                        @Override
                        public void onCurrentView(String data) {
                            LogUtils.i("CleanAd", "CleanMineFragmentNew onCurrentView 当前广告 " + data);
                            if (adResponseCache.get(data + keyword) != null) {
                                // The impression is recorded every time an item scrolls in, but
                                // the analytics show event fires once per title-and-keyword key,
                                // tracked by a persisted preference flag, so it also survives
                                // restarts.
                                adResponseCache.get(data + keyword).recordImpression(adTextBanner);
                                //展示上报
                                if (!PrefsCleanUtil.getInstance().getBoolean(data + keyword, false)) {
                                    UmengAnalytics.onEvent(BaseWebViewActivity.this, UmengAnalytics.cleanAllLocationWordsShows);
                                    PrefsCleanUtil.getInstance().putBoolean(data + keyword, true);
                                }
                            }
                        }
                    });
                }
            } else {
                // Covers a null list or a count of 0 or less.
                adTextLayout.setVisibility(View.GONE);
            }

        }

        @Override
        public void fail(String keyword) {

        }
    };


    //接收微信登录、分享的结果并通知h5页面
    BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with extras and the SHYZ_WX_LOGIN action are handled; each
            // recognized WX_EVENT value is translated into a message for the page.
            if (intent != null && intent.getExtras() != null) {
                if ("android.intent.action.SHYZ_WX_LOGIN".equals(intent.getAction())) {
                    String event = intent.getExtras().getString("WX_EVENT");
                    // A successful login tells the page, closes the login dialog and stores the
                    // user info. The cast is inside try, so a wrong extra type leaves the stored
                    // user unchanged.
                    if ("updateData".equals(event)) {
                        Logger.exi(Logger.ZYTAG, "BaseWebViewActivity-onReceive-366-- ");
                        loadJsFun("javascript:sendTextToHtml('login_success')");
                        if (null != wxLoginDialog) {
                            wxLoginDialog.dismiss();
                        }
                        try {
                            CleanSelfUserInfo cleanSelfUserInfo = (CleanSelfUserInfo) intent.getSerializableExtra("wx_userdata");
                            //微信登录之后把用户信息保存
                            PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", cleanSelfUserInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("wx_login_cancel".equals(event) || "wx_login_denied".equals(event) || "wx_login_unsupport".equals(event) || "wx_login_error".equals(event)) {
                        // The four login failure events collapse into one page message, and the
                        // four share failure events below do the same.
                        loadJsFun("javascript:sendTextToHtml('wx_login_error')");
                    } else if ("wx_share_success".equals(event)) {
                        loadJsFun("javascript:sendTextToHtml('wx_share_success')");
                    } else if ("wx_share_cancel".equals(event) || "wx_share_denied".equals(event) || "wx_share_unsupport".equals(event) || "wx_share_error".equals(event)) {
                        loadJsFun("javascript:sendTextToHtml('wx_share_error')");
                    }
                }
            }
        }
    };

    /**
     * Receives the result of requesBusinessAd from loadData: empty and failed requests hide the ad
     * icon, and success hands the helper's current ad to showBussinessItem.
     */
    BusinessAdController.AdCallback adRequestListener = new BusinessAdController.AdCallback() {
        @Override
        public void showRequestEmpty(String code) {
            Logger.exi(Logger.ZYTAG, "BaseWebViewActivity-showRequestEmpty-483--" + code);
            adIconView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String code) {
            Logger.exi(Logger.ZYTAG, "BaseWebViewActivity-showRequestFail-488--" + code);
            adIconView.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String code, String sourceType) {
            Logger.exi(Logger.ZYTAG, "BaseWebViewActivity-showRequestSuccess-494--" + code);
            // businessAdHelper is non-null here because the request was made through it in
            // loadData.
            showBussinessItem(businessAdCode, businessAdHelper.getCurrentBuinessInfo());
        }
    };
}
