package com.eldatix.clean.controler;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanMemoryUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.List;

/**
 * The members' daily speed-up: once a day the running apps are closed and the memory freed is
 * recorded for the speed-up report.
 */
public class CleanOnceController {
    private static final String KEY_LAST_CLEAN = "clean_member_auto_speed_last_time";
    private static final String KEY_FREED = "clean_member_auto_speed_freed_size";
    private static CleanOnceController instance;

    public static synchronized CleanOnceController getInstance() {
        if (instance == null) {
            instance = new CleanOnceController();
        }
        return instance;
    }

    /** Whether the speed-up already ran today. */
    public boolean isCleanOnce() {
        return !AppUtil.isOneDayEvent(KEY_LAST_CLEAN, false);
    }

    /** Closes the running apps on a worker thread and records when and how much. */
    public void clean() {
        PrefsCleanUtil.getInstance().putLong(KEY_LAST_CLEAN, System.currentTimeMillis());
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                long freed = 0;
                List<OnelevelGarbageInfo> running = new CleanMemoryUtil(CleanAppApplication.getInstance()).getRunningGarbage();
                if (running != null) {
                    for (OnelevelGarbageInfo info : running) {
                        AppUtil.killProcess(info.getAppPackageName());
                        freed += info.getTotalSize();
                    }
                }
                PrefsCleanUtil.getInstance().putLong(KEY_FREED, freed);
            }
        });
    }
}
