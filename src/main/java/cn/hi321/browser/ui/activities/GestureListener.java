package cn.hi321.browser.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Flinging sideways on a page switches tabs when the preference allows it. */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private static final int FLIP_PIXEL_THRESHOLD = 200;

	private final WebActivity activity;

	GestureListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null || !activity.isSwitchTabsByFlingEnabled()) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		if (Math.abs(dx) > FLIP_PIXEL_THRESHOLD && Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
			if (dx < 0) {
				activity.showNextTab(true);
			} else {
				activity.showPreviousTab(true);
			}
			return true;
		}
		return false;
	}
}
