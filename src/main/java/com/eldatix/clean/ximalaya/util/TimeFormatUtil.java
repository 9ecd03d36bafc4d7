package com.eldatix.clean.ximalaya.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates and durations of tracks.
 */
public class TimeFormatUtil {

    /** A time in milliseconds as year-month. */
    public static String getTimeStandardOnlyYM(long millis) {
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date(millis));
    }

    /** A duration in seconds as minutes:seconds, with hours in front when there are any. */
    public static String getTimeToHM(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
