package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 上报库自己的 SharedPreferences.
 */
class SpUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Consts.SP_NAME, Context.MODE_PRIVATE);
    }

    static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
