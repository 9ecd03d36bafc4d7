package cn.hi321.browser.ui.activities;

import android.widget.PopupWindow;

final class YaoActivity$4 implements PopupWindow.OnDismissListener {
	final YaoActivity activity;

	YaoActivity$4(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// Keeps actionPopupShowing in step with the popup, however it was dismissed.
		activity.actionPopupShowing = false;
	}
}
