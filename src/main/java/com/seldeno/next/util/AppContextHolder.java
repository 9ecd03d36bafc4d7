/*
 * Gives static access to application-wide Android objects without passing a Context around. Every
 * accessor resolves the application context through AggHomeApplication.getInstance() at call time
 * and reads resources, strings, colors, drawables or the package name from it. Only the
 * PackageManager is fetched once and kept in a static field.
 */
package com.seldeno.next.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.seldeno.next.AggHomeApplication;

/**
 * 上下文，Drawable获取帮助类
 */
 
public class AppContextHolder {

    private static PackageManager sPackageManager = null;

    public static Context getContext() {
        return AggHomeApplication.getInstance().getApplicationContext();
    }


    public static Drawable getDrawable(int id) {
        // API 21 and later use the overload that takes a theme, so themed attributes in the
        // drawable resolve against the application theme. Older releases fall back to the call
        // without a theme.
        if (Build.VERSION.SDK_INT >= 21) {
            return getContext().getResources().getDrawable(id, getContext().getTheme());
        } else {
            return getContext().getResources().getDrawable(id);
        }
    }

    public static String getString(int resId) {
        return getResource().getString(resId);
    }

    public static int getColor(int resId) {
        return getResource().getColor(resId);
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static PackageManager getPackManager() {
        if (sPackageManager == null) {
            sPackageManager = getContext().getPackageManager();
        }
        return sPackageManager;
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

}
