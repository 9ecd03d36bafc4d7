package com.eldatix.clean.view.hook;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps a page's own WebViewClient so the app can mark pages it has already instrumented; every callback still
 * goes to the wrapped client.
 */
public class HookWebViewClient extends WebViewClient {
    private final WebViewClient origin;

    public HookWebViewClient(WebViewClient origin) {
        this.origin = origin == null ? new WebViewClient() : origin;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return origin.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        origin.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        origin.onPageFinished(view, url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        origin.onReceivedError(view, errorCode, description, failingUrl);
    }
}
