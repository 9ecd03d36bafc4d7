package com.eldatix.clean.ximalaya.util;

import android.content.Context;

/**
 * dp to pixels for the audio pages.
 */
public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
