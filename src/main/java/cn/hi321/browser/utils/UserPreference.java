package cn.hi321.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The browser's boolean switches (full screen, images...), kept in the default preferences. */
public class UserPreference {

	private static SharedPreferences preferences;

	public static void ensureIntializePreference(Context context) {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		}
	}

	public static boolean read(String key, boolean defaultValue) {
		return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
	}

	public static void save(String key, boolean value) {
		if (preferences != null) {
			preferences.edit().putBoolean(key, value).apply();
		}
	}
}
