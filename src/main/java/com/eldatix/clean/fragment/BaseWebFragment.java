/*
 * Base for fragments that show one page in a WebView built in code, with a progress bar and a
 * loading view that switches among loading, no-network and refresh states. The WebView callbacks
 * lead into baseOnProgressChanged, baseOnReceivedError, baseOnPageFinished and
 * baseOnDownloadStart, which share the hasError and ignoreNextError flags to choose the state
 * shown. Subclasses supply the address through getWebUrl; reloadPage and the refresh button both
 * go through loadWebUrl, which clears the error flag before loading. onDestroy runs the base
 * cleanup first, then detaches and destroys the WebView.
 */
package com.eldatix.clean.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.eldatix.clean.download.SystemDownloadManager;
import com.eldatix.clean.entity.JsObj;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Acts as click listener for the error page's refresh button and as the loading view's refresh
 * listener, passing itself to setRefreshListener and reloading.
 */
public abstract class BaseWebFragment extends BaseFragment implements View.OnClickListener, CleanCommenLoadingView.RefreshListener {

    /**
     * Package-private; created in initWebView during initView and null before that.
     */
    WebView webView;
    private FrameLayout webContainer;
    private ProgressBar progressBar;
    private boolean ignoreNextError;//一个标记，用来忽略下载开始后的下一个加载错误
    private CleanCommenLoadingView loadingView;
    /**
     * True from the first error that is not ignored until the next loadWebUrl; while set, progress
     * updates show the refresh view and page finish shows the no-network view.
     */
    private boolean hasError = false;

    /**
     * URLs handed to the download manager during this fragment's life; nothing removes them, so
     * the same URL again only shows the in-progress toast.
     */
    Set<String> downloadingUrls = new HashSet<>();

    @Override
    public void initView() {
        webContainer = (FrameLayout) obtainView(R.id.webview_container);
        progressBar = (ProgressBar) obtainView(R.id.myProgressBar);
        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        loadingView.setRefreshListener(this);
        initWebView();
        // Index 0 puts the WebView first in the container, beneath any children already in it.
        webContainer.addView(webView, 0);
    }

    public View initWebView() {
        // Uses this fragment's getContext, so the context saved in onAttach serves if the
        // framework one is empty.
        webView = new WebView(getContext());

        webView.setBackgroundColor(0xFFFFFFFF);
        // One directory under the app's files dir serves as both database and app cache path.
        String apppCacheDir = getContext().getFilesDir().getAbsolutePath() + "/webcache";

        WebSettings webSetting = webView.getSettings();

        // Below API 19 images start off; onPageFinished switches them on after the first page.
        if (Build.VERSION.SDK_INT >= 19) {
            webSetting.setLoadsImagesAutomatically(true);
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            if (Constants.PRIVATE_LOG_CONTROLER) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDatabasePath(apppCacheDir);
        webSetting.setAppCachePath(apppCacheDir);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAppCacheMaxSize(5242880L);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Every load is fetched from the network, never from the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        JsObj jsObj = new JsObj(getContext(), webView);
        // Page scripts reach jsObj as the global object "roid".
        webView.addJavascriptInterface(jsObj, "roid");

        // Before KITKAT, three named JavaScript interfaces are removed from the WebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (webView != null) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        }

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String contentDisposition, String mimetype, long contentLength) {
                Logger.exi("zhangsan", "BaseWebFragment---onDownloadStart----97--   = ");
                // Hands the address, disposition and MIME type to baseOnDownloadStart, which also
                // marks the next load error to be ignored.
                baseOnDownloadStart(url, contentDisposition, mimetype);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                baseOnProgressChanged(newProgress);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Whenever the app cache outgrows its quota, grants twice the size requested.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.exi("cleanWebview", "BaseWebFragment-shouldOverrideUrlLoading-123-" + "-" + url);
                // A known deep link is first offered to the phone's browser; if that fails, normal
                // handling below decides.
                if (WebActionUtil.getInstance().checkKnownDeepLink(CleanAppApplication.getInstance(), url, "")) {
                    boolean isOpenChrome = AppUtil.openUrlByPhoneBrower(getActivity(), url);
                    if (isOpenChrome) {
                        return true;
                    }
                }
                WebView.HitTestResult result = view.getHitTestResult();
                // With no hit-test result and a non-empty URL, the WebView loads the URL itself
                // and the navigation counts as handled.
                if (!TextUtils.isEmpty(url) && result == null) {
                    view.loadUrl(url);
                    return true;
                } else if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url)
                        || URLUtil.isDataUrl(url) || URLUtil.isJavaScriptUrl(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A page address containing "/turnplate" preloads two ad configs before the page
                // loads.
                if (!TextUtils.isEmpty(url) && url.contains("/turnplate")) {
                    Logger.exi("cleanWebview", "BaseWebFragment-互动广告标志，请求广告配置-123-" + "-" + (url.contains("/turnplate")));
                    CleanAdManager.getInstance().preLoadAdConfig("clean_interactive_jlsp_ad", null);
                    CleanAdManager.getInstance().preLoadAdConfig("clean_interactive_qpsp_ad", null);
                }
                // Network images stay blocked while the page loads; onPageFinished unblocks them.
                view.getSettings().setBlockNetworkImage(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
                Logger.exi("cleanWebview", "BaseWebFragment-onReceivedSslError-141-" + "-" + error);
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.exi("cleanWebview", "BaseWebFragment-onReceivedError-141-" + "-" + failingUrl);
                // Only the error code is passed on; the error handler uses it to choose between
                // no-network and refresh views.
                baseOnReceivedError(errorCode);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, runs script that passes the document's html inner
                // markup, wrapped in head tags, to fetchHtml on window.clean_js_obj_finish_news.
                view.loadUrl("javascript:window.clean_js_obj_finish_news.fetchHtml('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                view.getSettings().setBlockNetworkImage(false);
                // Turns image auto-loading on for the pre-19 case set up in initWebView.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                baseOnPageFinished();
                super.onPageFinished(view, url);
            }
        });

        return webView;
    }

