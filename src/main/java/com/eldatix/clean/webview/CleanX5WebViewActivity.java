/*
 * Builds and drives a Tencent X5 WebView as the page view for BaseWebViewActivity. setWebView
 * turns on JavaScript, DOM storage and app cache, and bypasses the HTTP cache. It exposes a JsObj
 * to page scripts and forwards download, progress, title, page-start, page-finish and error events
 * to the base class's base* hooks. The remaining overrides act on the webView field and do nothing
 * once destroyWebView has cleared it, so setWebView must run before them.
 */
package com.eldatix.clean.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.eldatix.clean.entity.JsObj;
import com.eldatix.clean.util.Constants;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CleanX5WebViewActivity extends BaseWebViewActivity{


    WebView webView;
    private JsObj jsObj;


    @Override
    public View setWebView(){
        webView = new WebView(this);
        webView.setBackgroundColor(0xffffffff);
        // The database and the app cache share one directory under the app's private files dir.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";

        WebSettings webSetting = webView.getSettings();
        // On API 19 and up, images load automatically from the start. Below 19, automatic image
        // loading stays off until onPageFinished turns it on.
        if(Build.VERSION.SDK_INT >= 19){
            webSetting.setLoadsImagesAutomatically(true);
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }else{
            webSetting.setLoadsImagesAutomatically(false);
        }
        webSetting.setPluginState(WebSettings.PluginState.ON);
        // Remote debugging of web contents is enabled only when the device is API 21 or higher and
        // Constants.PRIVATE_LOG_CONTROLER is set.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP&&Constants.PRIVATE_LOG_CONTROLER){
            webView.setWebContentsDebuggingEnabled(true);
        }

        webSetting.setLoadWithOverviewMode(true);

        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDatabasePath(cacheDirPath);
        webSetting.setAppCachePath(cacheDirPath);
        webSetting.setAllowFileAccess(true);

        webSetting.setAppCacheEnabled(true);
        // This is 5 * 1024 * 1024 = 5,242,880 bytes, and onReachedMaxAppCacheSize below can raise
        // it.
        webSetting.setAppCacheMaxSize(5 * 1024 * 1024);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        jsObj = new JsObj(this, webView);
        //页面脚本通过 roid 对象调用 JsObj
        webView.addJavascriptInterface(jsObj, "roid");

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l){
                // The parameters are url, user agent, content disposition, mime type and length.
                // The file name is guessed from the url, disposition and mime type, so a url
                // ending in /a.apk with no disposition gives a.apk.
                baseOnDownloadStart(s, android.webkit.URLUtil.guessFileName(s, s2, s3), s3);
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            //设置网页加载的进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress){
                baseOnProgressChanged(newProgress);
            }

            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater){
                // Grants double the requested space, so a 3 MB need sets the quota to 6 MB.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s){
                super.onReceivedTitle(webView, s);
                baseOnReceivedTitle(s);
            }
        });

        webView.setWebViewClient(new WebViewClient(){


            /**
             * 没有点击目标时由本 WebView 直接加载该 url，否则交给父类处理
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s){
                // The base hook sees every url before the decision below, whether or not this view
                // loads it.
                baseShouldOverrideUrlLoading(s);
                WebView.HitTestResult url = webView.getHitTestResult();
                boolean handled = false;
                // An empty url always falls through to the default handling, even when there is no
                // hit-test result.
                if(!TextUtils.isEmpty(s) && url == null){
                    webView.loadUrl(s);
                    handled = true;
                }else{
                    handled = super.shouldOverrideUrlLoading(webView, s);
                }
                return handled;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap){
                // Network images are held back from page start until onPageFinished clears the
                // block.
                webView.getSettings().setBlockNetworkImage(true);
                // JsObj learns the new url before the base hook runs.
                jsObj.onPageStarted(s);
                baseOnPageStarted(s);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError){
                // Any certificate error cancels the request, so such pages never load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1){
                // Only the error code reaches the base class; the description and failing url are
                // dropped.
                baseOnReceivedError(i);
            }

            @Override
            public void onPageFinished(WebView webView, String s){
                webView.getSettings().setBlockNetworkImage(false);
                // This only takes effect on pre-19 devices, where setWebView left automatic image
                // loading off.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                baseOnPageFinished();
                super.onPageFinished(webView, s);
            }
        });
        return webView;
    }

    @Override
    public int getWebProgress(){
        // Returns 0 before setWebView or after destroyWebView.
        return webView != null ? webView.getProgress() : 0;
    }

    @Override
    public void loadWebUrl(String url){
        if(webView != null){
            // jsObj is non-null whenever webView is, because setWebView assigns both, and it
            // records the url as its own page before loading starts.
            jsObj.setOwnPage(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void destroyWebView(){
        // Loading is stopped and the view paused before destroy. Nulling the field makes every
        // later call here a no-op.
        if(webView != null){
            webView.stopLoading();
            webView.onPause();
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public String getWebUrl(){
        return webView != null ? webView.getUrl() : "";
    }

    @Override
    public void webReload(){
        if(webView != null){
            webView.reload();
        }
    }

    @Override
    public boolean webBack(){
        // Returns true only when a history step was taken, which lets the caller handle back
        // itself otherwise.
        boolean isWebCanBack = false;
        if(webView != null && webView.canGoBack()){
            isWebCanBack = true;
            webView.goBack();
        }
        return isWebCanBack;

    }
}
