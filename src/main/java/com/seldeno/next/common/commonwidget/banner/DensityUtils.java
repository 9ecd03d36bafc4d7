package com.seldeno.next.common.commonwidget.banner;

import android.content.Context;

/** dp to pixels for the banner's spacing. */
public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
