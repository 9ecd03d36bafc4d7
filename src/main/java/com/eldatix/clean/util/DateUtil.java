/*
 * Date helpers built on SimpleDateFormat and Calendar in the device's default time zone: they
 * parse a yyyy-MM-dd string to epoch milliseconds, format milliseconds with the caller's pattern,
 * and check whether a date falls on today.
 */
package com.eldatix.clean.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    @SuppressLint("SimpleDateFormat")
    public static long dateToTimestamp(String modifyTime) {
        // A new formatter is made on each call, so none is shared. The result is local midnight of
        // that date; unparseable or null input prints the stack trace and gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(modifyTime);
            long time = date.getTime();//单位为毫秒
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getModifyTime(long modifyTime, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(modifyTime));
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isCurrentDay(String date) {
        String currentDay = getModifyTime(System.currentTimeMillis(),"yyyy-MM-dd");
        if(!TextUtils.isEmpty(date) && date.contains(" ")){
            return date.split(" ")[0].equals(currentDay);
        }

        return false;
    }

    /**
     * Compares year and day of year. The same Calendar is read for now first and only then reset
     * to the given time.
     */
    public static boolean isToday(long time) {
        Calendar current_Date = Calendar.getInstance();
        int current_Day = current_Date.get(Calendar.DAY_OF_YEAR);
        int current_Year = current_Date.get(Calendar.YEAR);

        current_Date.setTime(new Date(time));
        int param_day = current_Date.get(Calendar.DAY_OF_YEAR);
        int param_year = current_Date.get(Calendar.YEAR);

        String tag = Logger.TAG;
        new StringBuilder().append("currentYear is:").append(current_Year).append("currentDay is :").append(current_Day)
                .append("paramDay is :").append(param_day).append("paramYear is: ").append(param_year);
        return param_year == current_Year && param_day == current_Day;
    }
}
