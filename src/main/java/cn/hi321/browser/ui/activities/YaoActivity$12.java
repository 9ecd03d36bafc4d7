package cn.hi321.browser.ui.activities;

import android.view.View;

final class YaoActivity$12 implements View.OnClickListener {
	final YaoActivity activity;

	YaoActivity$12(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens the bookmark editor with the fixed title and URL, not the current content.
		YaoActivity.openAddBookmark(activity);
	   	com.umeng.a.b_2.b(activity, "w_specal");
	}
}
