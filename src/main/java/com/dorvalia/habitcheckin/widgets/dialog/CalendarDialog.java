/*
 * Shows the calendar library's CalendarView in a fixed-size dialog for picking a day from today
 * onward, then passes the choice to a DateSelectListener. onCreateView inflates the layout, wires
 * the views and clicks, then sets the range and the header. The arrow and today controls scroll
 * the calendar, and the month-change listener keeps the year-month header in step. Confirm turns
 * the selected day into a Joda DateTime at 23:59:59, calls the listener and dismisses.
 */
package com.dorvalia.habitcheckin.widgets.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseDialogFragment;

import org.joda.time.DateTime;

/**
 * <pre>
 * @ProjectName：HabitCheckIn
 * @Package：com.dorvalia.habitcheckin.widgets.dialog
 * @Description： 日历选择之dialog
 * </pre>
 */

public class CalendarDialog extends BaseDialogFragment {
    private static final String TAG = "CalendarDialog";
    private DateSelectListener mDateSelectListener;
    private View mRoot;
    private CalendarView mCalendarView;
    private TextView mTvYearMonth;
    private ImageView mIvLeft, mIvRight;
    private TextView mTvToday;
    private Button mBtnCancel, mBtnConfirm;
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDate;

    public interface DateSelectListener {
        void onDateSelected(DateTime time);
    }

    /**
     * The listener is kept only in a field, not in the arguments, so an instance the framework
     * recreates through the no-argument constructor has none; Confirm checks for null before
     * calling it.
     */
    public static CalendarDialog newInstance(DateSelectListener listener) {
        CalendarDialog dialog = new CalendarDialog();
        dialog.mDateSelectListener = listener;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_calendar, container, false);
        // initViews must run before initData, because initData reads mCalendarView and
        // mTvYearMonth.
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back presses and outside taps do not close the dialog, so Cancel and Confirm are the
        // only ways out.
        setCancelable(false);
        // The window is a fixed 278 x 500 dp, and its transparent background leaves the layout's
        // own background as the visible frame.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278), SizeUtils.dp2px(500));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    private void initData() {
        /**
         * 现在年为开始年份,现在月为开始月份,现在日为开始位置
         */
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        int day = mCalendarView.getCurDay();
        //最小范围是今天，最大范围是2077年12月31日
        mCalendarView.setRange(year, month, day, 2077, 12, 31);

        // The header starts on today's year and month, matching scrollToCurrent below; after that,
        // onMonthChange rewrites it whenever the shown month changes.
        updateYearMonth();
        mCalendarView.scrollToCurrent(true);
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int y, int m) {
                Log.d(TAG, "onMonthChange: " + y + " " + m);
                mTvYearMonth.setText(y + "年" + m + "月");
            }
        });
    }

    private void initViews(View view) {
        mCalendarView = view.findViewById(R.id.calendar_view);
        mTvYearMonth = view.findViewById(R.id.tv_dc_date);
        mTvToday = view.findViewById(R.id.tv_dc_today);
        mIvLeft = view.findViewById(R.id.iv_dc_left);
        mIvRight = view.findViewById(R.id.iv_dc_right);
        mBtnCancel = view.findViewById(R.id.btn_dc_cancel);
        mBtnConfirm = view.findViewById(R.id.btn_dc_confirm);
        initClicks();
    }

    private void initClicks() {
        // Each arrow pages one month with animation, and the resulting month change reaches
        // onMonthChange, which updates the header text.
        ClickUtils.applySingleDebouncing(mIvLeft, 0, v -> {
            mCalendarView.scrollToPre(true);
        });

        ClickUtils.applySingleDebouncing(mIvRight, 0, v -> {
            mCalendarView.scrollToNext(true);
        });

        // Jumps back to today's month, which also triggers the header update through
        // onMonthChange.
        ClickUtils.applySingleDebouncing(mTvToday, 0, v -> {
            mCalendarView.scrollToCurrent(true);
        });

        ClickUtils.applySingleDebouncing(mBtnCancel, 0, v ->
                dismiss()
        );

        ClickUtils.applySingleDebouncing(mBtnConfirm, 0, v -> {
            Calendar calendar = mCalendarView.getSelectedCalendar();
            Log.d(TAG, "initClicks: select year: " + calendar.getYear() + " month: " + calendar.getMonth() + " date: " + calendar.getDay());
            // The day is stored as its last second, 23:59:59 in the default time zone used by this
            // Joda constructor, so the result marks the end of the chosen date rather than its
            // start.
            DateTime selectedDate = new DateTime(calendar.getYear(), calendar.getMonth(), calendar.getDay(), 23, 59, 59);
            if (mDateSelectListener != null) {
                mDateSelectListener.onDateSelected(selectedDate);
            }
            dismiss();
        });

        // The two arrows and the today label each accept taps up to 20dp beyond their bounds.
        int expandSize = SizeUtils.dp2px(20);
        ClickUtils.expandClickArea(mIvLeft, expandSize);
        ClickUtils.expandClickArea(mIvRight, expandSize);
        ClickUtils.expandClickArea(mTvToday, expandSize);
    }


    private void updateYearMonth() {
        int calendarYear = mCalendarView.getCurYear();
        int calendarMonth = mCalendarView.getCurMonth();
        mTvYearMonth.setText(calendarYear + "年" + calendarMonth + "月");
    }

}
