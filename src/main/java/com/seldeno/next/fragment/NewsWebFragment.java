/*
 * Hosts the news page in a Tencent X5 WebView and manages its loading, error and network tips.
 * initView finds the views and calls initNewsWeb, which installs the clients, applies the
 * settings, starts loading newsWebUrl and schedules a slow-network check. The WebView callbacks
 * share the loadingInProgress flag: they keep links inside this WebView while a load is running
 * and send later links to WebSearchActivity. Refresh requests come from RxManager events or the
 * LoadingTip reload button and all go through onManualRefresh. onDetach tears the WebView down and
 * cancels the pending tip tasks.
 */
package com.seldeno.next.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.search.web.ui.WebSearchActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.util.AppContextHolder;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.functions.Consumer;

/**
 * 新闻页面
 */
public class NewsWebFragment extends BaseNewsFragment {

    private WebView        webView;
    private ViewGroup      webContainer;
    private LoadingTip     loadingTip;
    private TextView       tipsTv;
    private LinearLayout   netTipsLayout;
    /**
     * Posted on netTipsLayout ten seconds after the first load starts, and kept in this field so
     * onDetach can cancel it.
     */
    private Runnable       slowNetTipRunnable = null;
    /**
     * The latest tip-hiding task. It is replaced each time a tip is shown, and the previous one is
     * cancelled first so a new tip keeps its full display time.
     */
    private Runnable       hideTipRunnable    = null;
    //页面加载中时链接在当前WebView内打开，否则跳转到WebSearchActivity打开
    private boolean        loadingInProgress  = false;

