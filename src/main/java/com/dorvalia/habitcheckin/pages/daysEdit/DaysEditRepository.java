/*
 * Data access for countdown day entries. It wraps a FancyDaysDao from the app database in RxJava
 * so that each DAO call runs on the io scheduler rather than the main thread. The write methods
 * subscribe themselves and return nothing to the caller, so callers cannot wait for a write or
 * learn its result. getFancyDays is the only read, and it returns an Observable that the caller
 * must subscribe to.
 */
package com.dorvalia.habitcheckin.pages.daysEdit;

import android.util.Log;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.FancyDaysDao;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class DaysEditRepository extends BaseRepository {

    private static final String TAG = "DaysEditRepository";

    /**
     * Obtained from the app-wide database in the constructor, so BaseApp's database must be
     * available before this is built.
     */
    private FancyDaysDao mFancyDaysDao;

    public DaysEditRepository() {
        mFancyDaysDao = BaseApp.getAppDataBase().fancyDaysDao();
    }

    /**
     * Emits one list of entries that are not expired at the current time, queried on io and
     * delivered on the main thread. The query runs anew for each subscriber.
     */
    public Observable<List<FancyDaysEntity>> getFancyDays() {
        return Observable.create(new ObservableOnSubscribe<List<FancyDaysEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FancyDaysEntity>> emitter) throws Throwable {
                emitter.onNext(mFancyDaysDao.queryNotExpired(System.currentTimeMillis()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public void insertFancyDay(FancyDaysEntity entity) {
        // Observable.just only carries the entity. The insert itself happens in onNext on an io
        // thread.
        Observable.just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<FancyDaysEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(FancyDaysEntity e) {
                mFancyDaysDao.insert(e);
            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void updateFancyDay(FancyDaysEntity entity) {
        Observable.just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<FancyDaysEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(FancyDaysEntity e) {
                        // The returned count of affected rows is only logged.
                        int updatedRows = mFancyDaysDao.update(e);

                        Log.d(TAG, "onNext: " + updatedRows);
                    }

                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void deleteFancyDay(FancyDaysEntity entity) {
        Observable.just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<FancyDaysEntity>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(FancyDaysEntity e) {
                        // Logs the DAO's delete result, and the caller gets nothing back.
                        Log.d(TAG, "onNext: " + mFancyDaysDao.delete(e));
                    }

                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
