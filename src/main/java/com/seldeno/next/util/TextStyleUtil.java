package com.seldeno.next.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.seldeno.next.common.baseapp.BaseApplication;

/** Text sizes and weights of the elder mode, and resources of the application context. */
public class TextStyleUtil {

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static String getString(int stringRes) {
        return getContext().getString(stringRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }

    /** Size in sp, so it follows the user's font scale. */
    public static void setTextSize(TextView textView, float textSizeSp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public static void setBoldText(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
