package com.seldeno.next.common.commonutils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.seldeno.next.R;

/**
 * Text colours of the system's notification title and text, so custom notification views read well on
 * the device's own notification background; and the app's notification channels (API 26+).
 */
public class NotificationTextColorCompat {
    private final int titleColor;
    private final int textColor;

    private NotificationTextColorCompat(Context context) {
        titleColor = readColor(context, android.R.style.TextAppearance_Material_Notification_Title, Color.BLACK);
        textColor = readColor(context, android.R.style.TextAppearance_Material_Notification, Color.DKGRAY);
    }

    public static NotificationTextColorCompat byAuto(Context context) {
        return new NotificationTextColorCompat(context);
    }

    private static int readColor(Context context, int style, int fallback) {
        TypedArray a = context.obtainStyledAttributes(style, new int[]{android.R.attr.textColor});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public int getContentTitleColor() {
        return titleColor;
    }

    public NotificationTextColorCompat setContentTitleColor(RemoteViews views, int viewId) {
        views.setTextColor(viewId, titleColor);
        return this;
    }

    public NotificationTextColorCompat setContentTextColor(RemoteViews views, int viewId) {
        views.setTextColor(viewId, textColor);
        return this;
    }

    public static void createNotificationChannel(Context context) {
        createChannel(context, context.getString(R.string.notification_channel_id), "通知", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void createServiceNotificationChannel(Context context) {
        createChannel(context, context.getString(R.string.notif_service_channel_id), "服务通知", NotificationManager.IMPORTANCE_LOW);
    }

    public static void createServiceNotificationXiChannel(Context context) {
        createChannel(context, context.getString(R.string.notification_channel_id_ximalaya), "播放", NotificationManager.IMPORTANCE_LOW);
    }

    private static void createChannel(Context context, String id, String name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(new NotificationChannel(id, name, importance));
            }
        }
    }
}
