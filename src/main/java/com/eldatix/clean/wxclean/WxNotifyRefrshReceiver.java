package com.eldatix.clean.wxclean;

import android.content.BroadcastReceiver;

/**
 * Base of the WeChat screens' refresh receivers: a page that changed the scan results broadcasts REFRESH_ACTION and
 * the open screens redraw from WxCleanManager.
 */
public abstract class WxNotifyRefrshReceiver extends BroadcastReceiver {
    public static final String REFRESH_ACTION = "com.eldatix.clean.wxclean.REFRESH";
    public static final String ACTION_REFRESH = REFRESH_ACTION;
}
