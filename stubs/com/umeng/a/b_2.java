// Stand-in for the obfuscated old Umeng analytics entry com.umeng.a.b_2: hands each call on to the served MobclickAgent.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class b_2 {
    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void b(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void a(Context context, String error) {
        MobclickAgent.reportError(context, error);
    }

    public static void a(Context context, Throwable error) {
        MobclickAgent.reportError(context, error);
    }

    public static void a(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void b(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
