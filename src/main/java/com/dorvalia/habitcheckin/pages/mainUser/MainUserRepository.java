/*
 * Supplies the three counts for the user page: all check-ins, habits that have not expired, and
 * check-ins with diary data. Each method wraps a DAO query in an Observable that runs on the
 * RxJava io scheduler, maps the resulting list to its size and delivers that number on the Android
 * main thread. Nothing runs until a caller subscribes, and each subscription runs the query again.
 */
package com.dorvalia.habitcheckin.pages.mainUser;

import android.util.Log;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.joda.time.DateTime;

public class MainUserRepository extends BaseRepository {

    private static final String TAG = "MainUserRepository";

    private CheckInDao mCheckInDao;

    private HabitDao mHabitDao;

    /**
     * Both DAOs come from the app-wide database held by BaseApp, so that database must be
     * available before a repository is constructed.
     */
    public MainUserRepository() {
        mCheckInDao = BaseApp.getAppDataBase().checkInDao();
        mHabitDao = BaseApp.getAppDataBase().habitDao();
    }

    /**
     * The subscriber's callbacks run on the Android main thread because of the final observeOn,
     * and MainUserVM relies on this when it calls LiveData.setValue.
     */
    public Observable<Integer> queryAllCheckIn() {
        return Observable.create(new ObservableOnSubscribe<List<CheckInEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CheckInEntity>> emitter) throws Throwable {

                // Runs on an io thread because of subscribeOn, which keeps the database read off
                // the main thread.
                List<CheckInEntity> list = mCheckInDao.queryAllCheckIn();
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<List<CheckInEntity>, Integer>() {
                    @Override
                    public Integer apply(@NonNull List<CheckInEntity> checkInEntities) throws Throwable {
                        // Only the count is passed on; a list of 7 check-ins becomes 7.
                        return checkInEntities.size();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> queryCurrentHabit() {
        return Observable.create(new ObservableOnSubscribe<List<HabitEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<HabitEntity>> emitter) throws Throwable {

                // The current time in epoch milliseconds is read on each subscription, so every
                // query uses the moment of subscribing as the cutoff passed to queryNotExpired.
                long nowMillis = DateTime.now().getMillis();
                List<HabitEntity> list = mHabitDao.queryNotExpired(nowMillis);
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<List<HabitEntity>, Integer>() {
                    @Override
                    public Integer apply(@NonNull List<HabitEntity> habitEntities) throws Throwable {
                        return habitEntities.size();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> queryCheckInWithDiary() {
        return Observable.create(new ObservableOnSubscribe<List<CheckInEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CheckInEntity>> emitter) throws Throwable {

                List<CheckInEntity> list = mCheckInDao.queryWithDiaryData();
                // Logs the whole list, so the log grows with the number of diary check-ins.
                Log.d(TAG, "subscribe: 有日记数据: " + list);
                emitter.onNext(list);
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<List<CheckInEntity>, Integer>() {
                    @Override
                    public Integer apply(@NonNull List<CheckInEntity> checkInEntities) throws Throwable {
                        return checkInEntities.size();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }
}
