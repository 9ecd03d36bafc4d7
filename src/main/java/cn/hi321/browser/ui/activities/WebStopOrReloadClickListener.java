package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebStopOrReloadClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebStopOrReloadClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The same button stops the load while isDelet is set, and reloads otherwise.
		if (activity.isDelet) {
			activity.mCurrentWebView.stopLoading();
		} else {
			activity.mCurrentWebView.reload();
		}
	}
}
