package cn.hi321.browser.ui.activities;

import android.view.View;

final class YaoActivity$11 implements View.OnClickListener {
	final YaoActivity activity;

	YaoActivity$11(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens the same menu as the menu key, anchored to the settings icon.
		activity.showPopMenu();
		com.umeng.a.b_2.b(activity, "w_set");
	}
}
