package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebCollectClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebCollectClickListener(WebActivity activity) {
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
