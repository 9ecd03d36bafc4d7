package com.eldatix.clean.ad;

import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Functions locked until a reward video is watched ("anti_virus", "deep_clean", ...): the unlock
 * state of each, kept in prefs. An unlock cycle of -1 unlocks for one use only.
 */
public class VideoUnlockManager {
    private static final String KEY_PREFIX = "clean_video_unlock_trigger_";
    private static VideoUnlockManager instance;

    public static synchronized VideoUnlockManager getInstance() {
        if (instance == null) {
            instance = new VideoUnlockManager();
        }
        return instance;
    }

    /** The stored state of a function, or a fresh one when none is stored. */
    public CleanVideoUnlockTriggerBean getCleanVideoUnlockTriggerBean(String functionName) {
        CleanVideoUnlockTriggerBean bean = PrefsCleanUtil.getInstance().getObject(KEY_PREFIX + functionName, CleanVideoUnlockTriggerBean.class);
        if (bean == null) {
            bean = new CleanVideoUnlockTriggerBean();
            bean.setFunctionName(functionName);
        }
        return bean;
    }

    public void saveTriggerBean(String functionName, CleanVideoUnlockTriggerBean bean) {
        PrefsCleanUtil.getInstance().putObject(KEY_PREFIX + functionName, bean);
    }

    public boolean isVideoLock(String functionName) {
        return getCleanVideoUnlockTriggerBean(functionName).isVideoLocked();
    }

    public int getUnlockDays(String functionName) {
        return getCleanVideoUnlockTriggerBean(functionName).getUnlockCycleDays();
    }

    public boolean isOpenDialog(String functionName) {
        return getCleanVideoUnlockTriggerBean(functionName).isOpenDialog();
    }

    /** A watched video counts toward the unlock; the function unlocks once enough were watched. */
    public void saveTriggerAfterWatchVideo(String functionName) {
        CleanVideoUnlockTriggerBean bean = getCleanVideoUnlockTriggerBean(functionName);
        bean.setWatchedAd(true);
        bean.setWatchedCount(bean.getWatchedCount() + 1);
        if (bean.getWatchedCount() >= bean.getWatchedSum()) {
            bean.setVideoLocked(false);
            bean.setUnlockTimeStamp(System.currentTimeMillis());
        }
        saveTriggerBean(functionName, bean);
    }

    /** The function was used on the strength of a watched video: that video is spent. */
    public void saveVideoUnlockEvent(String functionName) {
        CleanVideoUnlockTriggerBean bean = getCleanVideoUnlockTriggerBean(functionName);
        bean.setWatchedAd(false);
        saveTriggerBean(functionName, bean);
    }

    /** A watched video unlocks this one use; the function locks again for the next. */
    public void saveTriggerAfterWatchVideoByEveryTime(String functionName) {
        CleanVideoUnlockTriggerBean bean = getCleanVideoUnlockTriggerBean(functionName);
        bean.setWatchedAd(true);
        bean.setUnlockTimeStamp(System.currentTimeMillis());
        saveTriggerBean(functionName, bean);
    }
}
