package cn.hi321.browser.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Black full-screen holder of a page's video; it keeps touches from the page below. */
class FullscreenContainer extends FrameLayout {

	FullscreenContainer(Context context, WebActivity activity) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
