package com.just.vning.util;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Date;

/**
 * Date helpers on epoch millis and "yyyy-MM-dd" strings for the reminder screens; formatting and
 * parsing go through the core DateUtil.
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd", so results compare lexically with the pickers' dates.
     */
    public static String formatDate(long millis) {
        return com.just.core.util.DateUtil.formatDate(new Date(millis), DATE);
    }

    public static String formatDateTime(long millis) {
        return com.just.core.util.DateUtil.formatDate(new Date(millis), DATE_TIME);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch millis; 0 when the text does not parse.
     */
    public static long parseDateTime(String dateTime) {
        Date date = com.just.core.util.DateUtil.parseDate(dateTime, DATE_TIME);
        return date == null ? 0L : date.getTime();
    }

    /**
     * Days from start to end, both "yyyy-MM-dd", counting both ends: the same day gives 1.
     */
    public static int countDaysBetween(String startDate, String endDate) {
        return Days.daysBetween(LocalDate.parse(startDate), LocalDate.parse(endDate)).getDays() + 1;
    }
}
