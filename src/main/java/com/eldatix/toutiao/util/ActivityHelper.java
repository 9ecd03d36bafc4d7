package com.eldatix.toutiao.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记住当前的浏览器页面.
 */
public class ActivityHelper {
	private static WeakReference<Activity> current;

	public static void init(Activity activity) {
		current = new WeakReference<>(activity);
	}
}
