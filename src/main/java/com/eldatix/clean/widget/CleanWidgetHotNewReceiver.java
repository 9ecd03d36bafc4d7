/*
 * Sets the hot-news install flag to true through ShortcutWidgetHelper on any broadcast it
 * receives; the action is not checked, only logged with the current time.
 */
package com.eldatix.clean.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.util.Logger;

public class CleanWidgetHotNewReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ShortcutWidgetHelper.putWidgetHotNewInstall(true);
        Logger.exi(Logger.ZYTAG, "CleanWidgetHotNewReceiver receiver time" + System.currentTimeMillis() + " action= " + intent.getAction());
    }

}
