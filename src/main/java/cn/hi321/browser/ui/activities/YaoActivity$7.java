package cn.hi321.browser.ui.activities;

import android.view.View;

final class YaoActivity$7 implements View.OnClickListener {
	final YaoActivity activity;

	YaoActivity$7(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The flag is set before showing; YaoActivity$4 clears it on dismiss.
		activity.actionPopupShowing = true;
		activity.actionPopup.show(v);
	}
}
