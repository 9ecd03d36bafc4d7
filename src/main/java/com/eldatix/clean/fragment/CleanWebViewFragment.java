/*
 * Shows one configured web page in an embedded WebView and loads it lazily, only once the view
 * exists and the fragment is visible. initData resolves the address, and lazyLoad then configures
 * the WebView and calls doData. The WebViewClient callbacks switch the shared loadFailed and
 * pageLoaded flags and the loading view. Once a page has fully loaded, links that lead elsewhere
 * open in CleanBrowserActivity, and report requests are sent when the TimeUtil 24-hour checks
 * allow. Back presses walk the WebView history before being passed on.
 */
package com.eldatix.clean.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.FragmentBackHandler;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.BackHandlerHelper;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetWordChangeEvent;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanCommenLoadingViewWithbg;
import com.eldatix.toutiao.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

public class CleanWebViewFragment extends BaseFragment implements View.OnClickListener,FragmentBackHandler{
    private WebView webView;
    private CleanCommenLoadingViewWithbg loadingView;
    private String url = "";
    /**
     * Set by doData when there is no network and by onReceivedError, cleared by onPageStarted, and
     * read by onPageFinished to choose between hiding the loading view and showing the no-network
     * view.
     */
    private boolean loadFailed = false;
    private boolean viewCreated; //view是否创建完毕
    private boolean dataLoaded; //数据是否已经加载过
    /**
     * Filled from apkInfo in onPageStarted, so click reports carry the name only after a page has
     * started.
     */
    private String webName = "";

    private UrlAdInfo.ApkListBean apkInfo;
    /**
     * True only after an error-free onPageFinished and cleared by onReceivedError. While it is
     * false, link loads stay inside this WebView and no click report is sent.
     */
    private boolean pageLoaded;
    @Override
    public void handleInfoMessage(Message msg) {
    }

    @Override
    public int getContentViewId() {
        Logger.e(Logger.TAG,"fix","--CleanWebViewFragment-getContentViewId--->");
        // Paired with the unregister call in onDestroy, so the fragment receives network change
        // events for its whole life.
        EventBus.getDefault().register(this);
        // Set when the layout id is requested, which satisfies the first condition in lazyLoad.
        viewCreated = true;
        return R.layout.fragment_clean_webview;
    }

