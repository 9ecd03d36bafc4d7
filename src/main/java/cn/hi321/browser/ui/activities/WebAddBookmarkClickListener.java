package cn.hi321.browser.ui.activities;

import android.view.View;
import com.umeng.analytics.MobclickAgent;

final class WebAddBookmarkClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebAddBookmarkClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Opens the add-bookmark dialog; w_specal is the key the YaoActivity footer favorite uses
		// too.
		activity.openAddBookmarkDialog();
		MobclickAgent.onEvent(activity, "w_specal");
	}
	
}
