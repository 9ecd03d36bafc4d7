package cn.hi321.browser.utils;

import android.content.Context;

/** Network state of the browser module. */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		return Utils.hasNetwork(context);
	}
}
