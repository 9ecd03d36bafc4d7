package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebNextClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Records the w_next event, then calls navigateNext.
	 */
	public final void onClick(View view) {
		com.umeng.a.b_2.b(activity, "w_next");
		activity.navigateNext();
	}

	WebNextClickListener(WebActivity webactivity) {
		super();
		activity = webactivity;
	}
}
