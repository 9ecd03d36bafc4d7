package com.seldeno.next.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IMEIs and IMSIs of the phone's SIM slots; empty where the phone permission is not granted.
 */
public class IPhoneSubInfoUtil {
    private static final String KEY_IMEI = "key_imei";

    /** The IMEI of each slot, by IMEI, with the slot as value. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static Map<String, Integer> getImeiMap(Context context) {
        Map<String, Integer> map = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return map;
        }
        try {
            int slots = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getPhoneCount() : 1;
            for (int slot = 0; slot < slots; slot++) {
                String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? tm.getDeviceId(slot) : tm.getDeviceId();
                if (!TextUtils.isEmpty(imei)) {
                    map.put(imei, slot);
                }
            }
        } catch (SecurityException e) {
            // no phone permission: no IMEI
        }
        return map;
    }

    /** The smallest of the IMEIs, "" when there is none. */
    public static String getSmallestImei(Context context) {
        String smallest = "";
        for (String imei : getImeiMap(context).keySet()) {
            if (smallest.isEmpty() || imei.compareTo(smallest) < 0) {
                smallest = imei;
            }
        }
        return smallest;
    }

    /** The IMEIs joined by ",". */
    public static String getAllImei(Context context) {
        List<String> list = new ArrayList<>(getImeiMap(context).keySet());
        java.util.Collections.sort(list);
        return TextUtils.join(",", list);
    }

    /** The IMSI of the SIM, "" without one or without permission. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getAllImsi(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The smallest IMEI, kept under "key_imei" once known; the kept one when none can be read. */
    public static String getImeiAndSaveSharedFile(Context context) {
        String imei = getSmallestImei(context);
        if (TextUtils.isEmpty(imei)) {
            return PrefsUtil.getInstance().getString(KEY_IMEI, "");
        }
        PrefsUtil.getInstance().putString(KEY_IMEI, imei);
        return imei;
    }
}
