package com.seldeno.next.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.umeng.message.PushAgent;

/** Started by the news home so the push channel counts the app as started. */
public class CustomPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAgent.getInstance(this).onAppStart();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
