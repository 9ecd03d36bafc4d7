/*
 * Reads facts about installed packages through the platform PackageManager, using the shared
 * context from UIUtils, and returns them as strings or ints: version codes, channel meta-data,
 * signatures, install flags and APK MD5 digests. Failed lookups are caught and replaced by a fixed
 * fallback (empty string, null, 0, 1 or -1) rather than thrown. Per-app click counts come from a
 * JSON map stored in preferences under one key. getRealTimeClickAppList walks that map, resolves
 * each package through AppInfoHelper and fills in its count through getAppClickCount.
 */
package com.ralraro.queen.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ralraro.queen.BaseInfo.AppInfo;
import com.ralraro.queen.BaseInfo.AppInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App相关工具类
 */
public class AppUtils {

    private static final String TAG = "AppUtilsError";

    /**
     * Hashes the installed APK at the package's sourceDir with getFileMd5 and returns the hex
     * digest in upper case. The lookup and hash run a second time, and the second result replaces
     * the first. If the package is never found, ret keeps its empty initial value and an empty
     * string comes back.
     */
    public static String getApkMD5(String packName) {
        String ret = "";
        PackageManager pm = UIUtils.getContext().getPackageManager();
        ApplicationInfo info = null;

        try {
            info = pm.getApplicationInfo(packName, 0);
        } catch (Exception e) {
        }
        if (info != null && info.sourceDir != null) {
            File soucefile = new File(info.sourceDir);
            try {
                ret = getFileMd5(info.sourceDir);
            } catch (Exception e) {
            }
        }
        // 再次获取并计算一遍
        try {
            info = pm.getApplicationInfo(packName, 0);
        } catch (Exception e) {
        }
        if (info != null && info.sourceDir != null) {
            File soucefile = new File(info.sourceDir);
            try {
                ret = getFileMd5(info.sourceDir);
            } catch (Exception e) {
            }
        }
        // ret cannot be null here, because each failure path leaves either the initial empty
        // string or getFileMd5's own empty-string fallback.
        QueenLogTools.i("dev_queen", "md5.toUpperCase()=" + ret.toUpperCase() + "packName=" + packName);
        return ret.toUpperCase();
    }

