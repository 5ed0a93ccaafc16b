/*
 * Computes millisecond timestamps for the start of the current week and month in the default time
 * zone, and whole hours between two instants, using Joda-Time.
 */
package com.dorvalia.habitcheckin.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Hours;

public class DateTimeUtils {

    private static final String TAG = "DateTimeUtils";

    /**
     * 本周一零点时间戳
     */
    public static long millisOfThisWeekStart() {
        // Joda weeks start on Monday, so on a Sunday this moves back six days, never forward.
        DateTime dateTime = new DateTime();
        return dateTime.withDayOfWeek(DateTimeConstants.MONDAY)
                .withMillisOfDay(0)
                .getMillis();
    }

    /**
     * 这个月第一天零点时间戳
     */
    public static long millisOfThisMonthStart() {
        DateTime dateTime = new DateTime();
        return dateTime.withDayOfMonth(1)
                .withMillisOfDay(0)
                .getMillis();
    }

    /**
     * Counts whole hours only, truncating, so 90 minutes gives 1, and the result is negative when
     * to is before from.
     */
    public static int hoursBetween(long from, long to) {
        return Hours.hoursBetween(new DateTime(from), new DateTime(to)).getHours();
    }
}
