/*
 * Decides, when the app comes back to the foreground, whether to open the splash ad screen, based
 * on a home-key flag and the time stored under isHomeTime in preferences. An ad is started only if
 * the flag is set, more than 60 seconds have passed since a non-zero stored time, the open-screen
 * ad switch is off or at least 10 minutes have passed since the last open-screen ad, and a network
 * is available.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;

import com.eldatix.clean.activity.CleanFlashPageActivity;
import com.eldatix.clean.http.HttpClientController;

public class BackHomeAdUtil {
    /** 以当前时间判断回到前台时是否出广告. */
    public static boolean backToAd(Context mContext, String packageName) {
        return backToAd(mContext, System.currentTimeMillis(), packageName);
    }

    /**
     * Returns true whenever the home-key flag was set, even if no ad was started. For example,
     * with oldTime 0 nothing opens but the result is still true.
     */
    public static boolean backToAd(Context mContext, long currentTime, String packageName) {
        boolean haveAd = false;
        long oldTime = PrefsCleanUtil.getInstance().getLong("isHomeTime");
        Logger.i(Logger.TAG, "HomeReceiver", "BackToAd onStart time-oldTime: " + (currentTime - oldTime) / 1000);
        Logger.i(Logger.TAG, "HomeReceiver", "BackToAd onStart <60*1000: " + ((currentTime - oldTime) < 60 * 1000));
        Logger.i(Logger.TAG, "HomeReceiver", "BackToAd ISPRESSHOMEKEY: " + PrefsCleanUtil.getInstance().getBoolean("isPressHomeKey", false));
        Logger.i(Logger.TAG, "HomeReceiver", "BackToAd oldTime: " + oldTime);
        if (PrefsCleanUtil.getInstance().getBoolean("isPressHomeKey", false)) {
            HttpClientController.statisticsBackHomeAd(packageName, (currentTime - oldTime) / 1000 + "");
            // 60秒以上后就要显示广告
            if ((currentTime - oldTime) > 1 * 60 * 1000 && oldTime != 0) {
                /** 开屏广告开关关闭，或距上次开屏广告已满10分钟，才显示广告 */
                long clean_open_screen_ad_time_key = PrefsCleanUtil.getInstance().getLong("clean_open_screen_ad_time_key", 0);
                // The interval is measured from the device clock, not from currentTime. With the
                // switch on and the last ad 300000 ms ago, no ad is shown; with the switch off,
                // the interval does not matter.
                long intervarl = System.currentTimeMillis() - clean_open_screen_ad_time_key;
                boolean isOpen = PrefsCleanUtil.getInstance().getBoolean("clean_open_screen_ad_switch", false);
                if (!isOpen || intervarl >= 600000L) {
                    if (NetworkUtil.hasNetWork()) {
                        HttpClientController.reportUserOperate("0", BackHomeAdUtil.class.getSimpleName(), "clean_show_home_ad");
                        Intent intent = new Intent(mContext, CleanFlashPageActivity.class);
                        // NEW_TASK is required because mContext may not be an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        // The flag is cleared only after the ad screen is launched; otherwise it
                        // stays set, so the next return is judged again.
                        PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
                    }
                }
            }
            haveAd = true;
        } else {
            PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", false);
        }
        return haveAd;
    }
}
