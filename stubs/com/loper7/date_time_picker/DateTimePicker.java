// Stand-in for the loper7 DateTimePicker library, which no registry serves: year, month and day
// wheels (types 0, 1, 2) kept within min..max; the listener gets the value when it is set and
// after every change.
package com.loper7.date_time_picker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends LinearLayout {
    private static final String[] LABELS = {"年", "月", "日"};

    private final NumberPicker[] mPickers = new NumberPicker[3];
    private final boolean[] mWrap = {true, true, true};
    private final Calendar mValue = Calendar.getInstance();
    private long mMin = new GregorianCalendar(1900, Calendar.JANUARY, 1).getTimeInMillis();
    private long mMax = new GregorianCalendar(2100, Calendar.DECEMBER, 31).getTimeInMillis();
    private Function1<? super Long, Unit> mListener;
    private long mReported;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            String label = LABELS[i];
            picker.setFormatter(value -> value + label);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> onPicked());
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mPickers[i] = picker;
        }
        update();
    }

    public void setDefaultMillisecond(long millisecond) {
        mValue.setTimeInMillis(millisecond);
        update();
    }

    public void setMinMillisecond(long millisecond) {
        mMin = millisecond;
        update();
    }

    public void setMaxMillisecond(long millisecond) {
        mMax = millisecond;
        update();
    }

    /**
     * Only year, month and day wheels (types 0 to 2) exist here; the hour, minute and second types
     * (3 to 5), which the library also shows, are ignored.
     */
    public void setDisplayType(int[] types) {
        for (int i = 0; i < mPickers.length; i++) {
            boolean shown = false;
            for (int type : types) {
                shown |= type == i;
            }
            mPickers[i].setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /**
     * Below API 29 the size is ignored here, unlike the library, whose own wheel view takes a text
     * size on every level.
     */
    public void setTextSize(int sp) {
        // NumberPicker takes a text size from API 29 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
            for (NumberPicker picker : mPickers) {
                picker.setTextSize(px);
            }
        }
    }

    public void setWrapSelectorWheel(int[] types, boolean wrap) {
        for (int type : types) {
            mWrap[type] = wrap;
            mPickers[type].setWrapSelectorWheel(wrap);
        }
    }

    public void setOnDateTimeChangedListener(Function1<? super Long, Unit> listener) {
        mListener = listener;
        mReported = mValue.getTimeInMillis();
        listener.invoke(mReported);
    }

    private void onPicked() {
        int day = mPickers[2].getValue();
        mValue.set(Calendar.DAY_OF_MONTH, 1);
        mValue.set(Calendar.YEAR, mPickers[0].getValue());
        mValue.set(Calendar.MONTH, mPickers[1].getValue() - 1);
        mValue.set(Calendar.DAY_OF_MONTH, Math.min(day, mValue.getActualMaximum(Calendar.DAY_OF_MONTH)));
        update();
    }

    // Clamps the value into min..max (a max below min counts as min), narrows each wheel to the
    // values that stay in range and reports a changed value.
    private void update() {
        long max = Math.max(mMax, mMin);
        mValue.setTimeInMillis(Math.max(mMin, Math.min(max, mValue.getTimeInMillis())));
        Calendar lo = Calendar.getInstance();
        lo.setTimeInMillis(mMin);
        Calendar hi = Calendar.getInstance();
        hi.setTimeInMillis(max);
        int year = mValue.get(Calendar.YEAR);
        int month = mValue.get(Calendar.MONTH) + 1;
        boolean minYear = year == lo.get(Calendar.YEAR);
        boolean maxYear = year == hi.get(Calendar.YEAR);
        boolean minMonth = minYear && month == lo.get(Calendar.MONTH) + 1;
        boolean maxMonth = maxYear && month == hi.get(Calendar.MONTH) + 1;
        setWheel(0, lo.get(Calendar.YEAR), hi.get(Calendar.YEAR), year);
        setWheel(1, minYear ? lo.get(Calendar.MONTH) + 1 : 1, maxYear ? hi.get(Calendar.MONTH) + 1 : 12, month);
        setWheel(2, minMonth ? lo.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? hi.get(Calendar.DAY_OF_MONTH) : mValue.getActualMaximum(Calendar.DAY_OF_MONTH),
                mValue.get(Calendar.DAY_OF_MONTH));
        long value = mValue.getTimeInMillis();
        if (mListener != null && value != mReported) {
            mReported = value;
            mListener.invoke(value);
        }
    }

    private void setWheel(int type, int min, int max, int value) {
        NumberPicker picker = mPickers[type];
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mWrap[type]);
    }
}
