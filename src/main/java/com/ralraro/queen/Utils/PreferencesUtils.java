package com.ralraro.queen.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Queen 的 SharedPreferences 读写.
 */
public class PreferencesUtils {
	private static final String NAME = "queen_prefs";

	private static SharedPreferences prefs() {
		return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		return getString(key, null);
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}
}
