package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebBubbleLeftClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	/**
	 * Same action as the other toolbar listener: always shows the toolbars.
	 */
	public final void onClick(View view) {
		activity.setToolbarsVisibility(true);
	}

	WebBubbleLeftClickListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
