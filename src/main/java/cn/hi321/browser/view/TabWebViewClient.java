package cn.hi321.browser.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Loading state of a ShyzWebView page; a followed link opens as the next page of its stack. */
class TabWebViewClient extends WebViewClient {

	private final ShyzWebView shyz;

	TabWebViewClient(ShyzWebView shyz) {
		this.shyz = shyz;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!url.startsWith("http:") && !url.startsWith("https:")) {
			return true;
		}
		if (((DaoHangWebView) view).pendingValue == shyz.currentIndex && view.getUrl() != null) {
			shyz.closeTabsFrom(shyz.currentIndex + 1);
			((DaoHangWebView) view).onPause();
			view.setVisibility(View.GONE);
			shyz.addTab(url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.setSelected(false);
		shyz.currentUrl = url;
		shyz.loading = true;
		shyz.setLoadingState(true);
		shyz.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		shyz.loading = false;
		shyz.reloading = false;
		shyz.setLoadingState(false);
		shyz.progressBar.setVisibility(View.GONE);
		if (view.isSelected()) {
			shyz.loadingView.showError();
		} else {
			shyz.loadingView.hideLoading();
		}
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		if (request.isForMainFrame()) {
			view.setSelected(true);
			shyz.loadingView.showError();
		}
	}
}
