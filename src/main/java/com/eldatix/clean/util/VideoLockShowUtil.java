/*
 * Answers whether a finish-screen video unlock switch is on for each cleaning feature, foreground
 * and background ("Back") variants. Every public query re-reads the switch object stored in
 * preferences under "clean_video_lock_switch_config" through getConfigObj, so a newly saved config
 * takes effect on the next call. When nothing is stored the query answers false, so features
 * default to off; otherwise it returns the matching flag of that object.
 */
package com.eldatix.clean.util;

import com.seldeno.next.bean.CleanVideoUnlockSwitchConfig;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;

public class VideoLockShowUtil {

    /**
     * Deserializes the stored object on each call with no caching, and logs it; returns null when
     * the key holds nothing, which callers treat as all switches off.
     */
    private static CleanVideoUnlockSwitchConfig.VideoUnlockSwitch getConfigObj() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configBean = PrefsUtil.getInstance().getObject("clean_video_lock_switch_config", CleanVideoUnlockSwitchConfig.VideoUnlockSwitch.class);
        LogUtils.d("VideoLockShowUtil---getConfigObj----10--  configBean = "+configBean);
        return configBean;
    }

    /**
     * The null check comes before the delegate call because a missing config would otherwise throw
     * a NullPointerException.
     */
    public static boolean isFinishWxOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishWxOpen();
    }

    public static boolean isFinishDeepOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishDeepOpen();
    }

    /**
     * Two lookups in a row may disagree if the preference is rewritten between them, since nothing
     * is held between calls.
     */
    public static boolean isFinishMemoryOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishMemoryOpen();
    }

    public static boolean isFinishJunkOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishJunkOpen();
    }

    public static boolean isFinishVirusOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishVirusOpen();
    }

    public static boolean isFinishQQOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishQQOpen();
    }

    public static boolean isFinishOptimizeOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishOptimizeOpen();
    }

    /**
     * The Back variants below read their own flags, independent of the foreground ones above; for
     * example, isFinishJunkOpen may be true while isFinishBackJunkOpen is false.
     */
    public static boolean isFinishBackJunkOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackJunkOpen();
    }

    public static boolean isFinishBackAntivirusOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackAntivirusOpen();
    }

    public static boolean isFinishBackDeepOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackDeepOpen();
    }

    public static boolean isFinishBackMemoryOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackMemoryOpen();
    }

    /**
     * Follows the same pattern: a missing config gives false, otherwise the stored notify flag is
     * returned unchanged.
     */
    public static boolean isFinishBackNotifyOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackNotifyOpen();
    }

    public static boolean isFinishBackQQOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackQQOpen();
    }

    public static boolean isFinishBackSafeOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackSafeOpen();
    }

    public static boolean isFinishBackWxOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackWxOpen();
    }

    /**
     * Like every query in this class, this re-reads the preference and returns false when nothing
     * is stored.
     */
    public static boolean isFinishBackOptimizeOpen() {
        CleanVideoUnlockSwitchConfig.VideoUnlockSwitch configObj = getConfigObj();
        if(configObj==null) return false;
        return configObj.isFinishBackOptimizeOpen();
    }
}
