package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebActivity$7 implements View.OnClickListener {
	final WebActivity activity;

	WebActivity$7(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// A selected mToolsButton means the page is already collected, so a click removes it.
		if(activity.mToolsButton.isSelected())
			activity.deleteCollect();
		else activity.addCollect();
	}
}
