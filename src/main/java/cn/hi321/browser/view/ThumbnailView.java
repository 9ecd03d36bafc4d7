package cn.hi321.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A column picture on the home page. */
public class ThumbnailView extends ImageView {

	public ThumbnailView(Context context) {
		super(context);
	}

	public ThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
