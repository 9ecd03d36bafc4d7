package com.eldatix.clean.feature.piccache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences of the picture cache clean: sizes and counts found and when it last ran.
 */
public class PicCachePrefs {
    private static PicCachePrefs instance;
    private final SharedPreferences prefs;

    private PicCachePrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("clean_pic_cache_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PicCachePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PicCachePrefs(context);
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
