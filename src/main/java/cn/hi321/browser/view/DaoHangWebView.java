package cn.hi321.browser.view;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * One page of a ShyzWebView. pendingValue is its index in the page stack; "selected" marks a page
 * whose load failed.
 */
public class DaoHangWebView extends WebView {

	public int pendingValue;

	public DaoHangWebView(Context context, boolean zoom) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(zoom);
		settings.setBuiltInZoomControls(zoom);
	}
}
