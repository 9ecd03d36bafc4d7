package cn.hi321.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers. */
public class DateUtils {

	/** The current time in the given pattern, e.g. "yyyy/MM/dd HH:mm". */
	public static String currentDateTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}
}
