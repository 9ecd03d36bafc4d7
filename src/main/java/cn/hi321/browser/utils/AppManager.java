package cn.hi321.browser.utils;

import cn.hi321.browser.ui.activities.WebActivity;

/** Closes the browser's screens. */
public class AppManager {

	private static final AppManager instance = new AppManager();

	public static AppManager getAppManager() {
		return instance;
	}

	/** Finishes the open web page screen; the process itself is left to BrowserApp. */
	public void AppExit() {
		if (WebActivity.INSTANCE != null) {
			WebActivity.INSTANCE.finish();
		}
	}
}
