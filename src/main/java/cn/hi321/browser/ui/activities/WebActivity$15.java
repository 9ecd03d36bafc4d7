package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebActivity$15 implements android.view.View.OnClickListener {

	final WebActivity activity;

	public final void onClick(View view) {
		// Delegates entirely to closeFindDialog and keeps no state of its own.
		activity.closeFindDialog();
	}

	WebActivity$15(WebActivity webactivity) {
		super();
		activity = webactivity;
	}
}
