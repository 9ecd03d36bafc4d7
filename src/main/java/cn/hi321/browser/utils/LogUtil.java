package cn.hi321.browser.utils;

import android.util.Log;

/** Log wrapper of the browser module. */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
