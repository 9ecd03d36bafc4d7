package cn.hi321.browser.utils;

import android.view.View;
import android.view.ViewGroup;

/** View layout and listener shortcuts. */
public class ViewHelper {

	public static void setViewWidth(View view, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			params.width = width;
		}
		view.setLayoutParams(params);
	}

	public static void setOnClickListener(View.OnClickListener listener, View... views) {
		for (View view : views) {
			view.setOnClickListener(listener);
		}
	}
}
