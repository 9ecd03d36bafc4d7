package com.syrolia.market.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;

/**
 * Tells the market's lists when an app is installed or removed: posts the package name on
 * APP_ADD_EVENT or APP_REMOVED_EVENT (a removal also on the detail refresh key). The install of
 * this app itself is left out.
 */
public class MarketReceiver extends BroadcastReceiver {
    public static final String APP_ADD_EVENT = "market_app_add_event";
    public static final String APP_REMOVED_EVENT = "market_app_removed_event";

    private static RxManager rxManager = new RxManager();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (intent.getData() == null) {
            return;
        }
        String packName = intent.getData().getSchemeSpecificPart();
        if (TextUtils.isEmpty(packName)) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !packName.equals(context.getPackageName())) {
            LogUtils.logd("market app added " + packName);
            rxManager.post(APP_ADD_EVENT, packName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            LogUtils.logd("market app removed " + packName);
            rxManager.post(APP_REMOVED_EVENT, packName);
            rxManager.post("RXBUS_UNINSTALL_APP_REFRESH_DETAIL", packName);
        }
    }

    /** Called when the market home closes: drops what the receivers' manager still holds. */
    public static void onDestory() {
        rxManager.clear();
    }
}
