// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): ActionReceiver, a local broadcast receiver for the reader's actions.
package com.bytedance.novel.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public abstract class ActionReceiver {
    private final Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                ActionReceiver.this.onReceive(context, intent, intent.getAction());
            }
        }
    };
    private boolean registered;

    public ActionReceiver(Context context) {
        this.context = context;
    }

    public abstract void onReceive(Context context, Intent intent, String action);

    public void register(String... actions) {
        unregister();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            registered = false;
        }
    }
}
