package cn.hi321.browser.popup;

import android.content.Context;

/** One icon-and-title item of an ActionPopupWindow; onSelected runs when it is chosen. */
public class ActionPopupItem {

	final int iconRes;
	final CharSequence title;

	public ActionPopupItem(Context context, int iconRes, int titleRes) {
		this.iconRes = iconRes;
		this.title = context.getText(titleRes);
	}

	public void onSelected() {
	}
}
