package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebFindNextClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Searches forward with findNext(true), then hides the keyboard.
	 */
	public final void onClick(View view) {
		activity.mCurrentWebView.findNext(true);
		activity.hideKeyboardFromFindDialog();
	}

	WebFindNextClickListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
