package com.seldeno.next.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
