/*
 * Shows this week's focus statistics: a seven-bar chart of minutes per weekday, the session count
 * and total minutes, and day versus night percentages in two donuts. initData creates
 * FocusStatisticsVM and observes two LiveData values that it returns, and each result is pushed
 * into the views when it arrives. initChart reads the count and the minutes synchronously from the
 * view model. This works because the view model posts its weekly list before the per-day map that
 * triggers initChart.
 */
package com.dorvalia.habitcheckin.pages.focusStatistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.gyf.immersionbar.ImmersionBar;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.widgets.BarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FocusStatisticsActivity extends BaseActivity {

    private static final String TAG = "FocusStatisticsActivity";

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FocusStatisticsActivity.class);
        context.startActivity(intent);
    }

    private ImageView mIvBack;
    private BarChart mChart;
    private TextView mTvCnts;
    private TextView mTvMinutes;
    private TextView mTvNight;
    private TextView mTvDay;
    private DonutProgress mDpNight;
    private DonutProgress mDpDay;
    private FocusStatisticsVM mViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focus_statistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_afs_back);
        mChart = findViewById(R.id.chart_fsd);
        mTvCnts = findViewById(R.id.tv_fsd_cnts);
        mTvMinutes = findViewById(R.id.tv_fsd_minutes);

        mDpNight = findViewById(R.id.dp_fsd_night);
        mDpDay = findViewById(R.id.dp_fsd_day);
        mTvNight = findViewById(R.id.tv_fsd_night_per);
        mTvDay = findViewById(R.id.tv_fsd_day_per);

        // A text size of 0 hides the donut's own label, because the percentages are shown in
        // mTvDay and mTvNight instead.
        mDpDay.setTextSize(0.0f);
        mDpDay.setFinishedStrokeColor(ColorUtils.getColor(R.color.donut_finished_color));
        mDpDay.setUnfinishedStrokeColor(ColorUtils.getColor(R.color.donut_unfinished_color));
        mDpDay.setStartingDegree(0);
        mDpDay.setFinishedStrokeWidth(15f);
        mDpDay.setUnfinishedStrokeWidth(15f);

        mDpNight.setTextSize(0.0f);
        mDpNight.setFinishedStrokeColor(ColorUtils.getColor(R.color.donut_finished_color));
        mDpNight.setUnfinishedStrokeColor(ColorUtils.getColor(R.color.donut_unfinished_color));
        mDpNight.setStartingDegree(0);
        mDpNight.setFinishedStrokeWidth(15f);
        mDpNight.setUnfinishedStrokeWidth(15f);

        initClicks();
    }

    private void initClicks() {
        // Grows the touch area of the back icon by 40dp, so the small icon is easier to hit.
        ClickUtils.expandClickArea(mIvBack, SizeUtils.dp2px(40f));
        ClickUtils.applySingleDebouncing(mIvBack, v -> finish());
    }

    @Override
    protected void initData() {
        // NewInstanceFactory only constructs a new view model, one not held by the activity's
        // ViewModelStore, so the view model is rebuilt and queried again whenever the activity is
        // recreated.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(FocusStatisticsVM.class);
        observeData();
    }

    private void observeData() {
        mViewModel.readWeeklyData()
                .observe(this, entities -> {
                    Log.d(TAG, "observeData: " + entities);
                    initChart(entities);
                });
        mViewModel.workAtDayPer()
                .observe(this, per -> {
                    Log.d(TAG, "observeData: workAtDayPer: " + per);
                    // per is the day share, from 0 to 1; for example, 0.75 becomes night 25 and
                    // day 75. With no sessions this week per is NaN, and Math.round(NaN) later
                    // gives 0 for both sides.
                    initDonutProgress((1 - per) * 100, per * 100);
                });
    }

    private void initDonutProgress(float nightPer, float dayPer) {
        // Each side is rounded on its own, so the two labels can add up to 101: per 0.125 gives
        // 12.5 and 87.5, which round to 13 and 88.
        int dayPercent = Math.round(dayPer);
        int nightPercent = Math.round(nightPer);
        mTvNight.setText(nightPercent + "%");
        mTvDay.setText(dayPercent + "%");
        // The progress is passed as a string, so the same rounded ints drive both the ring and its
        // label.
        mDpNight.setDonut_progress(String.valueOf(nightPercent));
        mDpDay.setDonut_progress(String.valueOf(dayPercent));
    }

    private void initChart(Map<Integer, Integer> data) {
        // Map keys 1 to 7 become bar indexes 0 to 6. readWeeklyData puts every one of those keys,
        // so none of these lookups returns null.
        BarChart.ChartItem item0 = new BarChart.ChartItem(0, data.get(1));
        BarChart.ChartItem item1 = new BarChart.ChartItem(1, data.get(2));
        BarChart.ChartItem item2 = new BarChart.ChartItem(2, data.get(3));
        BarChart.ChartItem item3 = new BarChart.ChartItem(3, data.get(4));
        BarChart.ChartItem item4 = new BarChart.ChartItem(4, data.get(5));
        BarChart.ChartItem item5 = new BarChart.ChartItem(5, data.get(6));
        BarChart.ChartItem item6 = new BarChart.ChartItem(6, data.get(7));
        List<BarChart.ChartItem> list = new ArrayList<>(7);
        Collections.addAll(list, item0, item1, item2, item3, item4, item5, item6);
        mChart.setData(list);
        // weeklyMinutes rounds down to whole minutes, so a week with only 59 seconds of focus
        // still counts as empty and shows the hint.
        if (mViewModel.weeklyMinutes() == 0) {
            mChart.setShowEmptyDataHint(true);
        } else {
            mChart.setShowEmptyDataHint(false);
        }
        // Both values come from the view model's stored weekly list, which was posted before this
        // map arrived.
        mTvCnts.setText(String.valueOf(mViewModel.weeklyCnts()));
        mTvMinutes.setText(String.valueOf(mViewModel.weeklyMinutes()));
    }

}
