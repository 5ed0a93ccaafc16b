/*
 * Exposes the main check-in screen's data as LiveData backed by MainCheckInRepository. Each public
 * method subscribes to a repository Observable and, in onNext, writes into a LiveData field
 * created once per ViewModel, returning that same object on every call. Observers registered after
 * an earlier call therefore also get later results. The check toggle updates the check-in,
 * continues only on a one-row result, loads the parent habit and pairs the entity with that
 * habit's popAfterCheck flag. Errors are logged in most methods.
 */
package com.dorvalia.habitcheckin.pages.mainCheckIn;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class MainCheckInVM extends BaseViewModel {

    private static final String TAG = "MainCheckInVM";

    /**
     * One LiveData per kind of result; repeated calls reuse the instance instead of creating a new
     * one, so a caller can observe it once.
     */
    private MutableLiveData<List<CheckInEntity>> mCheckInListData;
    private MutableLiveData<CheckInEntity> mUpdateData;
    private MutableLiveData<CheckInEntityWrapperBO> mUpdateWrapperData;
    private MutableLiveData<Integer> mDeleteData;

    private MainCheckInRepository mRepository;

    public MainCheckInVM() {
        mCheckInListData = new MutableLiveData<>();
        mUpdateData = new MutableLiveData<>();
        mUpdateWrapperData = new MutableLiveData<>();
        mDeleteData = new MutableLiveData<>();
        mRepository = new MainCheckInRepository();
    }

    /***
     * 获取今日打卡
     */
    public LiveData<List<CheckInEntity>> getTodayCheckList() {
        mRepository.queryToday().subscribe(new Observer<List<CheckInEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CheckInEntity> checkInEntities) {
                // setValue is allowed here because queryToday delivers on the main thread.
                mCheckInListData.setValue(checkInEntities);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mCheckInListData;
    }

    /***
     * 勾选操作
     */
    public LiveData<CheckInEntityWrapperBO> updateCheckInEntity(CheckInEntity entity) {
        // 先更新打点表，然后根据子任务的更新，查询父习惯的设置，最后组成CheckInEntityWrapperBO
        mRepository.update(entity).filter(new Predicate<Integer>() {
            @Override
            public boolean test(Integer integer) throws Throwable {
                // Only an update count of exactly 1 continues; a result of 0 ends the chain with
                // no emission, so mUpdateWrapperData keeps its previous value.
                return integer == 1;
            }
        }).flatMap(new Function<Integer, ObservableSource<HabitEntity>>() {
            @Override
            public ObservableSource<HabitEntity> apply(Integer integer) throws Throwable {
                // The updated entity's habitId selects the parent habit, whose settings decide
                // what the wrapper carries.
                return mRepository.queryHabitById(entity.habitId);
            }
        }).subscribeOn(Schedulers.io())
                .map(new Function<HabitEntity, CheckInEntityWrapperBO>() {
                    @Override
                    public CheckInEntityWrapperBO apply(HabitEntity habitEntity) throws Throwable {
                        // The wrapper holds the same entity instance passed to this method, with
                        // the field values the caller set before the update.
                        return new CheckInEntityWrapperBO(entity, habitEntity.popAfterCheck);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CheckInEntityWrapperBO>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CheckInEntityWrapperBO checkInEntityWrapperBO) {
                        // setValue needs the main thread; the habit lookup's observeOn(mainThread)
                        // is what makes this onNext arrive there.
                        mUpdateWrapperData.setValue(checkInEntityWrapperBO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return mUpdateWrapperData;
    }

    /***
     * 更新打卡信息
     */
    public void update(CheckInEntity entity) {
        mRepository.update(entity).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // The result is only logged; no LiveData is set, so callers of update get no
                // signal back.
                Log.d(TAG, "onNext: 更新" + " 影响rows: " + integer + " entity: " + entity);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /***
     * 删除打卡记录
     */
    public LiveData<Integer> delete(CheckInEntity entity){
        mRepository.delete(entity).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // The deleted-row count arrives after the repository has regenerated today's
                // check-ins.
                mDeleteData.setValue(integer);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        return mDeleteData;
    }


    /////////////////////////////
    // 内部类
    /////////////////////////////

    public static class CheckInEntityWrapperBO{
        /**
         * Pairs a toggled check-in with its habit's popAfterCheck flag so the screen receives both
         * in a single LiveData value.
         */
        CheckInEntity checkInEntity;
        boolean popAfterCheck;

        public CheckInEntityWrapperBO(CheckInEntity checkInEntity, boolean popAfterCheck) {
            this.checkInEntity = checkInEntity;
            this.popAfterCheck = popAfterCheck;
        }

        public CheckInEntity getCheckInEntity() {
            return checkInEntity;
        }

        public boolean isPopAfterCheck() {
            return popAfterCheck;
        }
    }
}