    @Override
    public void initView() {
        loadingView = (CleanCommenLoadingViewWithbg) obtainView(R.id.clean_loading_view);
        webView = (WebView) obtainView(R.id.webView);
        // Refresh reloads the stored address only when online; otherwise a toast is shown and the
        // current view is left as it is.
        loadingView.setRefreshListener(new CleanCommenLoadingViewWithbg.RefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtil.isOnline(getActivity())) {
                    loadingView.showLoadingView();
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Looks up the configured entry by its fixed class code; a null result leaves url empty so
        // the fallback below applies.
        apkInfo = AppUtil.getUrl ("35E6BD6A8EBF8DD33498145C0A89D2C");
        if (null != apkInfo) {
            url = apkInfo.getPathurl();
        }
        if(TextUtils.isEmpty(url)) {
            url = "http://www.apgoview.com/";
        }else if(!url.contains("http")){
            url = "http://"+url;
        }
    }

    @Override
    protected void lazyLoad() {
        // 只在view已创建、对用户可见且尚未加载时加载一次
        if (!viewCreated || !isVisible || dataLoaded){
            return;
        }
        Logger.d(Logger.TAG,"zuoyuan","CleanWebViewFragment lazyLoad: " );
        // Set before any loading starts and never reset here, so the page is configured and loaded
        // at most once per fragment instance.
        dataLoaded = true;
        //具体的数据加载逻辑
        configureWebView(webView);
        doData();
    }

    private void doData() {
        Logger.d(Logger.TAG,"zuoyuan","CleanWebViewFragment doData: "+url );
        // The loading view is shown first; the page callbacks later hide it or replace it with the
        // no-network view.
        loadingView.showLoadingView();
        if (webView != null && url != null) {
            webView.loadUrl(url);
            // Marks the attempt as failed when offline, so onPageFinished shows the no-network
            // view instead of hiding the loader.
            if (!NetworkUtil.hasNetWork()) {
                loadFailed = true;
            }
        }
    }
    /**
     * Called by EventBus on the main thread. It reloads only while the loading view is still
     * visible, that is, while no page has finished successfully.
     */
    public void onEventMainThread(NetWordChangeEvent event) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            doData();
        }
    }

    @SuppressLint("NewApi")
    private void configureWebView(final WebView webview) {
        // One directory under the app's internal files directory serves both the database and the
        // app cache paths.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings webSettings = webview.getSettings();
        // From API 19 on, images load automatically; on older versions they are not loaded
        // automatically.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Network images stay blocked until a successful onPageFinished unblocks them, so the page
        // text renders first.
        webSettings.setBlockNetworkImage(true);
        // 5 MB, that is 5 × 1024 × 1024 = 5,242,880 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Offline at configuration time, cached content is preferred; this mode is not switched
        // back later.
        if (!AppUtil.isOnline(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.setDownloadListener(new DownloadStarter());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested size; a request for 6 MB, for example, gets a 12 MB
                // quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

        });
        webView.setWebViewClient(new WebViewClient() {


            // Returns true only after handing the link to CleanBrowserActivity, which stops the
            // WebView from navigating. Before the first clean load, every load stays in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urll) {
                boolean result = false;
                if (NetworkUtil.hasNetWork()&&pageLoaded){
                    // Click report, type 5, sent only when the TimeUtil check on the
                    // HOTNEWS_REPORT_CLICK key with 24 hours passes.
                    if (TimeUtil.getShowTimeLimitHour(Constants.HOTNEWS_REPORT_CLICK,24)) {
                        SelfUrlReportInfo urlReportInfo = new SelfUrlReportInfo();
                        urlReportInfo.setApkname(webName);
                        urlReportInfo.setDownurl(urll);
                        urlReportInfo.setClasscode("35E6BD6A8EBF8DD33498145C0A89D2C");
                        HttpClientController.reportUrlNameAndUrl(urlReportInfo,5);
                    }
                }
                // After a page has loaded, tapping a link to any address other than the home url
                // opens it in CleanBrowserActivity under the "webView" extra. A link back to the
                // home url stays here.
                if (!TextUtils.isEmpty(urll)&&!urll.equals(url)&&pageLoaded) {
                    AnalyticsHelper.onEvent(CleanWebViewFragment.this.getActivity(),"hot_detail");
                    Intent intent = new Intent(CleanWebViewFragment.this.getActivity(), CleanBrowserActivity.class);
                    intent.putExtra("title", getString(R.string.clean_title_back));
                    intent.putExtra("webView", urll);
                    startActivity(intent);
                    result = true;
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String urll, Bitmap arg2) {
                // Show report, type 7. It always sends the home url rather than the started one,
                // and it copies webName first so that later click reports carry it.
                if (TimeUtil.getShowTimeLimitHour(Constants.HOTNEWS_REPORT_SHOW,24)) {
                    if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getWebName()))
                        webName = apkInfo.getWebName();
                    SelfUrlReportInfo urlReportShowInfo = new SelfUrlReportInfo();
                    urlReportShowInfo.setApkname(webName);
                    urlReportShowInfo.setDownurl(url);
                    urlReportShowInfo.setClasscode("35E6BD6A8EBF8DD33498145C0A89D2C");
                    if (apkInfo != null) {
                        urlReportShowInfo.setSource(apkInfo.getSource());
                    }
                    HttpClientController.reportUrlNameAndUrl(urlReportShowInfo, 7);
                }
                // The same click report as in shouldOverrideUrlLoading, covering navigations that
                // reach onPageStarted after the first clean load.
                if (NetworkUtil.hasNetWork()&&pageLoaded){
                    if (TimeUtil.getShowTimeLimitHour(Constants.HOTNEWS_REPORT_CLICK,24)) {
                        SelfUrlReportInfo urlReportInfo = new SelfUrlReportInfo();
                        urlReportInfo.setApkname(webName);
                        urlReportInfo.setDownurl(urll);
                        urlReportInfo.setClasscode("35E6BD6A8EBF8DD33498145C0A89D2C");
                        HttpClientController.reportUrlNameAndUrl(urlReportInfo,5);
                    }
                }
                // Every page start shows the loader again and clears the failure flag; the
                // no-network view replaces the loader at once when offline.
                loadingView.showLoadingView();
                loadFailed = false;
                if (!NetworkUtil.hasNetWork()) {
                    loadingView.showNoNetView();
                }
                super.onPageStarted(view, urll, arg2);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认处理会取消加载，不信任无效证书
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.d(Logger.TAG,"zuoyuan","onReceivedError ");
                // Clearing pageLoaded keeps later link taps inside the WebView until a page
                // finishes cleanly. Both branches show the no-network view.
                loadFailed = true;
                pageLoaded = false;
                if (errorCode != -2 && (getActivity() == null || !AppUtil.isOnline(getActivity()))) {
                    loadingView.showNoNetView();
                } else {
                    loadingView.showNoNetView();
                }

            }

            @Override
            public void onPageFinished(WebView view, String urll) {

                // Success requires no error since the page started and a network at this moment.
                // Otherwise the no-network view stays, with this fragment passed to reloading.
                if (!loadFailed && NetworkUtil.hasNetWork()) {
                    Logger.d(Logger.TAG,"zuoyuan","onPageFinished !isFail  "+view.getProgress());

                    loadingView.hide();
                    pageLoaded = true;
                    webView.getSettings().setBlockNetworkImage(false);
                } else {
                    loadingView.showNoNetView();
                    loadingView.reloading(CleanWebViewFragment.this);
                }
                super.onPageFinished(view, urll);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops network events from calling doData on a WebView that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each download link is handed to another app through ACTION_VIEW; the WebView itself
     * downloads nothing, and if no app can handle the link nothing happens.
     */
    private class DownloadStarter implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String s, String s1, String s2, long l) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link; the download is not started.
            }
        }
    }

    public static boolean sPageShown = false;
    @Override
    public void onClick(View v) {
        // Both back buttons go through onBackPressed. btn_op reloads without checking
        // connectivity, while the error refresh button reloads only when online and shows a toast
        // otherwise.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.cleanapp_iv_back:
                onBackPressed();
                break;
            case R.id.btn_op:
                doData();
                break;
            case R.id.bt_connect_error_refresh:
                if (getActivity() != null) {
                    if (AppUtil.isOnline(getActivity())) {
                        doData();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause are paired with the fragment's own lifecycle calls.
        AnalyticsHelper.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Steps back through the WebView history first and reports the press as consumed. Only
        // when there is no history left is it passed to BackHandlerHelper.
        if (webView.canGoBack()){
            webView.goBack();
            return true;
        }else {
            return BackHandlerHelper.handleBackPress(this);
        }
    }
}
