package cn.hi321.browser.ui.activities;

import android.view.View;

final class WebToolsGridClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebToolsGridClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The flag is raised before the grid is shown, anchored to the clicked view.
		activity.mToolsActionGridVisible = true;
		activity.mToolsActionGrid.show(view);
	}

}
