/*
 * Formats the current time or a given Date with SimpleDateFormat, parses strings against a fixed
 * list of patterns, and counts minutes between two clock times with Joda-Time. Each call builds
 * its own formatter, so no formatter object is shared between calls or threads.
 */
package com.just.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 日期工具类
 */
public class DateUtil {
	
	/**
	 * Tried in order; the millisecond form comes first because the seconds form would accept a
	 * string ending in ".SSS" and drop the milliseconds, since parse ignores trailing text.
	 */
	private static String[] patterns = new String[]{
		"yyyy-MM-dd HH:mm:ss.SSS",
		"yyyy-MM-dd HH:mm:ss"
	};
	
	/**
	 * <p>获取当前时间（格式为yyyy-MM-dd HH:mm:ss）
	 */
	public static final String getCurrentDateTime() {
		return formatNow("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * <p>获取当前紧缩格式的时间（格式为yyyyMMddHHmmss）
	 */
	public static final String getCurrentCompactDateTime() {
		return formatNow("yyyyMMddHHmmss");
	}
	
	/**
	 * <p>获取时间（格式为yyyyMMdd HH:mm:ss）
	 */
	public static final String getCurrentDateTimeWithSpace() {
		return formatNow("yyyyMMdd HH:mm:ss");
	}
	
	/**
	 * <p>按照给定的格式格式化当前时间
	 */
	public static final String formatNow(String pattern){
		return new SimpleDateFormat(pattern).format(new Date());
	}
	
	/**
	 * <p>按照给定的格式格式化日期
	 */
	public static final String formatDate(Date date, String pattern){
		return new SimpleDateFormat(pattern).format(date);
	}
	
	/**
	 * <p>将一种日期格式的字符串格式化为另一种日期格式
	 */
	public static final String reformatDate(String date, String newPattern){
		Date d = DateUtil.parseDate(date);
		// Empty string when neither pattern matches.
		if(d==null)return "";
		
		return formatDate(d, newPattern);
		
	}
	
	/**
	 * <p>根据patterns内的格式把日期字符串解析成Date
	 */
	public static final Date parseDate(String str){
		Date date = null;
		for(String pattern : patterns){
			date = parseDate(str, pattern);
			if(date!=null){
				return date;
			}
		}
		// Null when no pattern fits.
		return date;
	}
	
	
	public static Date parseDate(String dateString, String pattern)  {
		Date date = null;
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		try {
			date = df.parse(dateString);
		} catch (ParseException e) {
		}
		return date;
	}
	
	/**
	 * Takes "HH:mm" times, prefixes both with the same fixed day and subtracts, so "08:15" to
	 * "09:45" gives 90 and the reverse gives -90; any other format makes parseDateTime throw.
	 */
	public static int minutesBetween(String date1, String date2){
		date1="1970-01-01 "+date1;
		date2="1970-01-01 "+date2;
		DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
		DateTime start = format.parseDateTime(date1);
		DateTime end = format.parseDateTime(date2);
		return Minutes.minutesBetween(start, end).getMinutes();
		
	}
	
}
