/*
 * Thin wrappers around the system vibrator service that play a pattern, vibrate for a fixed time,
 * or cancel.
 */
package com.eldatix.clean.util;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {

    /**
     * pattern lists off and on durations in milliseconds, starting with a wait; repeat is the
     * index to loop from, or -1 to play the pattern once.
     */
    public static void vibrate(Activity activity, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat);
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static void vibrateCancel(Activity activity) {
        Vibrator vibrator = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }
}
