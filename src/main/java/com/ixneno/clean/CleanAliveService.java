/*
 * On each start, the service can move itself to the foreground with a bare notification, then
 * starts com.eldatix.clean.service.CleanAliveService through ServiceUtil. Binding is not
 * supported, because onBind returns null.
 */
package com.ixneno.clean;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ServiceUtil;
import com.ralraro.queen.f.b;

public class CleanAliveService extends Service {

    public CleanAliveService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(Logger.TAG, "ServiceStart", this.getClass().getCanonicalName() + "---onCreate ---- 26 -- ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra counts as foreground. A null intent skips the foreground step but
            // still starts the other service.
            boolean isForeground = intent.getBooleanExtra("service_foreground", true);
            Logger.i(Logger.TAG, "ServiceStart",
                    this.getClass().getCanonicalName() + "---onStartCommand ---- startId = " + startId + " -- 前台服务 isForeground = " + isForeground);
            if (isForeground && AppUtil.isStartForegroundService(this)) {
                // The fixed id 2323 makes repeated start commands reuse one foreground
                // notification.
                startForeground(2323,
                        new Notification
                                .Builder(this, b.getNotificationChannelId(this))
                                .build());
            }
        }
        ServiceUtil.startServiceCompat(this, com.eldatix.clean.service.CleanAliveService.class, false, CleanAliveService.class);
        // The restart behaviour is left to the default Service result.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(Logger.TAG, "ServiceStart", "CleanAliveService---onDestroy ---- 61 -- ");
    }
}
