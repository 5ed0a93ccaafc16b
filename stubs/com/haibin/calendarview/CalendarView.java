// Stand-in for the CalendarView library (com.haibin:calendarview), which no registry serves:
// a week bar over one month page (Sunday first, 6 weeks). The page is drawn by the MonthView
// subclass named in the layout attribute app:month_view (a class name with a (Context)
// constructor), or by DefaultMonthView. Tracks today, the selected day, the allowed range and
// the day markers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Months change here only through scrollToPre, scrollToNext, scrollToCurrent or a tap on a day of
 * another month, since this stub has no swiping between pages, unlike the library, whose month
 * pages can be swiped.
 */
public class CalendarView extends LinearLayout {
    private static final String WEEK_DAYS = "日一二三四五六";

    private final MonthView mMonthView;
    private final List<Calendar> mCells = new ArrayList<>(42);
    private Map<String, Calendar> mSchemes = Collections.emptyMap();
    private int mMinKey = 19710101;
    private int mMaxKey = 20551231;
    private Calendar mToday;
    private Calendar mSelected;
    private int mPageYear;
    private int mPageMonth;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setText(WEEK_DAYS.substring(i, i + 1));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(Color.GRAY);
            int pad = Math.round(8 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            weekBar.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Of the layout attributes only month_view is read here; the library also takes the week
        // start, colors and sizes from them, so this stub always starts weeks on Sunday and draws
        // with MonthView's fixed paints.
        String monthViewClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                monthViewClass = attrs.getAttributeValue(i);
            }
        }
        mMonthView = monthViewClass == null ? new DefaultMonthView(context) : newMonthView(context, monthViewClass);
        mMonthView.mCalendarView = this;
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        updateCurrentDate();
        mSelected = create(mToday.getYear(), mToday.getMonth(), mToday.getDay());
        showMonth(mToday.getYear(), mToday.getMonth());
    }

    private static MonthView newMonthView(Context context, String className) {
        try {
            return (MonthView) Class.forName(className, true, context.getClassLoader())
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + className, e);
        }
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    // Re-reads today, e.g. after a session that ran past midnight.
    public void updateCurrentDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentDay(true);
        mToday = today;
        if (mPageYear != 0) {
            showMonth(mPageYear, mPageMonth);
        }
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMinKey = minYear * 10000 + minMonth * 100 + minDay;
        mMaxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        mMonthView.invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = new HashMap<>(schemes);
        mSelected.mergeScheme(mSchemes.get(mSelected.toString()));
        showMonth(mPageYear, mPageMonth);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    /**
     * smoothScroll is ignored here and the page changes at once, unlike the library, which
     * animates the change when it is true.
     */
    public void scrollToCurrent(boolean smoothScroll) {
        if (isInRange(mToday)) {
            select(create(mToday.getYear(), mToday.getMonth(), mToday.getDay()), false);
        }
    }

    /**
     * As in scrollToCurrent, smoothScroll is ignored and the page changes at once; the same holds
     * for scrollToNext.
     */
    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    // Turns the page by delta months within the range and selects today on today's month, else
    // the 1st (moved into the range if needed).
    private void moveMonth(int delta) {
        int index = mPageYear * 12 + mPageMonth - 1 + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        int yearMonth = year * 100 + month;
        if (yearMonth < mMinKey / 100 || yearMonth > mMaxKey / 100) {
            return;
        }
        int key = yearMonth == mToday.key() / 100 ? mToday.key() : yearMonth * 100 + 1;
        key = Math.max(mMinKey, Math.min(mMaxKey, key));
        select(create(key / 10000, key / 100 % 100, key % 100), false);
    }

    void onCellClick(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(create(calendar.getYear(), calendar.getMonth(), calendar.getDay()), true);
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelected = calendar;
        if (calendar.getYear() != mPageYear || calendar.getMonth() != mPageMonth) {
            showMonth(calendar.getYear(), calendar.getMonth());
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onMonthChange(mPageYear, mPageMonth);
            }
        } else {
            mMonthView.invalidate();
        }
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    // Fills the 42 cells of the page, starting on the Sunday on or before the 1st.
    private void showMonth(int year, int month) {
        mPageYear = year;
        mPageMonth = month;
        GregorianCalendar day = new GregorianCalendar(year, month - 1, 1);
        day.add(GregorianCalendar.DAY_OF_MONTH, GregorianCalendar.SUNDAY - day.get(GregorianCalendar.DAY_OF_WEEK));
        mCells.clear();
        for (int i = 0; i < 42; i++) {
            Calendar cell = create(day.get(GregorianCalendar.YEAR), day.get(GregorianCalendar.MONTH) + 1,
                    day.get(GregorianCalendar.DAY_OF_MONTH));
            cell.setCurrentMonth(cell.getYear() == year && cell.getMonth() == month);
            mCells.add(cell);
            day.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
        mMonthView.invalidate();
    }

    private Calendar create(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(true);
        calendar.setCurrentDay(calendar.key() == mToday.key());
        calendar.mergeScheme(mSchemes.get(calendar.toString()));
        return calendar;
    }

    List<Calendar> getCells() {
        return mCells;
    }

    boolean isInRange(Calendar calendar) {
        return calendar.key() >= mMinKey && calendar.key() <= mMaxKey;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
