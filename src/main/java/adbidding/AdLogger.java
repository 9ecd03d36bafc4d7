package adbidding;

import android.util.Log;

/** 竞价日志. */
public class AdLogger {

    public static boolean enabled = true;

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }
}
