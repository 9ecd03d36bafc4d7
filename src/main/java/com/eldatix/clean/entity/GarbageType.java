/*
 * Lists the categories of garbage that cleaning works on, and gives each one three forms: a
 * localized display name, a string key and a numeric class id. toString reads the display name
 * from the application's string resources on each call, so the text follows the current locale.
 * getStringValue and getClassId are fixed tables that do not depend on resources.
 */
package com.eldatix.clean.entity;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

import java.io.Serializable;

public enum GarbageType implements Serializable {
    TYPE_CACHE,
    TYPE_AD,
    TYPE_OTHER,
    TYPE_MEMORY,
    TYPE_APK,
    TYPE_APK_INSTALLED,
    TYPE_APK_UNINSTALLED,
    TYPE_REMAIN_DATA,
    TYPE_APP_CACHE_IN_SYSTEM;

    public String toString() {

        // Fetched on every call rather than cached, so it needs a live application context
        // whenever a constant is printed or concatenated.
        switch (this) {
            case TYPE_AD:
                return CleanAppApplication.getInstance().getString(R.string.clean_garbage_ad);
            case TYPE_APK:
                return CleanAppApplication.getInstance().getString(R.string.clean_garbage_apk);
            case TYPE_CACHE:
                return CleanAppApplication.getInstance().getString(R.string.clean_garbage_cache);
            case TYPE_REMAIN_DATA:
                return CleanAppApplication.getInstance().getString(R.string.clean_remain_data);
            case TYPE_MEMORY:
                return CleanAppApplication.getInstance().getString(R.string.clean_garbage_memory);
            case TYPE_OTHER:
                return CleanAppApplication.getInstance().getString(R.string.clean_garbage_other);

            case TYPE_APK_INSTALLED:
                // Resources.getString gives the same text as the Context.getString used in the
                // cases above.
                return CleanAppApplication.getInstance().getResources().getString(R.string.clean_big_pkg_pkg_installed);

            case TYPE_APK_UNINSTALLED:
                return CleanAppApplication.getInstance().getResources().getString(R.string.clean_big_pkg_pkg_uninstalled);


            case TYPE_APP_CACHE_IN_SYSTEM:
                return CleanAppApplication.getInstance().getResources().getString(R.string.clean_app_cache_in_system);
        }
        // All nine constants have a case, so null is reached only by a constant added without a
        // matching case.
        return null;
    }

    public String getStringValue() {
        // Each string equals the constant's name(), so it stays fixed if the enum is reordered.
        switch (this) {
            case TYPE_AD:
                return "TYPE_AD";
            case TYPE_APK:
                return "TYPE_APK";
            case TYPE_CACHE:
                return "TYPE_CACHE";
            case TYPE_REMAIN_DATA:
                return "TYPE_REMAIN_DATA";
            case TYPE_MEMORY:
                return "TYPE_MEMORY";
            case TYPE_OTHER:
                return "TYPE_OTHER";

            case TYPE_APK_INSTALLED:
                return "TYPE_APK_INSTALLED";

            case TYPE_APK_UNINSTALLED:
                return "TYPE_APK_UNINSTALLED";

            case TYPE_APP_CACHE_IN_SYSTEM:
                return "TYPE_APP_CACHE_IN_SYSTEM";

        }
        return "";
    }

    public long getClassId() {
        // Ids run 1 to 9 with no repeats but do not follow declaration order: TYPE_MEMORY has
        // ordinal 3 but id 5, and TYPE_APK has ordinal 4 and id 4.
        switch (this) {
            case TYPE_AD:
                return 2;
            case TYPE_APK:
                return 4;
            case TYPE_REMAIN_DATA:
                return 8;
            case TYPE_CACHE:
                return 1;
            case TYPE_MEMORY:
                return 5;
            case TYPE_OTHER:
                return 3;

            case TYPE_APK_INSTALLED:
                return 6;
            case TYPE_APK_UNINSTALLED:
                return 7;

            case TYPE_APP_CACHE_IN_SYSTEM:
                return 9;
        }
        // Reached only by an uncovered constant, which would then share id 1 with TYPE_CACHE.
        return 1;
    }
}
