package com.seldeno.next.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventReporter {

    // event report
    public static void onEvent(Context ctx,String eventId){
        // Sends only the event id to MobclickAgent, with no extra attributes.
        MobclickAgent.onEvent(ctx, eventId);
    }

}
