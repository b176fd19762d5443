/*
 * Date helpers built on SimpleDateFormat: one compares a yyyyMMdd day string with today, the
 * others format the current moment; the static strings are shared property keys and a default
 * code.
 */
package com.calnevex.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemTime {

	public static String defaultCode = "000000000";

	// 读取机型信息
	public static String modelProperty = "ro.product.model";
	public static String brandProperty = "ro.product.brand";

	/*
	 * 若 date 晚于当前时间则返回 -1，否则返回 beginString（yyyyMMdd）与今天相差的天数
	 */
	public static int daysUntil(Date date, String beginString)
			throws ParseException {
		Date now = new Date();// 得到当前的系统时间
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date begin;

		// Formatting and re-parsing with a day-only pattern drops the time of day, so begin is
		// today's midnight and day differences come out in whole days.
		begin = df.parse(df.format(now));
		long l = date.getTime() - now.getTime();// 时间戳相差

		// A future date returns -1 before beginString is even parsed.
		if (l > 0)
			return -1;

		long day = df.parse(beginString).getTime() - begin.getTime();

		// Long division runs before Math.round; beginString two days after today gives 172800000 /
		// 86400000 = 2, and a past day gives a negative count.
		return Math.round(day / (1000 * 60 * 60 * 24)); // 四舍五入

	}

	@SuppressLint("SimpleDateFormat")
	public static String getTodayDate() {

		Date todayTime = new Date();
		SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
		return todayFormat.format(todayTime);
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatNow(String format)
	{
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(now);
	}

}
