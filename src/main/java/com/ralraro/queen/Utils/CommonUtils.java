/*
 * Small helpers used across the app: permission and network checks, byte counts formatted as
 * KB/MB/GB text, launcher-activity lookup, and a chained MD5 key built from five request fields.
 * The class also provides a once-per-day or every-N-days gate and starts the report service
 * through an implicit intent. Most helpers take the application context from UIUtils. The time
 * gates read and write a millisecond timestamp string through PreferencesUtils under the caller's
 * key, so each key keeps its own schedule.
 */
package com.ralraro.queen.Utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;


import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 一些常用工具
 */
public class CommonUtils {
	/**
	 * 检查权限
	 */
	public static boolean checkPermission(Context context, String permission) {
		// 0 equals PackageManager.PERMISSION_GRANTED, so this is true only when the own package
		// holds the permission.
		return context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0;
	}

	/**
	 * 将流量转成GB
	 */
	public static String formatMemoryToGb(long memory) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Always formats with two decimals and ignores any caller pattern; for example,
		// 1,610,612,736 bytes gives "1.50".
		return df.format(memory / 1024.0 / 1024.0 / 1024.0);
	}

	/**
	 * 将流量转成KB
	 */
	public static String formatMemoryToKb(long memory, String pattern) {
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(memory / 1024.0);
	}

	/**
	 * 将流量转成MB
	 */
	public static String formatMemoryToMb(long memory, String pattern) {
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(memory / 1024.0 / 1024.0);
	}

	/**
	 * 转化为单位文本
	 */
	public static String[] formatMemoryToStringWithUnit(long memory, String pattern) {
		if (memory < 0) {
			memory = Math.abs(memory);
		}
		String value[] = new String[2];
		// The thresholds are in bytes: below 1,048,576 is shown as KB, below 1,048,576,000 as MB,
		// and anything larger as GB. With pattern "0.00", 2,097,152 bytes gives {"2.00", "MB"}.
		// 1,048,575,999 bytes still counts as MB and prints as "1000.00". Index 0 holds the number
		// and index 1 the unit.
		if (memory < 1024 * 1024) {
			value[0] = formatMemoryToKb(memory, pattern);
			value[1] = "KB";
		} else if (memory < 1024 * 1024 * 1000) {
			value[0] = formatMemoryToMb(memory, pattern);
			value[1] = "MB";
		} else {
			value[0] = formatMemoryToGb(memory);
			value[1] = "GB";
		}
		return value;
	}

	/**
	 * 根据包名获取主activity类名
	 */
	public static String getClassNameForPackageName(String packageName) {
		// Asks the PackageManager for MAIN/LAUNCHER activities inside this one package. The result
		// is null when the package has none or is not installed; otherwise it is the class name of
		// the first match.
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageName);

		List<ResolveInfo> resolveInfoList = UIUtils.getContext()
				.getPackageManager().queryIntentActivities(resolveIntent, 0);

		if (resolveInfoList.size() == 0) {
			return null;
		}

		ResolveInfo resolveInfo = resolveInfoList.iterator().next();
		String className = null;
		if (resolveInfo != null) {
			className = resolveInfo.activityInfo.name;
		}
		return className;
	}

	/**
	 * 获取默认的Locale
	 */
	public static final Locale getDefaultLoacle() {
		return Locale.getDefault();
	}

	/**
	 * 生成加密编码
	 */
	@SuppressLint("DefaultLocale")
	public static String getEnKey(String channelCode,
			String language, String netType, String imei, String packageName) {
		MessageDigest instance = null;
		try {
			instance = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The fields are hashed in this fixed order, each round chaining on the previous round's
		// key, so changing the order or any field changes the result. A null field is appended as
		// the text "null".
		String[] params = { channelCode, language, netType, imei, packageName };
		// 每轮: md5(字段 + KEY第5位之后 + 盐 + KEY前5位)，Base64后转小写作为新的KEY
		String EnKey = "YOUR_ENCRYPTION_KEY";
		for (String str : params) {
			QueenLogTools.i("dev_queen", "param-->" + str);
			// The salt is placed inside the key rotated by five: characters from index 5 on come
			// first and the first five come last. The key must therefore be at least five
			// characters long; later rounds meet this because a Base64 MD5 digest is 24
			// characters.
			String property = EnKey.substring(5) + "YOUR_SALT"
					+ EnKey.substring(0, 5);
			str += property;
			try {
				byte[] md5Bytes = instance.digest(str.getBytes("utf-8"));
				EnKey = Base64.encodeToString(md5Bytes, Base64.NO_WRAP);
				// The digest is Base64-encoded without line breaks and lowercased to become the
				// key for the next field; after the last field it is the returned code.
				EnKey = EnKey.toLowerCase();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		QueenLogTools.i("dev_queen", "EncryptionCode-->" + EnKey);
		return EnKey;
	}

	/**
	 * 获取语言
	 */
	public static String getLanguage() {
		String language = UIUtils.getContext().getResources().getConfiguration().locale
				.getLanguage();
		QueenLogTools.i("", "language="+language);
		return language;
	}

	public static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) UIUtils.getContext().
				getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 如果存在特定的root相关文件返回1，否则返回0
	 */
	public static int isHaveRootFile() {
		// Returns 1 if any one of the three fixed paths exists and 0 otherwise; only existence is
		// checked.
		boolean isRoot = false;
		File rootFile1 = new File("/system/bin/aggdll");
		File rootFile2 = new File("/dev/socket/adb2");
		File rootFile3 = new File("/data/adb2");
		if (rootFile1.exists() || rootFile2.exists() || rootFile3.exists()) {
			isRoot = true;
		}
		return isRoot ? 1 : 0;
	}

	static boolean isNetworkConnected() {
        boolean isNetworkActive = false;
    	// Without ACCESS_NETWORK_STATE the method reports false without querying. It also returns
    	// false when no network is active.
    	if (CommonUtils.checkPermission(UIUtils.getContext(), "android.permission.ACCESS_NETWORK_STATE")) {
    		ConnectivityManager mgr = (ConnectivityManager) UIUtils.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                final NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
                if (activeInfo != null) {
                    isNetworkActive = activeInfo.isConnected();

                }
            }
		} 
    	
        return isNetworkActive;
    }

	/*
	 * 该方法判断服务是否已经启动
	 */
	public static boolean isRunning(Context context,String intentClassName) {
		boolean isRunning = false;
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans at most 100 running services and compares each class name exactly with
		// intentClassName.
		List<ActivityManager.RunningServiceInfo> runningActivities = mActivityManager.getRunningServices(100);
		if (runningActivities == null || runningActivities.size() <= 0) {
			return isRunning;
		}
		for (ActivityManager.RunningServiceInfo task : runningActivities) {
			if (task != null && task.service.getClassName().equals(intentClassName)) {
				isRunning = true;
			}
		}
		return isRunning;
	}


	/*
	 * 
	 * 是否需要请求服务器拉取数据 存进去时要保存毫秒
	 * 
	 * 日期不同 要请求
	 */
	public static boolean isTimeToGetData(String key) {
		Calendar cal = Calendar.getInstance();
		long nowTime = cal.getTimeInMillis();
		String lastTime = PreferencesUtils.getString(key, "");
		if (TextUtils.isEmpty(lastTime)) {
			PreferencesUtils.putString(key, nowTime + "");
			return true;
		} else {
			cal.setTimeInMillis(nowTime);
			// Adds this instant's zone and daylight offsets to the UTC milliseconds and divides by
			// 86,400,000 to get a local day number. A call at 23:00 and one at 01:00 the next
			// local day therefore differ by one, even though only two hours passed.
			long nowDay = (nowTime + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 86400000L;
			cal.setTimeInMillis(Long.parseLong(lastTime));
			long lastDay = (cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 86400000L;
			// Equal day numbers mean the same local day: the method returns false and keeps the
			// stored time. Otherwise it stores the current time and returns true. An empty stored
			// value counts as first use and also returns true.
			if (Math.abs(nowDay - lastDay) <= 0) {
				return false;
			} else {
				PreferencesUtils.putString(key, nowTime + "");
				return true;
			}
		}

	}

	/*
	 * 
	 * 是否需要请求服务器拉取数据 存进去时要保存毫秒
	 * 
	 * 日期相差dayTime天及以上 要请求
	 */
	public static boolean isTimeToGetData(String key, int dayTime) {
		boolean isTime = true;
		Calendar cal = Calendar.getInstance();
		long nowTime = cal.getTimeInMillis();
		String lastTime = PreferencesUtils.getString(key, "");
		if (TextUtils.isEmpty(lastTime)) {
			QueenLogTools.i("devtrace","isTime = true");
			PreferencesUtils.putString(key, nowTime + "");
		} else {
			cal.setTimeInMillis(nowTime);
			long nowDay = (nowTime + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 86400000L;
			cal.setTimeInMillis(Long.parseLong(lastTime));
			long lastDay = (cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 86400000L;
			QueenLogTools.i("devtrace","isTime" + lastTime);
			// The gate is due when the local day numbers differ by dayTime or more; with dayTime
			// 3, a time stored on day 100 fires again on day 103. The timestamp is refreshed only
			// when due, so each gap is measured from the last firing, and a dayTime of 0 is always
			// due.
			if (Math.abs(nowDay - lastDay) >= dayTime) {
				PreferencesUtils.putString(key, nowTime + "");
			} else {
				isTime = false;
			}
		}
		QueenLogTools.i("devtrace","isTime----------" + isTime);
		return isTime;

	}

	/**
	 * 启动后台service
	 * @param targetReturnClass
	 */
	public static void startService(Class<?> targetReturnClass){
		QueenLogTools.e("dev_queen","QueenApplication..init" +	
				CommonUtils.isRunning(UIUtils.getContext(),
						targetReturnClass.getName()));
		CommonUtils.isRunning(UIUtils.getContext(),
				targetReturnClass.getName());
		Intent intent=new Intent();
		// Builds an implicit intent with action "<own package>.action.ActivateReportService",
		// limited to the own package so only a service there can receive it. The isRunning result
		// above is only logged.
		intent.setAction(AppUtils.getAppPackName() + ".action.ActivateReportService");
		intent.setPackage(AppUtils.getAppPackName());
		QueenLogTools.i("dev_queen", "CommonUtils----startService---" + intent.getAction());
		UIUtils.getContext().startService(intent);
	}
}
