package cn.hi321.browser.ui.activities;

import android.view.View;
import com.umeng.analytics.MobclickAgent;

final class WebHomeClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Calls GoHomeActivity first, then records the w_home event.
	 */
	public final void onClick(View view) {
		
			activity.GoHomeActivity();
		
			MobclickAgent.onEvent(activity, "w_home");	
	}

	WebHomeClickListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
