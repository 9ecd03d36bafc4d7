/*
 * Hands out one shared instance through a nested holder class and turns a download request into a
 * status code: 0 after launching an installed app, otherwise 1 or 2.
 */
package com.eldatix.clean.download;

import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;

public class ADownloadUtil {

    public static ADownloadUtil getInstance() {
        return InstanceHolder.instance;
    }
    private void ADownloadUtil() {
    }

    private void realStartDownload() {
    }
    public int startDownload(Object appData) {
        if (AppUtil.isAppInstalled(CleanAppApplication.getInstance(), "")) {
            AppUtil.startApk("");
            return 0;
        } else {
            if (TextUtils.isEmpty("")) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * The JVM initializes this class on first use, so the instance is built when getInstance first
     * runs.
     */
    static class InstanceHolder {
        final static ADownloadUtil instance = new ADownloadUtil();
    }
}
