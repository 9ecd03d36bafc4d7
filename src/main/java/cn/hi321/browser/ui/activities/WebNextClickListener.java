package cn.hi321.browser.ui.activities;

import android.view.View;
import com.umeng.analytics.MobclickAgent;

final class WebNextClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Records the w_next event, then calls navigateNext.
	 */
	public final void onClick(View view) {
		MobclickAgent.onEvent(activity, "w_next");
		activity.navigateNext();
	}

	WebNextClickListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
