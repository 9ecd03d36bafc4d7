/*
 * Shows a help page in a WebView under a black status bar. The page URL arrives in the KEY_PARAM1
 * extra, and a bundled asset page is loaded when that extra is absent or empty. initViewAndData
 * sets the WebView up for scripts, DOM storage and a cache directory private to the app. The
 * lifecycle methods then pause, resume and finally destroy the WebView.
 */
package com.eldatix.clean.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Constants;

public class CleanBlackBrowserActivity extends BaseActivity {
    /**
     * Created in initViewAndData and nulled in onDestroy; the lifecycle methods check for null
     * before using it.
     */
    WebView webView;
    String url;

    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.black);
        setStatusBarDark(false);
        // The URL is read here alongside the status-bar setup and is null when the extra is
        // missing.
        url = getIntent().getStringExtra("KEY_PARAM1");
        return com.eldatix.toutiao.R.layout.clean_activity_black_browser;
    }

    @Override
    public void initViewAndData() {
        UmengAnalytics.onEvent(this, UmengAnalytics.cleanSoftwareManagementCleanVideoShow);

        webView = (WebView) findViewById(com.eldatix.toutiao.R.id.web_view);
        webView.setBackgroundColor(0xffffffff);

        // Database and app-cache files go under the app's private files directory.
        String dirName = getFilesDir().getAbsolutePath() + "/webcache";
        WebSettings settings = webView.getSettings();

        // From API 19 images load at once and media may play without a user gesture; on older
        // versions images are not loaded automatically.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            // Pages may mix HTTP and HTTPS content; remote debugging is turned on only when the
            // private log flag is set.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            if (Constants.PRIVATE_LOG_CONTROLER) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(dirName);
        settings.setAppCachePath(dirName);
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(true);
        // 5 * 1024 * 1024 caps the app cache at 5,242,880 bytes.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Older-user mode scales page text to 120 percent.
        if (PrefsUtil.getInstance().getUiModeOlder()) {
            settings.setTextZoom(120);
        }
        // 自适应屏幕
      settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // LOAD_NO_CACHE makes each load ignore the cache and fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // TextUtils.isEmpty treats both a null and an empty extra as missing.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl("file:///android_asset/appmanager_study_hw.html");
        } else {
            webView.loadUrl(url);
        }
        // Below API 19 the system WebView can expose these objects to page scripts, so they are
        // removed.
        if (Build.VERSION.SDK_INT < 19) {
            if (webView != null) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        }

        findViewById(com.eldatix.toutiao.R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers acts on every WebView in the process, not just this one; onResume
            // restarts them.
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super and the field is cleared, so any later lifecycle
        // call skips it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }
}
