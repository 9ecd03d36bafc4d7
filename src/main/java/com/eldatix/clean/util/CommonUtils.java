/*
 * Reads the language code of the default Locale and logs it. isZh tests that code for Chinese.
 */
package com.eldatix.clean.util;

import java.util.Locale;

/**
 * 
 * 文件说明: 公用工具类，作于通用的操作
 */
public final class CommonUtils {
	/**
	 * 获取当前系统语言
	 * 
	 * @return String zh|en进行相应的判断.
	 */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		Logger.d("", "language=" + language);
		return language;
	}

	/**
	 * 是否中文环境
	 * 
	 * @return 当前系统语言为中文时返回true.
	 */
	public static boolean isZh() {
		// The default language code is read again on each call, so "zh" returns true and "en"
		// returns false.
		return getLanguage().endsWith("zh");
	}
}
