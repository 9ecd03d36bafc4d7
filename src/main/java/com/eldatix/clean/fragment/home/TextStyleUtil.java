/*
 * Sets a TextView's text size and switches its typeface between the default bold and the default
 * normal style.
 */
package com.eldatix.clean.fragment.home;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class TextStyleUtil {
    public static void setTextSize(TextView textView, int textSize, boolean bolld) {
        // The size is given in scaled pixels, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (bolld) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
