package com.eldatix.clean.util.market;

import android.content.Context;
import android.content.Intent;

/** App helpers of the market screens. */
public class AppUtils {

    /** True when some installed activity can handle the intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
