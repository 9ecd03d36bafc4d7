package com.seldeno.next.util;

import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * Counts a page or ad statistic: type 1 a page shown, 2 an action; the key names it. Both are
 * sent as the key's event.
 */
public class StatisticsUtil {
    public static void appStatistics(int type, String key) {
        EventReporter.onEvent(BaseApplication.getAppContext(), key);
    }
}
