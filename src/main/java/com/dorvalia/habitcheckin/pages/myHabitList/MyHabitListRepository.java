/*
 * Runs the habit list's database work off the main thread: each public query or delete wraps a DAO
 * call in an Observable that subscribes on the IO scheduler and delivers on the Android main
 * thread, so the view model can push results straight into LiveData. The three DAOs come from the
 * app database held by BaseApp when the repository is constructed. Those Observables emit once per
 * subscription and do not signal completion, while an exception thrown by a DAO call reaches the
 * subscriber's onError.
 */
package com.dorvalia.habitcheckin.pages.myHabitList;

import android.util.Log;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.dao.HabitWithCheckInDao;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitWithCheckIns;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class MyHabitListRepository extends BaseRepository {

    private static final String TAG = "MyCheckInListRepository";

    private HabitWithCheckInDao mHabitWithCheckInDao;
    private HabitDao mHabitDao;
    private CheckInDao mCheckInDao;

    /**
     * DAOs are fetched once here, so BaseApp's database must exist before the repository is built.
     */
    public MyHabitListRepository() {
        mHabitWithCheckInDao = BaseApp.getAppDataBase().habitWithCheckInDao();
        mHabitDao = BaseApp.getAppDataBase().habitDao();
        mCheckInDao=BaseApp.getAppDataBase().checkInDao();
    }

    /**
     * Logs, on the IO scheduler, the row and diary counts the check-in DAO reports for habit id
     * 15; nothing is returned or emitted.
     */
    public void test() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
                long habitId = 15L;

                Log.d(TAG, "subscribe: rows: " + mCheckInDao.queryRowsByHabitId(habitId).intValue()
                        + " diaries: " + mCheckInDao.queryDiariesByHabitId(habitId).intValue());
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    //当前打卡
    public Observable<List<HabitWithCheckIns>> getCurrentHabit() {
        return Observable.create(new ObservableOnSubscribe<List<HabitWithCheckIns>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HabitWithCheckIns>> emitter) throws Throwable {
                // Start of today, 00:00:00.000 in the device zone, handed to the DAO as the
                // reference time.
                long current = DateTime.now().withMillisOfDay(0).getMillis();
                List<HabitWithCheckIns> habitWithCheckIns = mHabitWithCheckInDao.getCurrentData(current);
                emitter.onNext(habitWithCheckIns);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //已完成打卡
    public Observable<List<HabitWithCheckIns>> getDoneHabit() {
        return Observable.create(new ObservableOnSubscribe<List<HabitWithCheckIns>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HabitWithCheckIns>> emitter) throws Throwable {
                Log.e("aaaaaa", "subscribe: " + DateTime.now().withMillisOfDay(0).getMillis());
                // Calendar starts at the current instant and only the time fields are overwritten,
                // so the date stays today; a call at 10:15 yields that same date at 23:59:59.999.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                //今天的最后一毫秒
                long doneDate = calendar.getTimeInMillis();
                List<HabitWithCheckIns> habitWithCheckIns = mHabitWithCheckInDao.getDoneData(doneDate);
                emitter.onNext(habitWithCheckIns);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> delete(HabitEntity habitEntity) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                // The habit row is removed first and its result is what the caller sees; the
                // check-ins are then marked by the habit's uid. If the first call throws, the
                // second never runs and the error goes to onError.
                int result = mHabitWithCheckInDao.delete(habitEntity);
                //逻辑删除打卡记录
                mCheckInDao.logicDeleteByHabitId(habitEntity.uid);

                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Plain holder pairing a habit with two counts; its fields are package-private.
     */
    public static class MyHabitBO {
        HabitEntity habitEntity;
        int diarys;
        int checkCnts;
    }

}
