package com.seldeno.next.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventReporter {

    /** An event of the news module, counted in the application context. */
    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(AppContextHolder.getContext(), eventId);
    }

    /** An ad event of the news module, counted in the application context. */
    public static void onEvent(String eventId, boolean isAdEvent) {
        MobclickAgent.onEvent(AppContextHolder.getContext(), eventId);
    }

    // event report
    public static void onEvent(Context ctx,String eventId){
        // Sends only the event id to MobclickAgent, with no extra attributes.
        MobclickAgent.onEvent(ctx, eventId);
    }

}
