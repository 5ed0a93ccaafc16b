/*
 * Creates today's check-in row for a habit on a background thread, but only when the habit's
 * schedule calls for one. One shared instance holds the check-in DAO, plus habit and joined DAOs,
 * all taken from the app database when it is built. generateTodayCheckIn wraps the habit in an
 * Observable, runs every query and the insert on an io thread, and passes any exception to an
 * onError that only logs it. Daily habits are gated by today's weekday flags, and other habits by
 * a weekly or monthly quota. Both paths insert only when the query for today's rows returns none.
 */
package com.dorvalia.habitcheckin.service;

import android.content.Context;
import android.util.Log;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.dao.HabitWithCheckInDao;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class HabitManager {

    private static final String TAG = "HabitManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    private volatile static HabitManager INSTANCE;
    /**
     * Holds whatever context reached the first getInstance call; the context passed to later calls
     * is ignored.
     */
    private Context mContext;
    private HabitDao mHabitDao;
    private CheckInDao mCheckInDao;
    private HabitWithCheckInDao mHabitWithCheckInDao;


    /**
     * Lazily builds the single instance. The outer null check skips locking once it exists, and
     * the inner check stops two threads that both saw null from each building one.
     */
    public static HabitManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (HabitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HabitManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Looks up the three DAOs once and reuses them for every call, so BaseApp's database must
     * already be available when the first getInstance runs.
     */
    private HabitManager(Context context) {
        mContext = context;
        mHabitDao = BaseApp.getAppDataBase().habitDao();
        mCheckInDao = BaseApp.getAppDataBase().checkInDao();
        mHabitWithCheckInDao = BaseApp.getAppDataBase().habitWithCheckInDao();
    }

    /**
     * Runs asynchronously and returns at once. The caller gets no result or error back, and
     * because the Disposable is not kept, the work cannot be cancelled.
     */
    public void generateTodayCheckIn(HabitEntity selectedHabit) {
        Observable.just(selectedHabit)
                .map(new Function<HabitEntity, HabitEntity>() {
                    @Override
                    public HabitEntity apply(HabitEntity habitEntity) throws Throwable {
                        Log.d(TAG, "apply: 选择的习惯: " + habitEntity);
                        // Daily habits ignore the week and month quotas and only ask whether today
                        // is one of the selected weekdays.
                        if (habitEntity.byDay) {
                            DateTime currentDate = DateTime.now();
                            // Joda numbers the days 1 for Monday through 7 for Sunday, matching
                            // the DateTimeConstants compared below; the day comes from the
                            // device's default time zone.
                            int dayOfWeek = currentDate.getDayOfWeek();
                            boolean needCheckIn = false;

                            if (dayOfWeek == DateTimeConstants.MONDAY && habitEntity.info.monSelected) {
                                needCheckIn = true;
                            } else if (dayOfWeek == DateTimeConstants.TUESDAY && habitEntity.info.tueSelected) {
                                needCheckIn = true;
                            } else if (dayOfWeek == DateTimeConstants.WEDNESDAY && habitEntity.info.wedSelected) {
                                needCheckIn = true;
                            } else if (dayOfWeek == DateTimeConstants.THURSDAY && habitEntity.info.thuSelected) {
                                needCheckIn = true;
                            } else if (dayOfWeek == DateTimeConstants.FRIDAY && habitEntity.info.friSelected) {
                                needCheckIn = true;
                            } else if (dayOfWeek == DateTimeConstants.SATURDAY && habitEntity.info.satSelected) {
                                needCheckIn = true;
                            } else if (dayOfWeek == DateTimeConstants.SUNDAY && habitEntity.info.sunSelected) {
                                needCheckIn = true;
                            }

                            // If today's weekday flag is off, nothing is inserted and the habit
                            // passes through unchanged.
                            if (needCheckIn) {
                                // Midnight at the start of today. Its millis act both as the key
                                // for looking up today's row and as the createTime of a new row,
                                // so both must use the same value.
                                DateTime todayFirst = currentDate.withMillisOfDay(0);
                                List<CheckInEntity> checkInEntityList = mCheckInDao.queryByHabit(todayFirst.getMillis(), habitEntity.uid);
                                Log.d(TAG, "apply: " + checkInEntityList);
                                // An empty result means no row exists yet for today, so repeated
                                // calls on the same day insert only once.
                                if (checkInEntityList.size() == 0) {
                                    CheckInEntity checkInEntity = new CheckInEntity();
                                    checkInEntity.createTime = todayFirst.getMillis();
                                    checkInEntity.name = habitEntity.name;
                                    checkInEntity.habitId = habitEntity.uid;
                                    // A new day starts with zero check-ins, and the goal for the
                                    // day is copied from the habit's loop count.
                                    checkInEntity.checkCnt = 0;
                                    checkInEntity.totalCnt = habitEntity.loop;
                                    checkInEntity.iconRes = habitEntity.iconRes;
                                    checkInEntity.iconResName = habitEntity.iconResName;
                                    checkInEntity.checkRes = habitEntity.checkRes;
                                    checkInEntity.checkResName = habitEntity.checkResName;
                                    checkInEntity.byDay = habitEntity.byDay;
                                    checkInEntity.byWeek = habitEntity.byWeek;
                                    checkInEntity.byMonth = habitEntity.byMonth;
                                    checkInEntity.checkPop = habitEntity.popAfterCheck;
                                    // A fresh info object is always attached, so the row never
                                    // holds a null info; its flags stay at their defaults when the
                                    // habit has none.
                                    CheckInEntity.WeekDaySelectedInfo weekDaySelectedInfo = new CheckInEntity.WeekDaySelectedInfo();
                                    if (habitEntity.info != null) {
                                        weekDaySelectedInfo.friSelected = habitEntity.info.friSelected;
                                        weekDaySelectedInfo.monSelected = habitEntity.info.monSelected;
                                        weekDaySelectedInfo.tueSelected = habitEntity.info.tueSelected;
                                        weekDaySelectedInfo.wedSelected = habitEntity.info.wedSelected;
                                        weekDaySelectedInfo.thuSelected = habitEntity.info.thuSelected;
                                        weekDaySelectedInfo.satSelected = habitEntity.info.satSelected;
                                        weekDaySelectedInfo.sunSelected = habitEntity.info.sunSelected;
                                    }
                                    checkInEntity.info = weekDaySelectedInfo;

                                    Log.d(TAG, "apply:mCheckInDao.insert(checkInEntity)");
                                    mCheckInDao.insert(checkInEntity);
                                }
                            }
                        } else {
                            // Non-daily habits first test a period quota, then use the same
                            // one-row-per-day rule as the daily branch.
                            DateTime currentDate = DateTime.now();
                            DateTime todayFirst = currentDate.withMillisOfDay(0);
                            if (habitEntity.byWeek) {
                                int maxCnt = habitEntity.byWeekPeriod;
                                // Moves back to Monday of the current ISO week at midnight. For
                                // example, on a Thursday this goes back three days, and on a
                                // Sunday it goes back six.
                                DateTime startDate = todayFirst.withDayOfWeek(DateTimeConstants.MONDAY);
                                Log.d(TAG, "apply: 周起始时间: " + startDate);
                                long weekFirstTime = startDate.getMillis();
                                List<CheckInEntity> checkInEntityList = mCheckInDao.queryWeekOrMonthData(weekFirstTime, habitEntity.uid);
                                Log.d(TAG, habitEntity.name + "  每周总天数: " + habitEntity.byWeekPeriod + " 已打卡天数: " + checkInEntityList.size());
                                // Say byWeekPeriod is 3. Three rows since Monday gives 3 >= 3, so
                                // the throw stops the chain and nothing is inserted; with two rows
                                // the code moves on to today's check.
                                if (checkInEntityList.size() >= maxCnt) {
                                    // The exception is the only way this branch skips the insert.
                                    // It reaches onError below, which logs the message, so the
                                    // caller never sees it.
                                    throw new IllegalStateException("本周已打卡满, 不再生成今日打卡数据!");
                                }
                            } else {
                                // Every habit that is neither daily nor weekly lands here and is
                                // treated as monthly, whatever its byMonth flag says.
                                int maxCnt = habitEntity.byMonthPeriod;
                                // Midnight on the 1st of the current month. Rows counted from
                                // there are compared with byMonthPeriod in the same way as the
                                // weekly quota.
                                DateTime startDate = todayFirst.withDayOfMonth(1);
                                Log.d(TAG, "apply: 月起始时间: " + startDate);
                                long monthFirstTime = startDate.getMillis();
                                List<CheckInEntity> checkInEntityList = mCheckInDao.queryWeekOrMonthData(monthFirstTime, habitEntity.uid);
                                Log.d(TAG, habitEntity.name + " 每月总天数: " + habitEntity.byMonthPeriod + " 已打卡天数: " + checkInEntityList.size());
                                if (checkInEntityList.size() >= maxCnt) {
                                    throw new IllegalStateException("本月已打卡满, 不再生成今日打卡数据!");
                                }
                            }

                            // The one-row-per-day check applies only after the period quota has
                            // passed.
                            List<CheckInEntity> checkInEntityList = mCheckInDao.queryByHabit(todayFirst.getMillis(), habitEntity.uid);
                            if (checkInEntityList.size() == 0) {
                                CheckInEntity checkInEntity = new CheckInEntity();
                                checkInEntity.createTime = todayFirst.getMillis();
                                checkInEntity.name = habitEntity.name;
                                checkInEntity.habitId = habitEntity.uid;
                                checkInEntity.checkCnt = 0;
                                checkInEntity.totalCnt = habitEntity.loop;
                                checkInEntity.iconRes = habitEntity.iconRes;
                                checkInEntity.iconResName = habitEntity.iconResName;
                                checkInEntity.checkRes = habitEntity.checkRes;
                                checkInEntity.checkResName = habitEntity.checkResName;
                                checkInEntity.byDay = habitEntity.byDay;
                                checkInEntity.byWeek = habitEntity.byWeek;
                                checkInEntity.byMonth = habitEntity.byMonth;
                                checkInEntity.checkPop = habitEntity.popAfterCheck;
                                CheckInEntity.WeekDaySelectedInfo weekDaySelectedInfo = new CheckInEntity.WeekDaySelectedInfo();
                                // 未按天打卡, 仍记录周几选择
                                if (habitEntity.info != null) {
                                    weekDaySelectedInfo.friSelected = habitEntity.info.friSelected;
                                    weekDaySelectedInfo.monSelected = habitEntity.info.monSelected;
                                    weekDaySelectedInfo.tueSelected = habitEntity.info.tueSelected;
                                    weekDaySelectedInfo.wedSelected = habitEntity.info.wedSelected;
                                    weekDaySelectedInfo.thuSelected = habitEntity.info.thuSelected;
                                    weekDaySelectedInfo.satSelected = habitEntity.info.satSelected;
                                    weekDaySelectedInfo.sunSelected = habitEntity.info.sunSelected;
                                }
                                checkInEntity.info = weekDaySelectedInfo;

                                Log.d(TAG, "apply: mCheckInDao.insert(checkInEntity)");
                                mCheckInDao.insert(checkInEntity);
                            }
                        }
                        // The habit comes back unchanged; onNext below ignores it, so the work is
                        // done only through side effects on the database.
                        return habitEntity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<HabitEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull HabitEntity habitEntity) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Catches both the quota exceptions and any DAO failure; each is only
                        // logged, and no retry follows.
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
