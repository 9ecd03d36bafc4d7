package cn.hi321.browser.ui.activities;

import android.view.View;

final class YaoActivity$10 implements View.OnClickListener {
	final YaoActivity activity;

	YaoActivity$10(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// There is no next page here; the click only passes key w_next.
		YaoActivity.emptyAction();
		com.umeng.a.b_2.b(activity, "w_next");
	}
}
