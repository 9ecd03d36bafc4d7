package com.eldatix.clean.analytics;

import android.content.Context;

import com.eldatix.clean.umeng.UMengAgent;

/** 友盟统计的入口 (同 UMengAgent). */
public class EventAnalytics {

    public static void onEvent(Context context, String eventId) {
        UMengAgent.onEvent(context, eventId);
    }

    public static void onResume(Context context) {
        UMengAgent.onResume(context);
    }

    public static void onPause(Context context) {
        UMengAgent.onPause(context);
    }
}
