package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebFindPreviousClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Searches backward with findNext(false), then hides the keyboard.
	 */
	public final void onClick(View view) {
		activity.mCurrentWebView.findNext(false);
		activity.hideKeyboardFromFindDialog();
	}

	WebFindPreviousClickListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
