// Stand-in for com.debug.log.DebugLog: debug logging to android.util.Log.
package com.debug.log;

import android.util.Log;

public class DebugLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
