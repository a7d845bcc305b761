/*
 * Formats dates into fixed patterns using the default time zone and locale, and reads the current
 * time in milliseconds.
 */
package com.ixnetro.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtil {

	/**
	 * 年月，如202402
	 */
	public static String getYearMonth(Date date) {
		// A new formatter is built on each call, so no SimpleDateFormat instance is ever shared
		// between threads.
		return new SimpleDateFormat("yyyyMM").format(date);
	}

	/**
	 * 年月日，如20240229
	 */
	public static String getYearMonthDay(Date date) {
		return new SimpleDateFormat("yyyyMMdd").format(date);
	}

	/**
	 * 日期时间，如2024-02-29 08:30:00
	 */
	public static String getFormattedDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 当前时间毫秒数
	 */
	public static long getCalendarCurrentTimeInMillis() {
		return Calendar.getInstance().getTimeInMillis();
	}
}
