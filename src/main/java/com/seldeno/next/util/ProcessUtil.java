package com.seldeno.next.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Names of the app's processes. */
public class ProcessUtil {
    /** The name of the process with pid, or null when it is not running. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
