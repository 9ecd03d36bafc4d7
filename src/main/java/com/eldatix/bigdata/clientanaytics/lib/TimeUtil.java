/*
 * Returns the calendar-day difference startTime minus endTime in the default time zone, positive
 * when startTime falls on a later day. It handles the same year or adjacent years.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import java.util.Calendar;

public class TimeUtil {
	/**
	 * 判断两个时间相差几天
	 */
	public static int getOffectDay(long startTime, long endTime) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(startTime);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(endTime);
		int year1 = c1.get(Calendar.YEAR);
		int year2 = c2.get(Calendar.YEAR);
		int day1 = c1.get(Calendar.DAY_OF_YEAR);
		int day2 = c2.get(Calendar.DAY_OF_YEAR);

		int returnVal = 0;

		// Example: start on day 1, end on day 365 of a 365-day previous year: 365 + (1 - 365) = 1.
		if(year1 - year2 >0){//年 天数不同   大年
			returnVal = c2.getActualMaximum(Calendar.DAY_OF_YEAR) + (day1 - day2);
		} else if(year1 - year2 <0){//小年
			// 获取当前年的实际最大返回值
			int dayMax = c1.getActualMaximum(Calendar.DAY_OF_YEAR);
			// Example: start on day 365 of a 365-day year, end on day 1 of the next: (365 - 1) -
			// 365 = -1.
			returnVal = (day1 - day2) - dayMax;
		} else {
			returnVal = day1 - day2;
		}
		return returnVal;
	}
}
