package cn.hi321.browser.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows a ShyzWebView page's load progress. */
class TabWebChromeClient extends WebChromeClient {

	private final ShyzWebView shyz;

	TabWebChromeClient(ShyzWebView shyz) {
		this.shyz = shyz;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		shyz.progressBar.setProgress(newProgress);
	}
}
