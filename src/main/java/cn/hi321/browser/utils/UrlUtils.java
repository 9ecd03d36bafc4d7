package cn.hi321.browser.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.net.URLEncoder;

/** Tells addresses from search words and builds the URL to load. */
public class UrlUtils {

	/** The search template when none is set; %s takes the words. */
	private static final String DEFAULT_SEARCH_URL = "http://m.so.com/s?q=%s";

	public static boolean isUrl(String url) {
		return url.equals("about:start") || url.startsWith("about:") || url.contains("://")
				|| (!url.trim().contains(" ") && url.contains("."));
	}

	public static String checkUrl(String url) {
		if (url != null && !url.startsWith("about:") && !url.contains("://")) {
			return "http://" + url;
		}
		return url;
	}

	public static String getSearchUrl(Context context, String text) {
		String template = PreferenceManager.getDefaultSharedPreferences(context).getString("GeneralSearchUrl",
				DEFAULT_SEARCH_URL);
		try {
			return String.format(template, URLEncoder.encode(text, "UTF-8"));
		} catch (Exception e) {
			return String.format(template, text);
		}
	}

	/** Whether the address is in the user's list of sites to open in mobile view (one per line). */
	public static boolean checkInMobileViewUrlList(Context context, String url) {
		String list = PreferenceManager.getDefaultSharedPreferences(context).getString("MobileViewUrlList", "");
		for (String item : list.split("\n")) {
			if (item.trim().length() > 0 && url.contains(item.trim())) {
				return true;
			}
		}
		return false;
	}
}
