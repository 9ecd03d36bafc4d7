package com.eldatix.clean.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具: 以本地日期计的天数, 以及按 key 记录在 PrefsCleanUtil 中的时间间隔限制.
 */
public class TimeUtil {

    private static final long HOUR = 60 * 60 * 1000L;
    /** 一小时 (毫秒). */
    public static final long oneHour = HOUR;
    private static final long DAY = 24 * HOUR;

    /** 当前是第几天 (本地时区, 自 1970-01-01 起). */
    public static int getTimeByDay() {
        return changeTimeToDay(System.currentTimeMillis());
    }

    public static int changeTimeToDay(long time) {
        long local = time + TimeZone.getDefault().getOffset(time);
        return (int) Math.floor(local / (double) DAY);
    }

    public static int getCurrentDay() {
        return getTimeByDay();
    }

    public static int compareTwoDifferentTimeOfDays(long time1, long time2) {
        return changeTimeToDay(time2) - changeTimeToDay(time1);
    }

    public static float compareTwoDifferentTimeOfMinutes(long time1, long time2) {
        return (time2 - time1) / 60000f;
    }

    public static long getOffectDay(long time1, long time2) {
        return Math.abs((long) (changeTimeToDay(time1) - changeTimeToDay(time2)));
    }

    public static String getStringByFormat(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /** date 形如 yyyy-MM-dd..., 是否今天. */
    public static boolean isJudgetoDay(String date) {
        if (TextUtil.isEmpty(date) || date.length() < 10) {
            return false;
        }
        return getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd").equals(date.substring(0, 10));
    }

    public static boolean isJudgetoDayLong(long time) {
        return time > 0 && changeTimeToDay(time) == getTimeByDay();
    }

    /** 与上次记录不是同一天时返回 true 并记录今天. */
    public static boolean isNextDay(String key) {
        int today = getTimeByDay();
        if (PrefsCleanUtil.getInstance().getInt(key, -1) != today) {
            PrefsCleanUtil.getInstance().putInt(key, today);
            return true;
        }
        return false;
    }

    /** 到了每天 hour 点之后且今天还没有过时返回 true, 并记录今天. */
    public static boolean getShowTimeLimit(int hour, String key) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) < hour) {
            return false;
        }
        return isNextDay(key);
    }

    public static boolean getShowTimeLimitDay(String key, int days) {
        return getShowTimeLimitDay(key, days, true);
    }

    /**
     * 距上次记录满 days 天时返回 true 并记录当前时间. byDate 为 true 时按日期计 (过零点即算一天),
     * 否则按满 24 小时计.
     */
    public static boolean getShowTimeLimitDay(String key, int days, boolean byDate) {
        long now = System.currentTimeMillis();
        long last = PrefsCleanUtil.getInstance().getLong(key, 0L);
        boolean over = byDate ? changeTimeToDay(now) - changeTimeToDay(last) >= days : now - last >= days * DAY;
        if (over) {
            PrefsCleanUtil.getInstance().putLong(key, now);
        }
        return over;
    }

    public static boolean getShowTimeLimitDayOverZero(String key, int days) {
        return getShowTimeLimitDay(key, days, true);
    }

    public static boolean getShowTimeLimitHour(String key, int hours) {
        long now = System.currentTimeMillis();
        long last = PrefsCleanUtil.getInstance().getLong(key, 0L);
        if (now - last >= hours * HOUR || now < last) {
            PrefsCleanUtil.getInstance().putLong(key, now);
            return true;
        }
        return false;
    }

    /** 按整点计: 当前所在的 hours 小时时段与上次不同时返回 true. */
    public static boolean getShowTimeLimitHourByCurrent(String key, int hours) {
        long now = System.currentTimeMillis();
        long slot = (now + TimeZone.getDefault().getOffset(now)) / (hours * HOUR);
        if (PrefsCleanUtil.getInstance().getLong(key, -1L) != slot) {
            PrefsCleanUtil.getInstance().putLong(key, slot);
            return true;
        }
        return false;
    }
}
