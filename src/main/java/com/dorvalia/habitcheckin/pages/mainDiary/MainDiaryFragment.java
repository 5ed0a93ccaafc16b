/*
 * Shows a month calendar marked with check-ins above a list of the selected day's check-ins and
 * their diary text, and lets a long press edit or delete an entry. Month changes go through
 * subscribeMonthData and MonthDataObserver into generateCalendarScheme, and CalendarSchemeObserver
 * then sets the markers. Day selection goes through subscribeDayData into DayDataObserver, which
 * fills the adapter or shows the empty view. Edits and deletes go through the ViewModel, and their
 * observers reload the selected day. Each observer is created once in initData and holds the
 * fragment only through a WeakReference, and initViews must bind the views before initData wires
 * them.
 */
package com.dorvalia.habitcheckin.pages.mainDiary;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseFragment;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.pages.main.MainSharedVM;
import com.dorvalia.habitcheckin.pages.mainDiary.adapter.MainDiaryAdapter;
import com.dorvalia.habitcheckin.utils.datetime.MyTimeUtils;
import com.dorvalia.habitcheckin.widgets.dialog.CancelCheckInDialog;
import com.dorvalia.habitcheckin.widgets.dialog.DiaryDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;

public class MainDiaryFragment extends BaseFragment {

    private static final String TAG = "MainDiaryFragment";

    private CalendarView mCalendarView;
    private RecyclerView mRecyclerView;
    private TextView mTvMonth;
    private TextView mTvToday;
    private ImageView mIvPrevMonth;
    private ImageView mIvNextMonth;
    private TextView mTvDate;
    private TextView mTvWeek;

    private MainDiaryAdapter mAdapter;

    private MainDiaryVM mViewModel;

    /**
     * Each observer is kept in a field and reused, so repeated observe calls hand LiveData the
     * same instance. LiveData ignores an instance already registered with this owner, so
     * registrations do not stack up with each request.
     */
    private MonthDataObserver mMonthDataObserver;
    private DayDataObserver mDayDataObserver;
    private CalendarSchemeObserver mSchemeObserver;
    private UpdateDataObserver mUpdateDataObserver;
    private DeleteObserver mDeleteObserver;
    private RelativeLayout mRlRvContainer;

    private MainSharedVM mSharedVM;

    /**
     * Attaches an empty argument Bundle; nothing is passed in.
     */
    public static MainDiaryFragment newInstance() {

        Bundle args = new Bundle();
        MainDiaryFragment fragment = new MainDiaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_main_diary, container, false);

