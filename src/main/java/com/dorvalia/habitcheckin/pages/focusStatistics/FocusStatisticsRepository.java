/*
 * Wraps FocusResultDao queries from the app database in RxJava Observables that run the query on
 * the IO scheduler when subscribed. Each Observable emits one list and never calls onComplete.
 * readAll delivers on the main thread, while readWeekly leaves delivery on the IO thread, where
 * callers map its result.
 */
package com.dorvalia.habitcheckin.pages.focusStatistics;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.FocusResultDao;
import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;
import com.dorvalia.habitcheckin.utils.DateTimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class FocusStatisticsRepository extends BaseRepository {

    private static final String TAG = "FocusStatisticsRepo";

    private FocusResultDao mFocusResultDao;

    public FocusStatisticsRepository() {
        // The DAO is taken once from the database held by BaseApp.
        mFocusResultDao = BaseApp.getAppDataBase().focusResultDao();
    }

    public Observable<List<FocusResultEntity>> readAll() {
        return Observable.create(new ObservableOnSubscribe<List<FocusResultEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<FocusResultEntity>> emitter) throws Throwable {
                        // Any exception from the DAO is thrown out of subscribe, and
                        // Observable.create turns it into onError.
                        emitter.onNext(mFocusResultDao.readAll());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<FocusResultEntity>> readWeekly() {
        return Observable.create(new ObservableOnSubscribe<List<FocusResultEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<FocusResultEntity>> emitter) throws Throwable {
                        // Only sessions from the start of the current week onward are requested.
                        // The cutoff is computed at subscribe time, so each subscription uses the
                        // week that is current when it subscribes.
                        emitter.onNext(mFocusResultDao.readWeeklyData(DateTimeUtils.millisOfThisWeekStart()));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

}
