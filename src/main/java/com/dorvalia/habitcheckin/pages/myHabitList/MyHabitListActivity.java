/*
 * Shows the user's habits in two tabs, current and done, and lets a tapped habit be deleted after
 * confirmation. selectTab paints the tab headers and asks MyHabitListVM for a fresh query; the
 * LiveData result reaches a static observer holding the activity weakly, which runs processData or
 * processCompletedData to filter the rows before handing them to the one shared
 * MyHabitListAdapter. Because both tabs share that adapter, whichever filtered result arrives last
 * replaces the list. initViews must run before initData, since initData and selectTab use the
 * views it finds, and a delete result of 1 re-queries whichever tab mSelectIndex records.
 */
package com.dorvalia.habitcheckin.pages.myHabitList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitWithCheckIns;
import com.dorvalia.habitcheckin.pages.myHabitList.adapter.MyHabitListAdapter;
import com.dorvalia.habitcheckin.widgets.dialog.CancelCheckInDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * @desc 我的打卡页面
 */

public class MyHabitListActivity extends BaseActivity {

    private static final String TAG = "MyCheckInListActivity";

    /**
     * Starts the list with no extras; everything it shows is queried through the view model.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyHabitListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_checkin_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up first, since initData installs the adapter on mRecyclerView and
        // selectTab writes to the tab views.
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

        // Runs on every resume: lays content out below the system bars and draws the status bar
        // icons dark.
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * These view fields are filled by initViews and stay null until it runs.
     */
    private ImageView mIvBack;

    private TextView mTvTitle;
    private TextView mTvCurrent;
    private TextView mTvDone;
    private ImageView mIvCurrent;
    private ImageView mIvDone;

    private RecyclerView mRecyclerView;

    @Override
    protected void initViews() {
        mIvBack = this.findViewById(R.id.iv_header_back);

        mTvTitle = this.findViewById(R.id.tv_header_title);
        mTvCurrent = this.findViewById(R.id.tv_amcl_current);
        mTvDone = this.findViewById(R.id.tv_amcl_done);

        mIvCurrent = this.findViewById(R.id.iv_amcl_current);
        mIvDone = this.findViewById(R.id.iv_amcl_done);

        mRecyclerView = this.findViewById(R.id.rv_amcl);

        // Click handlers are bound here because they need the views just found.
        initClicks();
    }

    private void initClicks() {
        // Debounced, so a rapid double tap fires the handler only once; back simply finishes the
        // activity.
        ClickUtils.applySingleDebouncing(mIvBack, view -> {
            finish();
        });

        // Tab taps go through selectTab, which also starts a new query, so tapping the tab already
        // shown reloads it.
        ClickUtils.applySingleDebouncing(mTvCurrent, view -> selectTab(0));

        ClickUtils.applySingleDebouncing(mTvDone, view -> selectTab(1));

        // Widens the back icon's touch area by 20dp, converted to pixels for the current screen
        // density.
        ClickUtils.expandClickArea(mIvBack, SizeUtils.dp2px(20));
    }

    /**
     * Observers are built once and reused, so re-observing the same LiveData with the same
     * observer and owner does not register a second copy.
     */
    private CurrentDataObserver mCurrentDataObserver;
    private DoneDataObserver mDoneDataObserver;
    private DeleteDataObserver mDeleteDataObserver;

    /**
     * 0 for the current tab, 1 for done; read by DeleteDataObserver to decide which list to
     * reload.
     */
    private int mSelectIndex;

