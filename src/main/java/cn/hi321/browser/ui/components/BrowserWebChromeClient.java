package cn.hi321.browser.ui.components;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.hi321.browser.ui.activities.WebActivity;

/** Progress, title, icon, full-screen video and file upload for the browser screen. */
public class BrowserWebChromeClient extends WebChromeClient {

	private final WebActivity activity;

	public BrowserWebChromeClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (view == activity.mCurrentWebView) {
			activity.mProgressBar.setProgress(newProgress);
			if (newProgress >= 100) {
				activity.cancelProgressBar();
			}
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (view == activity.mCurrentWebView) {
			activity.updateUI();
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		if (view == activity.mCurrentWebView) {
			activity.updateFavIcon();
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		activity.showCustomView(view, callback, true);
	}

	@Override
	public void onHideCustomView() {
		activity.hideCustomView(true);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		activity.setUploadMessage(new ValueCallback<Uri>() {
			public void onReceiveValue(Uri value) {
				filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
			}
		});
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		activity.startActivityForResult(Intent.createChooser(intent, null), WebActivity.OPEN_FILE_CHOOSER_ACTIVITY);
		return true;
	}
}
