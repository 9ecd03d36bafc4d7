/*
 * Sets the widget install flag to true through ShortcutWidgetHelper on any broadcast it gets; the
 * action is only logged, with the current time.
 */
package com.eldatix.clean.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.util.Logger;

public class CleanWidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ShortcutWidgetHelper.putWidgetInstall(true);
        Logger.exi(Logger.ZYTAG, "CleanWidget receiver time" + System.currentTimeMillis() + " action= " + intent.getAction());
    }

}
