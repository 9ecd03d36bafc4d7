/*
 * Configures the SDK's TTAdManager once per process and hands it to the ad loaders. getInstance
 * always fetches the manager from TTAdManagerFactory, but runs doInit only while the static sInit
 * flag is false, checked before and inside a class lock. As a result, the app id and settings from
 * the first call stay in force for every later caller.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

public class ToutiaoAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager getInstance(Context context,String toutiao_appId) {
        TTAdManager mTTAdManager = TTAdManagerFactory.getInstance(context);
        if (!sInit) {
            synchronized (ToutiaoAdManagerHolder.class) {
                if (!sInit) {
                    doInit(mTTAdManager, context,toutiao_appId);
                    sInit = true;
                }
            }
        }
        return mTTAdManager;
    }


    private static void doInit(TTAdManager ttAdManager, Context context,String toutiao_appId) {
        ttAdManager.setAppId(toutiao_appId)
                .setName(CleanAppApplication.getInstance().getString(R.string.agg_app_name))
                .setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .setTitleBarTheme(-1)
                .setDirectDownloadNetworkType(4, 3);
    }
}
