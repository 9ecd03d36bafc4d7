package cn.hi321.browser.utils;

import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * The support library's ViewDragHelper, with the edge size and the maximum fling velocity settable
 * as the swipe-back layout needs.
 */
public class ViewDragHelper {

	public static final int STATE_IDLE = android.support.v4.widget.ViewDragHelper.STATE_IDLE;

	private final android.support.v4.widget.ViewDragHelper helper;

	private ViewDragHelper(android.support.v4.widget.ViewDragHelper helper) {
		this.helper = helper;
	}

	public static ViewDragHelper create(ViewGroup parent, android.support.v4.widget.ViewDragHelper.Callback callback) {
		return new ViewDragHelper(android.support.v4.widget.ViewDragHelper.create(parent, callback));
	}

	public void setMinVelocity(float velocity) {
		helper.setMinVelocity(velocity);
	}

	public void setMaxVelocity(float velocity) {
		setField("mMaxVelocity", velocity);
	}

	public void setEdgeSize(int size) {
		setField("mEdgeSize", size);
	}

	private void setField(String name, Object value) {
		try {
			Field f = android.support.v4.widget.ViewDragHelper.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(helper, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		helper.setEdgeTrackingEnabled(edgeFlags);
	}

	public boolean isEdgeTouched(int edges) {
		return helper.isEdgeTouched(edges);
	}

	public boolean continueSettling(boolean deferCallbacks) {
		return helper.continueSettling(deferCallbacks);
	}

	public boolean settleCapturedViewAt(int finalLeft, int finalTop) {
		return helper.settleCapturedViewAt(finalLeft, finalTop);
	}

	public int getViewDragState() {
		return helper.getViewDragState();
	}

	public void processTouchEvent(MotionEvent ev) {
		helper.processTouchEvent(ev);
	}

	public boolean shouldInterceptTouchEvent(MotionEvent ev) {
		return helper.shouldInterceptTouchEvent(ev);
	}
}
