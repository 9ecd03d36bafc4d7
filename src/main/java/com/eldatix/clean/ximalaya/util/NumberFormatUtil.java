package com.eldatix.clean.ximalaya.util;

import java.util.Locale;

/**
 * Formats play counts ("1.2万", "3.4亿") and play positions ("03:25").
 */
public class NumberFormatUtil {

    /** A count as shown on the audio pages; with integerOnly the 万/亿 value has no decimal. */
    public static String formatNum(String num, boolean integerOnly) {
        long value;
        try {
            value = Long.parseLong(num.trim());
        } catch (Exception e) {
            return num;
        }
        String pattern = integerOnly ? "%.0f%s" : "%.1f%s";
        if (value >= 100000000L) {
            return String.format(Locale.ROOT, pattern, value / 100000000.0, "亿");
        }
        if (value >= 10000L) {
            return String.format(Locale.ROOT, pattern, value / 10000.0, "万");
        }
        return String.valueOf(value);
    }

    /** A position in milliseconds as minutes:seconds. */
    public static String formatTime(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
