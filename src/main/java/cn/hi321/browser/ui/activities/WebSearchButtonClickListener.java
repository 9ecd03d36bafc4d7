package cn.hi321.browser.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.umeng.analytics.MobclickAgent;

final class WebSearchButtonClickListener implements android.view.View.OnClickListener {

	final WebActivity activity;

	public final void onClick(View view) {
		String s = activity.resarch_et_main.getText().toString().trim();
		// Empty or blank input only toggles the soft keyboard and runs no search.
		if (s.isEmpty()) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			MobclickAgent.onEvent(activity, "w_search");
			String s1 = PrefsCleanUtil.getInstance().getString("browser_resarch_url", "");
			String s2 = PrefsCleanUtil.getInstance().getString("browser_resarch_url_name", "");
			// This is a plain substring test, so "news.cn" and even "a.company" count as addresses
			// and open directly.
			if (s.contains(".com") || s.contains(".cn") || s.contains(".net")
					|| s.contains(".edu") || s.contains(".gov")
					|| s.contains(".mil") || s.contains(".tv")) {
				activity.startResarch(s);
				activity.resarch_et_main.setText("");
			} else if (s1.isEmpty()) {
				String s3 = "http://m.so.com/s?q=火影&src=home&srcg=anquanzhuomian_3";
				s3 = s3.replace("火影", android.net.Uri.encode(s));
				HttpClientController.sendStatistics(null, "360", "360", "ssmk_lock", 5, "local", 0);
				activity.startResarch(s3);
				activity.resarch_et_main.setText("");
			} else {
				// replace swaps every occurrence of the placeholder in the saved template for the
				// query.
				String s4 = s1.replace("火影", android.net.Uri.encode(s));
				HttpClientController.sendStatistics(null, s2, s2, "ssmk_lock", 5, "local", 0);
				activity.startResarch(s4);
				activity.resarch_et_main.setText("");
			}
		}
	}

	WebSearchButtonClickListener(WebActivity webactivity) {
		super();
		activity = webactivity;
	}

}
