/*
 * A ListView that keeps the framework's horizontal overscroll limit but always uses its own fixed
 * vertical limit. This lets the list be dragged past its top or bottom by up to that many pixels.
 */
package cn.hi321.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OverScrollListview extends ListView {
	/**
	 * Vertical overscroll limit in pixels. It is used in place of whatever limit the framework
	 * passes to overScrollBy.
	 */
	private int maxOverScrollY = 250;
	private Context context;

	public OverScrollListview(Context context) {
		this(context, null);
	}

	public OverScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context; 
	}

	public OverScrollListview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context; 
	}

	/**
	 * The maxOverScrollY parameter shadows the field, so the field is reached through
	 * OverScrollListview.this. Every other argument, including the horizontal limit, is passed
	 * through unchanged.
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Always allow a fixed vertical overscroll distance
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, OverScrollListview.this.maxOverScrollY, isTouchEvent);
	}
}
