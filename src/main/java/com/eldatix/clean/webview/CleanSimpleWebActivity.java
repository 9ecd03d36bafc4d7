package com.eldatix.clean.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

/**
 * Shows one page (the agreement, the privacy policy, the company site) under a back title.
 * Extras: "webView" the url, "title" the title.
 */
public class CleanSimpleWebActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_simple_web;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.wv_simple_web);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("webView");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