    /**
     * 获取渠道信息
     */
    public static String getAppChannel() {
        // This text is returned only when the own package cannot be found; if meta-data exists but
        // has no APP_CHANNEL entry, getString yields null instead.
        String channel = "error channel";
        try {
            ApplicationInfo appInfo = UIUtils.getContext().getPackageManager().getApplicationInfo(getAppPackName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                channel = appInfo.metaData.getString("APP_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppChannel fail");
        }
        return channel;
    }

    /**
     * 获取app的点击量
     */
    public static int getAppClickCount(Context context, String appPacName) {
        String click_count = "";
        // The stored value is a JSON object mapping package names to counts, and
        // getRealTimeClickAppList reads the same preference key.
        click_count = PreferencesUtils.getString("is_real_user_app_click_count_value");
        if (TextUtils.isEmpty(click_count) || TextUtils.isEmpty(appPacName)) {
            return 0;
        }
        // Gson reads the numbers as Double, so a stored 3 comes back as 3.0 and the int cast below
        // gives 3; a fractional 2.9 would be truncated to 2.
        ConcurrentHashMap<String, Double> click_count_map = JSONUtils.fromJson(click_count,
                new TypeToken<ConcurrentHashMap<String, Double>>() {
                });
        if (click_count_map != null) {
            for (Map.Entry<String, Double> entry : click_count_map.entrySet()) {
                if (appPacName.equals(entry.getKey())) {
                    double count = entry.getValue();
                    QueenLogTools.i("dev_queen", "count==" + (int) count);
                    return (int) count;
                }
            }
        }
        // Zero also covers a map that failed to parse or has no entry for the package.
        return 0;
    }

    /**
     * 获取应用安装的时长
     */
    public static int getAppInsertTime() {
        // Always returns -1; nothing is read from the system.
        return -1;
    }

    /**
     * 获取应用的安装位置
     */
    public static int getAppInstallLocation() {
        // Starts at 1, which is also the result when the own package cannot be found; only an app
        // carrying FLAG_SYSTEM gives 0.
        int iRet = 1;
        try {
            ApplicationInfo appInfo = UIUtils.getContext().getPackageManager().getApplicationInfo(getAppPackName(),
                    0);
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                iRet = 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppInstallLocation fail");
        }
        return iRet;
    }

    /**
     * 获取应用的安装位置
     */
    public static int getAppInstallLocation(String packName) {
        int iRet = 1;
        try {
            // Follows the same rule as the no-argument overload, but for any package name: 0 for
            // system apps, and 1 for other apps and for unknown packages.
            ApplicationInfo appInfo = UIUtils.getContext().getPackageManager().getApplicationInfo(packName, 0);
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                iRet = 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppInstallLocation fail");
        }
        return iRet;
    }

    /**
     * 是否默认安装
     */
    public static int getAppIsDefault() {
        // Always returns -1.
        return -1;
    }

    /**
     * 获取app的MD5
     */
    public static String getAppMD5() {
        String ret = null;
        ApplicationInfo info = null;
        PackageManager pm = UIUtils.getContext().getPackageManager();
        try {
            info = pm.getApplicationInfo(getAppPackName(), 0);
        } catch (Exception e) {
            Log.e(TAG, "getAppMD5 info fail");
        }
        if (info.sourceDir != null) {
            File soucefile = new File(info.sourceDir);
            try {
                // Unlike getApkMD5, this hashes the own APK through MD5Util and runs only once.
                ret = MD5Util.getFileMD5String(soucefile);

            } catch (Exception e) {
                Log.e(TAG, "getAppMD5 fail");
            }
        }
        // Upper-casing uses the device's default locale, obtained from CommonUtils.
        return ret.toUpperCase(CommonUtils.getDefaultLoacle());
    }

    /**
     * 获取指定的meta-data值
     */
    public static String getAppMataData(String name) {
        String channel = null;
        try {
            ApplicationInfo appInfo = UIUtils.getContext().getPackageManager().getApplicationInfo(getAppPackName(),
                    PackageManager.GET_META_DATA);
            // Reads any string meta-data entry of the own package by name; a key that is not
            // present gives null.
            channel = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppChannel fail");
        }
        return channel;
    }

    /**
     * 获取app的名字
     */
    public static String getAppName() {
        String apkName = null;
        try {
            PackageInfo pkgInfo = UIUtils.getContext().getPackageManager().getPackageInfo(getAppPackName(),
                    PackageManager.GET_CONFIGURATIONS);
            // The visible label is resolved by the PackageManager from the package's application
            // info; null is returned when the package lookup fails.
            apkName = (String) UIUtils.getContext().getPackageManager().getApplicationLabel(pkgInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getApkName fail");
        }
        return apkName;
    }

    /**
     * 获取当前app包名
     */
    public static String getAppPackName() {
        return UIUtils.getContext().getPackageName();
    }

    /**
     * 获取签名信息
     */
    public static String getAppSignatureInfo() {
        try {
            // GET_SIGNATURES fills packageInfo.signatures. Each signature's hex character form is
            // appended with no separator, so two signatures give one longer string.
            PackageInfo packageInfo = UIUtils.getContext().getPackageManager().getPackageInfo(getAppPackName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            StringBuilder builder = new StringBuilder();
            for (Signature sign : signs) {
                builder.append(sign.toCharsString());
            }
            return builder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string signals that the own package could not be found.
            return "";
        }
    }

    /**
     * 获取应用已安装使用的时长
     */
    public static long getAppUsedTime(Context context, String appPacName) {
        PackageInfo packageInfo;
        long installtime = 0l;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(appPacName, 0);
            if (packageInfo != null) {
                // Elapsed milliseconds since first install are divided down to whole minutes. For
                // example, 90,000 ms becomes 90 s and then 1 min, because integer division drops
                // the remainder. Math.abs keeps the value non-negative if the clock reads earlier
                // than the install time.
                installtime = System.currentTimeMillis() - packageInfo.firstInstallTime;
                installtime = installtime / 1000;
                installtime = installtime / 60;
                installtime = Math.abs(installtime);
                return installtime;
            }
        } catch (Exception e) {
            Log.e(TAG, "getAppInstallLocation fail");
        }
        // -1 means the package lookup threw, for example because the package is not installed.
        return -1;
    }

    /**
     * 获取app的版本名字
     */
    public static String getAppVerionName() {
        String apkVerionName = null;
        try {
            PackageInfo pkgInfo = UIUtils.getContext().getPackageManager().getPackageInfo(getAppPackName(),
                    PackageManager.GET_CONFIGURATIONS);
            // Stays null if the own package cannot be found.
            apkVerionName = pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getApkVerionName fail");
        }
        return apkVerionName;
    }

    /**
     * 获取app的版本号
     */
    public static String getAppVersionCode() {
        int apkVerionCode = 0;
        try {
            PackageInfo pkgInfo = UIUtils.getContext().getPackageManager().getPackageInfo(getAppPackName(),
                    PackageManager.GET_CONFIGURATIONS);
            apkVerionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getApkVersionCode fail");
        }
        // String concatenation turns the int into its decimal text, so an unknown package yields
        // "0".
        return apkVerionCode + "";
    }

    /**
     * 获取app的版本号
     */
    public static String getAppVersionCode(String packName) {
        long apkVerionCode = 0;
        try {
            PackageInfo pkgInfo = UIUtils.getContext().getPackageManager().getPackageInfo(packName,
                    PackageManager.GET_CONFIGURATIONS);
            apkVerionCode = pkgInfo.versionCode;
            // This package-name variant also logs the version name together with the code.
            QueenLogTools.i("dev_queen", "pkgInfo=" + pkgInfo.versionName + "vode" + pkgInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getApkVersionCode fail");
        }
        return apkVerionCode + "";
    }

    /**
     * md5
     */
    public static String getFileMd5(String path) {
        try {
            // 创建缓冲区
            byte[] buffer = new byte[1024];

            // 创建MessageDigest对象，参数为算法的名称
            // MD5是生成16个字节(128位)的摘要
            MessageDigest md5 = MessageDigest.getInstance("md5");

            // 读取文件
            File file = new File(path);
            // The stream is closed in the finally block even if a read throws. Any exception then
            // falls through to the outer catch, which returns an empty string.
            FileInputStream in = new FileInputStream(file);
            int len;
            try {
                while ((len = in.read(buffer)) != -1) {
                    // Only the len bytes actually read are fed to the digest, so a short final
                    // read does not hash stale bytes left in the buffer.
                    md5.update(buffer, 0, len);
                }
            } finally {
                in.close();
            }

            // 获得md5摘要
            byte[] bytes = md5.digest();

            // 把bytes的值转换为十六进制字符串
            StringBuffer buf = new StringBuffer();
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte into 0..255 before formatting. A byte
                // 0x0A prints as "a" and gets a leading zero below, so each of the 16 bytes gives
                // exactly two lowercase hex digits and the result is 32 characters long.
                String str = Integer.toHexString(b & 0xff);
                if (str.length() == 1) {
                    buf.append("0");
                }
                buf.append(str);
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取有实时点击记录的应用列表
     *
     * @param context
     * @return
     */
    public static List<AppInfo> getRealTimeClickAppList(Context context) {
        List<AppInfo> appList = new ArrayList<AppInfo>();
        String click_count = PreferencesUtils.getString("is_real_user_app_click_count_value");
        try {
            if (!TextUtils.isEmpty(click_count)) {
                ConcurrentHashMap<String, Double> appClickCountRealTime = JSONUtils.fromJson(click_count,
                        new TypeToken<ConcurrentHashMap<String, Double>>(){});

                AppInfo appInfo;
                if (appClickCountRealTime != null) {
                    for (Map.Entry<String, Double> entry : appClickCountRealTime.entrySet()) {
                        // Each package key is resolved through AppInfoHelper. Packages it does not
                        // know are skipped, so the list can be shorter than the stored map.
                        appInfo = AppInfoHelper.getInstance(context).getAppInfo(entry.getKey());
                        QueenLogTools.i("dev_queen", "appInfo=" + (appInfo != null ? appInfo.getApkName() : null));
                        if (appInfo == null) {
                            continue;
                        }
                        // getAppClickCount parses the same preference string again for each entry
                        // to fetch this package's count.
                        appInfo.setClickCount(getAppClickCount(context, entry.getKey()));
                        appList.add(appInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops the walk, but entries added before it are still returned.
            e.printStackTrace();
        }
        return appList;
    }
}
