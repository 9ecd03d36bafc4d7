package cn.hi321.browser.ui.activities;

import android.view.View;
import com.umeng.analytics.MobclickAgent;

final class WebSettingsClickListener implements View.OnClickListener {
	final WebActivity activity;

	WebSettingsClickListener(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The menu is anchored to mSettingBtn, not to the clicked view.
		activity.popMenu.show(activity.mSettingBtn);
		MobclickAgent.onEvent(activity, "w_set");
	}
}
