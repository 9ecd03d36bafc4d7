package com.eldatix.toutiao.util;

import android.app.ActivityManager;
import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;

import java.util.List;

/**
 * 判断某个应用进程或服务是否在运行.
 */
public class RunningChecker {

	public static boolean isAppRunning(String packageName) {
		ActivityManager am = (ActivityManager) CleanAppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.processName != null && (info.processName.equals(packageName) || info.processName.startsWith(packageName + ":"))) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isServiceRunning(String serviceClassName, String packageName) {
		ActivityManager am = (ActivityManager) CleanAppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(serviceClassName)
						&& info.service.getPackageName().equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}
