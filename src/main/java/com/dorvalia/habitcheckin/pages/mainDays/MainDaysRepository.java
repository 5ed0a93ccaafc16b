/*
 * Wraps the FancyDaysDao taken from the app database and gives the view model two operations: a
 * query for entries and a seeding of four default entries. getFancyDays returns a cold Observable.
 * Nothing is queried until something subscribes, and each subscription runs the query again on an
 * io thread and delivers the result on the main thread. initDefaultData starts its inserts
 * asynchronously and returns at once without reporting completion, so callers that need the new
 * rows must wait by other means.
 */
package com.dorvalia.habitcheckin.pages.mainDays;

import android.util.Log;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.FancyDaysDao;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class MainDaysRepository extends BaseRepository {

    private static final String TAG = "MainDaysRepository";

    private FancyDaysDao mFancyDaysDao;

    public MainDaysRepository() {
        // The DAO is fetched once per repository, so BaseApp's database must already be available
        // when a repository is constructed.
        mFancyDaysDao = BaseApp.getAppDataBase().fancyDaysDao();
    }

    public Observable<List<FancyDaysEntity>> getFancyDays(long nowMillis){
        // Inside create, an exception from the DAO goes to the subscriber's onError instead of
        // being thrown to the caller; on success one list is emitted per subscription.
        return Observable
                .create(new ObservableOnSubscribe<List<FancyDaysEntity>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<FancyDaysEntity>> emitter) throws Throwable {
                        // nowMillis is passed to the DAO as the cutoff.
                        emitter.onNext(mFancyDaysDao.queryNotExpired(nowMillis));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public void initDefaultData() {
        // Each default takes as its expiry a Joda DateTime at midnight, read in the device's
        // default time zone, and takes the moment of seeding as its addTime.
        DateTime springFestivalDateTime = new DateTime(2022, 2, 1, 0, 0);
        FancyDaysEntity springFestivalEntity = new FancyDaysEntity();
        springFestivalEntity.title = "距离春节";
        springFestivalEntity.addTime = System.currentTimeMillis();
        springFestivalEntity.expireTime = springFestivalDateTime.getMillis();

        DateTime midtermDateTime = new DateTime(2021, 7, 17, 0, 0);
        FancyDaysEntity midtermEntity = new FancyDaysEntity();
        midtermEntity.title = "距离中考";
        midtermEntity.addTime = System.currentTimeMillis();
        midtermEntity.expireTime = midtermDateTime.getMillis();

        DateTime gaokaoDateTime = new DateTime(2021, 6, 7, 0, 0);
        FancyDaysEntity gaokaoEntity = new FancyDaysEntity();
        gaokaoEntity.title = "距离高考";
        gaokaoEntity.addTime = System.currentTimeMillis();
        gaokaoEntity.expireTime = gaokaoDateTime.getMillis();

        DateTime summerDateTime = new DateTime(2021, 7, 12, 0, 0);
        FancyDaysEntity summerEntity = new FancyDaysEntity();
        summerEntity.title = "距离暑假";
        summerEntity.addTime = System.currentTimeMillis();
        summerEntity.expireTime = summerDateTime.getMillis();


        List<FancyDaysEntity> list = new ArrayList<>();
        // Rows are inserted in the order of this list, with one DAO insert per element.
        Collections.addAll(list, springFestivalEntity, midtermEntity, gaokaoEntity, summerEntity);

        // insert the defaults off the main thread
        Observable.fromIterable(list)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<FancyDaysEntity>() {
                               @Override
                               public void onSubscribe(@NonNull Disposable d) {

                               }

                               @Override
                               public void onNext(@NonNull FancyDaysEntity fancyDaysEntity) {
                                   Log.d(TAG, "onNext: " + fancyDaysEntity);
                                   // This runs on an io worker, so the blocking insert stays off
                                   // the main thread; inserts are sequential, so the rows ahead of
                                   // a failing one are already stored.
                                   mFancyDaysDao.insert(fancyDaysEntity);
                               }

                               @Override
                               public void onError(@NonNull Throwable e) {
                                   // Failures are only logged; nothing is retried and the caller
                                   // is not told.
                                   Log.d(TAG, "onError: " + e.getLocalizedMessage());
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }
}
