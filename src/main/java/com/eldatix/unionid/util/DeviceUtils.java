package com.eldatix.unionid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.eldatix.unionid.UnionIdHelper;
import com.eldatix.unionid.UnionIdHttp;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 设备信息与请求签名.
 */
public class DeviceUtils {

    public static String userFirstLinkTime;

    private static Context context() {
        return UnionIdHelper.Builder.CONTEXT;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 另一张卡槽的 IMEI (与 imei 不同的那个); 取不到为空.
     */
    @SuppressLint("MissingPermission")
    public static String getImei2(String imei) {
        if (Build.VERSION.SDK_INT < 26) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            for (int slot = 0; slot < 2; slot++) {
                String other = tm.getImei(slot);
                if (!TextUtils.isEmpty(other) && !other.equals(imei)) {
                    return other;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 应用里没有 OAID 服务, 所以为空.
     */
    public static String getOaid() {
        return "";
    }

    public static boolean hasNetWork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAndroidDeviceProduct() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersion_Release() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getScreenDensity() {
        return String.valueOf(context().getResources().getDisplayMetrics().density);
    }

    public static String getResolution() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getRandomNonce() {
        return String.valueOf(100000 + new Random().nextInt(900000));
    }

    /**
     * 本机的终端 id, 第一次生成后保存.
     */
    public static String getTid() {
        String tid = PrefsManager.getInstance().getString("union_id_tid", "");
        if (TextUtils.isEmpty(tid)) {
            tid = UUID.randomUUID().toString().replace("-", "");
            PrefsManager.getInstance().putString("union_id_tid", tid);
        }
        return tid;
    }

    public static String getSign(String tid) {
        return md5(tid + UnionIdHelper.OAID_LISTENER.coid() + UnionIdHelper.OAID_LISTENER.ncoid());
    }

    public static String getSignature(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            sb.append(v == null ? "" : v);
        }
        return md5(sb.toString());
    }

    /**
     * 按键名排序后拼成 k=v&k=v 再取 md5.
     */
    public static String getSignatureByMap(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return md5(sb.toString());
    }

    public static String getFirstLinkTime() {
        if (!TextUtils.isEmpty(userFirstLinkTime)) {
            return userFirstLinkTime;
        }
        return UnionIdHttp.getFirstLinkTime();
    }

    /**
     * force 时总是覆盖; 否则只在还没有保存过时保存.
     */
    public static void saveFirstLinkTime(String time, boolean force) {
        String saved = PrefsManager.getInstance().getString(UnionIdConstants.FIRST_LINK_TIME_KEY, "0");
        if (force || TextUtils.isEmpty(saved) || "0".equals(saved)) {
            PrefsManager.getInstance().putString(UnionIdConstants.FIRST_LINK_TIME_KEY, time);
        }
    }

    private static String md5(String s) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
