package cn.hi321.browser.ui.activities;

import android.widget.PopupWindow;

final class WebToolsGridDismissListener implements PopupWindow.OnDismissListener {

	final WebActivity activity;

	/**
	 * Clears the flag so the tools grid counts as hidden after any dismissal.
	 */
	public final void onDismiss() {
		activity.mToolsActionGridVisible = false;
	}

	WebToolsGridDismissListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
