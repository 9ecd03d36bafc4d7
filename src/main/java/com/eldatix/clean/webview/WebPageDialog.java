/*
 * Shows a full-screen dialog with a title bar and one URL. The URL is shown as an image through an
 * image loader or loaded into a WebView. The constructor stores the title and URL, and onCreate
 * inflates a layout chosen by the older-UI preference before initViewAndData picks the image or
 * web path. On the web path, the chrome client and the web client share the loadFailed flag to
 * switch the loading view between its spinner, refresh, no-network and hidden states. The back key
 * walks WebView history before dismissing, and dismiss also tears down the status-bar styling.
 */
package com.eldatix.clean.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

public class WebPageDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by onReceivedError and cleared by onPageStarted; while it is true, progress ticks and
     * onPageFinished show retry views instead of hiding the loading view.
     */
    private boolean loadFailed = false;
    /**
     * Becomes true only when onPageFinished sees a load with no error and with network.
     */
    private boolean pageLoaded = false;
    private CleanCommenLoadingView loadingView;
    private WebView webView;
    /**
     * Both hold the constructor's context, which is later cast to Activity for status-bar calls,
     * so callers must pass an Activity.
     */
    private Context activity,hostContext;
    String title;
    String url;
    /**
     * Full-screen dialog showing a title and either a web page or an image loaded from the given URL.
     *
     * @param context host activity
     * @param title   text shown in the title bar
     * @param url     page or image address
     */
    public WebPageDialog(Context context,String title,String url) {
        super(context,R.style.Dialog_Fullscreen);
        hostContext = context;
        activity = context;
        // requestFeature has to run before content is set, and content is only set later in
        // onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.url = url;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(getContentViewId(), null));
        initViewAndData();
    }

    /**
     * The same older-UI preference also whitens the top bar and raises the web text zoom to 120.
     */
    public int getContentViewId() {
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            return R.layout.dialog_browser_order;
        } else {
            return R.layout.dialog_browser;
        }
    }

    public void initViewAndData() {
        AppUtil.setStatuBarState((Activity)activity, this, "big", true, R.color.common_white);
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            ((View) findViewById(R.id.clean_include_topbarview)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_white));
        }




        View back = findViewById(R.id.back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webView);
        loadingView = (CleanCommenLoadingView) findViewById(R.id.clean_loading_view);
        // The spinner starts at once; the image path hides it immediately, and the web path hides
        // it from the progress or finish callbacks.
        loadingView.showLoadingView();

        tv_title.setText(title);
        back.setOnClickListener(this);

        // The test is a case-insensitive suffix match on the whole URL, so "a.PNG" takes the image
        // path but "a.png?v=1" goes to the WebView; url must be non-null because toLowerCase runs
        // before the emptiness check below.
        if(url.toLowerCase().endsWith(".png")||url.toLowerCase().endsWith(".jpg")||url.toLowerCase().endsWith(".jpeg")||url.toLowerCase().endsWith(".gif")||url.toLowerCase().endsWith(".webp")){
            webView.setVisibility(View.GONE);

            ImageView imageView = (ImageView) findViewById(R.id.iv_privacy);
            ImageLoaderUtils.display(getContext(), imageView, url);
            // The loading view is hidden straight away, without waiting for the image to arrive.
            loadingView.hide();
        } else {

            // An empty URL loads nothing, so no callback ever fires to hide the loading view.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            Logger.exi(Logger.ZYTAG, "CleanSimpleWebActivity-initViewAndData-68-", url);
            // A retry reloads the page only when the device is online; otherwise it only shows a
            // no-network toast.
            loadingView.setRefreshListener(new CleanCommenLoadingView.RefreshListener() {
                @Override
                public void onLoadingRefresh() {
                    if (AppUtil.isOnline(getContext())) {
                        loadingView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(url)) {
                            webView.loadUrl(url);
                        }

                    } else {
                        new ToastViewUtil().makeText(getContext(), getContext().getResources().getString(R.string.fresh_no_net), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            configureWebView(webView);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void configureWebView(final WebView webView) {
        // The database path and the app-cache path share one "webcache" folder under the app's
        // internal files directory.
        final String cachePath = this.getContext().getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings webViewSettings = webView.getSettings();
        // Below API 19, images start off and onPageFinished switches them on after a successful
        // load, so text appears first.
        if (Build.VERSION.SDK_INT >= 19) {
            webViewSettings.setLoadsImagesAutomatically(true);
        } else {
            webViewSettings.setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewSettings.setLoadWithOverviewMode(true);//适配

        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDatabaseEnabled(true);
        webViewSettings.setDatabasePath(cachePath);
        webViewSettings.setAppCachePath(cachePath);
        webViewSettings.setAllowFileAccess(true);
        webViewSettings.setAppCacheEnabled(true);
        // The cap is 5 * 1024 * 1024 = 5,242,880 bytes; onReachedMaxAppCacheSize grows the quota
        // past it on demand.
        webViewSettings.setAppCacheMaxSize(5 * 1024 * 1024);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // When online, pages always come from the network; when offline, cached copies are used
        // even if stale, and the network is tried only on a cache miss.
        if (AppUtil.isOnline(getContext())) {
            webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webViewSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            webViewSettings.setTextZoom(120);
        }

        webView.setDownloadListener(new ViewDownloadListener());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // After a failure, every progress tick re-shows the refresh view, so a late
                // progress update cannot hide the error state.
                if (loadFailed) {
                    loadingView.showRefreshView();
                    loadingView.reloading(WebPageDialog.this);
                } else {

                    // The spinner is hidden once progress passes 70 with network, before
                    // onPageFinished arrives.
                    if (view.getProgress() > 70 && NetworkUtil.hasNetWork()) {
                        loadingView.hide();
                    }
                }
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // The quota becomes twice the requested size, for example 3 MB requested gives a 6
                // MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Clearing the flag at each page start lets a retry after a failure reach the
                // success branch of onPageFinished.
                loadFailed = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Reject pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                // Trace: an error other than host lookup while offline shows the refresh view; a
                // host-lookup error, or any error while online, shows the no-network view. Both
                // branches register this dialog for reloading.
                if (errorCode != WebViewClient.ERROR_HOST_LOOKUP && !AppUtil.isOnline(getContext())) {
                    loadingView.showRefreshView();
                    loadingView.reloading(WebPageDialog.this);
                } else {
                    loadingView.showNoNetView();
                    loadingView.reloading(WebPageDialog.this);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finish with no recorded error still shows the no-network view if NetworkUtil
                // reports no network at that moment.
                if (loadFailed || !NetworkUtil.hasNetWork()) {
                    loadingView.showNoNetView();
                    loadingView.reloading(WebPageDialog.this);
                } else {
                    pageLoaded  = true;
                    loadingView.hide();
                    // This undoes the pre-API-19 setting from configureWebView once the text has
                    // loaded.
                    if (!view.getSettings().getLoadsImagesAutomatically()) {
                        view.getSettings().setLoadsImagesAutomatically(true);
                    }
                    super.onPageFinished(view, url);

                }
            }
        });
        // Below API 19, these three interface names are removed from the view so page scripts
        // cannot call objects registered under them.
        if (Build.VERSION.SDK_INT < 19 && null != webView) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the superclass never sees it, whether goBack steps
        // through history or dismisses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBack() {
        // webView is null only before onCreate has run; on the image path it exists but has no
        // history, so back dismisses.
        if (webView == null)
            return;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
           dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This uses the same "big" tag as the setStatuBarState call in initViewAndData, and it
        // also requires the context to be an Activity.
        ImmersionBar.with((Activity)activity,this,"big").destroy();
        if(loadingView != null)
            loadingView.hide();
    }

    /**
     * 网页下载处理
     */
    private class ViewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Only the URL is passed on: the download goes to whatever app handles ACTION_VIEW for
            // it, and the user agent, MIME type and length are not used.
            Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link; the download is not started.
            }
        }
    }
}
