package com.eldatix.clean.ximalaya.util;

import android.util.Log;

/**
 * Debug log of the audio pages.
 */
public class LogUtil2 {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
