package cn.hi321.browser.ui.components;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.hi321.browser.ui.activities.WebActivity;

/** Tells the browser screen when a page starts and finishes, and hands mail and app links out. */
public class BrowserWebViewClient extends WebViewClient {

	private final WebActivity activity;

	public BrowserWebViewClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		((CustomWebView) view).setLoading(true);
		if (view == activity.mCurrentWebView) {
			activity.onPageStarted(url);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		((CustomWebView) view).setLoading(false);
		if (view == activity.mCurrentWebView) {
			activity.onPageFinished(url);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("mailto:")) {
			activity.onMailTo(url);
			return true;
		}
		if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("file:")
				&& !url.startsWith("about:") && !url.startsWith("javascript:")) {
			activity.onExternalApplicationUrl(url);
			return true;
		}
		activity.onUrlLoading(url);
		return false;
	}
}
