// Stand-in for the Bugly crash-report service: its servers can't be reached here, so no report is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
