package com.eldatix.clean.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

import java.util.List;

/**
 * 退到后台时的前台检查 (只在 5.0 以下可读到其他应用的任务).
 */
public class CheckEmptyUtils {

    private static String topPackage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getPackageName();
    }

    /** 前台还是本应用. */
    public static boolean checkActivity(Context context) {
        return context.getPackageName().equals(topPackage(context));
    }

    /** 前台是桌面. */
    public static boolean isHome(Context context) {
        String launcher = AppUtil.getLauncherPackageName(context);
        return !launcher.isEmpty() && launcher.equals(topPackage(context));
    }

    /** 屏幕已灭. */
    public static boolean isReflectScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isInteractive();
    }
}
