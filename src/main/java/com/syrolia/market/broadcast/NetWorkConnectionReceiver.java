package com.syrolia.market.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.NetWorkUtils;

/** Posts whether the network is up (true or false) on NETWORK_CHANGE_EVENT when it changes. */
public class NetWorkConnectionReceiver extends BroadcastReceiver {
    public static final String NETWORK_CHANGE_EVENT = "market_network_change_event";

    private static RxManager rxManager = new RxManager();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            rxManager.post(NETWORK_CHANGE_EVENT, NetWorkUtils.hasNetwork(context));
        }
    }

    public static void onDestory() {
        rxManager.clear();
    }
}
