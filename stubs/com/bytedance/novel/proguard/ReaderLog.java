// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): ReaderLog, the reader's log, to android.util.Log.
package com.bytedance.novel.proguard;

import android.util.Log;

public final class ReaderLog {
    private static final String TAG = "ReaderLog";

    public static void info(String format, Object... args) {
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