        // initViews must run first because initData registers listeners on the views it binds and
        // clicks the today button.
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the markers for the calendar's current year and month each time the fragment
        // resumes, using getCurYear and getCurMonth rather than the month last passed to
        // onMonthChange.
        updateYearMonth();
    }

    @Override
    public void initViews(View view) {
        mCalendarView = view.findViewById(R.id.calendar_view);
        mTvMonth = view.findViewById(R.id.tv_fmd_date);
        mTvToday = view.findViewById(R.id.tv_fmd_today);
        mIvPrevMonth = view.findViewById(R.id.iv_fmd_left);
        mIvNextMonth = view.findViewById(R.id.iv_fmd_right);
        mTvDate = view.findViewById(R.id.tv_fmd_date1);
        mTvWeek = view.findViewById(R.id.tv_fmd_week);
        mRecyclerView = view.findViewById(R.id.rv_fmd);
        mRlRvContainer = view.findViewById(R.id.rl_fmd_rv_container);

        initClicks();
    }

    private void initClicks() {
        // The arrows page the calendar by one month with animation; each page change reaches
        // onMonthChange, which reloads that month's markers.
        ClickUtils.applySingleDebouncing(mIvPrevMonth, 0L, v -> mCalendarView.scrollToPre(true));
        ClickUtils.applySingleDebouncing(mIvNextMonth, 0L, v -> mCalendarView.scrollToNext(true));
        ClickUtils.applySingleDebouncing(mTvToday, 0L, v -> {
            // Refreshes the calendar's idea of today before scrolling, so the jump lands on the
            // current date; selecting it fires onCalendarSelect and loads that day's list.
            mCalendarView.updateCurrentDate();
            mCalendarView.scrollToCurrent(true);
        });

        // 扩大按钮的点击范围
        int offsets = SizeUtils.dp2px(40f);
        // The offset is in pixels, so 40dp becomes 120px on a 3.0-density screen, added around the
        // view's touch area.
        ClickUtils.expandClickArea(mIvPrevMonth, offsets);
        ClickUtils.expandClickArea(mIvNextMonth, offsets);
        ClickUtils.expandClickArea(mTvToday, offsets);
    }

    @Override
    protected void initData() {

        // Built directly by NewInstanceFactory, so each initData call makes a new object that is
        // not kept in a ViewModelStore.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(MainDiaryVM.class);
        // Scoped to the activity, so this is the same instance any other ViewModelProvider on that
        // activity returns for MainSharedVM, and it can carry check-in events to this page.
        mSharedVM = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(MainSharedVM.class);

        mMonthDataObserver = new MonthDataObserver(this);
        mSchemeObserver = new CalendarSchemeObserver(this);
        mDayDataObserver = new DayDataObserver(this);
        mUpdateDataObserver = new UpdateDataObserver(this);
        mDeleteObserver = new DeleteObserver(this);

        // 日历
        mCalendarView.scrollToCurrent(true);
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.d(TAG, "onMonthChange: " + year + " " + month);
                // The title is year, 年, month, 月, with the 1-based month the calendar passes in.
                mTvMonth.setText(year + "年" + month + "月");
                subscribeMonthData(year, month);
                umFunc("xuanzeyuefen", year + " " + month);
            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                Log.d(TAG, "onCalendarSelect: " + calendar.toString() + " isClick: " + isClick);
                // Calendar months run 1 to 12 like Joda's monthOfYear, so they pass straight
                // through; the result is that day's local midnight, which is what the day query
                // receives.
                DateTime dateTime = new DateTime(calendar.getYear(), calendar.getMonth(), calendar.getDay(), 0, 0, 0);
                subscribeDayData(dateTime.getMillis());
                // MM and dd are zero-padded, giving two digits each for month and day.
                String dateStr = TimeUtils.millis2String(dateTime.getMillis(), "MM月dd日");
                // Joda numbers weekdays 1 for Monday through 7 for Sunday, and that number goes to
                // getWeekZH.
                mTvWeek.setText(MyTimeUtils.INSTANCE.getWeekZH(dateTime.getDayOfWeek()));
                mTvDate.setText(dateStr);
                umFunc("xuanzeriqi", dateStr);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });

        // 日记
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new MainDiaryAdapter();
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast is needed because the listener gets the raw adapter; position indexes
                // the adapter's current data list.
                CheckInEntity entity = (CheckInEntity) adapter.getData().get(position);
                showEditOrDeleteDialog(entity);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // The simulated tap runs the today handler, so the first day list loads without user
        // input.
        mTvToday.performClick();
    }

    @Override
    public void onVisible() {
        // Re-registers the check-in listener each time the page becomes visible, then jumps to
        // today so today's list is reloaded.
        subscribeCheckIn();

        mTvToday.performClick();
    }

    private void showEditOrDeleteDialog(CheckInEntity entity) {
        String diary = entity.diary;
        // A bottom popup with three targets. The final true in each withClick closes the popup
        // after the click, and that is all the close target does, since its listener is empty.
        QuickPopupBuilder builder = QuickPopupBuilder.with(getActivity())
                .contentView(R.layout.dialog_edit_delete)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withClick(R.id.btn_ded_delete, v -> {
                            Log.d(TAG, "showEditOrDeleteDialog: delete");
                            showDeleteConfirmDialog(entity);
                        }, true)
                        .withClick(R.id.btn_ded_edit, v -> {
                            Log.d(TAG, "showEditOrDeleteDialog: edit");
                            showEditDialog(entity);
                        }, true)
                        .withClick(R.id.iv_ded_close_delegate, v -> {
                        }, true)
                );
        builder.show();
    }

    private void showDeleteConfirmDialog(CheckInEntity entity) {
        // Deletion happens only from the positive button, and the negative button just closes the
        // dialog. The dialog is shown through the activity's fragment manager under the tag
        // delete.
        CancelCheckInDialog.newInstance("删除打卡", "确认删除?",
                "删除后将不可恢复", new CancelCheckInDialog.ButtonClickListener() {
                    @Override
                    public void onClickPositive(CancelCheckInDialog dialog) {
                        umFunc("shanchuriji", "shanchuriji");
                        // deleteDiary only starts the asynchronous delete; the dialog closes at
                        // once, and DeleteObserver reloads the lists once the result arrives.
                        deleteDiary(entity);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickNegative(CancelCheckInDialog dialog) {
                        dialog.dismiss();
                    }
                }).show(getActivity().getSupportFragmentManager(), "delete");
    }

    private void showEditDialog(CheckInEntity entity) {
        // DiaryDialog hands back the edited entity through onUpdate; its parameter shadows the
        // outer entity, so the edited object is the one that gets saved.
        new DiaryDialog(getActivity(), entity, new DiaryDialog.UpdateListener() {
            @Override
            public void onUpdate(CheckInEntity entity) {
                umFunc("bianjiriji", "bianjiriji");
                Log.d(TAG, "onUpdate: 收到更新diary: " + entity.diary);
                updateDiary(entity);
            }
        }).showPopupWindow();
    }

    //----------------------------------- 修改数据 ----------------------------------

    private void updateDiary(CheckInEntity entity) {
        // update returns the same LiveData on each call and mUpdateDataObserver is reused, so
        // repeated edits keep one registration, and the observer runs when the result arrives.
        mViewModel.update(entity).observe(this, mUpdateDataObserver);
    }

    /**
     * Reacts to a finished update with a toast and a reload of the day list for the day still
     * selected in the calendar, not the edited entity's date; month markers stay as they are.
     */
    private static class UpdateDataObserver implements Observer<Long> {

        private WeakReference<MainDiaryFragment> mReference;

        public UpdateDataObserver(MainDiaryFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(Long result) {
            ToastUtils.showShort("更新成功!");
            Calendar calendar = mReference.get().mCalendarView.getSelectedCalendar();
            DateTime dateTime = new DateTime(calendar.getYear(), calendar.getMonth(), calendar.getDay(), 0, 0, 0);
            mReference.get().subscribeDayData(dateTime.getMillis());
        }
    }

    //----------------------------------- 删除数据 ----------------------------------
    private void deleteDiary(CheckInEntity entity) {
        // Same single-registration pattern as updateDiary, with DeleteObserver reacting to the
        // result.
        mViewModel.delete(entity).observe(this, mDeleteObserver);
    }

    private static class DeleteObserver implements Observer<Integer> {

        private WeakReference<MainDiaryFragment> mReference;

        public DeleteObserver(MainDiaryFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(Integer result) {
            ToastUtils.showShort("删除成功!");
            // Reads the selection when the result arrives, so the reload follows the day shown
            // now.
            Calendar calendar = mReference.get().mCalendarView.getSelectedCalendar();
            DateTime dateTime = new DateTime(calendar.getYear(), calendar.getMonth(), calendar.getDay(), 0, 0, 0);
            mReference.get().subscribeDayData(dateTime.getMillis());
            // Unlike an update, a delete can remove a day's last check-in, so the markers of the
            // month on screen are rebuilt as well.
            mReference.get().subscribeMonthData(calendar.getYear(), calendar.getMonth());
        }
    }


    // ---------------------------------- 月历 ----------------------------------
    private void updateYearMonth() {
        int curYear = mCalendarView.getCurYear();
        int curMonth = mCalendarView.getCurMonth();
        mTvMonth.setText(curYear + "年" + curMonth + "月");
        Log.d(TAG, "updateYearMonth: " + curYear + " " + curMonth);
        subscribeMonthData(curYear, curMonth);
    }

    /**
     * All months share one LiveData, so its latest value comes from whichever month query finished
     * last.
     */
    private void subscribeMonthData(int year, int month) {
        mViewModel.getDataByMonth(year, month).observe(this, mMonthDataObserver);
    }

    private static class MonthDataObserver implements Observer<List<CheckInEntity>> {

        private WeakReference<MainDiaryFragment> mReference;

        public MonthDataObserver(MainDiaryFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(List<CheckInEntity> data) {
            Log.d(TAG, "onChanged: " + data);
            // Converts the month's entries into day markers; the scheme LiveData is observed with
            // the stored scheme observer, so repeated month loads do not add registrations.
            mReference.get().mViewModel.generateCalendarScheme(data).observe(mReference.get(), mReference.get().mSchemeObserver);
        }
    }

    private static class CalendarSchemeObserver implements Observer<Map<String, Calendar>> {

        private WeakReference<MainDiaryFragment> mReference;

        public CalendarSchemeObserver(MainDiaryFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(Map<String, Calendar> data) {
            Log.d(TAG, "onChanged: " + data);
            // setSchemeDate replaces the calendar's markers with this map, keyed by each day's
            // Calendar string; an empty month yields an empty map and clears them.
            mReference.get().mCalendarView.setSchemeDate(data);
        }
    }

    // ---------------------------------- 按天查看 ----------------------------------
    private void subscribeDayData(long timeMillis) {
        // timeMillis is the selected day's local midnight; like the month data, every day query
        // reports through the same LiveData.
        mViewModel.getDataByDate(timeMillis).observe(this, mDayDataObserver);
    }

    private void setEmptyView() {
        // Passing null clears the list so the empty layout can show; the container turns
        // transparent, and DayDataObserver restores the drawable background once entries exist.
        mAdapter.setNewInstance(null);
        mAdapter.setEmptyView(R.layout.empty_view_rv_diary);
        mRlRvContainer.setBackgroundColor(ColorUtils.getColor(R.color.transparent));
    }

    private static class DayDataObserver implements Observer<List<CheckInEntity>> {

        private WeakReference<MainDiaryFragment> mReference;

        public DayDataObserver(MainDiaryFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(List<CheckInEntity> data) {
            Log.d(TAG, "onChanged: 按天数据: " + data);
            // An empty result shows the empty view instead of a blank list.
            if (data.isEmpty()) {
                mReference.get().setEmptyView();
            } else {
                mReference.get().mRlRvContainer.setBackgroundResource(R.drawable.bg_btn_diary_dialog);
                mReference.get().mAdapter.setNewInstance(data);
            }
        }
    }

    // ---------------------------------- 监听打卡事件 ----------------------------------

    private void subscribeCheckIn() {
        // Runs each time the page shows; the earlier observer goes so one check-in jumps once.
        mSharedVM.subscribeCheckIn().removeObservers(this);
        // Any emitted check-in triggers the today handler, which selects today and reloads its
        // list.
        mSharedVM.subscribeCheckIn().observe(this, entity -> {
            Log.d(TAG, "subscribeCheckIn: ");
            mTvToday.performClick();
        });
    }
}
