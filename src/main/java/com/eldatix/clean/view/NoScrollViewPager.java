/*
 * ViewPager with swiping off until setScroll(true); while off, touches are neither intercepted
 * from children nor used to page, and setCurrentItem always jumps without animation.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	private boolean isScroll;

	public NoScrollViewPager(Context context) {
		this(context, null);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, false);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScroll) {
			return super.onInterceptTouchEvent(ev);
		}
		// Returning false lets child views receive every touch while scrolling is off.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isScroll)
			return super.onTouchEvent(ev);
		// Consumes the touch without paging when scrolling is off.
		return true;
	}

	public void setScroll(boolean scroll) {
		isScroll = scroll;
	}
}
