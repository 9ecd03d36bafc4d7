/*
 * Shows one web page in the SDK's WebView, together with a progress bar, a loading/error tip, a
 * short-lived network tip text, an optional search bar and a native ad banner. doAfterCreate reads
 * the intent extras that initPresenter and initView depend on, and initView wires the WebView
 * clients, settings and listeners before loading webUrl through searchUrl. searchUrl sets the
 * urlError and pendingReload flags. The LoadingTip reload button and the menu refresh read those
 * flags to choose between a toast, a fresh load of webUrl and a plain reload. Back handling walks
 * the WebView history only for search or hot-word launches, and the ad presenter's success
 * callback places at most one banner.
 */
package com.seldeno.next.search.web.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.ad.model.AdModelImpl;
import com.seldeno.next.ad.presenter.AdPresenterImpl;
import com.seldeno.next.ad.view.AdViewImpl;
import com.seldeno.next.adapter.NativeAdBanner;
import com.seldeno.next.callback.AdLoadListener;
import com.seldeno.next.callback.NavigationCallback;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.NormalTitleBar;
import com.seldeno.next.common.commonwidget.banner.CustomBanner;
import com.seldeno.next.search.web.contract.WebSearchContract;
import com.seldeno.next.search.web.model.WebSearchModelImpl;
import com.seldeno.next.search.web.presenter.WebSearchPresenterImpl;
import com.seldeno.next.ui.HomeActivity;
import com.seldeno.next.ui.widget.SearchBarView;
import com.seldeno.next.ui.widget.SearchMenuBar;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.EventReporter;
import com.baidu.mobad.feeds.NativeResponse;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 这是一个专门用来加载网页的界面
 */

public class WebSearchActivity extends BaseActivity<WebSearchPresenterImpl, WebSearchModelImpl> implements NavigationCallback, AdLoadListener, WebSearchContract.View {

