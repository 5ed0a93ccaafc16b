/*
 * Lets the user pick a habit's repeat period in one of three modes: chosen weekdays, a number of
 * times per week, or a number of times per month. Three tab views switch the mode. They swap
 * between a horizontal weekday list and a numeric count row, and set the count's upper bound. A
 * TextWatcher trims the count field on every edit so it stays an integer from minValue to
 * maxValue. The host reads the mode with getSelectedPeriod, then reads either getSelectedWeek and
 * getSelectedWeekValid for day mode, or isRepeatCntValid and getRepeatCnt for week and month mode.
 */
package com.dorvalia.habitcheckin.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 创建习惯时，自定义习惯周期的控件
 * 每天选择周几，或每周/每月几次
 */
public class CustomHabitPeriodView extends RelativeLayout {

    private static final String TAG = "CustomHabitPeriodView";

    private RelativeLayout mRlDayCnt;
    private TextView mTvLeft;
    private TextView mTvRight;

    private EditText mEditText;
    private RecyclerView mRecyclerView;
    private TextView mTvByDay;
    private TextView mTvByWeek;
    private TextView mTvByMonth;

    private RvAdapter mAdapter;

    /**
     * 0为每天被点击, 1为每周被点击, 2为每月被点击
     */
    private int mSelectedPeriod;
    /**
     * Last value parsed by getRepeatCnt; it is written only there.
     */
    private int mRepeatCnt;

    public CustomHabitPeriodView(Context context) {
        super(context);
        init(context);
    }

