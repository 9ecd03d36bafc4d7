package cn.hi321.browser.ui.activities;

import android.view.View;

/**
 * A click on this view performs no action; only the activity is held.
 */
final class WebBottomBarClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebBottomBarClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}