    /**
     * Both subscriptions refresh only while the fragment is visible to the user, so hidden pages
     * do not reload in the background.
     */
    @Override
    public void registerRxEvent() {
        mRxManager.on("NEWS_START_REFRESH", new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                if(getUserVisibleHint()){
                    onManualRefresh();
                }
            }
        });
        //当前正在显示时，有网络连接后，才去请求数据
        mRxManager.on("NETWORK_CONNECT_NEWS", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isConnect) throws Exception {
                if (getUserVisibleHint()) {
                    onManualRefresh();
                }
            }
        });


    }


    public WebView getWebView() {
        return webView;
    }

    /**
     * Returns true when the WebView stepped back in its own history, so the caller can consume the
     * key. It returns false when there is no history or the WebView is already released.
     */
    public boolean onBackPressed() {
        boolean result = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            result = true;
        }
        return result;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news_web_layout;
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initView(View view) {
        // All of these views must be bound before initNewsWeb runs, because the clients and the
        // slow-tip task use them directly.
        webContainer = (ViewGroup) view.findViewById(R.id.news_web_container);
        loadingTip = (LoadingTip) view.findViewById(R.id.loadedTip);
        netTipsLayout = (LinearLayout) view.findViewById(R.id.net_tips_layout);
        tipsTv = (TextView) view.findViewById(R.id.tips_tv);
        webView = (WebView) view.findViewById(R.id.news_webview);
        initNewsWeb();
    }

    /**
     * 初始化新闻网页
     */
    public void initNewsWeb() {
        // Clients and settings are installed before loadUrl so that the first load already runs
        // under them.
        initWebView();
        initWebSettings();
        setListener();
        // Set before loadUrl so that redirects during the first load stay in this WebView instead
        // of opening WebSearchActivity.
        loadingInProgress = true;
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        webView.loadUrl(newsWebUrl);
        // Scheduled only for the first load. onManualRefresh reloads without scheduling a new
        // check.
        scheduleSlowNetTip();
    }


    public void initWebView() {
        // A fully transparent background, so the layout behind shows through until the page
        // paints.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 is treated like page finished: stop the refresh indicator, clear
                // the loading tip unless a load error is shown, and hide any tip now.
                if (newProgress == 100) {
                    mRxManager.post("NEWS_STOP_REFRESH", "");
                    if (webContainer.getVisibility() == View.VISIBLE) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                    if(tipsTv.getVisibility()==View.VISIBLE){
                        netTipsLayout.removeCallbacks(hideTipRunnable);
                        tipsTv.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            // Grants twice the storage requested, for example 6 MB when 3 MB is required, which
            // leaves room before the next quota request.
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Non-empty URLs are always handled here and return true. During a load, or for
            // newsWebUrl itself, the URL loads in this WebView. After a load has finished, any
            // other link starts WebSearchActivity with the URL under "webUrl". Empty URLs fall
            // back to the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.loge("url:" + url+",mNewsWebUrl:"+newsWebUrl);
                boolean result;
                if (!TextUtils.isEmpty(url)) {
                    // 非首页链接且页面已加载完成时，跳转到搜索页打开
                    if (view.getHitTestResult() != null && !url.equals(newsWebUrl)&&!loadingInProgress) {
                        Bundle bundle = new Bundle();
                        bundle.putString("webUrl", url);
                        startActivity(WebSearchActivity.class,bundle);
                    } else {
                        view.loadUrl(url);
                    }
                    result = true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }


            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                LogUtils.logi("================doUpdateVisitedHistory=================");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.logi("===============网页数据加载完了！==============");
                loadingInProgress = false;
                // Below API 19 images are off in initWebSettings, so they are turned on here once
                // the text has finished loading.
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                mRxManager.post("NEWS_STOP_REFRESH", "");
                // A finished page ends any network tip still on screen and cancels its pending
                // hide.
                if(netTipsLayout.getVisibility()==View.VISIBLE){
                    netTipsLayout.removeCallbacks(hideTipRunnable);
                    tipsTv.setVisibility(View.GONE);
                }
                // onReceivedError hides the container; its error tip is kept in that case.
                if (webContainer.getVisibility() == View.VISIBLE) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                super.onPageFinished(view, url);
            }

            // Makes the container visible again, undoing the GONE set by onReceivedError on an
            // earlier failed load.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webContainer.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // Hides the page and shows an error tip instead. Clearing loadingInProgress means
            // later link taps open WebSearchActivity.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                loadingInProgress = false;
                webContainer.setVisibility(View.GONE);
                mRxManager.post("NEWS_STOP_REFRESH", "");
                // With no network the tip reports a connection error; with a network it reports a
                // page load error.
                if (!NetWorkUtils.hasNetwork(getContext())) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, getString(R.string.connect_error));
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError, getString(R.string.web_load_error));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    public void initWebSettings() {
        // The WebView database and the app cache both use the application's cache directory.
        String cacheDirPath = AppContextHolder.getContext().getCacheDir().getAbsolutePath();
        WebSettings settings = webView.getSettings();
        // On API 19 and above images load together with the page; below that they wait for
        // onPageFinished.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        // The app cache is capped at 10485760 bytes, which is 10 MiB.
        settings.setAppCacheMaxSize(10485760L);

        // 数据库
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cacheDirPath);

        //缓存
        settings.setAppCachePath(cacheDirPath);

        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // 有网络时默认缓存策略，无网络时优先使用缓存
        if (NetWorkUtils.hasNetwork(getContext())) {
            // The mode is chosen once, here, and does not follow later network changes.
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    public void setListener() {
        // The reload button on the error tip goes through the same path as event-driven refreshes.
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                onManualRefresh();
            }
        });
    }


    /**
     * 手动刷新数据
     */
    public void onManualRefresh(){
        // With no network the page is left as it is, and a no-network tip is shown for two
        // seconds. With a network the loading tip and the container are shown and the current page
        // reloads.
        if (!NetWorkUtils.hasNetwork(getContext())) {
            if(netTipsLayout!=null){
                // Cancels the previous hide task so that a repeated tap restarts the two-second
                // window.
                netTipsLayout.removeCallbacks(hideTipRunnable);
            }
            tipsTv.setText(getResources().getString(R.string.no_net));
            tipsTv.setVisibility(View.VISIBLE);
            hideTipRunnable = new Runnable() {
                @Override
                public void run() {
                    if (tipsTv != null) {
                        tipsTv.setVisibility(View.GONE);
                    }
                }
            };
            netTipsLayout.postDelayed(hideTipRunnable, 2000);
        }else{
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            webContainer.setVisibility(View.VISIBLE);
            // Keeps links loaded during the reload inside this WebView, the same as on the first
            // load.
            loadingInProgress = true;
            webView.reload();
        }

    }

    /**
     * 如果耗时比较长，则提示网速慢
     */
    private void scheduleSlowNetTip() {
        slowNetTipRunnable = new Runnable() {
            @Override
            public void run() {
                // The tip appears only if the page is still at or below 80% after ten seconds. For
                // example, progress 75 shows "net slow" for five seconds, while progress 85 shows
                // nothing. Without a network nothing is shown, because other tips cover that case.
                if (webView != null && webView.getProgress() <= 80 && NetWorkUtils.hasNetwork(getContext())) {
                    tipsTv.setText(getResources().getString(R.string.net_slow));
                    tipsTv.setVisibility(View.VISIBLE);
                    hideTipRunnable = new Runnable() {
                        @Override
                        public void run() {
                            tipsTv.setVisibility(View.GONE);
                        }
                    };
                    netTipsLayout.postDelayed(hideTipRunnable, 5000);
                }
            }
        };
        netTipsLayout.postDelayed(slowNetTipRunnable,10000);

    }


    /**
     * 释放WebView及其回调
     */
    @Override
    public void onDetach() {
        // The WebView is removed from its container before teardown so that it is no longer
        // attached to the view tree when destroyed.
        if (webContainer != null) {
            webContainer.removeAllViews();
        }

        if (webView != null) {
            webView.stopLoading();
            // Detaching the clients stops late callbacks from reaching the fields that are set to
            // null below.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();

        }
        // Cancels both delayed tasks so neither runs against a detached fragment.
        if (netTipsLayout != null) {
            netTipsLayout.removeCallbacks(hideTipRunnable);
            netTipsLayout.removeCallbacks(slowNetTipRunnable);
        }
        webView = null;
        webContainer = null;
        rootView = null;
        super.onDetach();
    }

}
