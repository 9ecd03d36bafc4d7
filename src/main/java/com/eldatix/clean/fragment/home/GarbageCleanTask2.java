/*
 * Runs the bookkeeping for one clean action. It stores a timestamp, the day of the last click and
 * a running size total in the shared preferences, and sends analytics events, some of them only
 * once. It also asks the controller, when there is one, to clean everything. All the work happens
 * inside run(), on whichever thread runs the task.
 */
package com.eldatix.clean.fragment.home;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.GarbageScanNewControler;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;

public class GarbageCleanTask2 implements Runnable {
    private final boolean autoScan;
    private final Context context;
    private final GarbageScanNewControler controller;
    private final long garbageSize;

    public GarbageCleanTask2(Context context, boolean autoScan, GarbageScanNewControler controller, long garbageSize) {
        this.autoScan = autoScan;
        this.context = context;
        this.controller = controller;
        this.garbageSize = garbageSize;
    }

    @Override
    public void run() {
        PrefsCleanUtil.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
        //静默清理事件统计
        if (autoScan){
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_ljclean_autoscan_clean");
        }
        // The flag defaults to true, so the first run ever sends the first-clean event and clears
        // the flag. Later runs skip it.
        if (PrefsCleanUtil.getInstance().getBoolean("clean_thefirst_clean",true)){
            PrefsCleanUtil.getInstance().putBoolean("clean_thefirst_clean",false);
            //保存获取第一次清理的事件统计
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_thefirst_clean");
        }
        if(controller != null) {
            controller.onkeyCleanALl(false);
        }
        UmengAnalytics.onEvent(context,"c_clean");

        // Read-modify-write of the stored total. With 0 stored and a garbageSize of 1024, the key
        // becomes 1024, and another identical clean makes it 2048.
        PrefsCleanUtil.getInstance().putLong("clean_today_total_clean_garbage", PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0)+garbageSize);
        //一键上次清理的时间统计
        PrefsCleanUtil.getInstance().putInt("clean_last_click_clean_garbage", TimeUtil.getTimeByDay());
        //新用户首页立即清理点击次数
        if (PrefsCleanUtil.getInstance().getBoolean("clean_first_click_clean_buttom"+ CleanAppApplication.versionName,true)){
            Logger.exi("umeng","新用户首页立即清理点击次数");
            PrefsCleanUtil.getInstance().putBoolean("clean_first_click_clean_buttom" + CleanAppApplication.versionName,false);
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(),"newuser_syljclean_click");
        }
    }


}
