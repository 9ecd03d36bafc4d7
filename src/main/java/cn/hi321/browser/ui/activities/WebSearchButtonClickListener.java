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
		String query = activity.resarch_et_main.getText().toString().trim();
		// Empty or blank input only toggles the soft keyboard and runs no search.
		if (query.isEmpty()) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			MobclickAgent.onEvent(activity, "w_search");
			String urlTemplate = PrefsCleanUtil.getInstance().getString("browser_resarch_url", "");
			String engineName = PrefsCleanUtil.getInstance().getString("browser_resarch_url_name", "");
			// This is a plain substring test, so "news.cn" and even "a.company" count as addresses
			// and open directly.
			if (query.contains(".com") || query.contains(".cn") || query.contains(".net")
					|| query.contains(".edu") || query.contains(".gov")
					|| query.contains(".mil") || query.contains(".tv")) {
				activity.startResarch(query);
				activity.resarch_et_main.setText("");
			} else if (urlTemplate.isEmpty()) {
				String searchUrl = "http://m.so.com/s?q=火影&src=home&srcg=anquanzhuomian_3";
				searchUrl = searchUrl.replace("火影", android.net.Uri.encode(query));
				HttpClientController.sendStatistics(null, "360", "360", "ssmk_lock", 5, "local", 0);
				activity.startResarch(searchUrl);
				activity.resarch_et_main.setText("");
			} else {
				// replace swaps every occurrence of the placeholder in the saved template for the
				// query.
				String searchUrl = urlTemplate.replace("火影", android.net.Uri.encode(query));
				HttpClientController.sendStatistics(null, engineName, engineName, "ssmk_lock", 5, "local", 0);
				activity.startResarch(searchUrl);
				activity.resarch_et_main.setText("");
			}
		}
	}

	WebSearchButtonClickListener(WebActivity activity) {
		super();
		this.activity = activity;
	}

}
