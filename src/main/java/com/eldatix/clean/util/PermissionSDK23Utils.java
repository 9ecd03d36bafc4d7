/*
 * Checks whether the clean feature's runtime permissions for storage, phone state and location are
 * held, and opens this app's system settings page so the user can grant them. Every check returns
 * true below Android 6.0 (API 23), and the phone check also returns true when the app targets
 * below 23. The getters and checks read the three public arrays by index, so reordering an array
 * changes what they request and test. On vivo devices at 6.0+, the phone permission counts as
 * granted only when reading the IMEI, IMSI and ICCID gives no empty string and no exception.
 */
package com.eldatix.clean.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.eldatix.clean.activity.CleanAppApplication;

import java.util.ArrayList;
import java.util.List;

public class PermissionSDK23Utils {
	/**
	 * Index 0 (write) and index 1 (read) are referenced by position throughout, and both must be
	 * granted for storage to count.
	 */
	public static String[] CLEAN_STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
	public static String[] CLEAN_PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
	/**
	 * Only index 0 (fine) is consulted by isGrantedLocationPermission; coarse is requested but not
	 * checked in this class.
	 */
	public static String[] CLEAN_LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


	/**
	 * 获取清理所需的全部权限（含位置权限）
	 */
	public static String[] getCleanAllSdk23Permission() {
		// Five entries in fixed order: write storage, read storage, phone state, fine location,
		// coarse location; the necessary set below is the first three.
		return new String[]{CLEAN_STORAGE_PERMISSIONS[0], CLEAN_STORAGE_PERMISSIONS[1], CLEAN_PHONE_PERMISSIONS[0],
                CLEAN_LOCATION_PERMISSIONS[0], CLEAN_LOCATION_PERMISSIONS[1]};
	}

    /**
     * 获取清理必须的权限
     */
    public static String[] getCleanNecessaryPermission() {
        return new String[]{CLEAN_STORAGE_PERMISSIONS[0], CLEAN_STORAGE_PERMISSIONS[1], CLEAN_PHONE_PERMISSIONS[0]};
    }


    /**
     * 获取剩余还未授权的必须权限
     */
    public static String[] getCleanSurplusNecessaryPermission() {
        // Builds only the ungranted subset, storage before phone; e.g. storage granted but phone
        // not gives {READ_PHONE_STATE}, neither gives all three, and all granted (or below 6.0)
        // gives an empty array.
        List<String> permissionList = new ArrayList<>();
        if (!isGrantedStoragePermission()) {
            permissionList.add(CLEAN_STORAGE_PERMISSIONS[0]);
            permissionList.add(CLEAN_STORAGE_PERMISSIONS[1]);
        }
        if (!isGrantedPhonePermission()) {
            permissionList.add(CLEAN_PHONE_PERMISSIONS[0]);
        }
        return permissionList.toArray(new String[0]);
    }

    /**
     * 是否已经授权了PermissionSDK23Utils.getCleanNecessaryPermission里面的权限
     */
    public static boolean isGrantedCleanNecessaryPermission() {
        // Below 6.0 short-circuits to true; otherwise both group checks must pass, including the
        // vivo identifier probe in the phone check.
        return (isLowMarshmallow() || (isGrantedStoragePermission() && isGrantedPhonePermission()));
    }

