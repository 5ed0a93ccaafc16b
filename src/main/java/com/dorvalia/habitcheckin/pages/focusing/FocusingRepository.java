/*
 * Saves a finished focus result through the app database's FocusResultDao. insert wraps the DAO
 * call in an Observable that does nothing until it is subscribed, runs the write on RxJava's io
 * scheduler and delivers the returned Long on the Android main thread, so callers such as
 * FocusingVM can update LiveData directly in their callbacks.
 */
package com.dorvalia.habitcheckin.pages.focusing;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.FocusResultDao;
import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class FocusingRepository extends BaseRepository {

    private static final String TAG = "FocusingRepository";
    private FocusResultDao mFocusResultDao;

    public FocusingRepository() {
        // The DAO is taken from the app-wide database once, at construction.
        mFocusResultDao = BaseApp.getAppDataBase().focusResultDao();
    }

    /**
     * 插入结果
     */
    public Observable<Long> insert(FocusResultEntity entity){
       // Using just plus map defers the DAO call until subscription; an exception from insert
       // reaches the subscriber's error callback instead of being thrown.
       return Observable.just(entity)
                .map(new Function<FocusResultEntity, Long>() {
                    @Override
                    public Long apply(FocusResultEntity entity) throws Throwable {
                        return mFocusResultDao.insert(entity);
                    }
                })
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread());
    }
}
