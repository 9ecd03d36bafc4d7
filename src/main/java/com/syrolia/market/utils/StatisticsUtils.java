package com.syrolia.market.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Counts a market event with the analytics agent. */
public class StatisticsUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
