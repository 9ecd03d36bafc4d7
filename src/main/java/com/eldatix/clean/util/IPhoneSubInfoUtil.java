package com.eldatix.clean.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取各卡槽的 IMEI / IMSI. 没有权限或系统不允许时读不到, 返回空.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class IPhoneSubInfoUtil {

    private static TelephonyManager tm(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static List<String> imeis(Context context) {
        List<String> list = new ArrayList<>();
        TelephonyManager tm = tm(context);
        if (tm == null) {
            return list;
        }
        try {
            int count = Build.VERSION.SDK_INT >= 23 ? tm.getPhoneCount() : 1;
            for (int slot = 0; slot < count; slot++) {
                String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei(slot) : tm.getDeviceId(slot);
                if (!TextUtil.isEmpty(imei) && !list.contains(imei)) {
                    list.add(imei);
                }
            }
        } catch (Exception e) {
            Logger.e(Logger.TAG, "IPhoneSubInfoUtil", "imei " + e);
        }
        return list;
    }

    /** 卡槽号 -> IMEI. */
    public static Map<String, String> getImeiMap(Context context) {
        Map<String, String> map = new HashMap<>();
        TelephonyManager tm = tm(context);
        if (tm == null) {
            return map;
        }
        try {
            int count = Build.VERSION.SDK_INT >= 23 ? tm.getPhoneCount() : 1;
            for (int slot = 0; slot < count; slot++) {
                String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei(slot) : tm.getDeviceId(slot);
                if (!TextUtil.isEmpty(imei)) {
                    map.put(String.valueOf(slot), imei);
                }
            }
        } catch (Exception e) {
            Logger.e(Logger.TAG, "IPhoneSubInfoUtil", "imei " + e);
        }
        return map;
    }

    /** 多个 IMEI 中最小的一个 (保证双卡手机每次取到同一个). */
    public static String getSmallestImei(Context context) {
        List<String> list = imeis(context);
        if (list.isEmpty()) {
            return "";
        }
        Collections.sort(list);
        return list.get(0);
    }

    /** 所有 IMEI, 逗号分隔. */
    public static String getAllImei(Context context) {
        return join(imeis(context));
    }

    /** 读到的 IMEI 记在 prefs 里, 之后读不到时用记下的. */
    public static String getImeiAndSaveSharedFile(Context context) {
        String imei = getSmallestImei(context);
        if (TextUtil.isEmpty(imei)) {
            return PrefsCleanUtil.getInstance().getString("clean_saved_imei", "");
        }
        PrefsCleanUtil.getInstance().putString("clean_saved_imei", imei);
        return imei;
    }

    /** 所有卡的 IMSI, 逗号分隔. */
    public static String getAllImsi(Context context) {
        List<String> list = new ArrayList<>();
        try {
            TelephonyManager tm = tm(context);
            if (Build.VERSION.SDK_INT >= 24) {
                SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                List<SubscriptionInfo> infos = sm == null ? null : sm.getActiveSubscriptionInfoList();
                if (infos != null) {
                    for (SubscriptionInfo info : infos) {
                        String imsi = tm.createForSubscriptionId(info.getSubscriptionId()).getSubscriberId();
                        if (!TextUtil.isEmpty(imsi) && !list.contains(imsi)) {
                            list.add(imsi);
                        }
                    }
                }
            }
            if (list.isEmpty() && tm != null && !TextUtil.isEmpty(tm.getSubscriberId())) {
                list.add(tm.getSubscriberId());
            }
        } catch (Exception e) {
            Logger.e(Logger.TAG, "IPhoneSubInfoUtil", "imsi " + e);
        }
        return join(list);
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