    /**
     * 是否已经获取储存权限
     */
    public static boolean isGrantedStoragePermission() {
        // Write and read are both required; holding only one of them returns false on 6.0+.
        return (isLowMarshmallow() || (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), CLEAN_STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), CLEAN_STORAGE_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * 是否已经获取电话权限
     */
    public static boolean isGrantedPhonePermission() {
        Logger.i(Logger.TAG, "devuser", "PermissionSDK23Utils---isGrantedPhonePermission --107-- ");
        boolean is = false;
        // Checked first, so a target SDK below 23 returns true on any device and OS version,
        // skipping the vivo probe.
        if(isTargetLow23()){
            return true;
        }
        //vivo 6.0及以上即使已授权，也要确认 IMEI/IMSI/ICCID 能读到
        if (isVivoMarshmallow() && ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), CLEAN_PHONE_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            is = false;
            return is;
        }
        // Reached on vivo only with READ_PHONE_STATE granted; each probe returns true on an empty
        // string or an exception, and any one of them returning true marks the permission as not
        // granted.
        if (isVivoMarshmallow()) {
            Logger.i(Logger.TAG, "devuser", "PermissionSDK23Utils---isGrantedPhonePermission --112-- "+ isVivoImeiEmptyString()+"  "+isVivoImsiEmptyString() +"  "+isVivoIccidEmptyString());
            if (isVivoImeiEmptyString() || isVivoImsiEmptyString() || isVivoIccidEmptyString()) {
                is = false;
            }else {
                is = true;
            }
        }else{
            is = (isLowMarshmallow() || (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), CLEAN_PHONE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED));
        }
        return is;
    }

    //判断是不是vivo6.0及以上的手机
    public static boolean isVivoMarshmallow() {
        // The manufacturer is lower-cased so the match ignores case; API 23+ is also required.
        return Build.MANUFACTURER.toLowerCase().equals("vivo")
                && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public static boolean isTargetLow23(){
		// Compares the app's declared target SDK, not the device OS level that isLowMarshmallow
		// checks.
		return CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion<23;
	}

    //判断IMEI是否为空字符串
    public static boolean isVivoImeiEmptyString() {
        // Start time, used only to log how long the identifier read took.
        long s = System.currentTimeMillis();
        boolean b = false;
        // Without READ_PHONE_STATE the read is skipped and false is returned, so false can mean
        // either not empty or not checked.
        if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) CleanAppApplication
                    .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                String uid = manager.getDeviceId();
                Logger.i(Logger.TAG, "devuser", "PermissionSDK23Utils---isVivoImeiEmptyString --130-- "
                        +uid+"     "+(System.currentTimeMillis() - s));
                if (!"".equals(uid)) {
                    b = false;
                } else {
                    b = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown exception counts as empty, which makes the caller treat the phone
                // permission as not granted.
                b =true;
            }
        } else {
            b = false;
        }
        return b;
    }

    //判断IMSI是否为空字符串
    public static boolean isVivoImsiEmptyString() {
        long s = System.currentTimeMillis();
        boolean b = false;
        if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) CleanAppApplication
                    .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // Same pattern as the IMEI probe, reading the subscriber ID (IMSI) instead.
                String uid = manager.getSubscriberId();
                Logger.i(Logger.TAG, "devuser", "PermissionSDK23Utils---isVivoImsiEmptyString --145-- "
                        +uid+"     "+(System.currentTimeMillis() - s));
                if (!"".equals(uid)) {
                    b = false;
                } else {
                    b = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                b =true;
            }
        } else {
            b = false;
        }
        return b;
    }


    //判断Iccid是否为空字符串
    public static boolean isVivoIccidEmptyString() {
        long s = System.currentTimeMillis();
        boolean b = false;
        if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager manager = (TelephonyManager) CleanAppApplication
                    .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // Same pattern again, reading the SIM serial number (ICCID).
                String uid = manager.getSimSerialNumber();
                Logger.i(Logger.TAG, "devuser", "PermissionSDK23Utils---isVivoIccidEmptyString --160-- "
                        +uid+"     "+(System.currentTimeMillis() - s));
                if (!"".equals(uid)) {
                    b = false;
                } else {
                    b = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                b =true;
            }
        } else {
            b = false;
        }
        return b;
    }



    /**
     * 是否已经获取位置权限
     */
    public static boolean isGrantedLocationPermission() {
        // Only fine location is checked; on 6.0+ a coarse-only grant returns false.
        return (isLowMarshmallow() || (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), CLEAN_LOCATION_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED));
    }

    public static boolean isLowMarshmallow(){
        // Device OS level, as opposed to the app's target level checked by isTargetLow23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }


	/**
	 * 开启App的设置界面
	 */
	public static void startApplicationDetailsSettings(Activity activity) {
		// Any failure starting settings, such as no activity handling the action, is caught and
		// printed, so this method never throws.
		try {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			// The package URI points the settings action at this app's own details page.
			intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启App的设置界面
	 */
	public static void startForResultApplicationDetailsSettings(Activity activity, int requestCode) {
		Intent intent = new Intent();
		// Unlike the method above, it sets no NEW_TASK flag, since a new-task launch returns a
		// cancelled result at once; start failures are not caught and reach the caller.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivityForResult(intent, requestCode);
	}

}
