package util;

import android.util.Log;

/**
 * Debug logging of the cleaner; send() logs a problem that should be looked into.
 */
public class LogUtil {
    private static final String TAG = LogTags.TAG;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void send(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
