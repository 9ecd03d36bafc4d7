package com.eldatix.clean.util;

import android.app.Activity;

import com.eldatix.clean.cleandone.util.CleanDoneDataUtil;

/**
 * 清理动画结束后的完成页处理 (旧的参数形式), 交给 CleanDoneDataUtil.
 */
public class CleaningActionUtil {

    /** 完成页数据与上报; report 为 false 时不带扫描项. */
    public static void dealPageData(String comeFrom, String content, long size, int period, boolean report) {
        CleanDoneDataUtil.dealPageData(comeFrom, content, size, period, null);
    }

    /** 打开完成页; intentFlags 为调用方要求的 Intent 标志, 由完成页跳转逻辑自己决定. */
    public static void dealDumpPageAction(Activity activity, String content, String comeFrom, long size, String wxData,
                                          boolean autoClean, int intentFlags) {
        CleanDoneDataUtil.dealDumpPageAction(activity, content, comeFrom, size, wxData, autoClean, false, 0, null, 0, null, null);
    }
}
