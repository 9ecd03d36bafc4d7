package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebActivity$10 implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Records the w_next event, then calls navigateNext.
	 */
	public final void onClick(View view) {
		com.umeng.a.b_2.b(activity, "w_next");
		activity.navigateNext();
	}

	WebActivity$10(WebActivity webactivity) {
		super();
		activity = webactivity;
	}
}
