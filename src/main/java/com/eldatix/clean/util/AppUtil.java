package com.eldatix.clean.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSendWxCleanIcon;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.bytedance.novel.pangolin.data.NovelInfo;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.xutils.DbManager;
import org.xutils.x;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用通用工具: 文件大小格式化, 应用/包信息, 设备信息, 存储与内存, 点击间隔, 状态栏等.
 */
public class AppUtil {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;
    private static long lastClickTime;

    private static Context app() {
        return CleanAppApplication.getInstance();
    }

    // ---------------------------------------------------------------- 资源

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return app().getString(resId, args);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(app(), colorRes);
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(app().getResources(), bitmap);
    }

    public static Bitmap getBitmap(Drawable drawable) {
        return drawableToBitamp(drawable);
    }

    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream in = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in, null, opt);
        } finally {
            try {
                in.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /** 有包名且已安装时显示应用图标, 否则按 url 加载, 都没有时显示默认图. */
    public static void showDrawableIcon(String url, String packageName, ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        if (!TextUtil.isEmpty(packageName)) {
            try {
                imageView.setImageDrawable(app().getPackageManager().getApplicationIcon(packageName));
                return;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (!TextUtil.isEmpty(url) && url.startsWith("http")) {
            ImageHelper.displayImage(imageView, url, defaultRes, app());
        } else {
            imageView.setImageResource(defaultRes);
        }
    }

    // ---------------------------------------------------------------- 文件大小

    /** 1024 进制, 保留两位小数, 单位 B / KB / MB / GB (调用方按单位的字母截出数字, withB 为 false 时也一样). */
    public static String formetFileSize(long size, boolean withB) {
        String[] arr = formetFileSizeArray(size);
        return arr[0] + arr[1];
    }

    public static String[] formetFileSizeArray(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < KB) {
            return new String[]{String.valueOf(Math.max(size, 0)), "B"};
        } else if (size < MB) {
            return new String[]{df.format(size / (double) KB), "KB"};
        } else if (size < GB) {
            return new String[]{df.format(size / (double) MB), "MB"};
        }
        return new String[]{df.format(size / (double) GB), "GB"};
    }

    /** 为 0 时显示 "0B" 而不是空. */
    public static String formetFileSizeNotFond(long size) {
        return size <= 0 ? "0B" : formetFileSize(size, true);
    }

    /** 保留三位有效数字. */
    public static String formetSizeThreeNumber(long size) {
        String[] arr = formetSizeThreeNumberWithUnit(size);
        return arr[0] + arr[1];
    }

    public static String[] formetSizeThreeNumberWithUnit(long size) {
        double value;
        String unit;
        if (size < KB) {
            return new String[]{String.valueOf(Math.max(size, 0)), "B"};
        } else if (size < MB) {
            value = size / (double) KB;
            unit = "KB";
        } else if (size < GB) {
            value = size / (double) MB;
            unit = "MB";
        } else {
            value = size / (double) GB;
            unit = "GB";
        }
        BigDecimal bd = new BigDecimal(value).round(new java.math.MathContext(3));
        if (bd.compareTo(new BigDecimal(1000)) >= 0) {
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        return new String[]{bd.stripTrailingZeros().toPlainString(), unit};
    }

    /** 统计上报用: 以 MB 计的整数. */
    public static String formetScFileSize(long size) {
        return String.valueOf(size / MB);
    }

    public static String formatScFileSize(long size) {
        return formetScFileSize(size);
    }

    /** The size as number and unit, worked out off the main thread and delivered on it. */
    public static Observable<String[]> formatFileSizeAsync(final long size) {
        return Observable.fromCallable(new Callable<String[]>() {
            @Override
            public String[] call() {
                return formetFileSizeArray(size);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 网速 (字节/秒). */
    public static String formatSpeed(float speed) {
        return formetFileSize((long) speed, true) + "/s";
    }

    public static String formatSpeedPercent(String percent) {
        return TextUtil.isEmpty(percent) ? "0%" : (percent.endsWith("%") ? percent : percent + "%");
    }

    /** 价格: 整数时不带小数. */
    public static String doubleToIntegerType(double value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return new DecimalFormat("#0.00").format(value);
    }

    public static String doubleToIntegerType2(double value) {
        return new DecimalFormat("#0.00").format(value);
    }

    // ---------------------------------------------------------------- 存储 / 内存

    public static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean haveSDCard() {
        return externalMemoryAvailable();
    }

    private static long availableBytes(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    private static long totalBytes(File path) {
        StatFs stat = new StatFs(path.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableInternalMemorySize() {
        return availableBytes(Environment.getDataDirectory());
    }

    public static long getTotalInternalMemorySize() {
        return totalBytes(Environment.getDataDirectory());
    }

    public static long getAvailableExternalMemorySize() {
        return externalMemoryAvailable() ? availableBytes(Environment.getExternalStorageDirectory()) : -1;
    }

    public static long getTotalExternalMemorySize() {
        return externalMemoryAvailable() ? totalBytes(Environment.getExternalStorageDirectory()) : -1;
    }

    /** 已用内存百分比, 同时记录在 "clean_memory_percent". */
    public static int getMemoryPer() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        int per = info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
        PrefsCleanUtil.getInstance().putInt("clean_memory_percent", per);
        return per;
    }

    /** 清理内存后, 记录的内存百分比降低一个随机值 (5-15). */
    public static void memoryReduce() {
        int per = PrefsCleanUtil.getInstance().getInt("clean_memory_percent", getMemoryPer());
        per = Math.max(10, per - (5 + new Random().nextInt(11)));
        PrefsCleanUtil.getInstance().putInt("clean_memory_percent", per);
        PrefsCleanUtil.getInstance().putLong("clean_memory_reduce_time", System.currentTimeMillis());
    }

    public static void decodeGzip(File file, File desFile) throws java.io.IOException {
        try (InputStream in = new GZIPInputStream(new FileInputStream(file));
             OutputStream out = new FileOutputStream(desFile)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }

    /** 把 assets 根目录下的文件复制到应用 files 目录 (已存在的不复制). */
    public static void copyAssets(Context context) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list("");
            if (names == null) {
                return;
            }
            for (String name : names) {
                File target = new File(context.getFilesDir(), name);
                if (target.exists()) {
                    continue;
                }
                try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception ignored) {
                    // 目录不能 open, 跳过
                }
            }
        } catch (Exception e) {
            Logger.e(Logger.TAG, "AppUtil", "copyAssets " + e);
        }
    }

    private static void deleteQuietly(File file) {
        try {
            FileUtils.forceDelete(file);
        } catch (Exception e) {
            Logger.e(Logger.TAG, "AppUtil", "delete " + file + " " + e);
        }
    }

    public static void deleteCmLog() {
        deleteQuietly(new File(Environment.getExternalStorageDirectory(), "cmlog"));
    }

    public static void deletePictureRecycler() {
        deleteQuietly(new File(app().getFilesDir(), "picture_recycler"));
    }

    public static String getCleanFilePathVersion() {
        return PrefsCleanUtil.getInstance().getString("clean_file_path_version", "");
    }

    // ---------------------------------------------------------------- 应用 / 包

    public static boolean hasInstalled(String packageName) {
        return hasInstalled(app(), packageName);
    }

    public static boolean hasInstalled(Context context, String packageName) {
        if (TextUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return hasInstalled(context, packageName);
    }

    public static boolean isAvilible(Context context, String packageName) {
        return hasInstalled(context, packageName);
    }

    public static boolean isWechatAvailable(Context context) {
        return hasInstalled(context, "com.tencent.mm");
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 未安装时返回 -1. */
    public static int getInstalledAPkVersion(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean checkApk(Context context, String path) {
        return !TextUtil.isEmpty(path) && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** Throws NameNotFoundException when the package is not installed (callers keep their preset then). */
    public static boolean isSysApp(Context context, String packageName) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isSystemApK(String packageName) {
        try {
            return isSysApp(app(), packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 本应用是否装在系统分区. */
    public static boolean isSystemAppliation() {
        return isSystemApK(app().getPackageName());
    }

    private static ApkInfo toApkInfo(PackageManager pm, PackageInfo info) {
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.setPackName(info.packageName);
        apkInfo.setAppName(pm.getApplicationLabel(info.applicationInfo).toString());
        apkInfo.setVerName(info.versionName);
        apkInfo.setVerCode(String.valueOf(info.versionCode));
        return apkInfo;
    }

    public static List<ApkInfo> getUserApp(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApkInfo> list = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !context.getPackageName().equals(info.packageName)) {
                list.add(toApkInfo(pm, info));
            }
        }
        return list;
    }

    public static List<ApkInfo> getAllAppWhithOutSystemApp(Context context) {
        return getUserApp(context);
    }

    public static int getUserAppNumber(Context context) {
        return getUserApp(context).size();
    }

    public static int countInstallApp(Context context) {
        return context.getPackageManager().getInstalledPackages(0).size();
    }

    public static int countRunningApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        return list == null ? 0 : list.size();
    }

    /** 8.0 以上读不到其他进程, 用已装用户应用数的 30%-60% 作为运行数, 存起来供 getCountRamdomRunningApp 读. */
    public static void countRamdomRunningApp() {
        int users = Math.max(1, getUserAppNumber(app()));
        int count = Math.max(1, users * (30 + new Random().nextInt(31)) / 100);
        PrefsCleanUtil.getInstance().putInt("clean_random_running_app", count);
    }

    public static int getCountRamdomRunningApp() {
        return PrefsCleanUtil.getInstance().getInt("clean_random_running_app", 0);
    }

    /** 有启动入口的应用 (excludeSelf 为 true 时不含本应用). */
    public static List<ResolveInfo> getInstalledApplication(Context context, boolean excludeSelf) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = new ArrayList<>(context.getPackageManager().queryIntentActivities(intent, 0));
        if (excludeSelf) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (context.getPackageName().equals(list.get(i).activityInfo.packageName)) {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    public static String getLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res == null || res.activityInfo == null || "android".equals(res.activityInfo.packageName)) {
            return "";
        }
        return res.activityInfo.packageName;
    }

    public static void displayLauncher(PackageManager pm, String className, boolean show) {
        ComponentName name = new ComponentName(app(), className);
        pm.setComponentEnabledSetting(name, show ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void startApk(String packageName) {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app().startActivity(intent);
        }
    }

    public static void startApk(ApkInfo apkInfo) {
        startApk(apkInfo.getPackName());
    }

    public static void startApk(DownloadTaskInfo task) {
        startApk(task.getPackName());
    }

    public static void installApkNormal(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** 没有系统权限时不能静默卸载, 打开系统卸载页. */
    public static void unInstallSilent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app().startActivity(intent);
    }

    public static void killProcess(String packageName) {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
    }

    public static void killProcess(String packageName, int pid) {
        killProcess(packageName);
        if (pid > 0 && pid != Process.myPid()) {
            Process.killProcess(pid);
        }
    }

    public static boolean isRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (serviceClassName.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isRunning(Context context, String serviceClassName, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (serviceClassName.equals(info.service.getClassName())
                        && packageName.equals(info.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isStartForegroundService(Context context) {
        return Build.VERSION.SDK_INT >= 26;
    }

    // ---------------------------------------------------------------- 权限

    /** 悬浮窗权限. */
    public static boolean getAppOps(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static boolean getNotificationAppOps(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 通知使用权 (通知栏清理用) 是否已授予本应用. */
    public static boolean isNotifyPermissionEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(app()).contains(app().getPackageName());
    }

    public static boolean hasStatAccessPermision(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** 电话权限已申请的次数是否已到上限 (2 次). */
    public static boolean checkPhonePermissionTimes() {
        return PrefsCleanUtil.getInstance().getInt("clean_phone_permission_times", 0) >= 2;
    }

    public static void updatePhonePermissionTimes() {
        PrefsCleanUtil.getInstance().putInt("clean_phone_permission_times",
                PrefsCleanUtil.getInstance().getInt("clean_phone_permission_times", 0) + 1);
    }

    // ---------------------------------------------------------------- 设备信息

    public static String getAndroidDeviceProduct() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getAndroidModel() {
        return Build.MODEL;
    }

    public static String getAndroidOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getIPAddress(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
            if (wifiInfo != null) {
                int ip = wifiInfo.getIpAddress();
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
            }
        }
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** 1 wifi, 2 2G, 3 3G, 4 4G, 0 无网络或未知. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    public static boolean isOnline(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getIccid() {
        try {
            String iccid = telephony().getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static int getGSMCellid() {
        try {
            GsmCellLocation location = (GsmCellLocation) telephony().getCellLocation();
            return location == null ? -1 : location.getCid();
        } catch (Exception e) {
            return -1;
        }
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static int getGSMLac() {
        try {
            GsmCellLocation location = (GsmCellLocation) telephony().getCellLocation();
            return location == null ? -1 : location.getLac();
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean getSimStata(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** 首次发现插卡的时间, 记在 "clean_insert_sim_time". */
    public static String getSimTime(Context context) {
        String time = PrefsCleanUtil.getInstance().getString("clean_insert_sim_time", "");
        if (TextUtil.isEmpty(time) && getSimStata(context)) {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            PrefsCleanUtil.getInstance().putString("clean_insert_sim_time", time);
        }
        return time;
    }

    /** 本应用收发的流量 (字节). */
    public static String getAppFlow(String packageName, Context context) {
        try {
            int uid = context.getPackageManager().getApplicationInfo(packageName, 0).uid;
            long rx = TrafficStats.getUidRxBytes(uid);
            long tx = TrafficStats.getUidTxBytes(uid);
            return String.valueOf(Math.max(rx, 0) + Math.max(tx, 0));
        } catch (Exception e) {
            return "0";
        }
    }

    /** 清单 meta-data 中的渠道等配置. */
    public static String getSettingId(String key) {
        try {
            ApplicationInfo info = app().getPackageManager().getApplicationInfo(app().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static boolean checkScreenOn() {
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    // ---------------------------------------------------------------- 屏幕 / 界面

    private static float screenRatio() {
        android.util.DisplayMetrics dm = app().getResources().getDisplayMetrics();
        return Math.max(dm.heightPixels, dm.widthPixels) / (float) Math.max(1, Math.min(dm.heightPixels, dm.widthPixels));
    }

    /** 18:9 及以上的长屏. */
    public static boolean isLongScreen() {
        return screenRatio() >= 1.9f;
    }

    /** 16:9 以下的短屏. */
    public static boolean isShortScreen() {
        return screenRatio() < 1.7f;
    }

    /** 以 720x1280 为基准的缩放比. */
    public static float getViewScale(int width, int height) {
        android.util.DisplayMetrics dm = app().getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels / (float) width, dm.heightPixels / (float) height);
    }

    public static boolean hasNavBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static int getStatusBarHeight(Activity activity) {
        return DisplayUtil.getStatusBarHeight(activity);
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 状态栏颜色与文字深浅. */
    public static void setStatuBarState(Activity activity, boolean darkText, int colorRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (Build.VERSION.SDK_INT >= 23) {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /** 对话框所在 Activity 的状态栏. */
    public static void setStatuBarState(Activity activity, android.app.Dialog dialog, String size, boolean darkText, int colorRes) {
        setStatuBarState(activity, darkText, colorRes);
        if (dialog != null && dialog.getWindow() != null && "big".equals(size)) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public static void setViewGoneOrNotStateWhenNonNull(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /** 垃圾越多背景越红: 按大小 (100MB / 500MB 两档) 设置背景色. */
    public static void viewColorChange(Context context, long lastSize, long size, View view) {
        if (view == null) {
            return;
        }
        int color;
        if (size >= 500 * MB) {
            color = Color.parseColor("#FF5B47");
        } else if (size >= 100 * MB) {
            color = Color.parseColor("#FF9A2E");
        } else {
            color = Color.parseColor("#12C16E");
        }
        view.setBackgroundColor(color);
    }

    public static void goHome(Activity activity) {
        toHome(activity);
    }

    public static void toHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendSimpleLocalBordcast(String action) {
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent(action));
    }

    /** 桌面快捷方式. */
    public static void sendShortcutToDesk(Context context, Class<?> target, String name, int iconRes) {
        Intent launch = new Intent(context, target);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        context.sendBroadcast(shortcut);
    }

    public static boolean openUrlByPhoneBrower(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 微信登录: 发起授权请求. */
    public static void send2wx(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.wxAppId, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.clean_wx_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(Constants.wxAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "clean_wx_login";
        api.sendReq(req);
    }

    public static void openSmallApp(Context context, String rawId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = rawId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    // ---------------------------------------------------------------- 点击 / 时间间隔

    private static boolean fastClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** 距上次有效点击不足 500ms. */
    public static boolean isFastClick() {
        return fastClick(500);
    }

    public static boolean isDefaultFastClick() {
        return fastClick(1000);
    }

    public static boolean isFastClick1500Millis() {
        return fastClick(1500);
    }

    /** 距 key 记录的时间超过一天时返回 true; record 为 true 时同时把 key 记为现在. */
    public static boolean isOneDayEvent(String key, boolean record) {
        long now = System.currentTimeMillis();
        boolean over = now - PrefsCleanUtil.getInstance().getLong(key, 0L) > 24 * 60 * 60 * 1000L;
        if (over && record) {
            PrefsCleanUtil.getInstance().putLong(key, now);
        }
        return over;
    }

    private static boolean moreThanByKey(String key, long interval) {
        return System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLastTimeByKey(key) > interval;
    }

    public static boolean moreThanOneDayByKey(String key) {
        return moreThanByKey(key, 24 * 60 * 60 * 1000L);
    }

    public static boolean moreThanOneHourByKey(String key) {
        return moreThanByKey(key, 60 * 60 * 1000L);
    }

    public static boolean moreThan10MinuteByKey(String key) {
        return moreThanByKey(key, 10 * 60 * 1000L);
    }

    public static boolean moreThan10MinByExit() {
        return System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("exit_app_time", 0L) > 10 * 60 * 1000L;
    }

    // ---------------------------------------------------------------- 配置

    public static boolean isOlder() {
        return PrefsCleanUtil.getInstance().getUiModeOlder();
    }

    public static boolean displayHomeNewStyle() {
        return PrefsCleanUtil.getInstance().getBoolean("clean_home_new_style", true);
    }

    public static boolean isOnlyShowDesTopFloat() {
        return PrefsCleanUtil.getInstance().getBoolean("clean_only_show_desktop_float", false);
    }

    /** 隐私协议更新后 "关于" 入口显示红点, 点过后不再显示. */
    public static boolean checkAgreementDotShow() {
        return !PrefsCleanUtil.getInstance().getBoolean("clean_agreement_dot_clicked", false);
    }

    /** 后台配置的链接 (getUrlFromNet 存在 "url_from_network"), 按 placeId 查. */
    public static UrlAdInfo.ApkListBean getUrl(String placeId) {
        UrlAdInfo info = PrefsCleanUtil.getInstance().getObject("url_from_network", UrlAdInfo.class);
        if (info == null || info.getApkList() == null) {
            return null;
        }
        for (UrlAdInfo.ApkListBean bean : info.getApkList()) {
            if (placeId.equals(bean.getPlaceId())) {
                return bean;
            }
        }
        return null;
    }

    /** 后台配置的链接, 按分组名查. */
    public static List<UrlAdInfo.ApkListBean> getUrlList(String groupName) {
        List<UrlAdInfo.ApkListBean> list = new ArrayList<>();
        UrlAdInfo info = PrefsCleanUtil.getInstance().getObject("url_from_network", UrlAdInfo.class);
        if (info == null || info.getApkList() == null) {
            return list;
        }
        for (UrlAdInfo.ApkListBean bean : info.getApkList()) {
            if (groupName.equals(bean.getGroupName())) {
                list.add(bean);
            }
        }
        return list;
    }

    /** 去掉换行和首尾空白. */
    public static String stringFilter(String content) {
        if (content == null) {
            return "";
        }
        return Pattern.compile("[\\t\\r\\n]").matcher(content).replaceAll("").trim();
    }

    /** "功能名" 后面加上功能后缀. */
    public static String convertPageTitle(String pageTitle, String functionSuffix) {
        if (TextUtil.isEmpty(functionSuffix)) {
            return pageTitle;
        }
        return TextUtil.isEmpty(pageTitle) ? functionSuffix : pageTitle + functionSuffix;
    }

    // ---------------------------------------------------------------- 下载 / 安装

    /**
     * 应用的下载状态: 已安装且版本不低于 verCode 为 INSTALLED, 版本低为 NEEDUPDATE; 未安装时取下载任务的
     * 状态, 下载成功但安装包已不在为 NOEXIST; 没有任务为 NOEXIST.
     */
    public static DownloadState getSate(Context context, DownloadTaskInfo task, String packName, int verCode) {
        if (hasInstalled(context, packName)) {
            return getInstalledAPkVersion(context, packName) >= verCode ? DownloadState.INSTALLED : DownloadState.NEEDUPDATE;
        }
        DownloadTaskInfo known = DownloadManager.getInstance().getDownloadTask(packName);
        if (known == null) {
            known = task;
        }
        if (known == null || known.getState() == null) {
            return DownloadState.NOEXIST;
        }
        if (known.getState() == DownloadState.SUCCESS
                && (TextUtil.isEmpty(known.getFileSavePath()) || !new File(known.getFileSavePath()).exists())) {
            return DownloadState.NOEXIST;
        }
        return known.getState();
    }

    public static DownloadState getSate(Context context, DownloadTaskInfo task, String packName, String verCode) {
        int code = 0;
        try {
            code = Integer.parseInt(verCode);
        } catch (Exception ignored) {
        }
        return getSate(context, task, packName, code);
    }

    public static DownloadState getSate(Context context, ApkInfo apkInfo, int verCode) {
        return getSate(context, null, apkInfo.getPackName(), verCode);
    }

    public static void installApk(Context context, DownloadTaskInfo task) {
        if (task == null || TextUtil.isEmpty(task.getFileSavePath())) {
            return;
        }
        File file = new File(task.getFileSavePath());
        if (file.exists()) {
            installApkNormal(context, file);
        }
    }

    /** 广告对象是否是下载类 (有包名) 的广告. */
    public static boolean isDownloadAppAd(Object ad) {
        return !TextUtil.isEmpty(adPackage(ad));
    }

    public static boolean isInstalledAppAd(Object ad) {
        return hasInstalled(adPackage(ad));
    }

    private static String adPackage(Object ad) {
        if (ad == null) {
            return null;
        }
        try {
            Object pkg = ad.getClass().getMethod("getAppPackage").invoke(ad);
            return pkg == null ? null : pkg.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** 完成页推荐: requestApkListByRank 缓存的排行列表. */
    public static List<CleanDownLoadHotAppInfo.HotAppData> getApkListByRank(String classCode, int pageSize, int currPage, int frozen) {
        CleanDownLoadHotAppInfo info = PrefsCleanUtil.getInstance().getObject("clean_apk_list_by_rank_" + classCode, CleanDownLoadHotAppInfo.class);
        List<CleanDownLoadHotAppInfo.HotAppData> list = new ArrayList<>();
        if (info != null && info.getApkList() != null) {
            for (CleanDownLoadHotAppInfo.HotAppData data : info.getApkList()) {
                if (list.size() >= pageSize) {
                    break;
                }
                list.add(data);
            }
        }
        return list;
    }

    /** 已安装且比下载记录里的版本低的应用. */
    public static List<ApkInfo> getNeedUpgradeAppList(Context context) {
        List<ApkInfo> list = new ArrayList<>();
        for (DownloadTaskInfo task : DownloadManager.getInstance().getDoneTask()) {
            if (hasInstalled(context, task.getPackName())
                    && getInstalledAPkVersion(context, task.getPackName()) < task.getVersionCode()) {
                ApkInfo apkInfo = new ApkInfo();
                apkInfo.setPackName(task.getPackName());
                apkInfo.setAppName(task.getAppName());
                apkInfo.setIcon(task.getIcon());
                apkInfo.setVerName(task.getVerName());
                apkInfo.setVerCode(task.getVerCode());
                apkInfo.setDownUrl(task.getDownUrl());
                list.add(apkInfo);
            }
        }
        return list;
    }

    /** 垃圾分类库 (FileUtils.DB_NAME, 由 copyDatabase 放到 databases 目录). */
    public static DbManager getScanGarbageDB() {
        File db = app().getDatabasePath(FileUtils.DB_NAME);
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(FileUtils.DB_NAME)
                .setDbDir(db.getParentFile())
                .setAllowTransaction(true);
        return x.getDb(config);
    }

    // ---------------------------------------------------------------- 推送 / 通知栏

    /** 拉取自有推送消息并发通知. */
    public static void getPushData() {
        NotifyPushDataUtil.doRecommentApp();
    }

    /** 常驻通知栏的内容按当前内存占用刷新. */
    public static void getNotifyData() {
        getMemoryPer();
    }

    /** 微信清理的桌面快捷方式, 只发一次. */
    public static void sendIcon2Desk() {
        if (PrefsCleanUtil.getInstance().getBoolean("clean_wx_icon_sent", false) || !isWechatAvailable(app())) {
            return;
        }
        sendShortcutToDesk(app(), CleanSendWxCleanIcon.class, app().getString(R.string.clean_wx_clean), R.drawable.clean_wx_clean_icon);
        PrefsCleanUtil.getInstance().putBoolean("clean_wx_icon_sent", true);
    }

    /**
     * 清理完成页返回时的弹窗: 微信清理 (type 2) 后提示把微信清理放到桌面, 每个类型只提示一次.
     * 弹出时返回 true.
     */
    public static boolean showPopupWindow(final Activity activity, int type) {
        String key = "clean_back_popup_shown_" + type;
        if (type != 2 || activity == null || activity.isFinishing()
                || PrefsCleanUtil.getInstance().getBoolean(key, false)
                || PrefsCleanUtil.getInstance().getBoolean("clean_wx_icon_sent", false)) {
            return false;
        }
        PrefsCleanUtil.getInstance().putBoolean(key, true);
        new android.app.AlertDialog.Builder(activity)
                .setMessage(R.string.clean_wx_shortcut_popup)
                .setPositiveButton(R.string.clean_wx_shortcut_add, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        sendIcon2Desk();
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.clean_wx_shortcut_cancel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
        return true;
    }

    // ---------------------------------------------------------------- 会员

    private static Date parseExpireDate(String expireDate) {
        if (TextUtil.isEmpty(expireDate)) {
            return null;
        }
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(expireDate);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** 会员到期时间还没到. 读不出到期时间时按已过期算. */
    public static boolean isMemberExpireDate(MemberInfo memberInfo) {
        Date date = memberInfo == null ? null : parseExpireDate(memberInfo.getExpireDate());
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /** 到期日 "yyyy年M月d日". */
    public static String memberExpireDate(String expireDate) {
        Date date = parseExpireDate(expireDate);
        return date == null ? "" : new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(date);
    }

    /** 到期日 (短) "M月d日". */
    public static String memberExpireDateLow(String expireDate) {
        Date date = parseExpireDate(expireDate);
        return date == null ? "" : new SimpleDateFormat("M月d日", Locale.getDefault()).format(date);
    }

    /** 登录的用户会员已过期 (记录是到期的会员或老会员) 时提示; 非会员不提示. */
    public static void memberExpireDateToast() {
        MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        if (MemberManager.getInstance().isWxUserInfoLogin() && memberInfo != null
                && (MemberInfo.USER_LEVEL_VIP == memberInfo.getUserLevel() && !isMemberExpireDate(memberInfo)
                || MemberInfo.USER_LEVEL_ORDINARY == memberInfo.getUserLevel() && MemberInfo.OLD_VIP_CUSTOMERS == memberInfo.getOldVip())) {
            Toast.makeText(app(), R.string.clean_member_expired, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showOrderSuccessDialog(Context context) {
        new android.app.AlertDialog.Builder(context)
                .setMessage(R.string.clean_member_order_success)
                .setPositiveButton(R.string.clean_wx_shortcut_ok, null)
                .show();
    }

    /** 激励视频解锁的功能键转成上报用的功能名. */
    public static String convertUnlockFunction(String function) {
        if ("anti_virus".equals(function)) {
            return "手机杀毒";
        } else if ("deep_clean".equals(function)) {
            return "深度清理";
        }
        return function == null ? "" : function;
    }

    // ---------------------------------------------------------------- 小说 (通知栏入口)

    public static void saveNormalNovelInfo(NovelInfo info) {
        PrefsCleanUtil.getInstance().putObject("clean_normal_novel_info", info);
    }

    public static NovelInfo getNormalNovelInfo() {
        return PrefsCleanUtil.getInstance().getObject("clean_normal_novel_info", NovelInfo.class);
    }

    public static void saveRecordNovelInfo(NovelInfo info) {
        PrefsCleanUtil.getInstance().putObject("clean_record_novel_info", info);
    }

    public static NovelInfo getRecordNovelInfo() {
        return PrefsCleanUtil.getInstance().getObject("clean_record_novel_info", NovelInfo.class);
    }

    /** 有阅读记录时为历史, 否则有推荐时为推荐, 都没有时为无数据. */
    public static NovelExtraEntity getNovelExtraEntity() {
        NovelExtraEntity entity = new NovelExtraEntity();
        NovelInfo record = getRecordNovelInfo();
        NovelInfo normal = getNormalNovelInfo();
        if (record != null) {
            entity.setNovelStatus(NovelExtraEntity.NovelStatus.HISTORY);
            entity.setNovelInfo(record);
        } else if (normal != null) {
            entity.setNovelStatus(NovelExtraEntity.NovelStatus.RECOMMEND);
            entity.setNovelInfo(normal);
        } else {
            entity.setNovelStatus(NovelExtraEntity.NovelStatus.NONEDATA);
        }
        return entity;
    }
}
