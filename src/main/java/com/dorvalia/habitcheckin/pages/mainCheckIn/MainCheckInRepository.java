/*
 * Wraps the check-in and habit DAOs from the app database in RxJava Observables for the main
 * check-in screen. Each method builds an Observable whose subscribe body runs one DAO call on the
 * io scheduler and passes the result to onNext on the Android main thread, so subscribers can
 * write UI state directly. Nothing runs until a caller subscribes, and every subscription repeats
 * the DAO call. Deleting a check-in also makes the app view model regenerate today's check-ins
 * before the deleted-row count is emitted.
 */
package com.dorvalia.habitcheckin.pages.mainCheckIn;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.dao.HabitWithCheckInDao;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.joda.time.DateTime;

public class MainCheckInRepository extends BaseRepository {

    private static final String TAG = "MainCheckRepository";

    private CheckInDao mCheckInDao;
    private HabitDao mHabitDao;
    private HabitWithCheckInDao mHabitWithCheckInDao;

    /**
     * The DAOs are taken once from the shared database returned by BaseApp.getAppDataBase(), so
     * that database has to be available before a repository is constructed.
     */
    public MainCheckInRepository() {
        mCheckInDao = BaseApp.getAppDataBase().checkInDao();
        mHabitDao = BaseApp.getAppDataBase().habitDao();
        mHabitWithCheckInDao = BaseApp.getAppDataBase().habitWithCheckInDao();
    }

    /***
     * 查询今日打卡数据
     */
    public Observable<List<CheckInEntity>> queryToday() {
        return Observable.create(new ObservableOnSubscribe<List<CheckInEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CheckInEntity>> emitter) throws Throwable {
                // withMillisOfDay(0) moves now back to midnight in the default time zone (15:30 on
                // a day becomes 00:00 that day), and that epoch-millis value is the date key
                // passed to queryByDate.
                DateTime dateTime = DateTime.now().withMillisOfDay(0);
                emitter.onNext(mCheckInDao.queryByDate(dateTime.getMillis()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 更新打点
     */
    public Observable<Integer> update(CheckInEntity entity) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                // The emitted Integer is the DAO's update result; MainCheckInVM treats exactly 1
                // as a successful update.
                emitter.onNext(mCheckInDao.update(entity));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 查询习惯
     */
    public Observable<HabitEntity> queryHabitById(long id) {
        return Observable.create(new ObservableOnSubscribe<HabitEntity>() {
            @Override
            public void subscribe(ObservableEmitter<HabitEntity> emitter) throws Throwable {
                // RxJava 3 does not accept null items, so a null from queryById arrives as a
                // NullPointerException through onError rather than through onNext.
                emitter.onNext(mHabitDao.queryById(id));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 删除打卡记录
     */
    public Observable<Integer> delete(CheckInEntity entity){
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                int delRes = mCheckInDao.delete(entity);
                // Regeneration runs on the io thread after the delete and before the count is
                // emitted, so subscribers receive the count only after it has returned.
                BaseApp.getAppViewModel().generateTodayCheckIn();
                emitter.onNext(delRes);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
