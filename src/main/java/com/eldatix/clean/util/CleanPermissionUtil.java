package com.eldatix.clean.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import java.lang.reflect.Method;

/**
 * 权限修复: 检查通知、后台弹出界面等权限, 以及打开对应的系统设置页.
 */
public class CleanPermissionUtil {

    /** 打开系统设置页时用的 Intent 标志. */
    public static int provideSystemPageFlag() {
        return Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY;
    }

    public static boolean checkNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** 后台弹出界面 (MIUI 的 10021 权限); 其他系统视为已允许. */
    public static boolean checkOpenInBackground(Context context) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) method.invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return true;
        }
    }

    /** 连续引导开权限时, 下一项前等待的时间: 已有悬浮窗 (可显示引导浮层) 时等得短些. */
    public static long getDelayContinuousPermissionTime(boolean hasFloatPermission) {
        return hasFloatPermission ? 500L : 1500L;
    }

    private static void start(Context context, Intent intent, int flags) {
        intent.addFlags(flags);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent fallback = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            fallback.addFlags(flags);
            context.startActivity(fallback);
        }
    }

    public static void toSetNotificationPermission(Context context, int flags) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        start(context, intent, flags);
    }

    public static void toOpenNotificationListener(Context context, int flags) {
        start(context, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), flags);
    }

    public static void toUsageStatsPermission(Context context, int flags) {
        start(context, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), flags);
    }

    /** 后台弹出界面在应用权限页里设置. */
    public static void toSetOpenInBackgroundPermission(Context context, int flags) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        start(context, intent, flags);
    }
}
