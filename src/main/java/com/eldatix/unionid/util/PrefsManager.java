package com.eldatix.unionid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

/**
 * Simple SharedPreference saving management class.
 *
 */
public class PrefsManager {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public Context context;

    private static PrefsManager instance;

    /**
     * Until init runs, prefs and editor are null. Getters then return type defaults and setters do
     * nothing.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Use this to initialize the preferences stuff.
     *
     * @param mContext The context where will be used to initialize the SharedPreferences manager.
     * @param prefsName name of the shared prefs file
     * @param mode One of the preferences mode:<br />
     *             {@link Context#MODE_PRIVATE} {@link Context#MODE_WORLD_READABLE}<br />
     *             * {@link Context#MODE_WORLD_WRITEABLE} {@link Context#MODE_MULTI_PROCESS}
     */
    public static void init(Context mContext, String prefsName, int mode) {
        // Setup runs only while context or editor is missing. Once set, later calls with another
        // name or mode change nothing.
        if (instance == null || instance.context == null || instance.editor == null) {
            instance = getInstance();
            instance.context = mContext;
            instance.prefs = instance.context.getSharedPreferences(prefsName, mode);
            // One editor is shared by every setter, and each setter applies at once instead of
            // batching.
            instance.editor = instance.prefs.edit();
        }
    }

    private PrefsManager() {
    }


    /* Getters methods */

    /*
     * Booleans getters methods
     */

