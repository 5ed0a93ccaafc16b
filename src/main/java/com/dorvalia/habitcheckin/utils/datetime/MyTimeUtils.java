/*
 * Chinese weekday labels from Joda's day-of-week number, for today or a given day.
 */
package com.dorvalia.habitcheckin.utils.datetime;

import org.joda.time.DateTime;

public enum MyTimeUtils {
    INSTANCE;

    // Joda order: 1 = Monday … 7 = Sunday.
    private static final String[] WEEK_ZH = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    // Today's weekday, e.g. "周一".
    public String getWeekZH() {
        return getWeekZH(new DateTime().getDayOfWeek());
    }

    public String getWeekZH(int dayOfWeek) {
        // 7 maps to index 6, the last label; values outside 1 to 7 throw.
        return WEEK_ZH[dayOfWeek - 1];
    }
}
