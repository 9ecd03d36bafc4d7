// Stand-in for Tencent XG push (com.tencent.android.tpush): XGPushManager. No server push arrives; local notifications are shown through Android's NotificationManager.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

public class XGPushManager {
    private static final String CHANNEL = "xg_local";
    private static XGCustomPushNotificationBuilder defaultBuilder;
    private static int nextId = 1;

    public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Shows the message now, in the default builder's layout when one is set. */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        XGCustomPushNotificationBuilder custom = defaultBuilder;
        builder.setSmallIcon(custom != null ? custom.smallIcon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true);
        if (custom != null && custom.layoutId != 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), custom.layoutId);
            if (custom.layoutTitleId != 0) {
                views.setTextViewText(custom.layoutTitleId, message.getTitle());
            }
            if (custom.layoutTextId != 0) {
                views.setTextViewText(custom.layoutTextId, message.getContent());
            }
            builder.setCustomContentView(views);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        int id;
        synchronized (XGPushManager.class) {
            id = nextId++;
        }
        nm.notify(CHANNEL, id, builder.build());
        return id;
    }
}
