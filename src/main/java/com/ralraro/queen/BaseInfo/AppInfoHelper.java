package com.ralraro.queen.BaseInfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 按包名从 PackageManager 取应用信息; 未安装时返回 null.
 */
public class AppInfoHelper {
	private static AppInfoHelper instance;
	private final PackageManager pm;

	private AppInfoHelper(Context context) {
		pm = context.getPackageManager();
	}

	public static synchronized AppInfoHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AppInfoHelper(context);
		}
		return instance;
	}

	public AppInfo getAppInfo(String packageName) {
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			return new AppInfo(packageName, String.valueOf(pm.getApplicationLabel(info)));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
