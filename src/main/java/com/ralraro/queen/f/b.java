package com.ralraro.queen.f;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 常驻服务前台通知用的通知渠道.
 */
public class b {
    static final String CHANNEL_ID = "queen_alive";

    /**
     * 返回渠道 id; Android 8.0 以上先建好渠道 (低重要性, 不打扰).
     */
    public static String getNotificationChannelId(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台服务", NotificationManager.IMPORTANCE_MIN));
            }
        }
        return CHANNEL_ID;
    }
}
