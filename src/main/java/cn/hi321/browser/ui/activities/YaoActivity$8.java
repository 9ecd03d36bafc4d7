package cn.hi321.browser.ui.activities;

import android.view.View;
import android.widget.Toast;

final class YaoActivity$8 implements View.OnClickListener {
	final YaoActivity activity;

	YaoActivity$8(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Uses the application context, so the toast does not hold this activity.
		Toast.makeText(activity.getApplicationContext(), "当前页面不支持搜索", Toast.LENGTH_SHORT).show();
	}
}
