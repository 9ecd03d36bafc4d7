package com.eldatix.video.util;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * dp 转 px.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(CleanAppApplication.getInstance(), dp);
    }
}
