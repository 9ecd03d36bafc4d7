/*
 * A HorizontalScrollView that adds only the constructors needed to create it in code or inflate it
 * from XML. It has no behaviour of its own.
 */
package cn.hi321.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ScrollviewChildHorientalscrolView extends HorizontalScrollView {

	public ScrollviewChildHorientalscrolView(Context context) {
		this(context, null);
	}

	public ScrollviewChildHorientalscrolView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


}
