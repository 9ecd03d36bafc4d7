package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebHomeClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Calls GoHomeActivity first, then records the w_home event.
	 */
	public final void onClick(View view) {
		
			activity.GoHomeActivity();
		
			com.umeng.a.b_2.b(activity, "w_home");	
	}

	WebHomeClickListener(WebActivity webactivity) {
		super();
		activity = webactivity;
	}
}
