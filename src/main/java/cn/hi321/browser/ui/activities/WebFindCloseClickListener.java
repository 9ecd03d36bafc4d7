package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebFindCloseClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	public final void onClick(View view) {
		// Delegates entirely to closeFindDialog and keeps no state of its own.
		activity.closeFindDialog();
	}

	WebFindCloseClickListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
