/*
 * A background service that stays running and listens for the system's once-a-minute time tick. On
 * each tick it may refresh the float news feed, at most hourly and only with a network. Every 61st
 * tick it runs the notification check. That check either sends a reminder right away or first
 * scans for garbage on a worker thread and sends one above 100 MB. Custom push messages are parsed
 * from JSON and shown as a custom view on the main thread, and START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.eldatix.clean.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.eldatix.clean.http.FloatNewsLoader;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.UmengPushInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.UmengPushView;
import com.ralraro.queen.QueenSdk;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 清理垃圾后台常驻服务：
 */
public class CleanAliveService extends Service {

    /**
     * A new instance is created for each scan, and it is read only by that scan's worker task.
     */
    private QueryFileUtil queryFileUtil;
    /**
     * Sum of the sizes reported through scanListener during one scanGarbage, read once its scans
     * finish.
     */
    private long garbageSize;
    /**
     * Holds the service itself, which is used to build the QueryFileUtil for each scan.
     */
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Logger.d(Logger.TAG, "zuoyuan", "CleanAliveService 服务启动");
        QueenSdk.getInstance(this).registerBoratcast();
        registerTimeTickReceiver();
        setupPushHandler(PushAgent.getInstance(CleanAppApplication.getInstance()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QueenSdk.getInstance(this).unRegisterBoratcast();
    }

    private void registerTimeTickReceiver() {
        TimeTickReceiver receiver = new TimeTickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Time tick can only be received by a receiver registered at runtime, which is why this is
        // done in code rather than declared elsewhere.
        intentFilter.addAction("android.intent.action.TIME_TICK");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 每分钟调用一次
     */
    private class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.TIME_TICK")) {
                //悬浮窗
                if (System.currentTimeMillis() - PrefsCleanUtil.getInstance().getLong("float_news_http_time", 0) > 1 * 60 * 60 * 1000) {
                    // The timestamp is written only when a network exists, so ticks without one
                    // keep retrying each minute until a load is attempted.
                    if (NetworkUtil.hasNetWork()) {
                        PrefsCleanUtil.getInstance().putLong("float_news_http_time", System.currentTimeMillis());
                        FloatNewsLoader.loadFloatNewsData("http://api.floatnews.example/FloatingInformation/GetFloatingInformation?");
                    }
                }
                //分钟级检测
                Logger.d(Logger.TAG, "zuoyuan", "------------------1分钟------------------  ");
                // minuteCounter climbs from 0 to 60 over 60 ticks, and the next tick runs the
                // check and resets it. The check therefore runs on every 61st tick, starting with
                // the 61st tick after creation.
                if (60 > minuteCounter) {
                    minuteCounter++;
                } else if (60 == minuteCounter) {
                    checkNotifyTime();
                    minuteCounter = 0;
                } else if (60 < minuteCounter) {
                    minuteCounter = 0;
                }
            }
        }
    }

    /**
     * 检查是否需要弹出清理通知栏提示
     */
    private void checkNotifyTime() {
        AppUtil.getPushData();
        Logger.d(Logger.TAG, "zuoyuan", "CleanAliveService startNotify: 检查弹出通知栏清理提示");
        long curTime = System.currentTimeMillis();
        long showTime = PrefsCleanUtil.getInstance().getLong("show_notifycation_time");
        // 24 * 60 * 60 * 1000 is 86,400,000, and the three-day value below is 259,200,000, so both
        // fit in an int.
        if (curTime - showTime >= 24 * 60 * 60 * 1000) {//24小时判断两次弹框显示
            long openTimeMis = PrefsCleanUtil.getInstance().getLong("clean_mainactivity_open");
            // If the main screen has not been opened for more than three days, the reminder is
            // sent without scanning. Otherwise it is sent only when the scan finds enough garbage.
            if (curTime - openTimeMis > 3 * 24 * 60 * 60 * 1000) {
                NotifyPushDataUtil.sendOpenCleanAppEachDay(CleanAppApplication.getInstance());
            } else {
                scanGarbage();
            }
        }
    }

    private void scanGarbage() {
        Logger.d(Logger.TAG, "zuoyuan", "CleanAliveService getGarbageSizeWithOutMemory: 开始扫描垃圾");
        // garbageSize is reset and the static listener is pointed at this service before the
        // scanner is built, so each scan's sizes add up fresh into this field.
        garbageSize = 0;
        QueryFileUtil.scanServiceListener = scanListener;
        queryFileUtil = new QueryFileUtil(context);
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                //扫描缓存广告垃圾集合
                try {
                    queryFileUtil.getAppCacheAndAdGarbage(2);
                    queryFileUtil.QueryAPkFile(2);
                    queryFileUtil.getSystemGarbage(2);
                } catch (Exception e) {
                    // A failure in one scan skips the ones after it, but the size collected so far
                    // is still compared below.
                    e.printStackTrace();
                }
                Logger.d(Logger.TAG, "zuoyuan", "CleanAliveService getGarbageSizeWithOutMemory: 垃圾大小" + garbageSize);
                // Integer division floors to whole mebibytes: 100.9 MiB gives 100, which is not
                // above 100, so at least 101 MiB is needed to send the reminder.
                if (garbageSize / 1024L / 1024L > 100) {
                    NotifyPushDataUtil.sendOpenCleanAppEachDay(CleanAppApplication.getInstance());
                }
            }
        });

    }

    /**
     * Each increaseSize call adds one reported size to the running total for the current scan.
     */
    QueryFileUtil.ScanServiceListener scanListener = new QueryFileUtil.ScanServiceListener() {
        @Override
        public void increaseSize(long size) {
            garbageSize += size;
        }
    };

    int minuteCounter = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    private void setupPushHandler(PushAgent mPushAgent) {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The work is posted to the main looper so the push view is built and shown on the
                // main thread. Any exception, such as malformed JSON, is swallowed, and then
                // nothing is displayed.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //不调用super，则不展示通知，由自定义视图展示custom内容
                        try {
                            Logger.d(Logger.TAG, "zuoyuan", "CleanAppApplication run:自定义消息的回调方法---msg--- " + msg.custom);
                            String msgjson = msg.custom;
                            Gson gson = new Gson();
                            UmengPushInfo pushInfo = gson.fromJson(msgjson, UmengPushInfo.class);
                            UmengPushView pushView = new UmengPushView(pushInfo, msg);
                            pushView.show();
                        } catch (Exception e) {

                        }
                    }
                });

            }
        };
        // The handler is installed when the service is created, so custom messages are handled
        // only while this service exists.
        mPushAgent.setMessageHandler(messageHandler);
    }
}
