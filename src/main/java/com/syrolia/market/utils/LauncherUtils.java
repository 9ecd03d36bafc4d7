package com.syrolia.market.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.rxdownload.function.Utils;

/**
 * Launcher entries of the module's activities, installed-package checks, the soft keyboard and
 * the installer.
 */
public class LauncherUtils {

    /**
     * Shows (enables) or hides (disables) the launcher entry of the named activity of this app.
     */
    public static void displayLauncher(String className, boolean show) {
        Context context = AppUtils.getContext();
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, className);
        pm.setComponentEnabledSetting(component,
                show ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static boolean isAppInstall(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            AppUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Starts the installer on the file downloaded from url. */
    public static void installApk(Context context, String url, String packageName) {
        LogUtils.logd("install " + packageName);
        Utils.installApk(context != null ? context : AppUtils.getContext(), url);
    }
}
