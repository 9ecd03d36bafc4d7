package com.eldatix.clean.util;

import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;

/**
 * The video-unlock cycle of a function: with the rule the server gave (HttpClientController.getVideoUnlockSwitch),
 * the function is locked again once its unlock cycle has run out since the last unlock.
 */
public class AdUtil {
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    public interface RequestListener {
        void success(CleanVideoUnlockTriggerBean data);

        void fail(CleanVideoUnlockTriggerBean data);
    }

    /** Works the lock state out and stores it; fail when the server gave no rule for the function (its state stays). */
    public static void requestVideoUnlockCycle(String functionName, RequestListener listener) {
        VideoUnlockManager manager = VideoUnlockManager.getInstance();
        CleanVideoUnlockTriggerBean bean = manager.getCleanVideoUnlockTriggerBean(functionName);
        if (bean.getUnlockCycleDays() == Integer.MIN_VALUE) {
            listener.fail(bean);
            return;
        }
        long now = System.currentTimeMillis();
        boolean locked = bean.isDeployVideoLocked() && (bean.getUnlockTimeStamp() <= 0 || bean.getUnlockCycleDays() < 0
                || now - bean.getUnlockTimeStamp() >= bean.getUnlockCycleDays() * ONE_DAY);
        bean.setVideoLocked(locked);
        bean.setLastRequestTimeStamp(now);
        manager.saveTriggerBean(functionName, bean);
        listener.success(bean);
    }
}