    /**
     * Hidden on network or URL errors, when the LoadingTip reports the problem, and shown again on
     * page start, page finish and reload. onDestroy empties and nulls it.
     */
    private LinearLayout webViewContainer;
    //网页加载进度条
    private ProgressBar progressBar;
    //加载中的加载提示
    private LoadingTip loadingTip;
    //网络提示layout
    private LinearLayout netTipsLayout;
    //网络提示文字
    private TextView tipsText;
    //导航中非主页界面的底部导航
    private SearchMenuBar bottomMenu;
    //网址校验正则表达式模型
    private Pattern urlPattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)+(.*)");
    //广告的顶部容器
    private LinearLayout topAdContainer;
    //广告的底部容器
    private LinearLayout bottomAdContainer;
    //视频Web页面广告位置
    private LinearLayout headAdContainer;
    //广告
    private CustomBanner<String> banner;
    //腾讯内核webView
    private WebView webView;
    //地址错误检测标示位
    private boolean urlError = false;
    //网络中断检测标示位，用于网络恢复后重新加载
    private boolean pendingReload = false;
    //访问网址
    private String webUrl = null;
    //搜索词汇
    private String searchWord = null;
    //是否是友盟颁发推送消息而打开的搜索框界面
    private String fromUm = "false";
    //用来标记是否是从搜索框走进来的
    private boolean fromSearch = false;
    //是否从热词搜索过来的
    private boolean fromHotWords = false;
    //是否是从首页进来新闻的
    private boolean fromHomeNews = false;
    //用来标记是否从360界面过来
    private boolean from360 = false;
    //判断是否是从视频新闻过来的
    private boolean isVideo = false;
    /**
     * Visible only for search-box launches and for hot-word launches that carry a search word; see
     * initAppBarLayout.
     */
    private SearchBarView searchBar;
    /**
     * Display-only copy of searchWord. initView makes it non-focusable, and its click handler is
     * empty.
     */
    private EditText searchEdit;
    //网页加载较慢的提示
    private Runnable slowNetCheck = null;
    //隐藏网络提示
    private Runnable hideTipRunnable = null;

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (webView != null) {
                // The WebView is resumed by reflection, so a missing method or a failed call only
                // prints a stack trace and never aborts onResume.
                webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Puts the refresh button back to its false state before pausing, as the progress callback
        // does once loading reaches 80.
        bottomMenu.onBtnRefresh(R.id.ib_index_refresh, false);
        super.onPause();
        try {
            if (webView != null) {
                // Same reflective call as in onResume, this time pausing the WebView.
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: empty the container, then stop loading, drop both clients, turn
        // JavaScript off, clear history and cache, and only then destroy the WebView.
        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
        }
        if (webView != null) {
            //释放资源
            webView.stopLoading();
            //防止内存泄漏
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }
        // Both tip runnables were posted on netTipsLayout, so removing them there stops the
        // slow-network check and the tip hide from running after destroy.
        if (netTipsLayout != null) {
            netTipsLayout.removeCallbacks(hideTipRunnable);
            netTipsLayout.removeCallbacks(slowNetCheck);
        }
        // Once these are null, the null checks in goBack, goForward, reloadWeb, stopLoading and
        // the slow-network check treat the page as gone.
        webView = null;
        webViewContainer = null;
        super.onDestroy();
    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Each boolean defaults to false when its extra is absent. fromUm comes from
        // getStringExtra and is null when absent, and only the exact string "true" counts below.
        fromHomeNews = getIntent().getBooleanExtra("FromHomeNews", false);
        //是否是点击搜索框进来的
        fromSearch = getIntent().getBooleanExtra("FromSearch", false);
        fromHotWords = getIntent().getBooleanExtra("FromHotWords", false);
        //是否是友盟推送消息过来的界面
        fromUm = getIntent().getStringExtra("fromUM");
        from360 = getIntent().getBooleanExtra("from360", false);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        //获得WebView地址
        webUrl = getIntent().getStringExtra("webUrl");
        //获得搜索词汇
        searchWord = getIntent().getStringExtra("searchWord");
        // Swipe-back is disabled for exactly the launches that show the search bar, plus those
        // where fromUm is "true".
        if (fromSearch || "true".equals(fromUm) || (fromHotWords && !TextUtils.isEmpty(searchWord))) {
            setSwipeBackEnable(false);
        }
    }

    @Override
    public int getLayoutId() {
        // Sets the transparent status bars as part of supplying the layout id.
        setTransparentStateBars();
        return R.layout.activity_search_web;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // A separate ad presenter is built here and not kept in a field. It reports back to this
        // activity through OnAdSuccess and OnAdFailed.
        AdPresenterImpl adPresenter = new AdPresenterImpl();
        adPresenter.setVM(new AdViewImpl(), new AdModelImpl());
        adPresenter.mContext = this.mContext;//主要是设置上下文
        adPresenter.setOnAdResponseCallback(this);
        // The ad place id depends on isVideo, so doAfterCreate must already have read the extras.
        adPresenter.restoreAdInfo(isVideo ? "YOUR_VIDEO_AD_PLACE_ID" : "YOUR_NEWS_AD_PLACE_ID");//广告id
    }

    @Override
    public void initView() {
        webViewContainer = (LinearLayout) findViewById(R.id.webview_container);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        netTipsLayout = (LinearLayout) findViewById(R.id.net_tips_layout);
        tipsText = (TextView) findViewById(R.id.tips_tv);
        bottomMenu = (SearchMenuBar) findViewById(R.id.web_bottom_menu);
        topAdContainer = (LinearLayout) findViewById(R.id.ad_container_top);
        bottomAdContainer = (LinearLayout) findViewById(R.id.ad_container_bottom);
        headAdContainer = (LinearLayout) findViewById(R.id.ad_container_head);
        NormalTitleBar normalTitleBar = (NormalTitleBar) findViewById(R.id.ntb_news_detail);
        //底部导航栏默认隐藏
        bottomMenu.setVisibility(View.GONE);
        normalTitleBar.setVisibility(View.VISIBLE);
        normalTitleBar.backClickFinish(this);//设置返回键点击关闭界面
        searchBar = (SearchBarView) findViewById(R.id.search_bar_layout);
        searchEdit = (EditText) findViewById(R.id.search_using_edittext);
        webView = (WebView) findViewById(R.id.tencent_webview);
        bottomMenu.setOnMenuClickCallback(this);
        // initWebView and initWebSettings run before searchUrl loads webUrl, so the first page
        // already has its clients, download listener and settings. bindListeners relies on
        // loadingTip and searchEdit having been found above.
        initWebView();
        initWebSettings();
        bindListeners();
        //隐藏搜索框默认状态是不可编辑，不可长按
        searchEdit.setFocusable(false);
        searchEdit.setLongClickable(false);
        searchEdit.setClickable(true);
        //设置相关的搜索词汇到搜索框上
        searchEdit.setText(searchWord);
        //加载web地址
        searchUrl(webUrl);
        initAppBarLayout();
    }

    /**
     * The search bar shows for search-box launches, and for hot-word launches only when a search
     * word came along. Every other launch, such as news, hides it.
     */
    public void initAppBarLayout() {
        //过来的必须符合一定的规则
        if (fromSearch) {
            //显示搜索框
            searchBar.setVisibility(View.VISIBLE);

        } else if (fromHotWords && !TextUtils.isEmpty(searchWord)) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            //新闻
            searchBar.setVisibility(View.GONE);
        }
    }

    public void initWebView() {
        // A fully transparent colour: alpha 00 with black RGB.
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        //给WebView设置一个透明背景颜色
        webView.setWebChromeClient(new WebChromeClient() {
            //显示进度条的加载
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // At 80 percent or more the refresh button is reset to its false state. At 100 the
                // progress bar hides, and a visible tip text is hidden with its pending hide
                // cancelled.
                if (newProgress >= 80) {
                    bottomMenu.onBtnRefresh(R.id.ib_index_refresh, false);
                }
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (tipsText.getVisibility() == View.VISIBLE) {
                        netTipsLayout.removeCallbacks(hideTipRunnable);
                        tipsText.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long quotaUsed, WebStorage.QuotaUpdater quotaUpdater) {
                // Each time the app cache fills, the quota is raised to twice the space the page
                // asks for; for example, a 3 MB need grants 6 MB.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                // This view loads the URL itself and consumes the event only when the URL is
                // non-empty and getHitTestResult() returns null. Every other case goes to the
                // default handling.
                boolean ret = false;
                WebView.HitTestResult hit = webView.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hit == null) {
                    webView.loadUrl(url);
                    ret = true;
                } else {
                    ret = super.shouldOverrideUrlLoading(webView, url);
                }
                return ret;
            }

            @Override
            public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                LogUtils.logi("================doUpdateVisitedHistory=================");
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                LogUtils.logi("===============网页数据加载完了！==============");
                // Pre-KitKat devices start with automatic image loading off (see initWebSettings).
                // It is switched on once the first page finishes and then stays on.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                progressBar.setVisibility(View.GONE);
                webViewContainer.setVisibility(View.VISIBLE);
                // Cancels the pending hide and hides the tip text whenever the tip layout is
                // visible.
                if (netTipsLayout.getVisibility() == View.VISIBLE) {
                    netTipsLayout.removeCallbacks(hideTipRunnable);
                    tipsText.setVisibility(View.GONE);
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                progressBar.setVisibility(View.VISIBLE);
                webViewContainer.setVisibility(View.VISIBLE);
                // Each new page starts with the container scrolled back to the top.
                webViewContainer.scrollTo(0, 0);
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, and nothing is shown to the user here.
                sslErrorHandler.cancel();//证书错误时取消加载页面
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                // Only a lost network swaps the page for the net-error tip; other load errors
                // leave the page and tips as they are. pendingReload is not set here, so a later
                // refresh calls reloadWeb rather than searchUrl.
                if (!NetWorkUtils.hasNetwork(WebSearchActivity.this)) {
                    webViewContainer.setVisibility(View.GONE);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, R.string.connect_error);
                }
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        });

        // On the first start of each APK download, posts RX_BUS_DOWNLOAD_ADD_BADGE with an empty
        // payload through mRxManager.
        webView.setDownloadListener(new ApkDownloadListener(mContext, new ApkDownloadListener.DownloadStartCallback() {
            @Override
            public void onStart() {
                //发出一条通知去增加下载未读标
                mRxManager.post("RX_BUS_DOWNLOAD_ADD_BADGE", "");
            }
        }));
    }

    public void initWebSettings() {
        // The application cache directory serves as both the database path and the app cache path
        // below.
        String appCachePath = AppContextHolder.getContext().getCacheDir().getAbsolutePath();
        WebSettings webSettings = webView.getSettings();
        // Automatic image loading is on from KitKat (API 19) up; older versions get it turned on
        // in onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        webSettings.setJavaScriptEnabled(true);// 支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true); //设置出现缩放工具
        webSettings.setSupportMultipleWindows(false);
        // The app cache is capped at 10485760 bytes, which is 10 × 1024 × 1024, or 10 MB.
        webSettings.setAppCacheEnabled(true);
        //设置APP的缓存文件最大值
        webSettings.setAppCacheMaxSize(10485760L);
        // 设置数据库缓存路径
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(appCachePath);
        // 设置 Application Caches 缓存目录
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setGeolocationEnabled(true);//开启定位功能
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // The cache mode is chosen once, at setup. Online uses the default policy and offline
        // prefers cached copies, and neither is changed if connectivity changes later.
        if (NetWorkUtils.hasNetwork(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * 显示广告界面
     */
    private void showAdBanner(List<NativeResponse> adResponseList) {
        // Runs only for a non-empty list and only while no banner exists, so once one banner is
        // placed, later ad responses are ignored.
        if (adResponseList != null && adResponseList.size() > 0 && banner == null) {
            banner = new CustomBanner<>(this);
            LinearLayout bannerAdParentLayout = null;
            // Container choice: video with from360 set goes in the head container, other video
            // goes at the top, and everything else goes at the bottom.
            if (isVideo && from360) {
                //来自360的视频显示在头部
                bannerAdParentLayout = headAdContainer;
            } else if (isVideo) {
                //视频显示在顶部
                bannerAdParentLayout = topAdContainer;
            } else {
                //新闻显示在底部
                bannerAdParentLayout = bottomAdContainer;
            }
            // The banner fills its container, which is made visible only now.
            bannerAdParentLayout.addView(banner, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            bannerAdParentLayout.setVisibility(View.VISIBLE);
            NativeAdBanner nativeAdBanner = new NativeAdBanner(this, banner, bannerAdParentLayout, adResponseList);
            // isVideo is passed as the display type, and initBanner is chained on the object
            // setDisplayType returns.
            nativeAdBanner.setDisplayType(isVideo).initBanner();
        }
    }


    private void bindListeners() {
        //处理回退
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
                boolean resultBack = false;
                // Handles only the BACK key-down and always consumes it. Search and hot-word
                // launches step back through WebView history and finish only at its start, while
                // every other launch finishes at once. Other keys and the key-up return false to
                // the WebView.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keycode == KeyEvent.KEYCODE_BACK) {
                    //只有从搜索或热词进来时才在网页内回退，否则直接退出
                    if (fromSearch || fromHotWords) {
                        //如果webView可进行后退，就后退，否则直接finish，退出整个Web界面
                        if (webView.canGoBack()) {
                            //webview后退
                            webView.goBack();//回退到上一个界面
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    //消化掉
                    resultBack = true;
                }
                return resultBack;
            }
        });

        //处理加载中的重新加载按钮点击事件处理
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // Same decision as onRefreshCallback. With a network, a URL error only toasts, a
                // load skipped while offline (pendingReload) retries webUrl through searchUrl, and
                // otherwise the current page reloads. Without a network, a no-net tip shows for 2
                // seconds.
                if (NetWorkUtils.hasNetwork(WebSearchActivity.this)) {
                    if (urlError) {//当前api可能出现错误
                        ToastUitl.showShort(R.string.url_error);
                    } else {
                        //之前因断网未加载成功，则重新加载地址
                        if (pendingReload) {//当前API出现网络问题导致
                            pendingReload = false;
                            searchUrl(webUrl);
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        } else {
                            //清空使用的布局
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                            //重新加载webview
                            webViewContainer.setVisibility(View.VISIBLE);
                            reloadWeb();
                        }
                    }
                } else {
                    //设置网络提示超时
                    if (netTipsLayout != null) {
                        // The earlier hide is cancelled first, so an older timer cannot hide the
                        // new tip early.
                        netTipsLayout.removeCallbacks(hideTipRunnable);
                    }
                    tipsText.setText(getResources().getString(R.string.no_net));
                    tipsText.setVisibility(View.VISIBLE);
                    //设置网络提示超时
                    hideTipRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (tipsText != null) {
                                tipsText.setVisibility(View.GONE);
                            }
                        }
                    };
                    // The runnable is kept in hideTipRunnable so that progress, page finish and
                    // onDestroy can cancel it.
                    netTipsLayout.postDelayed(hideTipRunnable, 2000L);
                }
            }
        });
        //搜索框点击不做处理
        searchEdit.setOnClickListener(new View.OnClickListener() {
            // Empty handler: the box is clickable, but tapping it does nothing here.
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * 加载特定请求URL的数据
     *
     * @param url
     */
    public void searchUrl(String url) {
        // Both flags are cleared on every call and then set by the outcome. pendingReload is set
        // when offline, urlError when the URL fails isValidUrl, and neither when the load starts.
        urlError = false;
        pendingReload = false;
        progressBar.setVisibility(View.GONE);
        // The network check comes before the null WebView check. So an offline call still switches
        // to the net-error tip and records a pending reload.
        if (!NetWorkUtils.hasNetwork(this)) {
            pendingReload = true;
            webViewContainer.setVisibility(View.GONE);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError, R.string.connect_error);
            return;
        }

        if (webView == null) {
            return;
        }
        LogUtils.logi("===============本次访问的地址是==============" + url);
        // A URL with an http or https scheme in any letter case loads. One without a scheme, or an
        // empty or null string, shows the URL-error tip instead.
        if (!TextUtils.isEmpty(url) && isValidUrl(url)) {//符合网址
            //清空使用的布局,继续走需要将之前的清除掉
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            //加载网址
            webView.loadUrl(url);
            //检测是否超期
            scheduleSlowNetTip();
        } else {//网址有问题，则提示地址错误
            LogUtils.logi("=========Url 地址不合格============");
            urlError = true;
            webViewContainer.setVisibility(View.GONE);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.urlError);
        }
    }

    private void scheduleSlowNetTip() {
        // Ten seconds after each load starts, the slow-network text shows for 5 seconds if the
        // WebView still exists, progress is at or below 80 and the network is up.
        slowNetCheck = new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.getProgress() <= 80 && NetWorkUtils.hasNetwork(WebSearchActivity.this)) {
                    tipsText.setText(getResources().getString(R.string.net_not_well));
                    tipsText.setVisibility(View.VISIBLE);
                    //设置网络提示超时
                    hideTipRunnable = new Runnable() {
                        @Override
                        public void run() {
                            tipsText.setVisibility(View.GONE);
                        }
                    };
                    netTipsLayout.postDelayed(hideTipRunnable, 5000L);
                }
            }
        };
        netTipsLayout.postDelayed(slowNetCheck, 10000L);
    }

    /**
     * 执行Web回退页面数据会退到上一个网页数据
     */
    public boolean goBack() {

        // Returns true only when there was history to go back to; onBackCallback finishes the
        // activity on false.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 网页数据前进
     *
     * @return
     */
    public boolean goForward() {
        // Mirror of goBack for forward history.
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    /**
     * 重新加载当前网页
     */
    public boolean reloadWeb() {
        // Returns false only once the WebView has been nulled in onDestroy.
        if (webView != null) {
            webView.reload();
            return true;
        }
        return false;
    }

    /**
     * 停止当前节前网页数据的缓冲
     */
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button goes through the same rule as the menu's back callback, and the
        // default back behaviour is never called.
        onBackCallback();
    }

    @Override
    public boolean onBackCallback() {
        //只有从首页搜索框或者热词进来，才允许回退，否则直接关闭
        if (fromSearch || fromHotWords) {
            // Hot-word launches step back here even without a search word, although the search bar
            // stays hidden for them.
            if (!goBack()) {
                finish();
            }
        } else {
            finish();
        }
        // Always reports the back press as handled.
        return true;
    }

    @Override
    public void onHomeCallback() {
        // Opens the home screen and closes this one.
        startActivity(HomeActivity.class);
        finish();
    }

    @Override
    public void onRefreshCallback() {
        // The refresh click is reported before the network check, so taps while offline are
        // counted too.
        EventReporter.onEvent(this, "um_news_detail_refresh_click_1070");
        if (NetWorkUtils.hasNetwork(this)) {
            // Same decision as the LoadingTip reload handler in bindListeners.
            if (urlError) {//当前api可能出现错误
                ToastUitl.showShort(R.string.url_error);
            } else {
                //之前因断网未加载成功，则重新加载地址
                if (pendingReload) {//当前API出现网络问题导致
                    pendingReload = false;
                    searchUrl(webUrl);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                } else {
                    //清空使用的布局
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    //重新加载webview
                    webViewContainer.setVisibility(View.VISIBLE);
                    reloadWeb();
                }
            }
        } else {
            //设置网络提示超时
            if (netTipsLayout != null) {
                netTipsLayout.removeCallbacks(hideTipRunnable);
            }
            tipsText.setText(getResources().getString(R.string.no_net));
            tipsText.setVisibility(View.VISIBLE);
            //设置网络提示超时
            hideTipRunnable = new Runnable() {
                @Override
                public void run() {
                    if (tipsText != null) {
                        tipsText.setVisibility(View.GONE);
                    }
                }
            };
            // The tip text hides after 2000 ms unless a later tip cancels this runnable.
            netTipsLayout.postDelayed(hideTipRunnable, 2000L);
        }
    }

    /**
     * The menu button has no action on this screen.
     */
    @Override
    public void onMenuCallback() {
    }

    private boolean isValidUrl(String url) {
        Matcher matcher;
        matcher = urlPattern.matcher(url);
        return matcher.matches();
    }

    /**
     * A failed ad request leaves the ad containers hidden and untouched.
     */
    @Override
    public void OnAdFailed() {
    }

    @Override
    public void OnAdSuccess(List<NativeResponse> adResponseList) {
        // Only the first non-empty response produces a banner; see showAdBanner.
        showAdBanner(adResponseList);
    }


}
