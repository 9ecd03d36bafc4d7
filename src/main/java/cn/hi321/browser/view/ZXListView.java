/*
 * ListView that measures to its full content height with an AT_MOST spec of Integer.MAX_VALUE >>
 * 2, the largest size a MeasureSpec holds beside its mode bits, so every row shows inside a
 * scrolling parent.
 */
package cn.hi321.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ZXListView extends ListView{

	public ZXListView(Context context) {
		this(context,null);
	}

	public ZXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