    public CustomHabitPeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomHabitPeriodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomHabitPeriodView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called from every constructor. Field initializers such as textWatcher and minValue have
     * already run by this point, because Java runs them after super() returns and before the rest
     * of the constructor body.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_custom_habit_period, this, true);
        mRlDayCnt = findViewById(R.id.rl_vchp_day_cnt);
        mTvLeft = findViewById(R.id.tv_vchp_left);
        mTvRight = findViewById(R.id.tv_vchp_right);
        mEditText = findViewById(R.id.et_vchp);
        mRecyclerView = findViewById(R.id.rv_vchp);
        mTvByDay = findViewById(R.id.tv_vchp_byday);
        mTvByWeek = findViewById(R.id.tv_vchp_byweek);
        mTvByMonth = findViewById(R.id.tv_vchp_bymonth);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mAdapter = new RvAdapter();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Toggles the tapped weekday in place and redraws only that row; a toast appears
                // only when a day is deselected.
                WeekVO weekVO = (WeekVO) adapter.getData().get(position);
                if (weekVO.isSelected()) {
                    weekVO.setSelected(false);
                    ToastUtils.showShort("取消选择: " + weekVO.weekName);
                } else {
                    weekVO.setSelected(true);
                }
                adapter.notifyItemChanged(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // All seven days start selected. The list order, Monday at position 0 through Sunday at 6,
        // is what getSelectedWeek relies on.
        WeekVO weekVO1 = new WeekVO(1, "周一", true);
        WeekVO weekVO2 = new WeekVO(2, "周二", true);
        WeekVO weekVO3 = new WeekVO(3, "周三", true);
        WeekVO weekVO4 = new WeekVO(4, "周四", true);
        WeekVO weekVO5 = new WeekVO(5, "周五", true);
        WeekVO weekVO6 = new WeekVO(6, "周六", true);
        WeekVO weekVO7 = new WeekVO(7, "周日", true);
        List<WeekVO> weekVOList = new ArrayList<>();
        Collections.addAll(weekVOList, weekVO1, weekVO2, weekVO3, weekVO4, weekVO5, weekVO6, weekVO7);
        mAdapter.setList(weekVOList);

        // Day mode shows the weekday list and hides the count row; it leaves maxValue and the
        // count text untouched.
        mTvByDay.setOnClickListener(view -> {
            Log.d(TAG, "init: byday");
            mTvByDay.setBackgroundResource(R.drawable.bg_edittext_grey);
            mTvByWeek.setBackgroundResource(R.drawable.bg_edittext);
            mTvByMonth.setBackgroundResource(R.drawable.bg_edittext);
            mTvByDay.setTextColor(ColorUtils.getColor(R.color.black));
            mTvByWeek.setTextColor(ColorUtils.getColor(R.color.text_color_grey));
            mTvByMonth.setTextColor(ColorUtils.getColor(R.color.text_color_grey));
            mRecyclerView.setVisibility(VISIBLE);
            mRlDayCnt.setVisibility(GONE);
            mSelectedPeriod = 0;
        });
        // Week and month modes show the count row, set its label and upper bound, then clear the
        // field so a count typed under the old bound is not carried over. For example, 20 typed in
        // month mode would exceed week mode's 7.
        mTvByWeek.setOnClickListener(view -> {
            Log.d(TAG, "init: byweek");
            mTvByDay.setBackgroundResource(R.drawable.bg_edittext);
            mTvByWeek.setBackgroundResource(R.drawable.bg_edittext_grey);
            mTvByMonth.setBackgroundResource(R.drawable.bg_edittext);
            mTvByDay.setTextColor(ColorUtils.getColor(R.color.text_color_grey));
            mTvByWeek.setTextColor(ColorUtils.getColor(R.color.black));
            mTvByMonth.setTextColor(ColorUtils.getColor(R.color.text_color_grey));
            mRecyclerView.setVisibility(GONE);
            mRlDayCnt.setVisibility(VISIBLE);
            mTvLeft.setText("每周");
            mSelectedPeriod = 1;
            maxValue = 7; // 每周7天
            refreshEtMaxValue();
        });
        mTvByMonth.setOnClickListener(view -> {
            Log.d(TAG, "init: bymonth");
            mTvByDay.setBackgroundResource(R.drawable.bg_edittext);
            mTvByWeek.setBackgroundResource(R.drawable.bg_edittext);
            mTvByMonth.setBackgroundResource(R.drawable.bg_edittext_grey);
            mTvByDay.setTextColor(ColorUtils.getColor(R.color.text_color_grey));
            mTvByWeek.setTextColor(ColorUtils.getColor(R.color.text_color_grey));
            mTvByMonth.setTextColor(ColorUtils.getColor(R.color.black));
            mRecyclerView.setVisibility(GONE);
            mRlDayCnt.setVisibility(VISIBLE);
            mTvLeft.setText("每月");
            mSelectedPeriod = 2;
            Calendar calendar = Calendar.getInstance();
            // The bound is the length of the month current at the moment of the click, so it is 28
            // to 31 depending on when the tab is tapped.
            maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 当月天数
            refreshEtMaxValue();
        });

        // Starts in day mode with its tab styling; the count watcher is not attached until a week
        // or month tab is first clicked.
        mTvByDay.performClick();
    }

    /**
     * Lower bound for the count; maxValue is set only by the week and month tab handlers.
     */
    private int minValue = 1;
    private int maxValue;

    /**
     * Clears the field first, then removes and re-adds the watcher so repeated tab clicks leave
     * one instance attached. The cleared, empty text passes the watcher unchanged.
     */
    private void refreshEtMaxValue() {
        mEditText.setText("");
        mEditText.removeTextChangedListener(textWatcher);
        mEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Keeps the input a number between minValue and maxValue
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        // Each edit made here re-enters afterTextChanged, so every branch makes at most one change
        // and returns, and the next pass checks the result.
        @Override
        public void afterTextChanged(Editable editable) {
            String str = editable.toString();
            if (str.length() > 0) {
                // A lone minus sign is left as is so typing can continue.
                if (str.length() == 1 && str.startsWith("-")) {
                    return;
                }

                // If this text starts with 0, remove it and return
                if (str.length() > 1 && str.startsWith("0")) {
                    // Example: "07" becomes "7". A lone "0" is not handled here; the range check
                    // below removes it.
                    editable.replace(0, 1, "");
                    return;
                }
                // Drops a zero right after a minus sign, e.g. "-05" becomes "-5".
                if (str.length() > 2 && str.startsWith("-0")) {
                    editable.replace(1, 2, "");
                    return;
                }

                int value = 0;
                // Parsing fails when a minus sign appears after the first character, e.g. "5-".
                try {
                    value = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    // keep the first char and drop any later '-'
                    str = str.substring(1).replace("-", "");
                    // Example: "5-" keeps "5", the rest becomes empty, and the field reads "5".
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    editable.replace(1, editable.length(), builder);
                    return;
                }

                // Out-of-range input loses its last character. With maxValue 7, typing "1" then
                // "2" gives "12", which is cut back to "1", and "-3" is cut back to "-".
                if ((value > maxValue || value < minValue) && (str.length() >= 1)) {
                    editable.delete(str.length() - 1, str.length());
                }

            }
        }
    };

    public int getSelectedPeriod() {
        return mSelectedPeriod;
    }

    /**
     * Parses the current field text. Empty text makes parseInt throw, and isRepeatCntValid reports
     * only that empty case.
     */
    public int getRepeatCnt() {
        mRepeatCnt = Integer.parseInt(mEditText.getText().toString());
        return mRepeatCnt;
    }

    /**
     * True whenever the field holds any text, including a lone minus sign.
     */
    public boolean isRepeatCntValid() {
        return !TextUtils.isEmpty(mEditText.getText().toString());
    }

    /**
     * Maps the adapter list by position onto the seven day flags, so it depends on the
     * Monday-to-Sunday order built in init.
     */
    public HabitEntity.WeekDaySelectedInfo getSelectedWeek() {
        HabitEntity.WeekDaySelectedInfo weekDaySelectedInfo = new HabitEntity.WeekDaySelectedInfo();
        List<WeekVO> data = mAdapter.getData();
        weekDaySelectedInfo.monSelected = data.get(0).selected;
        weekDaySelectedInfo.tueSelected = data.get(1).selected;
        weekDaySelectedInfo.wedSelected = data.get(2).selected;
        weekDaySelectedInfo.thuSelected = data.get(3).selected;
        weekDaySelectedInfo.friSelected = data.get(4).selected;
        weekDaySelectedInfo.satSelected = data.get(5).selected;
        weekDaySelectedInfo.sunSelected = data.get(6).selected;
        return weekDaySelectedInfo;
    }

    /**
     * True if at least one weekday is still selected; false once all seven have been deselected.
     */
    public boolean getSelectedWeekValid() {
        List<WeekVO> data = mAdapter.getData();
        boolean selected = false;
        for (int i = 0; i < data.size(); i++) {
            WeekVO weekVO = data.get(i);
            if (weekVO.selected)
                selected = true;
        }
        return selected;
    }

    /**
     * Binds each WeekVO to one item view and styles it by its selected flag. The click listener
     * triggers rebinding through notifyItemChanged.
     */
    private static class RvAdapter extends BaseQuickAdapter<WeekVO, BaseViewHolder> {

        public RvAdapter() {
            this(R.layout.item_custom_habit_period);
        }

        public RvAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, WeekVO item) {
            RelativeLayout rlPeriod = baseViewHolder.getView(R.id.rl_ichp_period);
            TextView tvWeek = baseViewHolder.getView(R.id.tv_ichp_week);
            tvWeek.setText(item.getWeekName());
            if (item.isSelected()) {
                rlPeriod.setBackgroundResource(R.drawable.bg_item_custom_habit_period_selected);
                tvWeek.setTextColor(ColorUtils.getColor(R.color.black));
            } else {
                rlPeriod.setBackgroundResource(R.drawable.bg_item_custom_habit_period_unselected);
                tvWeek.setTextColor(Color.parseColor("#9D9D9D")); // unselected color
            }
        }
    }

    /**
     * One weekday entry. The list's click listener changes selected in place, and getSelectedWeek
     * reads the field directly.
     */
    public static class WeekVO {

        public int index; // 1~7
        public String weekName;
        public boolean selected;

        public WeekVO(int index, String weekName, boolean selected) {
            this.index = index;
            this.weekName = weekName;
            this.selected = selected;
        }

        public String getWeekName() {
            return weekName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setWeekName(String weekName) {
            this.weekName = weekName;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

}
