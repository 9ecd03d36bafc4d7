package cn.hi321.browser.ui.activities;

import android.view.View;
import android.widget.Toast;

final class YaoActivity$2 implements View.OnClickListener {
	final YaoActivity activity;

	YaoActivity$2(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The home button only shows a toast and does not navigate.
		Toast.makeText(activity, "已经是首页啦", Toast.LENGTH_SHORT).show();
		com.umeng.a.b_2.b(activity, "w_home");
	}
}
