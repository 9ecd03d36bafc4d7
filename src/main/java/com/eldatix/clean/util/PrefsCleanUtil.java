/*
 * Wraps Android SharedPreferences in four lazily created instances, each bound to its own
 * preference file whose name is the package name plus a fixed suffix. Typed getters fall back to a
 * fixed value (false, "", 0) when an instance has no prefs or context. Put methods write through
 * the instance's single shared Editor and apply. Objects and lists are stored as JSON strings
 * through GjsonUtil, and the feature methods further down pair a key constant with a getter and
 * setter on top of these primitives.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.fragment.home.HomeHeaderControlInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrefsCleanUtil {

    /**
     * Main instance, built by either init overload; a later init call replaces it, and getInstance
     * then returns the replacement.
     */
    private static PrefsCleanUtil prefsUtil;

    /**
     * Separate instance for the "_newsjson_preference" file, created on first getNewsJsonInstance
     * call.
     */
    private static PrefsCleanUtil newsJsonPrefsUtil;
    private static PrefsCleanUtil configPrefsUtil;
    private static PrefsCleanUtil adPrefsUtil;

    /**
     * Set to the Application unless init(Context, String, int) supplies another context; the
     * getters only test it for null.
     */
    public Context context;
    private SharedPreferences prefs;
    /**
     * One Editor per instance, reused by every put method, so edits staged by one call are written
     * by the next apply or commit on this instance.
     */
    private SharedPreferences.Editor editor;

    private PrefsCleanUtil() {
    }

    /**
     * Builds the main instance on first use from the Application context via init(); the class
     * lock makes concurrent first callers share one instance.
     */
    public static PrefsCleanUtil getInstance() {
        synchronized (PrefsCleanUtil.class) {
            if (prefsUtil == null) {
                synchronized (PrefsCleanUtil.class) {
                    if (prefsUtil == null) {
                        PrefsCleanUtil.init();
                    }
                }
            }
            return prefsUtil;
        }
    }

    /**
     * Same lazy pattern as getInstance, for the news JSON file.
     */
    public static PrefsCleanUtil getNewsJsonInstance() {
        synchronized (PrefsCleanUtil.class) {
            if (newsJsonPrefsUtil == null) {
                synchronized (PrefsCleanUtil.class) {
                    if (newsJsonPrefsUtil == null) {
                        PrefsCleanUtil.initNewsJsonPrefs();
                    }
                }
            }
            return newsJsonPrefsUtil;
        }
    }

    /**
     * Same lazy pattern, for the "_someconfig_preference" file.
     */
    public static PrefsCleanUtil getConfigPrefsUtil() {
        synchronized (PrefsCleanUtil.class) {
            if (configPrefsUtil == null) {
                synchronized (PrefsCleanUtil.class) {
                    if (configPrefsUtil == null) {
                        PrefsCleanUtil.initConfigPrefs();
                    }
                }
            }
            return configPrefsUtil;
        }
    }

    /**
     * Same lazy pattern, for the "_adcode_preference" file.
     */
    public static PrefsCleanUtil getAdPrefsUtil() {
        synchronized (PrefsCleanUtil.class) {
            if (adPrefsUtil == null) {
                synchronized (PrefsCleanUtil.class) {
                    if (adPrefsUtil == null) {
                        PrefsCleanUtil.initAdPrefs();
                    }
                }
            }
            return adPrefsUtil;
        }
    }

    /**
     * File name is the package name plus "_preference", so package "a.b" gives "a.b_preference";
     * mode 0 is the private mode.
     */
    public static void init() {
        prefsUtil = new PrefsCleanUtil();
        prefsUtil.context = CleanAppApplication.getInstance();
        prefsUtil.prefs = prefsUtil.context.getSharedPreferences(prefsUtil.context.getPackageName() + "_preference", 0);
        prefsUtil.editor = prefsUtil.prefs.edit();
    }

    /** 由 Application 在启动时用自己的 context 初始化主配置文件. */
    public static void init(Context context, String name, int mode) {
        // After this runs, getInstance returns an instance bound to the given file rather than the
        // default "_preference" one.
        prefsUtil = new PrefsCleanUtil();
        prefsUtil.context = context;
        prefsUtil.prefs = context.getSharedPreferences(name, mode);
        prefsUtil.editor = prefsUtil.prefs.edit();
    }

    /**
     * File name suffix "_newsjson_preference" keeps this data apart from the main file.
     */
    public static void initNewsJsonPrefs() {
        newsJsonPrefsUtil = new PrefsCleanUtil();
        newsJsonPrefsUtil.context = CleanAppApplication.getInstance();
        newsJsonPrefsUtil.prefs = newsJsonPrefsUtil.context.getSharedPreferences(newsJsonPrefsUtil.context.getPackageName() + "_newsjson_preference", 0);
        newsJsonPrefsUtil.editor = newsJsonPrefsUtil.prefs.edit();
    }

    public static void initConfigPrefs() {
        configPrefsUtil = new PrefsCleanUtil();
        configPrefsUtil.context = CleanAppApplication.getInstance();
        configPrefsUtil.prefs = configPrefsUtil.context.getSharedPreferences(configPrefsUtil.context.getPackageName() + "_someconfig_preference", 0);
        configPrefsUtil.editor = configPrefsUtil.prefs.edit();
    }

    public static void initAdPrefs() {
        adPrefsUtil = new PrefsCleanUtil();
        adPrefsUtil.context = CleanAppApplication.getInstance();
        adPrefsUtil.prefs = adPrefsUtil.context.getSharedPreferences(adPrefsUtil.context.getPackageName() + "_adcode_preference", 0);
        adPrefsUtil.editor = adPrefsUtil.prefs.edit();
    }

    /**
     * When the instance is uninitialized the result is false even if defaultValue is true, so
     * getHomeWechat would then return false.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (this.prefs == null || this.context == null) {
            return false;
        }
        return this.prefs.getBoolean(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        if (this.prefs == null || this.context == null) {
            return false;
        }
        return this.prefs.getBoolean(key, false);
    }

    /**
     * Returns "" rather than defaultValue when uninitialized.
     */
    public String getString(String key, String defaultValue) {
        if (this.prefs == null || this.context == null) {
            return "";
        }
        return this.prefs.getString(key, defaultValue);
    }

    /**
     * Returns null for an absent key but "" when uninitialized, so callers can see two different
     * empty results.
     */
    public String getString(String key) {
        if (this.prefs == null || this.context == null) {
            return "";
        }
        return this.prefs.getString(key, null);
    }

    /**
     * Returns 0, not defaultValue, both when uninitialized and when the stored value has another
     * type.
     */
    public int getInt(String key, int defaultValue) {
        if (this.prefs == null || this.context == null) {
            return 0;
        }
        try {
            return this.prefs.getInt(key, defaultValue);
        } catch (Exception e) {
            // stored value has another type
        }
        return 0;
    }

    /**
     * Unlike the two-argument form, a value stored with another type is not caught here, so the
     * exception reaches the caller.
     */
    public int getInt(String key) {
        if (this.prefs == null || this.context == null) {
            return 0;
        }
        return this.prefs.getInt(key, 0);
    }

    /**
     * Reads prefs directly with no fallback, so it needs an initialized instance.
     */
    public float getFloat(String key, float defaultValue) {
        return this.prefs.getFloat(key, defaultValue);
    }

    public float getFloat(String key) {
        return this.prefs.getFloat(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        if (this.prefs == null || this.context == null) {
            return 0;
        }
        return this.prefs.getLong(key, defaultValue);
    }

    public long getLong(String key) {
        if (this.prefs == null || this.context == null) {
            return 0;
        }
        return this.prefs.getLong(key, 0);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return this.prefs.getStringSet(key, defaultValue);
    }

    public Set<String> getStringSet(String key) {
        return this.prefs.getStringSet(key, null);
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    /**
     * Each put is skipped silently when the editor is null; apply updates memory at once and
     * writes the file in the background.
     */
    public void putString(String key, String value) {
        if (this.editor == null) {
            return;
        }
        this.editor.putString(key, value);
        this.editor.apply();
    }

    public void putInt(String key, int value) {
        if (this.editor == null) {
            return;
        }
        this.editor.putInt(key, value);
        this.editor.apply();
    }

    public void putFloat(String key, float value) {
        if (this.editor == null) {
            return;
        }
        this.editor.putFloat(key, value);
        this.editor.apply();
    }

    public void putLong(String key, long value) {
        if (this.editor == null) {
            return;
        }
        this.editor.putLong(key, value);
        this.editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        if (this.editor == null) {
            return;
        }
        this.editor.putBoolean(key, value);
        this.editor.apply();
    }

    /**
     * Serializes value to JSON with GjsonUtil; any exception from serialization or the editor is
     * swallowed, so callers get no failure signal.
     */
    public void putObject(String key, Object value) {
        try {
            if (value == null) {
                this.editor.putString(key, null);
            }
            String jsonString = GjsonUtil.Object2Json(value);
            this.editor.putString(key, jsonString);
            this.editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Returns null for a missing or empty entry; a JSON parse failure is rethrown as
     * IllegalArgumentException naming the key.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        if (this.prefs == null) {
            return null;
        }
        String jsonString = prefs.getString(key, null);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            return GjsonUtil.json2Object(jsonString, clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException("Object storaged with key " + key + " is instanceof other class");
        }
    }

    /**
     * clazz should describe a List type, such as one built with TypeToken; a missing or empty
     * entry returns null.
     */
    public List getList(String key, Type clazz) {
        String jsonString = prefs.getString(key, null);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return (List) GjsonUtil.json2Object(jsonString, clazz);
    }

    /**
     * Never returns null: a missing or empty entry, or JSON that does not parse to a List, yields
     * a new empty ArrayList.
     */
    public <T> List<T> getListV2(String key, Type clazz) {
        String jsonString = prefs.getString(key, null);
        if (EmptyUtils.isEmpty(jsonString)) {
            return new ArrayList<>();
        }
        Object data = GjsonUtil.json2Object(jsonString, clazz);
        if (data instanceof List) {
            return (List<T>) data;
        }
        return new ArrayList<>();
    }

    /**
     * A null or empty list is stored as the JSON of an empty list, so getListV2 reads it back as
     * empty; writing goes through putString and is skipped when the editor is null.
     */
    public <T> void putListV2(String key, List<T> list) {
        if (EmptyUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        String jsonString = GjsonUtil.Object2Json(list);
        Logger.exi(Logger.ZYTAG, "PrefsCleanUtil-putList-272- ", list, jsonString);
        putString(key, jsonString);
    }

    /**
     * Stores value as JSON like putObject, but logs the value and any caught exception.
     */
    public void putList(String key, Object value) {
        try {
            Logger.exi(Logger.ZYTAG, "PrefsCleanUtil-putList-272- " + value);

            if (value == null) {
                this.editor.putString(key, null);
            }
            this.editor.putString(key, GjsonUtil.Object2Json(value));

            this.editor.apply();
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "PrefsCleanUtil-putList-278- " + e);
        }
    }

    /**
     * Keys below live in whichever file this instance uses, normally the main one from
     * getInstance.
     */
    private static final String KEY_UIMODE_OLDER = "uiModeOlder";

    private static final String KEY_UIMODE_DISPLAY = "uiModeDisplay";
    private static final String KEY_INSTALL_KEEPING = "installKeeping";
    private static final String KEY_HOME_WECHAT = "homeWechat";
    private static final String KEY_PHONE_WECHAT = "phoneWechat";
    private static final String KEY_WECHAT_HELPER = "wechatHelper";
    private static final String KEY_FONT_SCALE = "fontScale";
    private static final String KEY_UIMODE_HOME = "uiModeHome";
    private static final String KEY_LAST_RANDOM = "lastRandom";
    private static final String KEY_DEEPLY_CLICKED = "deeplyClicked";
    private static final String KEY_DEEPLY_CLEANED = "deeplyCleaned";
    private static final String KEY_ANTIVIRUS_HINT = "antivirusHint";
    private static final String KEY_ANTIVIRUS_TOTAL = "antivirusTotal";
    private static final String KEY_OPTIMIZE_HINT = "optimizeHint";
    private static final String KEY_UIMODE_NEEDED = "uiModeNeeded";
    /**
     * Public so other classes can read or test this key directly.
     */
    public static final String KEY_UIMODE_GUIDE = "uiModeGuide";

    /**
     * Derives the flag and writes it before reading: if the mode is needed and the switch was
     * never shown, it forces true; if not needed, it forces false; if needed and already shown,
     * the stored value stands. Example: needed=true, shown=false writes true and returns true.
     */
    public boolean getUiModeOlder() {
        if (getUiModeNeeded()) {
            if (!getUiModeDisplay()) {
                setUiModeOlder(true);
            }
        } else {
            setUiModeOlder(false);
        }
        return getBoolean(KEY_UIMODE_OLDER, false);
    }

    /**
     * Also writes the same key into the PrefsUtil main store, so readers of that store see the
     * same value.
     */
    public void setUiModeOlder(boolean isOlder) {
        putBoolean(KEY_UIMODE_OLDER, isOlder);
        //同步其他进程
        PrefsUtil.getInstance().putBoolean(KEY_UIMODE_OLDER, isOlder);
    }

    //是否显示过模式切换
    public boolean getUiModeDisplay() {
        return getBoolean(KEY_UIMODE_DISPLAY, false);
    }

    public void setUiModeDisplay(boolean isOlder) {
        putBoolean(KEY_UIMODE_DISPLAY, isOlder);
    }

    //两套首页ui是否显示
    public void setUiModeHome(boolean isOlder) {
        putBoolean(KEY_UIMODE_HOME, isOlder);
    }

    public boolean getUiMOdeHome() {
        return getBoolean(KEY_UIMODE_HOME, false);
    }

    public boolean getUiModeNeeded() {
        return getBoolean(KEY_UIMODE_NEEDED, false);
    }

    public void setUiModeNeeded(boolean needed) {
        putBoolean(KEY_UIMODE_NEEDED, needed);
    }

    public boolean getUiModeGuide() {
        return getBoolean(KEY_UIMODE_GUIDE);
    }

    public void setUiModeGuide(boolean guideShown) {
        putBoolean(KEY_UIMODE_GUIDE, guideShown);
    }

    /**
     * Treats 0 as unset: the first call stores the current time in milliseconds and later calls
     * return that same timestamp, so it records when this method first ran.
     */
    public long getInstallKeeping() {
        long keeping = getLong(KEY_INSTALL_KEEPING, 0);
        if (keeping == 0) {
            keeping = System.currentTimeMillis();
            putLong(KEY_INSTALL_KEEPING, keeping);
        }
        return keeping;
    }

    public boolean getHomeWechat() {
        return getBoolean(KEY_HOME_WECHAT, true);
    }

    public void setHomeWechat(boolean show) {
        putBoolean(KEY_HOME_WECHAT, show);
    }

    public boolean getPhoneWechat() {
        return getBoolean(KEY_PHONE_WECHAT, true);
    }

    public void setPhoneWechat(boolean show) {
        putBoolean(KEY_PHONE_WECHAT, show);
    }

    /**
     * Each type gets its own key, so type 3 uses "3-wechatHelper"; unset types read as false.
     */
    public void setWechatHelper(int type, boolean show) {
        putBoolean(getWechatHelperKey(type), show);
    }

    public boolean getWechatHelper(int type) {
        return getBoolean(getWechatHelperKey(type));
    }

    /**
     * Stores the current time under key + "_last_time", so "scan" becomes "scan_last_time";
     * getLastTimeByKey returns 0 if it was never set.
     */
    public void setLastTimeByKey(String key) {
        putLong(getLastTimeKey(key), System.currentTimeMillis());
    }

    public long getLastTimeByKey(String key) {
        return getLong(getLastTimeKey(key));
    }

    public int getLastRandom() {
        return getInt(KEY_LAST_RANDOM);
    }

    public void setLastRandom(int lastRandom) {
        putInt(KEY_LAST_RANDOM, lastRandom);
    }

    private String getLastTimeKey(String deadKey) {
        return deadKey + "_last_time";
    }

    /**
     * Returns a fixed 1.4 and does not read a stored value.
     */
    public float getFontScale() {
        return 1.4f;
    }

    public boolean getDeeplyClicked() {
        return getBoolean(KEY_DEEPLY_CLICKED);
    }

    public void setDeeplyClicked(boolean deeplyClicked) {
        putBoolean(KEY_DEEPLY_CLICKED, deeplyClicked);
    }

    public void setDeeplyCleaned(boolean deeplyCleaned) {
        putBoolean(KEY_DEEPLY_CLEANED, deeplyCleaned);
    }

    /**
     * The CleanVersionRecordUtil visibility is used only until a value has been written under this
     * key.
     */
    public boolean getAntivirusHint() {
        return getBoolean(KEY_ANTIVIRUS_HINT, CleanVersionRecordUtil.getInstance().antivirusVisibility());
    }

    public void setAntivirusHint(boolean show) {
        putBoolean(KEY_ANTIVIRUS_HINT, show);
    }

    //visible可见
    public boolean getOptimizeHint() {
        return getBoolean(KEY_OPTIMIZE_HINT, true);
    }

    public void setOptimizeHint(boolean show) {
        putBoolean(KEY_OPTIMIZE_HINT, show);
    }

    private String getWechatHelperKey(int type) {
        return type + "-" + KEY_WECHAT_HELPER;
    }

    public int getAntivirusTotal() {
        return getInt(KEY_ANTIVIRUS_TOTAL);
    }

    public void setAntivirusTotal(int total) {
        putInt(KEY_ANTIVIRUS_TOTAL, total);
    }

    private static final String KEY_HOME_HEADER_LIST = "homeHeader";
    private static final String KEY_HOME_HEADER_LASTED = "homeHeaderLasted";
    private static final String KEY_HOME_HEADER_INDEX = "homeHeaderIndex";

    /**
     * The anonymous TypeToken subclass keeps the full generic List type, so GjsonUtil can build
     * HomeHeaderControlInfo elements; the result is never null.
     */
    public List<HomeHeaderControlInfo> getHomeHeader() {
        List<HomeHeaderControlInfo> data = getListV2(KEY_HOME_HEADER_LIST, new TypeToken<List<HomeHeaderControlInfo>>() {
        }.getType());

        return data;
    }

    public void setHomeHeader(List<HomeHeaderControlInfo> data) {
        putListV2(KEY_HOME_HEADER_LIST, data);
    }

    /**
     * Returns 0 when the value was never set or the instance is uninitialized.
     */
    public int getHomeHeaderLasted() {
        return getInt(KEY_HOME_HEADER_LASTED);
    }

    public void setHomeHeaderLasted(int data) {
        putInt(KEY_HOME_HEADER_LASTED, data);
    }

    public int getHomeHeaderIndex() {
        return getInt(KEY_HOME_HEADER_INDEX);
    }

    public void setHomeHeaderIndex(int data) {
        putInt(KEY_HOME_HEADER_INDEX, data);
    }

    /**
     * Synchronously writes every edit staged on the shared editor and blocks until the write
     * finishes.
     */
    public void commit() {
        this.editor.commit();
    }

    /**
     * Commits synchronously rather than applying, and returns this so calls can be chained.
     */
    public PrefsCleanUtil putStringSet(String key, Set<String> vals) {
        this.editor.putStringSet(key, vals);
        this.editor.commit();
        return this;
    }

    /**
     * Removes the key and applies asynchronously, like the put methods.
     */
    public void removeKey(String key) {
        this.editor.remove(key);
        this.editor.apply();
    }

}
