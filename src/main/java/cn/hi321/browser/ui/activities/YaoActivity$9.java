package cn.hi321.browser.ui.activities;

import android.view.View;

final class YaoActivity$9 implements View.OnClickListener {
	final YaoActivity activity;

	YaoActivity$9(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		com.umeng.a.b_2.b(activity, "w_last");
		// Footer back simply closes this activity, since there is no web history here.
		activity.exitActivity();
	}
}