    public void baseOnProgressChanged(int newProgress) {
        Logger.exi("cleanWebview", "BaseWebFragment-baseOnProgressChanged-141-" + "" + " = newProgress = " + newProgress);
        // At 100 the bar hides; any other value shows it, e.g. 45 shows the bar at 45.
        if (newProgress == 100) { // 加载完成
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
        // Example: hasError true and progress 30 first hides the loading view and shows the
        // container, then the branch below re-shows the refresh view over it.
        if (newProgress > 10) {
            loadingView.hide();
            webContainer.setVisibility(View.VISIBLE);
        }
        if (hasError) {
            loadingView.showRefreshView();
            loadingView.reloading(this);
        } else if (newProgress > 70) {
            if (NetworkUtil.hasNetWork()) {
                loadingView.hide();
                webContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void baseOnReceivedError(int errorCode) {
        Logger.exi("cleanWebview", "BaseWebFragment-baseOnProgressChanged-141-" + "" + " = errorCode = " + errorCode);
        // Drops the first error after a download starts and clears the flag, leaving hasError
        // unchanged.
        if (ignoreNextError) {
            ignoreNextError = false;
            return;
        }
        hasError = true;
        // A host-lookup failure or no connection gives the no-network view; any other code gives
        // the refresh view; both register this fragment to reload.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || !AppUtil.isOnline(getContext())) {
            loadingView.showNoNetView();
            loadingView.reloading(this);
        } else {
            loadingView.showRefreshView();
            loadingView.reloading(this);
        }
    }

    @Override
    public void onClick(View v) {

        // Only the refresh button reloads, and only when online; offline it shows a toast. Every
        // click is then passed to the click tracker.
        if (v.getId() == R.id.bt_connect_error_refresh) {
            boolean online = AppUtil.isOnline(getContext());
            if (online)
                reloadPage();
            else
                new ToastViewUtil().makeText(getContext(), getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void loadWebUrl(String url) {
        Logger.exi("cleanWebview", "BaseWebFragment-loadWebUrl-141-" + "-" + "url = " + url);
        // Clearing the flag lets the new load's progress and finish callbacks be judged afresh.
        hasError = false;
        webView.loadUrl(url);
    }

    protected void reloadPage() {
        if (loadingView != null)
            loadingView.showLoadingView();
        String url = getWebUrl();
        Logger.exi("cleanWebview", "BaseWebFragment-doData-141-" + "-" + "url = " + url);
        // A null address shows the refresh view and loads nothing; an empty string still goes to
        // loadWebUrl.
        if (url != null) {
            loadWebUrl(url);
        } else {
            if (loadingView != null) {
                loadingView.showRefreshView();
            }
        }
    }


    public void baseOnPageFinished() {
        Logger.exi("cleanWebview", "BaseWebFragment-baseOnPageFinished-141-" + " = " + " = ");
        // Example: a non-network error while online shows the refresh view, then page finish sees
        // hasError and replaces it with the no-network view.
        if (!hasError && NetworkUtil.hasNetWork()) {
            loadingView.hide();
        } else {
            loadingView.showNoNetView();
            loadingView.reloading(this);
        }

    }

    /**
     * Returns true after stepping back in history; false when there is no WebView or no history,
     * leaving the back press to the caller.
     */
    public boolean webBack() {
        if (null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    public void webGoBack() {
        if (webView != null) {
            // Unlike webBack, steps back without checking canGoBack.
            webView.goBack();
        }
    }

    public abstract String getWebUrl();

    protected void showLoadingState() {
        Logger.exi("cleanWebview", "BaseWebFragment-showLoadingView-141-" + " = ");
        if (loadingView != null) {
            loadingView.showLoadingView();
            // The container is hidden while loading; hideLoadingState reverses it. All three state
            // methods check loadingView, not webContainer.
            webContainer.setVisibility(View.GONE);
        }
    }

    protected void hideLoadingState() {
        Logger.exi("cleanWebview", "BaseWebFragment-hideLoadingView-141-" + " = ");
        if (loadingView != null) {
            loadingView.hide();
            webContainer.setVisibility(View.VISIBLE);
        }
    }

    protected void showNoNetState() {
        Logger.exi("cleanWebview", "BaseWebFragment-showNoNetView-141-" + " = ");
        if (loadingView != null) {
            loadingView.showNoNetView();
            webContainer.setVisibility(View.GONE);
        }
    }

    public void baseOnDownloadStart(String url, String contentDisposition, String mimetype) {
        // The flag is set before the duplicate check, so even a repeated URL makes the next error
        // be ignored.
        ignoreNextError = true;
        if (downloadingUrls.contains(url)) {
            ToastUitl.show("正在下载中...", Toast.LENGTH_LONG);
            return;
        }
        downloadingUrls.add(url);
        ToastUitl.show("开始下载", Toast.LENGTH_LONG);
        // Passes the application instance to the download manager, not the fragment's context.
        SystemDownloadManager.downLoad(CleanAppApplication.getInstance(), url, contentDisposition, mimetype);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the WebView is removed from its container before being
        // destroyed.
        super.onDestroy();
        if (loadingView != null) {
            loadingView.hide();
        }
        if (webView != null) {
            if (webContainer != null) {
                webContainer.removeView(webView);
            }
            webView.destroy();
        }

    }
}
