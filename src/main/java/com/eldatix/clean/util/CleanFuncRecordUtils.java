package com.eldatix.clean.util;

/** 记录各功能 (按编号) 最近一次使用的时间和使用次数. */
public class CleanFuncRecordUtils {

    public static void recordFuncClick(int funcId) {
        PrefsCleanUtil prefs = PrefsCleanUtil.getInstance();
        prefs.putLong("clean_func_click_time_" + funcId, System.currentTimeMillis());
        prefs.putInt("clean_func_click_count_" + funcId, prefs.getInt("clean_func_click_count_" + funcId, 0) + 1);
    }
}
