package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanAppApplication;

public class CleanPowerUtil {

    private static final String ALIVE_SERVICE = "com.eldatix.clean.service.CleanAliveService";

    /** 常驻服务被杀后, 回到前台时重新拉起. */
    public static void startAliveService() {
        Context context = CleanAppApplication.getInstance();
        if (AppUtil.isRunning(context, ALIVE_SERVICE)) {
            return;
        }
        try {
            context.startService(new Intent().setClassName(context, ALIVE_SERVICE));
        } catch (Exception e) {
            Logger.e(Logger.TAG, "CleanPowerUtil", "startAliveService " + e);
        }
    }
}
