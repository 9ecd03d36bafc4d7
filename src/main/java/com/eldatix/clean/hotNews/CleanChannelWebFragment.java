/*
 * Shows a channel whose content is a web page, inside a WebView built in code and placed into the
 * layout's frame. `setUrl` must run before the view is created, because `initView` loads that URL
 * and scopes the JavaScript bridge to it. `onCreateView` builds the WebView only when none exists,
 * and `onDestroyView` detaches, destroys and clears it, so each new view gets a fresh WebView.
 * `setWebView` sets caching, storage, JavaScript and a bridge object named "roid", and hooks the
 * clients that report page starts to the bridge and cancel on SSL errors.
 */
package com.eldatix.clean.hotNews;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.JsObj;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.Constants;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanChannelWebFragment extends BaseFragment implements View.OnClickListener {
    WebFragmentHandler handler;
    private String url;
    private List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    /**
     * Null from `onDestroyView` until the next `onCreateView`; `onCreateView` reads that null as
     * the sign to build a new one.
     */
    WebView webView;
    @Override
    public void initView() {
        FrameLayout frameLayout = obtainView(R.id.webView);
        webView = setWebView(); //初始化webview
        // Index 0 puts the WebView beneath any other children the frame already has.
        frameLayout.addView(webView,0); //将webview 放入容器
        webView.loadUrl(url);
    }

    /**
     * Must be called before the view is created: both `loadUrl` in `initView` and the bridge's
     * own-page setting read this field.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is kept across views, initView runs once: the web view destroyed with the last view is made again.
        if (webView == null) {
            initView();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView is removed from its parent before it is destroyed, because the kept
            // layout would otherwise still hold a destroyed view.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        // The base class runs only after the WebView is released, so its teardown never sees a
        // live one.
        super.onDestroyView();
    }


    private void dispatchMessage(Message msg) {
        switch (msg.what) {

        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_channel_web;
    }

    @Override
    public void initData() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a new WebView on each call without storing it; the caller keeps the result in the
     * field.
     */
    public WebView setWebView() {
        WebView mWebView = new WebView(this.getActivity());
        mWebView.setBackgroundColor(android.graphics.Color.WHITE);
        // A single folder under the app's files directory serves as both the database path and the
        // app cache path.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings settings = mWebView.getSettings();
        // On API 19 and up, images load on their own and media may play without a tap; below that,
        // automatic image loading is off.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Mixed content uses compatibility mode on API 21 and up. Remote debugging is turned on
        // only when `Constants.PRIVATE_LOG_CONTROLER` is set.
        if(Build.VERSION.SDK_INT >= 21){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            if (Constants.PRIVATE_LOG_CONTROLER) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        settings.setDomStorageEnabled(true); //设置适应Html5 localstorage
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // 5242880 bytes is 5 × 1024 × 1024, that is 5 MiB.
        settings.setAppCacheMaxSize(5242880L);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Every load goes to the network and skips the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (PrefsUtil.getInstance().getUiModeOlder()){
            // 120 means text is drawn at 120% when the older-UI preference is set.
            settings.setTextZoom(120);
        }
        final JsObj jsObj = new JsObj(this.getActivity(), mWebView);
        jsObj.setOwnPage(url); // the bridge answers the channel page's site only
        mWebView.addJavascriptInterface(jsObj, "roid"); //注册供web调用的java对象名与对象实例
        // Downloads the page starts are received and ignored.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the space asked for; for example, a need of 1 MB gets a quota of 2
                // MB.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Each URL a page starts loading is handed to the bridge before the default
                // handling runs.
                jsObj.onPageStarted(s);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load; the page is never allowed to go on.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String desc, String failingUrl) { //加载错误时回调
            }

        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KITKAT, removes three interfaces that the system WebView registers itself, so
            // they aren't reachable from page JavaScript.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        return mWebView;
    }


    /**
     * Holds the fragment weakly and forwards to `dispatchMessage`, which has no cases, so messages
     * are ignored.
     */
    static class WebFragmentHandler extends Handler {
        WeakReference<CleanChannelWebFragment> fragmentRef;

        private WebFragmentHandler(CleanChannelWebFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if(fragmentRef != null && fragmentRef.get() != null){
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

    }

}
