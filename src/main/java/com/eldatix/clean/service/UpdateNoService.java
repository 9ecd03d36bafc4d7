/*
 * Listens for the screen turning on or off and, on such events, posts an app recommendation at
 * most once per hour while the push switch is on. onCreate registers two dynamic broadcast
 * receivers and starts a ScreenObserver. Both routes end in pushRecommendIfDue, which reads and
 * rewrites a millisecond timestamp in preferences. onDestroy unregisters the receivers and stops
 * the observer.
 */
package com.eldatix.clean.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.eldatix.clean.server.ScreenObserver;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

public class UpdateNoService extends Service {

    /**
     * These flags stop a receiver from being registered twice and tell onDestroy which receivers
     * to unregister.
     */
    private boolean screenOffRegistered;
    private boolean screenOnRegistered;
    private BroadcastReceiver screenOnReceiver;
    private BroadcastReceiver screenOffReceiver;
    private ScreenObserver screenStateMonitor;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerScreenReceivers();
        startScreenMonitor();
    }

    private void registerScreenReceivers() {
        if (!screenOffRegistered) {
            IntentFilter filterOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filterOff.setPriority(1000);
            screenOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleScreenOff();
                }
            };
            registerReceiver(screenOffReceiver, filterOff);
            screenOffRegistered = true;
        }
        if (!screenOnRegistered) {
            IntentFilter filterOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filterOn.setPriority(1000);
            screenOnReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleScreenOn();
                }
            };
            registerReceiver(screenOnReceiver, filterOn);
            screenOnRegistered = true;
        }
    }

    private void startScreenMonitor() {
        screenStateMonitor = new ScreenObserver(this);
        // This path runs alongside the receivers; if both report one event, the second call finds
        // the timestamp just written and does nothing.
        screenStateMonitor.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                handleScreenOn();
            }

            @Override
            public void onScreenOff() {
                handleScreenOff();
            }
        });
    }

    private void handleScreenOn() {
        pushRecommendIfDue();
    }

    private void handleScreenOff() {
        pushRecommendIfDue();
    }

    // 推送开关打开时, 距上次推送满一小时才再次推荐
    private void pushRecommendIfDue() {
        if (PrefsCleanUtil.getInstance().getBoolean("get_push_data_switch", true)) {
            String push_time = PrefsCleanUtil.getInstance().getString("clean_pushdata_time", null);
            // A missing or empty timestamp means nothing has been pushed yet, so the first event
            // stores the current time and pushes at once.
            if (TextUtils.isEmpty(push_time)) {
                PrefsCleanUtil.getInstance().putString("clean_pushdata_time", System.currentTimeMillis() + "");
                NotifyPushDataUtil.doRecommentApp();
            } else {
                long time = Long.parseLong(push_time);
                // Integer division floors elapsed time to whole hours: 5,400,000 ms gives 1 and
                // pushes, while 3,599,999 ms gives 0 and skips. A clock set back gives a negative
                // value, which also skips. A stored value that is not a number makes
                // Long.parseLong throw.
                Long curentHour = (Long.valueOf(System.currentTimeMillis()).longValue() - time) / (3600000);
                if (curentHour >= 1) {
                    // The timestamp is stored before the push, so the next hour is counted from
                    // this event.
                    PrefsCleanUtil.getInstance().putString("clean_pushdata_time", System.currentTimeMillis() + "");
                    NotifyPushDataUtil.doRecommentApp();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are swallowed; one thrown by an unregister call skips the steps after it.
        try {
            if (screenOffRegistered) {
                unregisterReceiver(screenOffReceiver);
            }
            if (screenOnRegistered) {
                unregisterReceiver(screenOnReceiver);
            }
            screenStateMonitor.stopScreenStateUpdate();

        } catch (Exception e) {
        }

    }

}
