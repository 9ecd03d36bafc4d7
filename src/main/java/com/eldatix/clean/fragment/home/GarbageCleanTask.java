/*
 * Does the bookkeeping for one garbage clean when run. It stamps the clean time, sends analytics
 * events chosen by whether the scan was automatic, and asks the scan controller to clean
 * everything. It also adds cleanedSize to a stored running total read with default 0, so 300
 * stored plus 120 cleaned leaves 420. All inputs are fixed at construction, and every value is
 * kept in PrefsCleanUtil.
 */
package com.eldatix.clean.fragment.home;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.GarbageScanNewControler;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

public class GarbageCleanTask implements Runnable {
    private final Context context;
    private final boolean fromAutoScan;
    private final GarbageScanNewControler controller;
    private final long cleanedSize;

    public GarbageCleanTask(Context context, boolean fromAutoScan, GarbageScanNewControler controller, long cleanedSize) {
        this.context = context;
        this.fromAutoScan = fromAutoScan;
        this.controller = controller;
        this.cleanedSize = cleanedSize;
    }

    @Override
    public void run() {
        //record clean time
        PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());

        //统计清理次数
        if(fromAutoScan){
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_clean");
            UmengAnalytics.onEvent("clean_autoscan_autoclean_time");
        }else {
            UmengAnalytics.onEvent("clean_clickscan_autoclean_time");
        }

        //第一次清理
        if(PrefsCleanUtil.getInstance().getBoolean("clean_thefirst_clean",true)){
            // The flag defaults to true, so a missing key counts as a first clean; turning it off
            // before sending makes the event fire only once.
            PrefsCleanUtil.getInstance().putBoolean("clean_thefirst_clean",false);
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_clean");
        }


        // A null controller skips only the clean call; the preference and analytics steps around
        // it still run.
        if (controller != null) controller.onkeyCleanALl(false);
        UmengAnalytics.onEvent(context, "c_clean");

        // 累计清理垃圾
        PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage", PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0)
                + cleanedSize);

        // 记录最后一次点击清理的日期
        PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());

        // 记录新用户首页立即清理点击次数
        if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, true)) {
            Logger.exi("umeng","新用户首页立即清理点击次数");
            // The key ends with versionName, so each app version keeps its own flag and this event
            // fires once per version.
            PrefsCleanUtil.getInstance().putBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName, false);
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "newuser_syljclean_click");
        }
    }
}
