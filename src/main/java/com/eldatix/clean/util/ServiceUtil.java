package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceUtil {

    /** 启动服务; 8.0 以上且 foreground 为 true 时以前台服务启动. from 记为发起的页面. */
    public static void startServiceCompat(Context context, Class<?> service, boolean foreground, Class<?> from) {
        Intent intent = new Intent(context, service);
        intent.putExtra("from", from == null ? "" : from.getName());
        try {
            if (foreground && Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.e(Logger.TAG, "ServiceUtil", "startServiceCompat " + service.getName() + " " + e);
        }
    }
}
