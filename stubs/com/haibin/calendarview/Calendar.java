// Stand-in for the CalendarView library's day model, which no registry serves: a y/m/d day
// with its markers (schemes); toString() is the yyyyMMdd key used by setSchemeDate.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Equality stays Object's identity here, so two instances for the same day are not equals(),
 * unlike the library's Calendar, which compares year, month and day; compare with compareTo or
 * toString instead.
 */
public final class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private boolean currentMonth;
    private boolean currentDay;
    private int schemeColor;
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void addScheme(int color, String text) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(new Scheme(color, text));
    }

    boolean hasScheme() {
        return schemes != null && !schemes.isEmpty();
    }

    // Copies the markers of the same day from the map given to setSchemeDate.
    void mergeScheme(Calendar marked) {
        schemeColor = marked == null ? 0 : marked.schemeColor;
        schemes = marked == null ? null : marked.schemes;
    }

    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public int compareTo(Calendar other) {
        return Integer.compare(key(), other.key());
    }

    @Override
    public String toString() {
        return String.valueOf(key());
    }

    public static final class Scheme implements Serializable {
        private final int schemeColor;
        private final String scheme;

        Scheme(int color, String text) {
            schemeColor = color;
            scheme = text;
        }

        public int getShcemeColor() {
            return schemeColor;
        }

        @Override
        public String toString() {
            return scheme;
        }
    }
}
