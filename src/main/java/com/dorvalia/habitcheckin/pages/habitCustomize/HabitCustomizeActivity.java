/*
 * Builds a custom habit from a form: it sets up the header, the section titles and a two-row
 * horizontal icon grid, then gathers the name, daily repeat count, period and end date into a
 * HabitEntity. onCreate calls initViews before initData. The icon click listener and createHabit
 * both use mViewModel, which initData creates, and the icon list reaches the adapter through the
 * view model's LiveData. Pressing save runs validateForms. Only if it passes, createHabit inserts
 * the entity through the view model, creates today's check-in once the new id comes back, and
 * closes the screen after a short delay.
 */
package com.dorvalia.habitcheckin.pages.habitCustomize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.pages.habitCustomize.adapter.HabitCustomizeAdapter;
import com.dorvalia.habitcheckin.service.HabitManager;
import com.dorvalia.habitcheckin.utils.habit.HabitColorManager;
import com.dorvalia.habitcheckin.widgets.CustomHabitPeriodView;
import com.dorvalia.habitcheckin.widgets.dialog.CalendarDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class HabitCustomizeActivity extends BaseActivity {

    private static final String TAG = "HabitCustomizeActivity";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvIcons;
    private HabitCustomizeVM mViewModel;
    private HabitCustomizeAdapter mRvIconAdapter;
    private TextView mTvIconTitle;
    private TextView mTvIconEnTitle;
    private TextView mTvNameTitle;
    private TextView mTvNameEnTitle;
    private TextView mTvPeriodTitle;
    private TextView mTvPeriodEnTitle;
    private TextView mTvLoopTitle;
    private TextView mTvLoopEnTitle;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTimeEnTitle;
    private RelativeLayout mRlIconSection;
    private RelativeLayout mRlNameSection;
    private RelativeLayout mRlPeriodSection;
    private RelativeLayout mRlLoopSection;
    private RelativeLayout mRlEndDateSection;
    private RelativeLayout mRlEndDate;
    private TextView mTvEndDate;
    private TextView mTvSave;
    private EditText mEtName;
    private EditText mEtDayRepeat;
    private CustomHabitPeriodView mCustomHabitPeriodView;
    /**
     * End date picked in the calendar dialog. initData seeds it with a fixed default, so
     * createHabit can read its millis even when the user never opens the dialog.
     */
    private DateTime mEndDateTime;

    /**
     * Starts the screen with a plain intent and no extras, so every habit starts from the defaults
     * set in initData.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, HabitCustomizeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs first so the adapter exists before initData subscribes to the icon data
        // and pushes lists into it.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, setting dark status-bar icons and keeping the content clear of the
        // system bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        mIvBack = findViewById(R.id.iv_header_back);
        mTvTitle = findViewById(R.id.tv_header_title);
        mRvIcons = findViewById(R.id.rv_ahc);
        mRlEndDate = findViewById(R.id.layout_ahc_end_date);
        mTvEndDate = findViewById(R.id.tv_vhce_date);
        mTvSave = findViewById(R.id.tv_ahc_save);
        mEtName = findViewById(R.id.et_ahc_name);
        mEtDayRepeat = findViewById(R.id.et_vhcl);
        mCustomHabitPeriodView = findViewById(R.id.chpv_ahc);

        // Every section includes the same title and subtitle ids, so each pair is looked up inside
        // its own section layout. A lookup from the activity root would return the first match for
        // all five sections.
        mRlIconSection = findViewById(R.id.layout_ahc_icons);
        mTvIconTitle = mRlIconSection.findViewById(R.id.tv_vst_title);
        mTvIconEnTitle = mRlIconSection.findViewById(R.id.tv_vst_entitle);

        mRlNameSection = findViewById(R.id.layout_ahc_name);
        mTvNameTitle = mRlNameSection.findViewById(R.id.tv_vst_title);
        mTvNameEnTitle = mRlNameSection.findViewById(R.id.tv_vst_entitle);

        mRlPeriodSection = findViewById(R.id.layout_ahc_period);
        mTvPeriodTitle = mRlPeriodSection.findViewById(R.id.tv_vst_title);
        mTvPeriodEnTitle = mRlPeriodSection.findViewById(R.id.tv_vst_entitle);

        mRlLoopSection = findViewById(R.id.layout_ahc_loop);
        mTvLoopTitle = mRlLoopSection.findViewById(R.id.tv_vst_title);
        mTvLoopEnTitle = mRlLoopSection.findViewById(R.id.tv_vst_entitle);

        mRlEndDateSection = findViewById(R.id.layout_ahc_end);
        mTvEndTimeTitle = mRlEndDateSection.findViewById(R.id.tv_vst_title);
        mTvEndTimeEnTitle = mRlEndDateSection.findViewById(R.id.tv_vst_entitle);

        mTvTitle.setText("自定义习惯");
        mTvIconTitle.setText("图标");
        mTvIconEnTitle.setText("Icon");
        mTvNameTitle.setText("名称");
        mTvNameEnTitle.setText("Title");
        mTvPeriodTitle.setText("周期");
        mTvPeriodEnTitle.setText("Cycle");
        mTvLoopTitle.setText("重复");
        mTvLoopEnTitle.setText("Loop");
        mTvEndTimeTitle.setText("结束日期");
        mTvEndTimeEnTitle.setText("End Date");

        // With HORIZONTAL orientation the span count of 2 is the number of rows, and the grid
        // scrolls sideways.
        mRvIcons.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        mRvIconAdapter = new HabitCustomizeAdapter();

        mRvIconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: the item equal to the clicked one is marked selected and
                // handed to the view model, and every other item is cleared. notifyDataSetChanged
                // then redraws the whole grid, because the newly selected item and the old one may
                // both have changed.
                HabitCustomizeAdapter.HabitIconVO iconVO = (HabitCustomizeAdapter.HabitIconVO) adapter.getData().get(position);
                for (HabitCustomizeAdapter.HabitIconVO vo : mRvIconAdapter.getData()) {
                    if (vo.equals(iconVO)) {
                        vo.setSelected(true);
                        mViewModel.selectIcon(vo);
                    } else {
                        vo.setSelected(false);
                    }
                }
                mRvIconAdapter.notifyDataSetChanged();
            }
        });
        mRvIcons.setAdapter(mRvIconAdapter);
        initClicks();
    }

    private void initClicks() {
        // Each click target is debounced, so a quick double tap does not open two calendar dialogs
        // or save the habit twice.
        ClickUtils.applySingleDebouncing(mIvBack,
                view -> finish());
        ClickUtils.applySingleDebouncing(mRlEndDate,
                view -> {
            CalendarDialog.newInstance(new CalendarDialog.DateSelectListener() {
                @Override
                public void onDateSelected(DateTime dt) {
                    // Stored for createHabit. The label joins year, month and day with no zero
                    // padding, so a date in March shows its month as 3, not 03.
                    mEndDateTime = dt;
                    Log.d(TAG, "onDateSelected: " + dt.toString());
                    mTvEndDate.setText(dt.getYear() + "-" + dt.getMonthOfYear() + "-" + dt.getDayOfMonth());
                }
            }).show(getSupportFragmentManager(), "calendar");
        });
        ClickUtils.applySingleDebouncing(mTvSave,
                view -> {
                    if (validateForms()) {
                        createHabit();
                    }
                });
    }

    private void createHabit() {
        // Reads the form as it stands. validateForms has already confirmed that the name and
        // repeat count are present and that the repeat count is between 1 and 15, so the parse
        // below gets a checked value.
        String repeatText = mEtDayRepeat.getText().toString();
        int selectedPeriod = mCustomHabitPeriodView.getSelectedPeriod();
        HabitEntity.WeekDaySelectedInfo selectedWeek = mCustomHabitPeriodView.getSelectedWeek();
        HabitEntity entity = new HabitEntity();
        entity.name = mEtName.getText().toString();
        entity.iconRes = mRvIconAdapter.getSelected().iconRes;
        entity.iconResName = getResources().getResourceEntryName(mRvIconAdapter.getSelected().iconRes);
        entity.isCustomize = true;
        entity.loop = Integer.parseInt(repeatText);
        entity.expireTime = mEndDateTime.getMillis();
        entity.createTime = System.currentTimeMillis();
        entity.info = selectedWeek;

        // Period code 0, 1 or 2 turns on exactly one of byDay, byWeek and byMonth. For example,
        // code 1 sets only byWeek.
        entity.byDay = selectedPeriod == 0;
        entity.byWeek = selectedPeriod == 1;
        entity.byMonth = selectedPeriod == 2;

        // Weekly and monthly habits share the single repeat count from the period view, which is
        // written to both byWeekPeriod and byMonthPeriod. For daily habits both fields keep the
        // entity's own values.
        if (selectedPeriod == 1 || selectedPeriod == 2) {
            entity.byWeekPeriod = mCustomHabitPeriodView.getRepeatCnt();
            entity.byMonthPeriod = entity.byWeekPeriod;
        }
        // As with the icon, the resource entry name is stored next to the resource id.
        entity.checkRes = HabitColorManager.INSTANCE.generateIconRes();
        entity.checkResName = getResources().getResourceEntryName(entity.checkRes);
        entity.selected = true;

        entity.popAfterCheck = true;

        // The LiveData delivers the new row id, which is copied onto the entity before
        // generateTodayCheckIn, so the check-in refers to the saved habit.
        mViewModel.insertEntity(entity).observe(this, uid -> {
            entity.uid = uid;
            ToastUtils.showLong("保存成功!");
            HabitManager.getInstance(Utils.getApp()).generateTodayCheckIn(entity);
            // After a 250 ms timer delivered on the main thread, the event is reported and the
            // screen finishes. Errors and completion are ignored.
            Observable.timer(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            umFunc("tianjiazidingyixiguan","tianjiazidingyixiguan");
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
        // Logged right after the observer is registered, so uid may not yet hold the new id.
        Log.d(TAG, "createHabit: " + entity.toString());
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a toast and
     * returning false. Emptiness of the repeat field is checked before the parse at the end.
     * Period 1 or 2 needs a valid repeat count, and period 0 needs a valid week selection.
     * Example: repeat text 16 passes the emptiness check but fails the 1 to 15 range.
     */
    private boolean validateForms() {
        if (TextUtils.isEmpty(mEtName.getText().toString())) {
            ToastUtils.showLong("请给习惯取一个名字");
            mEtName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(mEtDayRepeat.getText().toString())) {
            ToastUtils.showLong("请输入每天重复次数");
            mEtDayRepeat.requestFocus();
            return false;
        }
        int selectedPeriod = mCustomHabitPeriodView.getSelectedPeriod();
        if ((selectedPeriod == 1 || selectedPeriod == 2) && !mCustomHabitPeriodView.isRepeatCntValid()) {
            ToastUtils.showLong("请输入每周/每月天数");
            return false;
        }
        if (selectedPeriod == 0 && !mCustomHabitPeriodView.getSelectedWeekValid()) {
            ToastUtils.showLong("请选择周期");
            return false;
        }
        int dayRepeat = Integer.parseInt(mEtDayRepeat.getText().toString());
        if (dayRepeat < 1 || dayRepeat > 15) {
            ToastUtils.showLong("重复次数支持1-15次每天");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        // NewInstanceFactory builds the view model directly through its no-argument constructor.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(HabitCustomizeVM.class);
        subscribeIconData();
        // Default end date used when the calendar is never opened. The subscription above does not
        // depend on it, so the order of these two lines does not matter.
        mEndDateTime = new DateTime(2077, 12, 31, 0, 0, 0);
    }

    private void subscribeIconData() {
        // Each emission replaces the adapter's whole list with the new icon list.
        mViewModel.getIconData().observe(this, iconVOS -> mRvIconAdapter.setList(iconVOS));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_habit_customize;
    }

}
