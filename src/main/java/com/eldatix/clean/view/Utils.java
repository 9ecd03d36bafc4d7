package com.eldatix.clean.view;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversion for views.
 */
public class Utils {
    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
