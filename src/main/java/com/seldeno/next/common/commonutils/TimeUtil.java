package com.seldeno.next.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Day checks keyed in the module's preferences, and time formatting. */
public class TimeUtil {

    /** Calendar days from time2's day to time1's day, in local time. */
    public static long getOffectDay(long time1, long time2) {
        return dayNumber(time1) - dayNumber(time2);
    }

    private static long dayNumber(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return (time + offset) / (24L * 60 * 60 * 1000);
    }

    /** True on the first call for key on a day other than the last one it was true on. */
    public static boolean isNextDay(String key) {
        long today = dayNumber(System.currentTimeMillis());
        if (PrefsUtil.getInstance().getLong(key + "_next_day", -1) != today) {
            PrefsUtil.getInstance().putLong(key + "_next_day", today);
            return true;
        }
        return false;
    }

    /**
     * True when at least days calendar days have passed since the last time it was true for key
     * (or on the first call); the day is then stored.
     */
    public static boolean getShowTimeLimitDayOverZero(String key, int days) {
        long now = System.currentTimeMillis();
        long last = PrefsUtil.getInstance().getLong(key + "_limit_day", 0);
        if (last == 0 || getOffectDay(now, last) >= days) {
            PrefsUtil.getInstance().putLong(key + "_limit_day", now);
            return true;
        }
        return false;
    }

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }
}
