package com.eldatix.video.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 视频模块的 SharedPreferences; put 同步写, apply 异步写.
 */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore() {
        prefs = CleanAppApplication.getInstance().getSharedPreferences("video_preference", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void applyBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void applyInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
