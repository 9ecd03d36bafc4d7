package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Watches the Home key while a finish page is in front and records it ("isPressHomeKey",
 * "isHomeTime"), so BackHomeAdUtil can tell how long the user was away.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static HomeWatcherReceiver receiver;

    public static void registerHomeKeyReceiver(Context context) {
        if (receiver == null) {
            receiver = new HomeWatcherReceiver();
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    public static void unregisterHomeKeyReceiver(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && "homekey".equals(intent.getStringExtra("reason"))) {
            PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", true);
            PrefsCleanUtil.getInstance().putLong("isHomeTime", System.currentTimeMillis());
        }
    }
}
