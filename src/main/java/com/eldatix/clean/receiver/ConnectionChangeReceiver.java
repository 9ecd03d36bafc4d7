/*
 * Reacts to connectivity and boot broadcasts. When a network is active, it resumes downloads on
 * Wi-Fi, sends an app-recommendation push at most once per hour, starts the update and keep-alive
 * services if they are not running, and refreshes the float window and its news feed. Both hourly
 * limits write the current time to preferences before firing, so the stored value marks the last
 * attempt rather than a success. On boot it also makes sure the keep-alive service is running,
 * even with no network.
 */
package com.eldatix.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.eldatix.clean.http.FloatNewsLoader;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.service.CleanAliveService;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.service.UpdateNoService;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no network is active, and then all of the network-dependent work
        // below is skipped.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        Logger.e(Logger.TAG, "rocket", "---ConnectionChangeReceiver--onReceive--->" + netInfo);

        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Logger.e(Logger.TAG, "rocket", "---ConnectionChangeReceiver--wifi--->");
                DownloadManager.getInstance().resumeAllDownload();
            }

            // The value is epoch milliseconds stored as a string, and an empty or missing value
            // counts as a first run, so the push fires at once.
            String mPushDataTime = PrefsCleanUtil.getInstance().getString("clean_pushdata_time", null);
            if (TextUtils.isEmpty(mPushDataTime)) {
                PrefsCleanUtil.getInstance().putString("clean_pushdata_time", System.currentTimeMillis() + "");
                NotifyPushDataUtil.doRecommentApp();
            } else {
                Long mPushDataTimeLong = Long.parseLong(mPushDataTime);
                //时间判断两次通知至少间隔1小时
                Long disTime = System.currentTimeMillis() - mPushDataTimeLong.longValue();
                // Integer division floors the hours: 59 minutes since the last push gives 0 and no
                // push, while 61 minutes gives 1 and the push fires.
                Long disTimeHour = Long.valueOf(disTime / (1000 * 60 * 60));
                if (disTimeHour >= 1) {
                    PrefsCleanUtil.getInstance().putString("clean_pushdata_time", System.currentTimeMillis() + "");
                    NotifyPushDataUtil.doRecommentApp();
                }
            }

            // The running check matches the service class by its full name string, so this literal
            // must change if the class is moved or renamed.
            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.UpdateNoService")) {
                context.startService(new Intent(context, UpdateNoService.class));
            }

            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.CleanAliveService")) {
                context.startService(new Intent(context, CleanAliveService.class));
            }
            checkFloatWindow();
        }
        // This runs after the network block for every broadcast, so a boot broadcast that arrives
        // with a network may pass the same keep-alive check twice.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {

            if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.CleanAliveService")) {//开机自启动service
                context.startService(new Intent(context, CleanAliveService.class));
            }
        }
    }

    /**
     * Shows the float service and reloads the float news feed, but only while the float option is
     * enabled.
     */
    private void checkFloatWindow() {


        // An explicit float_setting wins, and when it is unset the remote switch value is used,
        // which defaults to off.
        boolean isFloat = PrefsCleanUtil.getInstance().getBoolean("float_setting", PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_XFK_SWITCH, false));
        if (isFloat) {
            // The float service starts only when "com.syrolia.assist" is not installed. The news
            // refresh below does not depend on this check.
            if (!AppUtil.hasInstalled(CleanAppApplication.getInstance(), "com.syrolia.assist")) {
                if (!AppUtil.isRunning(CleanAppApplication.getInstance(), "com.eldatix.clean.service.FloatService")) {
                    Intent intent2 = new Intent(CleanAppApplication.getInstance(), FloatService.class);
                    CleanAppApplication.getInstance().startService(intent2);
                }
            }
            // A stored zero means the feed was never loaded. Otherwise the check is strictly
            // greater than one hour: stored 10:00 means no load at 10:59 and a load at 11:01.
            if (PrefsCleanUtil.getInstance().getLong("float_news_http_time", 0) == 0) {
                PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                FloatNewsLoader.loadFloatNewsData("http://api.floatnews.example/FloatingInformation/GetFloatingInformation?");
            } else {
                if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("float_news_http_time", 0) > 1 * 60 * 60 * 1000) {
                    PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                    FloatNewsLoader.loadFloatNewsData("http://api.floatnews.example/FloatingInformation/GetFloatingInformation?");
                }
            }
        }

    }
}
