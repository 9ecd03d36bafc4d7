package cn.hi321.browser.ui.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.hi321.browser.controllers.Controller;
import cn.hi321.browser.utils.UserPreference;

/** One browser tab: a WebView that knows whether it is loading and applies the browser settings. */
public class CustomWebView extends WebView {

	/** Hides the elements that usual ad slots use. */
	private static final String AD_BLOCK_SCRIPT = "javascript:(function(){var s=['iframe[src*=\"ad\"]','[id^=\"ad_\"]',"
			+ "'[class*=\" ad-\"]','[class^=\"ad-\"]','ins.adsbygoogle'];for(var i=0;i<s.length;i++){"
			+ "var e=document.querySelectorAll(s[i]);for(var j=0;j<e.length;j++){e[j].style.display='none';}}})()";

	private boolean loading;

	public CustomWebView(Context context) {
		super(context);
		applySettings();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applySettings();
	}

	/** Applies the browser's settings (JavaScript, images, zoom) to this tab. */
	public void applySettings() {
		WebSettings settings = getSettings();
		SharedPreferences prefs = Controller.getInstance().getPreferences();
		settings.setJavaScriptEnabled(prefs == null || prefs.getBoolean("BrowserEnableJavascript", true));
		settings.setLoadsImagesAutomatically(UserPreference.read("BrowserEnableImages", true));
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isSameUrl(String url) {
		return url != null && url.equals(getUrl());
	}

	public void blockAds() {
		loadUrl(AD_BLOCK_SCRIPT);
	}

	public void enableFindMode() {
		clearMatches();
	}

	public void disableFindMode() {
		clearMatches();
	}

	public void pauseView() {
		onPause();
	}

	public void resumeView() {
		onResume();
	}
}
