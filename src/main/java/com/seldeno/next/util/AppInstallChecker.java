package com.seldeno.next.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Whether an app is installed on the device. */
public class AppInstallChecker {
    public static boolean isAppInstall(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            AppContextHolder.getPackManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
