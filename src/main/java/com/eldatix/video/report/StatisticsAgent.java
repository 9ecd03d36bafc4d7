package com.eldatix.video.report;

import android.content.Context;

import event.EventParams;
import event.EventReporter;

/**
 * 视频页的统计事件.
 */
public class StatisticsAgent {

    public static void onEvent(String eventId) {
        EventReporter.onEvent(com.eldatix.clean.activity.CleanAppApplication.getInstance(), eventId);
    }

    /**
     * 带一个属性的计数事件.
     */
    public static void onEventOneKeyCount(Context context, String eventId, String key, String value) {
        EventReporter.onEvent(eventId, new EventParams().put(key, value));
    }
}
