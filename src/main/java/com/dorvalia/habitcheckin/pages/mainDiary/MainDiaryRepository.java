/*
 * Runs CheckInDao queries and writes off the main thread and hands the results back on it, with
 * one Observable per operation. Each Observable makes its DAO call on the io scheduler when
 * subscribed, emits the single result with onNext and delivers it on the Android main thread. None
 * of them calls onComplete, and an exception thrown by the DAO call reaches the subscriber's
 * onError.
 */
package com.dorvalia.habitcheckin.pages.mainDiary;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class MainDiaryRepository extends BaseRepository {

    private static final String TAG = "MainDiaryRepository";
    private CheckInDao mCheckInDao;

    public MainDiaryRepository() {
        // The DAO is taken from the application's database once, at construction, and serves every
        // query below.
        mCheckInDao = BaseApp.getAppDataBase().checkInDao();
    }

    public Observable<List<CheckInEntity>> getDataByTimeSpan(long startTs, long endTs) {
        return Observable.create(new ObservableOnSubscribe<List<CheckInEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CheckInEntity>> emitter) throws Throwable {
                // Both bounds go to the DAO unchanged; MainDiaryVM.getDataByMonth builds them.
                List<CheckInEntity> result = mCheckInDao.queryByTimeSpan(startTs, endTs);
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<CheckInEntity>> getCheckedByDate(long timeMillis) {
        return Observable.create(new ObservableOnSubscribe<List<CheckInEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CheckInEntity>> emitter) throws Throwable {
                emitter.onNext(mCheckInDao.queryCheckedByDate(timeMillis));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Long> update(CheckInEntity entity) {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Throwable {
                // Wraps the DAO result in a Long to match the type that MainDiaryVM's update
                // LiveData carries.
                Long result = Long.valueOf(mCheckInDao.update(entity));
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<Integer> delete(CheckInEntity entity) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {

                Integer result = mCheckInDao.delete(entity);

                // Today's check-in state in the app-wide ViewModel is asked to regenerate after
                // the delete and before the result is emitted, still on the io thread.
                BaseApp.getAppViewModel().generateTodayCheckIn();

                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
