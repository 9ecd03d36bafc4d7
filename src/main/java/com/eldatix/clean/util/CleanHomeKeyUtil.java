package com.eldatix.clean.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * 判断应用是不是因为按了 home (或最近任务) 键退到后台: 页面 onPause 时开始监听系统的
 * ACTION_CLOSE_SYSTEM_DIALOGS, 回到前台时读结果. 按键时同时记下 "isPressHomeKey" / "isHomeTime",
 * 供回前台的广告判断.
 */
public class CleanHomeKeyUtil {

    private static final CleanHomeKeyUtil INSTANCE = new CleanHomeKeyUtil();
    private volatile boolean homePressed;
    private volatile long homeKeyLastTime;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                homePressed = true;
                homeKeyLastTime = System.currentTimeMillis();
                PrefsCleanUtil.getInstance().putBoolean("isPressHomeKey", true);
                PrefsCleanUtil.getInstance().putLong("isHomeTime", homeKeyLastTime);
            }
        }
    };

    public static CleanHomeKeyUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void checkHomeAction() {
        if (!registered) {
            CleanAppApplication.getInstance().registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public boolean getHomeKeyCheckResult() {
        return homePressed;
    }

    public long getHomeKeyLastTime() {
        return homeKeyLastTime;
    }

    public void clearHomeKeyState() {
        homePressed = false;
    }
}
