package com.seldeno.next.common.commonutils;

import android.util.Log;

/** Log output of the module, on only after logInit(true). */
public class LogUtils {
    private static final String DEFAULT_TAG = "AggHome";
    public static boolean LOG_STATUS = false;

    public static void logInit(boolean isDebug) {
        LOG_STATUS = isDebug;
    }

    public static void logd(String message) {
        if (LOG_STATUS) Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void loge(String message) {
        if (LOG_STATUS) Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void logi(String message) {
        if (LOG_STATUS) Log.i(DEFAULT_TAG, String.valueOf(message));
    }

    public static void logd(String tag, String message) {
        d(tag, message);
    }

    public static void loge(String tag, String message) {
        e(tag, message);
    }

    public static void logi(String tag, String message) {
        i(tag, message);
    }

    public static void d(String message) {
        logd(message);
    }

    public static void d(String tag, String message) {
        if (LOG_STATUS) Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        if (LOG_STATUS) Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        if (LOG_STATUS) Log.e(tag, String.valueOf(message));
    }
}
