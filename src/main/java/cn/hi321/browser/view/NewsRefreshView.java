package cn.hi321.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of the browser home page, pulled to refresh its news. */
public class NewsRefreshView extends ScrollView {

	public NewsRefreshView(Context context) {
		super(context);
	}

	public NewsRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