    @Override
    protected void initData() {
        // Built straight from the factory through the no-arg constructor, which creates its own
        // MyHabitListRepository.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(MyHabitListVM.class);

        mCurrentDataObserver = new CurrentDataObserver(this);
        mDoneDataObserver = new DoneDataObserver(this);
        mDeleteDataObserver = new DeleteDataObserver(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new MyHabitListAdapter();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's data is the filtered list last passed to setList, so position
                // indexes that list, not the raw query result.
                HabitWithCheckIns habitWithCheckIns = (HabitWithCheckIns) adapter.getData().get(position);

                // A tap on a row in either tab opens the delete confirmation for that habit.
                showDeleteHabitDialog(habitWithCheckIns.habitEntity);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mTvTitle.setText("打卡目标");

        // Shows the current tab first, which also runs the first query.
        selectTab(0);
    }

    /**
     * Any index other than 0 selects the done tab. Colours and underline icons are swapped,
     * INVISIBLE keeping the hidden icon's space in the layout, and then the matching query starts.
     */
    private void selectTab(int index) {
        if (index == 0) {
            mTvCurrent.setTextColor(ColorUtils.getColor(R.color.text_color_my_checkin_selected));
            mTvDone.setTextColor(ColorUtils.getColor(R.color.text_color_my_checkin_unselected));
            mIvCurrent.setVisibility(View.VISIBLE);
            mIvDone.setVisibility(View.INVISIBLE);
            subscribeCurrentData();
        } else {
            mTvDone.setTextColor(ColorUtils.getColor(R.color.text_color_my_checkin_selected));
            mTvCurrent.setTextColor(ColorUtils.getColor(R.color.text_color_my_checkin_unselected));
            mIvDone.setVisibility(View.VISIBLE);
            mIvCurrent.setVisibility(View.INVISIBLE);
            subscribeDoneData();
        }
        mSelectIndex = index;
    }

    /**
     * Static nested observers keep only a weak reference, so the LiveData they are registered on
     * does not hold the activity strongly; this one filters through processCompletedData.
     */
    private static class DoneDataObserver implements Observer<List<HabitWithCheckIns>> {
        private WeakReference<MyHabitListActivity> reference;

        public DoneDataObserver(MyHabitListActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void onChanged(List<HabitWithCheckIns> habitWithCheckIns) {
            reference.get().processCompletedData(habitWithCheckIns);
        }
    }

    /**
     * Same pattern for the current tab, filtering through processData.
     */
    private static class CurrentDataObserver implements Observer<List<HabitWithCheckIns>> {
        private WeakReference<MyHabitListActivity> reference;

        public CurrentDataObserver(MyHabitListActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void onChanged(List<HabitWithCheckIns> habitWithCheckIns) {
            reference.get().processData(habitWithCheckIns);
        }
    }

    /**
     * Receives the value emitted by the repository's delete; only 1 shows the toast and refreshes,
     * and any other value is ignored.
     */
    private static class DeleteDataObserver implements Observer<Integer> {
        private WeakReference<MyHabitListActivity> reference;

        public DeleteDataObserver(MyHabitListActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void onChanged(Integer integer) {
            if (integer == 1) {
                ToastUtils.showShort("删除成功!");

                // Re-runs the query for the tab on screen so the deleted habit drops out of the
                // adapter.
                if (reference.get().mSelectIndex == 0) {
                    reference.get().subscribeCurrentData();
                }else{
                    reference.get().subscribeDoneData();
                }
            }
        }
    }

    private MyHabitListVM mViewModel;

    /**
     * Each call makes the view model start a new database query and returns the same LiveData, so
     * this both refreshes the data and binds the observer to this activity's lifecycle.
     */
    private void subscribeCurrentData() {
        mViewModel.getCurrentData().observe(this, mCurrentDataObserver);
    }

    private void subscribeDoneData() {
        mViewModel.getDoneData().observe(this, mDoneDataObserver);
    }

    /**
     * The dialog only confirms; nothing is deleted unless the positive button is pressed.
     */
    private void showDeleteHabitDialog(HabitEntity habitEntity) {
        CancelCheckInDialog cancelCheckInDialog = CancelCheckInDialog.newInstance("删除此习惯", "已记录的打卡日记不会被删除", "确认删除此打卡习惯吗?", new CancelCheckInDialog.ButtonClickListener() {
            @Override
            public void onClickPositive(CancelCheckInDialog dialog) {
                umFunc("shanchuxiguan", "shanchuxiguan");
                // Deletion starts before the dialog closes; its result arrives later through
                // mDeleteDataObserver.
                subscribeDeleteData(habitEntity);
                dialog.dismiss();
            }

            @Override
            public void onClickNegative(CancelCheckInDialog dialog) {
                dialog.dismiss();
            }
        });

        cancelCheckInDialog.show(getSupportFragmentManager(), "delete");
    }

    private void subscribeDeleteData(HabitEntity habitEntity) {
        // The view model returns the same delete LiveData every time, so the single observer also
        // sees each later result.
        mViewModel.delete(habitEntity).observe(this, mDeleteDataObserver);
    }

    private MyHabitListAdapter mAdapter;

    /**
     * Builds the current tab from the queried rows. Rows are walked from last to first and the
     * result is reversed at the end, so kept habits stay in query order. A habit is kept when any
     * rule below says it still needs work.
     */
    private void processData(List<HabitWithCheckIns> habitWithCheckIns) {
        // Midnight at the start of 2077-12-31 in the device's time zone, compared by exact millis
        // with each habit's expireTime.
        DateTime dateTime = new DateTime(2077, 12, 31, 0, 0, 0);

        List<HabitWithCheckIns> notComplete = new ArrayList<>();

        for (int i = habitWithCheckIns.size() - 1; i >= 0; i--) {
            HabitEntity habitEntity = habitWithCheckIns.get(i).habitEntity;
            // A habit whose expiry equals that instant is kept without looking at its check-ins.
            if (habitEntity.expireTime == dateTime.getMillis()) {
                notComplete.add(habitWithCheckIns.get(i));
            } else {
                // Daily habits: expireTime is compared with today at 23:59:59.000, and any other
                // expiry keeps the habit outright.
                if (habitEntity.byDay) {
                    DateTime nowDateTime = DateTime.now();
                    DateTime todayEndDateTime = nowDateTime.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(0);
                    if (todayEndDateTime.getMillis() != habitEntity.expireTime) {
                        notComplete.add(habitWithCheckIns.get(i));
                    } else {
                        // Joda weekdays run from 1 for Monday to 7 for Sunday, each matched to its
                        // flag in info; on a Wednesday, for example, only wedSelected decides.
                        int day = nowDateTime.getDayOfWeek();
                        boolean should = (day == 1 && habitEntity.info.monSelected)
                                || (day == 2 && habitEntity.info.tueSelected)
                                || (day == 3 && habitEntity.info.wedSelected)
                                || (day == 4 && habitEntity.info.thuSelected)
                                || (day == 5 && habitEntity.info.friSelected)
                                || (day == 6 && habitEntity.info.satSelected)
                                || (day == 7 && habitEntity.info.sunSelected);
                        // A daily habit not scheduled for today is left out of this tab.
                        if (should) {
                            boolean exists = false;
                            List<CheckInEntity> checkInEntities = habitWithCheckIns.get(i).checkInEntities;
                            for (int j = checkInEntities.size() - 1; j >= 0; j--) {
                                CheckInEntity checkInEntity = checkInEntities.get(j);
                                // Only check-ins created today count; older ones are skipped.
                                if (TimeUtils.isToday(checkInEntity.createTime)) {
                                    exists = true;
                                    // A check-in for today with fewer done than required keeps the
                                    // habit, e.g. checkCnt 1 of totalCnt 3; a full one, 3 of 3,
                                    // does not.
                                    if (checkInEntity.totalCnt > checkInEntity.checkCnt) {
                                        notComplete.add(habitWithCheckIns.get(i));
                                    }
                                }
                            }
                            // A scheduled habit with no check-in yet today is also kept.
                            if (!exists) {//不存在
                                notComplete.add(habitWithCheckIns.get(i));
                            }
                        }
                    }
                } else if (habitEntity.byWeek) {
                    // Weekly habits: counts every full check-in in the list the query returned,
                    // with no date filter here, against byWeekPeriod.
                    int count = 0;
                    List<CheckInEntity> checkInEntities = habitWithCheckIns.get(i).checkInEntities;
                    for (int j = checkInEntities.size() - 1; j >= 0; j--) {
                        CheckInEntity checkInEntity = checkInEntities.get(j);
                        if (checkInEntity.totalCnt == checkInEntity.checkCnt) {
                            count++;
                        }
                    }
                    // Example: byWeekPeriod 3 with two full check-ins gives 2 < 3, so the habit
                    // stays; a third full one removes it.
                    if (count < habitEntity.byWeekPeriod) {
                        notComplete.add(habitWithCheckIns.get(i));
                    }
                } else {
                    // Any habit that is neither daily nor weekly is treated as monthly and
                    // measured against byMonthPeriod in the same way.
                    int count = 0;
                    List<CheckInEntity> checkInEntities = habitWithCheckIns.get(i).checkInEntities;
                    for (int j = checkInEntities.size() - 1; j >= 0; j--) {
                        CheckInEntity checkInEntity = checkInEntities.get(j);
                        if (checkInEntity.totalCnt == checkInEntity.checkCnt) {
                            count++;
                        }
                    }
                    if (count < habitEntity.byMonthPeriod) {
                        notComplete.add(habitWithCheckIns.get(i));
                    }
                }
            }
        }

        // Undoes the backward walk, restoring query order.
        Collections.reverse(notComplete);

        // Replaces the adapter's whole list; the done tab's results replace it the same way.
        mAdapter.setList(notComplete);
    }

    /**
     * Builds the done tab. A daily habit appears only if it is scheduled today and a check-in
     * created today is full. Weekly and monthly habits need a full count of at least the period,
     * so with period 3, four full check-ins still count as done.
     */
    private void processCompletedData(List<HabitWithCheckIns> habitWithCheckIns) {
        List<HabitWithCheckIns> complete = new ArrayList<>();

        // Same backward walk and final reverse as processData, so the order follows the query.
        for (int i = habitWithCheckIns.size() - 1; i >= 0; i--) {
            boolean should = false;

            HabitEntity habitEntity = habitWithCheckIns.get(i).habitEntity;
            if (habitEntity.byDay) {
                // Same Joda weekday numbering, 1 for Monday through 7 for Sunday.
                int day = DateTime.now().getDayOfWeek();
                should = (day == 1 && habitEntity.info.monSelected)
                        || (day == 2 && habitEntity.info.tueSelected)
                        || (day == 3 && habitEntity.info.wedSelected)
                        || (day == 4 && habitEntity.info.thuSelected)
                        || (day == 5 && habitEntity.info.friSelected)
                        || (day == 6 && habitEntity.info.satSelected)
                        || (day == 7 && habitEntity.info.sunSelected);

                if (should) {//当天需要打卡的习惯
                    List<CheckInEntity> checkInEntities = habitWithCheckIns.get(i).checkInEntities;
                    for (int j = checkInEntities.size() - 1; j >= 0; j--) {
                        CheckInEntity checkInEntity = checkInEntities.get(j);
                        // Check-ins not created today are ignored, so a full check-in from
                        // yesterday does not mark a daily habit done.
                        if (TimeUtils.isToday(checkInEntity.createTime)) {
                            if (checkInEntity.totalCnt == checkInEntity.checkCnt) {
                                Log.e(TAG, "processData每天:" + checkInEntity.name + " 已完成");
                                complete.add(habitWithCheckIns.get(i));
                            } else {
                                Log.e(TAG, "processData每天:" + checkInEntity.name + "未完成");
                            }
                        }
                    }
                }
            } else if (habitEntity.byWeek) {
                // Unlike the daily branch, full check-ins are counted whatever their date.
                int count = 0;
                List<CheckInEntity> checkInEntities = habitWithCheckIns.get(i).checkInEntities;
                for (int j = checkInEntities.size() - 1; j >= 0; j--) {
                    CheckInEntity checkInEntity = checkInEntities.get(j);
                    if (checkInEntity.totalCnt == checkInEntity.checkCnt) {
                        count += 1;
                    }
                }
                if (count >= habitEntity.byWeekPeriod) {
                    Log.e(TAG, "processData每周:" + habitEntity.name + "已完成");
                    complete.add(habitWithCheckIns.get(i));
                } else {
                    Log.e(TAG, "processData每周:" + habitEntity.name + "未完成");
                }
            } else {
                // Habits that are neither daily nor weekly fall here and use byMonthPeriod.
                int count = 0;
                List<CheckInEntity> checkInEntities = habitWithCheckIns.get(i).checkInEntities;
                for (int j = checkInEntities.size() - 1; j >= 0; j--) {
                    CheckInEntity checkInEntity = checkInEntities.get(j);
                    if (checkInEntity.totalCnt == checkInEntity.checkCnt) {
                        count += 1;
                    }
                }
                if (count >= habitEntity.byMonthPeriod) {
                    Log.e(TAG, "processData每月:" + habitEntity.name + "已完成");
                    complete.add(habitWithCheckIns.get(i));
                } else {
                    Log.e(TAG, "processData每月:" + habitEntity.name + "未完成");
                }
            }
        }

        Collections.reverse(complete);

        // Overwrites whatever the current tab last put in the shared adapter.
        mAdapter.setList(complete);
    }

}
