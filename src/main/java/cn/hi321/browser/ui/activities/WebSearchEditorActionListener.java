package cn.hi321.browser.ui.activities;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索监听
 */
final class WebSearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {

	final WebActivity activity;

	/**
	 * Returns true when the query was acted on. It returns false only for empty input, which
	 * leaves the action to default handling.
	 */
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		String query = activity.resarch_et_main.getText().toString().trim();
		if (query.isEmpty()) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			MobclickAgent.onEvent(activity, "w_search");
			String urlTemplate = PrefsCleanUtil.getInstance().getString("browser_resarch_url", "");
			String engineName = PrefsCleanUtil.getInstance().getString("browser_resarch_url_name", "");
			// This is a substring test, so "news.cn" or even "a.company" opens directly as an
			// address.
			if (query.contains(".com") || query.contains(".cn") || query.contains(".net")
					|| query.contains(".edu") || query.contains(".gov")
					|| query.contains(".mil") || query.contains(".tv")) {
				activity.startResarch(query);
				activity.resarch_et_main.setText("");
				return true;
			} else if (urlTemplate.isEmpty()) {
				String searchUrl = "http://m.so.com/s?q=火影&src=home&srcg=anquanzhuomian_3";
				searchUrl = searchUrl.replace("火影", android.net.Uri.encode(query));
				HttpClientController.sendStatistics(null, "360", "360", "ssmk_lock", 5, "local", 0);
				activity.startResarch(searchUrl);
				activity.resarch_et_main.setText("");
				return true;
			} else {
				// Every occurrence of the placeholder in the saved template is replaced by the
				// query.
				String searchUrl = urlTemplate.replace("火影", android.net.Uri.encode(query));
				HttpClientController.sendStatistics(null, engineName, engineName, "ssmk_lock", 5, "local", 0);
				activity.startResarch(searchUrl);
				activity.resarch_et_main.setText("");
				return true;
			}
		}
		return false;
	}

	WebSearchEditorActionListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
