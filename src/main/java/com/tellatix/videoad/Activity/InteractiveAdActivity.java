/*
 * Shows an interactive ad page in a WebView, whose address comes from the "url" extra. The page
 * can call reward and close on the "TAHandler" bridge, links with non-http schemes open in other
 * apps, and SSL errors cancel the load. Downloads the page starts are fetched one at a time by
 * DownloadTask, which reports back through downloadHandler. A finished file is opened and older
 * files in the download directory are pruned. The latest downloaded file is deleted when the
 * activity is destroyed.
 */
package com.tellatix.videoad.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tellatix.videoad.YtRewardedVideoAd;
import com.tellatix.videoad.mylibrary.R;

import java.io.File;
import java.io.IOException;

import unnamed.AppUtils;
import unnamed.DownloadTask;
import unnamed.FileUtils;
import unnamed.SdkConfig;

public class InteractiveAdActivity extends BaseActivity
{
    WebView webView;
    String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // BaseActivity's onCreate sets up the status bar and initializes AppUtils before the
        // layout is inflated here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive);
        initViews();
    }


    private void initViews()
    {
        webView = findViewById(R.id.webview);
        url = getIntent().getStringExtra("url");
        setupWebView(webView);


    }

    private void setupWebView(WebView webView)
    {
        // Page scripts reach JsBridge's annotated methods as window.TAHandler.
        webView.addJavascriptInterface(new JsBridge(), "TAHandler");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否支持file域
        settings.setAllowFileAccess(false);
        // 页面布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 缩放支持
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 数据库的支持
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // 地理位置信息
        settings.setGeolocationEnabled(true);
        // 设置媒体播放无需用户手势
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Long.MAX_VALUE puts no size cap on the app cache.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 插件的支持
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //兼容https和http的混合问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            //5.0以上允许加载http和https混合的页面(5.0之后，安全要求提高，默认不允许加载http与https混合内容，需要设置WebView允许其加载混合网络协议内容)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 设置客户端
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {

                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView web, String url)
            {
                boolean bRedirect = false;

                if (url != null)
                {
                    try
                    {
                        // Routing matches H5GameActivity. Below API 26, http and https links load
                        // here by hand; from 26 on they are left to the WebView. Other schemes go
                        // to openExternalUrl and are always reported handled.
                        if (url.startsWith("http") || url.startsWith("https"))
                        {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                            {
                                if (webView != null)
                                {
                                    webView.loadUrl(url);
                                }

                                bRedirect = true;

                            }
                        }
                        else
                        {
                            openExternalUrl(InteractiveAdActivity.this, Uri.parse(url));
                            bRedirect = true;

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        //ignore the error, do nothing
                        bRedirect = true;
                    }
                }
                return bRedirect;
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Cancelling stops loading any page whose certificate fails validation.
                handler.cancel();
            }
        });
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimetype,
                                        long contentLength)
            {
                try
                {
                    // canDownload allows one download at a time. It is cleared here and set again
                    // by either handler message, or by an IOException from starting the task. A
                    // second request in the meantime only shows a toast.
                    if (canDownload)
                    {
                        canDownload = false;
                        // File is used only to take the last path segment as the file name, so a
                        // URL ending in /files/app.apk gives app.apk.
                        File f = new File(url);
                        // DownloadTask reports the saved path or a failure back to this activity
                        // through this handler and these two message codes.
                        DownloadTask updataManage = new DownloadTask(url, SdkConfig.downloadDir, f.getName(), 1, downloadHandler, msgDownloadPath, msgDownloadFail);
                        updataManage.start();
                    }
                    else
                    {
                        Toast.makeText(InteractiveAdActivity.this, "下载中", Toast.LENGTH_SHORT).show();
                    }

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    canDownload = true;
                }

            }
        });

    }

    /**
     * Returns true only when an activity resolves for the URI and is started.
     */
    public boolean openExternalUrl(Context context, Uri uri)
    {
        boolean bResult = false;

        if (context != null && uri != null)
        {
            Intent extendedIntent = new Intent(Intent.ACTION_VIEW, uri);
            extendedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (context.getPackageManager().resolveActivity(extendedIntent,
                    PackageManager.MATCH_DEFAULT_ONLY) != null)
            {
                context.startActivity(extendedIntent);
                bResult = true;
            }
        }

        return bResult;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Back walks the page history first. At the first page the activity finishes, and the
            // key still goes on to super.
            case KeyEvent.KEYCODE_BACK:
                //如果webview还可以回退
                if (webView.canGoBack())
                {

                    //返回键退回
                    webView.goBack();

                    return true;
                }
                else
                {
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Its methods are called on a WebView background thread, not the main thread.
     */
    public class JsBridge
    {

        @android.webkit.JavascriptInterface
        public void reward(String data)
        {
            // reward only logs the data it receives.
            Log.d("TAHandler", "data= " + data);
        }

        @android.webkit.JavascriptInterface
        public void close()
        {
            // finish is posted to the UI thread because this call arrives on the bridge thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    finish();
                }
            });

        }
    }

    /**
     * These values must stay compile-time constants because downloadHandler uses them as case
     * labels; DownloadTask is given the same values.
     */
    private final int msgDownloadPath = 10;
    private final int msgDownloadFail = 11;

    private Handler downloadHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case msgDownloadPath:
                    // The finished file's path is kept for deletion in onDestroy and opened
                    // through FileUtils with the static YtRewardedVideoAd.context. An empty path
                    // skips opening, but pruning runs either way.
                    downloadPath = (String) msg.obj;
                    canDownload = true;
                    if (!downloadPath.isEmpty())
                    {

                        FileUtils.openFile(YtRewardedVideoAd.context, new File(downloadPath));
                    }

                    // Remove downloads older than three days
                    FileUtils.deleteOlderThan(System.currentTimeMillis() - 259200000L, SdkConfig.downloadDir);
                    break;
                case msgDownloadFail:
                    canDownload = true;
                    break;
            }
            return false;
        }
    });

    String downloadPath = "";
    boolean canDownload = true;

    //销毁的时候清理文件
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Only the latest download is tracked and deleted; files from earlier downloads are left
        // to the age-based pruning.
        if (!downloadPath.isEmpty())
        {
            FileUtils.delete(downloadPath);
        }
    }
}
