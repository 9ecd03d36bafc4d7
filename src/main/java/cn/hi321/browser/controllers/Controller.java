package cn.hi321.browser.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import cn.hi321.browser.ui.components.CustomWebView;

/** Browser-wide state: the preferences, the open tabs and the ad-block white list. */
public class Controller {

	private static Controller instance;

	private SharedPreferences preferences;
	private List<CustomWebView> webViewList;

	public static synchronized Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public List<CustomWebView> getWebViewList() {
		return webViewList;
	}

	public void setWebViewList(List<CustomWebView> list) {
		webViewList = list;
	}

	/** Sites where ads are not blocked, one per line in the "AdBlockerWhiteList" preference. */
	public List<String> getAdBlockWhiteList(Context context) {
		List<String> result = new ArrayList<String>();
		String list = PreferenceManager.getDefaultSharedPreferences(context).getString("AdBlockerWhiteList", "");
		for (String item : list.split("\n")) {
			if (item.trim().length() > 0) {
				result.add(item.trim());
			}
		}
		return result;
	}
}
