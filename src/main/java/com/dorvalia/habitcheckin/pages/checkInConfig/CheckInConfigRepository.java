/*
 * Runs the habit queries for the check-in config screen off the main thread. Each method wraps one
 * DAO call in an Observable that runs the call on the IO scheduler when subscribed. It then
 * delivers the single result on the Android main thread.
 */
package com.dorvalia.habitcheckin.pages.checkInConfig;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.dao.HabitWithCheckInDao;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.joda.time.DateTime;

public class CheckInConfigRepository extends BaseRepository {
    private static final String TAG = "CheckInConfigRepository";

    /**
     * Both DAOs come from the database returned by BaseApp.getAppDataBase() when the repository is
     * constructed.
     */
    private HabitDao mHabitDao = BaseApp.getAppDataBase().habitDao();
    private HabitWithCheckInDao mHabitWithCheckInDao = BaseApp.getAppDataBase().habitWithCheckInDao();

    public CheckInConfigRepository() {
    }

    /**
     * The current time is read at subscription, so each subscribe queries afresh. An exception
     * thrown by the query reaches the observer's onError.
     */
    public Observable<List<HabitEntity>> getHabitList() {
        return Observable.create(new ObservableOnSubscribe<List<HabitEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<HabitEntity>> emitter) throws Throwable {
                //仅显示未过期记录
                emitter.onNext(mHabitDao.queryNotExpired(DateTime.now().getMillis()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> update(HabitEntity habitEntity) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Throwable {
                // Emits whatever HabitDao.update returns, which the view model logs as the
                // affected row count.
                emitter.onNext(mHabitDao.update(habitEntity));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
