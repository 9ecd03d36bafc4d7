package com.eldatix.clean.util;

import android.text.Html;
import android.text.Spanned;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0 || "null".equals(text.toString());
    }

    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** 用 colorRes 的颜色显示 text. */
    public static Spanned setTextColor(int colorRes, String text) {
        String color = String.format("#%06X", 0xFFFFFF & AppUtil.getColor(colorRes));
        return Html.fromHtml("<font color='" + color + "'>" + text + "</font>");
    }
}
