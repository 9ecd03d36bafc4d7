package com.eldatix.clean.util;

import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.entity.CleanEventBusEntity;
import com.seldeno.next.common.commonutils.PrefsUtil;

import de.greenrobot.event.EventBus;

/**
 * The news tab's badge: while the tab is not visited, one more unread item is counted each minute
 * ("clean_huawei_desk_badge_num"); visiting the tab clears it. Each change posts
 * "clean_show_huawei_red_num" so the main screen redraws the badge.
 */
public class CleanTimerMinUtil {
    private static final String KEY = "clean_huawei_desk_badge_num";
    private static CleanTimerMinUtil instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable minWork = new Runnable() {
        @Override
        public void run() {
            setBadge(Math.max(PrefsUtil.getInstance().getInt(KEY, 0), 0) + 1);
            handler.postDelayed(this, 60 * 1000L);
        }
    };

    public static synchronized CleanTimerMinUtil getInstance() {
        if (instance == null) {
            instance = new CleanTimerMinUtil();
        }
        return instance;
    }

    /** Starts the per-minute count once. */
    public void doMinWork() {
        if (!running) {
            running = true;
            handler.postDelayed(minWork, 60 * 1000L);
        }
    }

    /** The news tab was visited (or there is none): the badge goes to 0. */
    public void doBadgeUpdateByClickTab() {
        setBadge(0);
    }

    private void setBadge(int num) {
        PrefsUtil.getInstance().putInt(KEY, num);
        EventBus.getDefault().post(new CleanEventBusEntity("clean_show_huawei_red_num"));
    }
}