    /**
     * Return the boolean saved as key
     *
     * @param key the key name of the boolean to be retrieved
     * @return saved state, defaultValue if key is not found, or false if not initialized
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // Before init this returns false, even if the caller passed true as defaultValue.
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }



    /**
     * Return the boolean saved as key
     *
     * @param key the key name of the boolean to be retrieved
     * @return saved state or false value if key is not found
     */
    public boolean getBoolean(String key) {
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, false);
    }

    /*
     * Strings getters methods
     */


    /**
     * Return the string saved with the key.
     *
     * @param key the key name of the string to be retrieved
     * @return the saved value, defaultValue if key is not found, or empty string "" if not initialized
     */
    public String getString(String key, String defaultValue) {
        // Before init this returns "", not defaultValue. After init a missing key returns
        // defaultValue.
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, defaultValue);
    }


    /**
     * Return the string saved with the key.
     *
     * @param key the key name of the string to be retrieved
     * @return the saved value, null if key is not found, or empty string "" if not initialized
     */
    public String getString(String key) {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, null);
    }

    /*
     * Integers getters methods
     */

    /**
     * Return the integer saved with the key.
     *
     * @param key the key name of the integer to be retrieved
     * @return the saved value, defaultValue if key is not found, or 0 if not initialized
     */
    public int getInt(String key, int defaultValue) {
        // Before init this returns 0 whatever defaultValue is. The float and long getters behave
        // the same way.
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Return the integer saved with the key.
     *
     * @param key the key name of the integer to be retrieved
     * @return the saved value or 0 if key is not found
     */
    public int getInt(String key) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    /*
     * Float getters methods
     */

    /**
     * Return the float saved with the key.
     *
     * @param key the key name of the float to be retrieved
     * @return the saved value, defaultValue if key is not found, or 0 if not initialized
     */
    public float getFloat(String key, float defaultValue) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * Return the float saved with the key.
     *
     * @param key the key name of the float to be retrieved
     * @return the saved value or 0 if key is not found
     */
    public float getFloat(String key) {
        if (prefs == null) {
            return 0;
        }
        return prefs.getFloat(key, 0);
    }

    /*
     * Long getters methods
     */

    /**
     * Return the long saved with the key.
     *
     * @param key the key name of the long to be retrieved
     * @param defaultValue Will return the defaultValue if the key don't match in
     *                     saved preferences.
     * @return the saved value, defaultValue if key is not found, or 0 if not initialized
     */
    public long getLong(String key, long defaultValue) {
        if (prefs == null) {
            return 0l;
        }
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Return the long saved with the key.
     *
     * @param key the key name of the long to be retrieved
     * @return the saved value or 0 if key is not found
     */
    public long getLong(String key) {
        if (prefs == null) {
            return 0l;
        }
        return prefs.getLong(key, 0l);
    }

    /*
     * /* Setters methods
     */

    /*
     * Strings savers methods
     */

    /**
     * Save a string into the shared preferences file with the key.
     *
     * @param key   the key associated with the value to be saved
     * @param value the string to be saved
     * @return this instance for chaining
     */
    public PrefsManager putString(String key, String value) {
        if (editor == null) {
            return this;
        }
        editor.putString(key, value);
        // apply() writes to disk in the background. Getters see the new value right away.
        editor.apply();
        return this;
    }

    /**
     * Save a String into the shared preferences file with the key.
     * Same as {@link #putString(String, String)}.
     *
     * @param key   the key associated with the value to be saved
     * @param value the string to be saved
     * @return this instance for chaining
     */
    public PrefsManager applyString(String key, String value) {
        // Same as putString. The other apply* methods also match their put* twins.
        if (editor == null) {
            return this;
        }
        editor.putString(key, value);
        editor.apply();
        return this;
    }

    /*
     * Integers savers methods
     */

    /**
     * Save an integer into the shared preferences file with the key.
     *
     * @param key   The key associated with to the value to be saved
     * @param value The integer to be saved
     * @return this instance for chaining
     */
    public PrefsManager putInt(String key, int value) {
        if (editor == null) {
            return this;
        }
        editor.putInt(key, value);
        editor.apply();
        return this;
    }

    /**
     * Save an integer into the shared preferences file with the key.
     * Same as {@link #putInt(String, int)}.
     *
     * @param key   the key associated with the value to be saved
     * @param value the integer to be saved
     * @return this instance for chaining
     */
    public PrefsManager applyInt(String key, int value) {
        if (editor == null) {
            return this;
        }
        editor.putInt(key, value);
        editor.apply();
        return this;
    }

    /*
     * Float savers methods
     */

    /**
     * Save a float into the shared preferences file with the key.
     *
     * @param key   The key associated with to the value to be saved
     * @param value The float to be saved
     * @return this instance for chaining
     */
    public PrefsManager putFloat(String key, float value) {
        if (editor == null) {
            return this;
        }
        editor.putFloat(key, value);
        editor.apply();
        return this;
    }

    /*
     * Long savers methods
     */

    /**
     * Save a long into the shared preferences file with the key.
     *
     * @param key   the key associated with to the value to be saved
     * @param value the long to be saved
     * @return this instance for chaining
     */
    public PrefsManager putLong(String key, long value) {
        if (editor == null) {
            return this;
        }
        editor.putLong(key, value);
        editor.apply();
        return this;
    }

    /**
     * Save a long into the shared preferences file with the key.
     * Same as {@link #putLong(String, long)}.
     *
     * @param key   the key associated with to the value to be saved
     * @param value the long to be saved
     * @return this instance for chaining
     */
    public PrefsManager applyLong(String key, long value) {
        if (editor == null) {
            return this;
        }
        editor.putLong(key, value);
        editor.apply();
        return this;
    }

    /*
     * Booleans savers methods
     */

    /**
     * Save a boolean into the shared preferences file with the key.
     *
     * @param key   the key associated with to the value to be saved
     * @param value the boolean to be saved
     * @return this instance for chaining
     */
    public PrefsManager putBoolean(String key, boolean value) {
        if (editor == null) {
            return this;
        }
        editor.putBoolean(key, value);
        editor.apply();
        return this;
    }

    /**
     * Save a boolean into the shared preferences file with the key.
     * Same as {@link #putBoolean(String, boolean)}.
     *
     * @param key   the key associated with to the value to be saved
     * @param value the boolean to be saved
     * @return this instance for chaining
     */
    public PrefsManager applyBoolean(String key, boolean value) {
        if (editor == null) {
            return this;
        }
        editor.putBoolean(key, value);
        editor.apply();
        return this;
    }

    /**
     * Suppresses the lint API-level check for putStringSet.
     */
    @SuppressLint("NewApi")
    public PrefsManager putStringSet(String key, Set<String> value) {
        if (editor == null) {
            return this;
        }
        editor.putStringSet(key, value);
        editor.apply();
        return this;
    }

    public void removeKey(String key) {
        if (editor == null) {
            return;
        }
        editor.remove(key);
        editor.apply();
    }

    @SuppressLint("NewApi")
    public Set<String> getStringSet(String key) {
        // Like the other getters, returns the type default (null) before init.
        if (prefs == null) {
            return null;
        }
        return prefs.getStringSet(key, null);
    }

    /*
     * Stored Objects
     */
    /**
     * Save a Object as JSON into the shared preferences file with the key.
     * @param key the key associated with to the value to be saved
     * @param object the object to be saved
     */
    public void putObject(String key, Object object) {
        if (editor == null) {
            return;
        }
        if (object == null) {
            editor.putString(key, null);
        }
        // The editor check comes first, so before init an empty key is ignored silently instead of
        // throwing.
        if (key == null || key.equals("")) {
            throw new IllegalArgumentException("key is empty or null");
        }
        String json = JsonUtils.toJson(object);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Get a Object stored as JSON from the shared preferences file with the key.
     * @return {@link java.lang.Object}
     */
    public <T> T getObject(String key, Class<T> clazz) {
        if (prefs == null) {
            return null;
        }
        // Returns null before init, for a missing key, or for an empty stored string.
        String json = prefs.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                // JsonUtils.fromJson returns null by itself on malformed JSON, so that case never
                // reaches the catch below.
                return (T) JsonUtils.fromJson(json, clazz);
            } catch (Exception e) {
                throw new IllegalArgumentException("Object storaged with key " + key + " is instanceof other class");
            }
        }
    }

    /**
     * Will get the string list saved with key in {@link #prefs}.
     *
     * @param key String value, the key of the list you want to return.
     * @return The {@link java.util.ArrayList} you saved in file.
     */
    public ArrayList<String> getListString(String key) {
        if (prefs == null) {
            return null;
        }
        // Reverses putListString and must use the same separator. Example: ["a","b"] reads back as
        // two items. An empty list and [""] are both stored as "" and both read back as an empty
        // list. An item that contains the separator comes back as several items.
        return new ArrayList<>(
                Arrays.asList(TextUtils.split(prefs.getString(key, ""), "‚‗‚")));
    }

    /**
     * Save a List<String> into the shared preferences file with the key.
     * @param key The preference to store the String ArrayList in
     * @param stringList Value to insert in preference file.
     */
    public void putListString(String key, ArrayList<String> stringList) {
        if (editor == null) {
            return;
        }
        // A null key throws only after init. Before init the method returns first, and a null list
        // throws while being converted to an array.
        checkForNullKey(key);
        String[] myStringList = stringList.toArray(new String[stringList.size()]);

        // The separator must stay the same as the one in getListString, or stored lists will not
        // split back into their items.
        editor.putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }

    /**
     * Public, so other callers can reuse the same null-key rule.
     */
    public void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }
}
