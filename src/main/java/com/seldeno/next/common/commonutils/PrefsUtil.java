package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Set;

/**
 * The module's preferences file, opened by init with the name and mode the host gives. Objects are
 * stored as JSON strings.
 */
public class PrefsUtil {
    private static final String KEY_UIMODE_OLDER = "uiModeOlder";
    private static final String KEY_SCANNER_INCREASE = "scannerIncrease";
    private static final String KEY_SCANNER_PATH = "lastScannerPath_";
    private static PrefsUtil prefsUtil;
    private SharedPreferences prefs;
    private final Gson gson = new Gson();

    public static synchronized PrefsUtil getInstance() {
        if (prefsUtil == null) {
            prefsUtil = new PrefsUtil();
        }
        return prefsUtil;
    }

    public static synchronized void init(Context context, String prefsName, int mode) {
        getInstance().prefs = context.getSharedPreferences(prefsName, mode);
    }

    private SharedPreferences prefs() {
        if (prefs == null) {
            // Before init, the module's file of the running app is used.
            init(com.seldeno.next.common.baseapp.BaseApplication.getAppContext(), "search_pref", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs().getStringSet(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putStringSet(String key, Set<String> value) {
        prefs().edit().putStringSet(key, value).apply();
    }

    public void putObject(String key, Object value) {
        putString(key, value == null ? null : gson.toJson(value));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /** The elder-mode flag that PrefsCleanUtil mirrors into this file. */
    public boolean getUiModeOlder() {
        return getBoolean(KEY_UIMODE_OLDER, false);
    }

    public boolean getScannerIncrease() {
        return getBoolean(KEY_SCANNER_INCREASE, false);
    }

    public void setScannerIncrease(boolean increase) {
        putBoolean(KEY_SCANNER_INCREASE, increase);
    }

    /** The last path a scanner named by tag reached, so the next scan can go on from there. */
    public String getLastScannerPath(String tag) {
        return getString(KEY_SCANNER_PATH + tag, null);
    }

    public void setLastScannerPath(String tag, String path) {
        putString(KEY_SCANNER_PATH + tag, path);
    }
}
