package cn.hi321.browser.ui.activities;

import android.webkit.DownloadListener;

import cn.hi321.browser.utils.LogUtil;

final class WebDownloadListener implements DownloadListener {

	final WebActivity activity;

	WebDownloadListener(WebActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		
		// Logs every download parameter, then passes all of them unchanged and in the same order
		// to doDownloadStart.
		LogUtil.e("onDownloadStart", "---url==="+url+"----     userAgent==="+userAgent+
				"----    contentDisposition==="+contentDisposition+"----   mimetype===="+mimetype
				+"----   contentLength==="+contentLength);
		activity.doDownloadStart(url, userAgent, contentDisposition, mimetype,
				contentLength);
	}
}
