package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebBubbleRightClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Always shows the toolbars and ignores the clicked view.
	 */
	public final void onClick(View view) {
		activity.setToolbarsVisibility(true);
	}

	WebBubbleRightClickListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
