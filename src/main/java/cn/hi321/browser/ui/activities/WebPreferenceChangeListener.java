package cn.hi321.browser.ui.activities;

import android.content.SharedPreferences;

final class WebPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final WebActivity activity;

	public final void onSharedPreferenceChanged(
			SharedPreferences prefs, String key) {
		// Only the PREFERENCE_BOOKMARKS_DATABASE key updates the bookmark source. Other keys are
		// ignored.
		if (key.equals("PREFERENCE_BOOKMARKS_DATABASE"))
			activity.updateBookmarksDatabaseSource();
	}

	WebPreferenceChangeListener(WebActivity activity) {
		super();
		this.activity = activity;
	}
}
