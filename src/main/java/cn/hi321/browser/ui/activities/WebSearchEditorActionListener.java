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
	public final boolean onEditorAction(TextView textview, int i,
			KeyEvent keyevent) {
		String s = activity.resarch_et_main.getText().toString().trim();
		if (s.isEmpty()) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			MobclickAgent.onEvent(activity, "w_search");
			String s1 = PrefsCleanUtil.getInstance().getString("browser_resarch_url", "");
			String s2 = PrefsCleanUtil.getInstance().getString("browser_resarch_url_name", "");
			// This is a substring test, so "news.cn" or even "a.company" opens directly as an
			// address.
			if (s.contains(".com") || s.contains(".cn") || s.contains(".net")
					|| s.contains(".edu") || s.contains(".gov")
					|| s.contains(".mil") || s.contains(".tv")) {
				activity.startResarch(s);
				activity.resarch_et_main.setText("");
				return true;
			} else if (s1.isEmpty()) {
				String s3 = "http://m.so.com/s?q=火影&src=home&srcg=anquanzhuomian_3";
				s3 = s3.replace("火影", android.net.Uri.encode(s));
				HttpClientController.sendStatistics(null, "360", "360", "ssmk_lock", 5, "local", 0);
				activity.startResarch(s3);
				activity.resarch_et_main.setText("");
				return true;
			} else {
				// Every occurrence of the placeholder in the saved template is replaced by the
				// query.
				String s4 = s1.replace("火影", android.net.Uri.encode(s));
				HttpClientController.sendStatistics(null, s2, s2, "ssmk_lock", 5, "local", 0);
				activity.startResarch(s4);
				activity.resarch_et_main.setText("");
				return true;
			}
		}
		return false;
	}

	WebSearchEditorActionListener(WebActivity webactivity) {
		super();
		activity = webactivity;
	}
}
