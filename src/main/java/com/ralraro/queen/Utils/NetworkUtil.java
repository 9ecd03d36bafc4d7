/*
 * Wraps the Android connectivity, Wi-Fi and telephony services, fetching them through
 * UIUtils.getContext() on every call. getNetworkerStatus maps the active connection to -1, 1, 2 or
 * 3. hasNetwork, isWifi, is2G and is3G each re-query that status and compare the code, so two
 * calls can disagree if the network changes between them. isSimExist falls back to getUserIMSI,
 * which needs READ_PHONE_STATE. The remaining methods open system settings, toggle Wi-Fi, read the
 * Wi-Fi MAC and URL-encode text.
 */
package com.ralraro.queen.Utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;


import java.net.URLEncoder;

/**
 * @description: 网络工具类
 */
public class NetworkUtil {

	/**
	 * 进入网络连接设置
	 */
	public static void enterNetWorkSetting(Context context) {
		Intent intent = null;
		// Build.VERSION.SDK is the API level as text. Above 10 the generic settings action is
		// used; otherwise the settings app's main activity is targeted by component.
		if (Integer.valueOf(Build.VERSION.SDK) > 10) {
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings");
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_VIEW);
		}

		context.startActivity(intent);
	}

	/**
	 * 获取当前网络连接类型
	 *
	 * @return -1表示无网络连接, 1表示wifi, 2表示2G, 3表示3G及以上
	 */
	public static int getNetworkerStatus() {
		// Mobile subtypes GPRS, EDGE and CDMA give 2, and every other mobile subtype gives 3. A
		// connected network that is neither mobile nor Wi-Fi falls through to -1.
		ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				switch (activeNetInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
					case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 14-64 kbps
					case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
						return 2;
					default:
						return 3;
				}
			}
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			}
		}

		return -1;
	}

	public static String getUserIMSI(Context context) {
		// Returns null when the permission check fails, no TelephonyManager is available or no
		// subscriber id is reported. Otherwise the id is upper-cased in CommonUtils' default
		// locale.
		String result = null;
		if (CommonUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager telManager = CommonUtils.getTelephonyManager();
			if (telManager != null) {
				String imsi = telManager.getSubscriberId();
				if (imsi != null) {
					result = imsi.toUpperCase(CommonUtils.getDefaultLoacle());
				}
			}
		}
		return result;
	}

	/**
	 * 获取MAC地址
	 */
	public static String getWifiMac() {
		// Any exception yields ""; otherwise the result is whatever getMacAddress returns.
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) UIUtils.getContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			mac = info.getMacAddress();
		} catch (Exception e) {

		}
		return mac;
	}

	/**
	 * 切换Wifi状态
	 */
	public static void handleOnOffWifi() {
		WifiManager wm = (WifiManager) UIUtils.getContext().getSystemService(Context.WIFI_SERVICE);
		if (wm.isWifiEnabled()) {
			wm.setWifiEnabled(false);
		} else {
			wm.setWifiEnabled(true);
		}
	}

	/**
	 * 网络是否可用
	 */
	public static boolean hasNetwork() {
		return getNetworkerStatus() != -1;
	}

	/**
	 * 是否处于2g网络
	 */
	public static boolean is2G() {
		return getNetworkerStatus() == 2;
	}

	/**
	 * 是否处于3及以上网络
	 */
	public static boolean is3G() {
		return getNetworkerStatus() == 3;
	}

	/**
	 * 是否有SIM卡
	 */
	public static boolean isSimExist() {
		boolean isExist;
		TelephonyManager manager = (TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_READY counts here; any other state falls back to the IMSI check below.
		switch (manager.getSimState()) {
			case TelephonyManager.SIM_STATE_READY:
				isExist = true;
				break;
			case TelephonyManager.SIM_STATE_ABSENT:
			case TelephonyManager.SIM_STATE_UNKNOWN:
			default:
				isExist = false;
				break;
		}

		if (!isExist) { // SIM状态未就绪时，再以IMSI判断
			String IMSI = getUserIMSI(UIUtils.getContext());
			if (!TextUtils.isEmpty(IMSI)) {
				isExist = true;
			}
		}
		return isExist;
	}

	/**
	 * 查询wifi设备是否打开
	 */
	public static boolean isWiFiEnabled() {
		WifiManager wm = (WifiManager) UIUtils.getContext().getSystemService(Context.WIFI_SERVICE);
		return wm.isWifiEnabled();
	}

	/**
	 * 判断当前网络是否为wifi
	 */
	public static boolean isWifi() {
		return getNetworkerStatus() == 1;
	}

	/**
	 * 对URL字符进行编码
	 */
	public static String toURLEncoded(String curl) {
		if (curl == null || curl.equals("")) {
			return "";
		}

		String newurl = "";

		try {
			// The text is encoded with the platform default charset, decoded again as UTF-8 and
			// then form-encoded, so "a b" becomes "a+b". An exception leaves "".
			newurl = URLEncoder.encode(new String(curl.getBytes(), "utf-8"), "utf-8");
		} catch (Exception e) {

		}
		return newurl;
	}

}
