/*
 * Static helpers that reach app resources through the application context from
 * CleanAppApplication. It also has a lazily created singleton and maps numeric status-icon strings
 * to drawable ids.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

/**
 * @Description: 获取UI相关辅助方法
 */
public class UIUtils {


    public static UIUtils mUIUtils;

    /**
     * Entry i holds status_icon_(i+1), so valid lookups run from 1 to 41.
     */
    private static final int status_icon_id[] = {R.drawable.status_icon_1, R.drawable.status_icon_2, R.drawable.status_icon_3,
            R.drawable.status_icon_4, R.drawable.status_icon_5, R.drawable.status_icon_6,

            R.drawable.status_icon_7, R.drawable.status_icon_8, R.drawable.status_icon_9,
            R.drawable.status_icon_10, R.drawable.status_icon_11, R.drawable.status_icon_12,
            R.drawable.status_icon_13, R.drawable.status_icon_14, R.drawable.status_icon_15,
            R.drawable.status_icon_16, R.drawable.status_icon_17, R.drawable.status_icon_18,
            R.drawable.status_icon_19, R.drawable.status_icon_20, R.drawable.status_icon_21,
            R.drawable.status_icon_22, R.drawable.status_icon_23, R.drawable.status_icon_24,
            R.drawable.status_icon_25, R.drawable.status_icon_26, R.drawable.status_icon_27,
            R.drawable.status_icon_28, R.drawable.status_icon_29, R.drawable.status_icon_30,
            R.drawable.status_icon_31, R.drawable.status_icon_32, R.drawable.status_icon_33,
            R.drawable.status_icon_34, R.drawable.status_icon_35, R.drawable.status_icon_36,
            R.drawable.status_icon_37, R.drawable.status_icon_38, R.drawable.status_icon_39,
            R.drawable.status_icon_40, R.drawable.status_icon_41};

    /**
     * Lazily creates the instance under a class lock and checks again inside the lock, so only one
     * instance is made; every other method is static.
     */
    public static UIUtils getInstance() {
        if (mUIUtils == null) {
            synchronized (UIUtils.class) {
                if (mUIUtils == null) {
                    mUIUtils = new UIUtils();
                    return mUIUtils;
                }
            }
        }

        return mUIUtils;
    }

    /**
     * 获取上下文
     */
    public static Context getContext() {
        // Uses the application context, so the returned resources are not tied to any Activity.
        return CleanAppApplication.getInstance().getApplicationContext();
    }

    /**
     * 获取Resources
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取字符串
     *
     * @param resId R.string里字符串的id
     *
     * @return String
     */
    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 获取字符串数组
     */
    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * 获取应用程序包名
     */
    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 获取颜色
     */
    public static int getColor(int resId) {
        // Resources.getColor(int) resolves the colour without a theme.
        return getResources().getColor(resId);
    }


    /**
     * 获取应用程序默认图标
     *
     * @return int 图标的id
     */
    public static int getDefaultAppIcon() {

        return R.drawable.logo_notify;
    }

    public static Drawable getMaskIcon() {
        // Loads the drawable named by getDefaultAppIcon, which is logo_notify.
        return getResources().getDrawable(getDefaultAppIcon());
    }


    public static int getDrawableId(Context context, String resName) {
        // Looks up a drawable by resource name in this app's package; Resources.getIdentifier
        // returns 0 when no such drawable exists.
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());

    }

    public static int getStatusIcon(String icon_id) {
        // Parses icon_id as a decimal int: '1' to '41' select status_icon_1 to status_icon_41, and
        // zero or a negative value gives logo_notify. Values above 41 throw
        // ArrayIndexOutOfBoundsException, and non-numeric or null text throws
        // NumberFormatException.
        return Integer.valueOf(icon_id) > 0 ? status_icon_id[Integer.valueOf(icon_id) - 1] : R.drawable.logo_notify;
    }

}
