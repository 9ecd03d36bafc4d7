package com.eldatix.bigdata.clientanaytics.lib;

import android.util.Log;

/**
 * 上报库日志, debugable 打开时才输出.
 */
class LogUtil {
    private static final String TAG = "AggAnalytics";
    private static boolean isDebug;

    static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
