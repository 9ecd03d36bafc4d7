// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils): only rgb(String) is called.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** Colour of a hex string such as "#3eb0ff" or "3eb0ff", fully opaque. */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        return Color.rgb(r, g, b);
    }
}
