/*
 * Bridges MyHabitListRepository to the list screen through three LiveData fields created once per
 * view model. Each getter, and delete, subscribes to a fresh repository Observable and returns the
 * same LiveData, so callers observe one object while every call triggers a new query whose result
 * replaces the value. Results arrive on the main thread, as setValue requires, and errors are only
 * logged, leaving the previous value in place.
 */
package com.dorvalia.habitcheckin.pages.myHabitList;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitWithCheckIns;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * @desc 我的打卡VM
 */

public class MyHabitListVM extends BaseViewModel {

    private static final String TAG = "MyCheckInListVM";

    /**
     * Created eagerly so every call hands back the same instance, and an observer attached once
     * keeps receiving later query results.
     */
    private MutableLiveData<List<HabitWithCheckIns>> mCurrentData = new MutableLiveData<>();
    private MutableLiveData<List<HabitWithCheckIns>> mDoneData = new MutableLiveData<>();
    private MutableLiveData<Integer> mDeleteData = new MutableLiveData<>();

    private MyHabitListRepository mRepository;

    public MyHabitListVM() {
        mRepository = new MyHabitListRepository();
    }

    /**
     * Returns before the query finishes; the value is set later in onNext, and until the first
     * result the LiveData holds no value.
     */
    public LiveData<List<HabitWithCheckIns>> getCurrentData() {
        mRepository.getCurrentHabit()
                .subscribe(new Observer<List<HabitWithCheckIns>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<HabitWithCheckIns> habitWithCheckIns) {
                        Log.d(TAG, "onNext: 获取当前习惯: " + habitWithCheckIns);
                        // setValue rather than postValue works here because the repository
                        // delivers on the main thread.
                        mCurrentData.setValue(habitWithCheckIns);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: 获取当前习惯失败: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return mCurrentData;
    }

    public LiveData<List<HabitWithCheckIns>> getDoneData() {
        mRepository.getDoneHabit()
                .subscribe(new Observer<List<HabitWithCheckIns>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<HabitWithCheckIns> habitWithCheckIns) {
                        Log.d(TAG, "onNext: 获取已完成习惯: " + habitWithCheckIns);
                        mDoneData.setValue(habitWithCheckIns);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: 获取已完成习惯失败: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return mDoneData;
    }

    /**
     * The same mDeleteData serves every delete; LiveData dispatches each setValue, so a repeated
     * result such as 1 twice still notifies the observer both times.
     */
    public LiveData<Integer> delete(HabitEntity habitEntity) {
        mRepository.delete(habitEntity).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                mDeleteData.setValue(integer);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        return mDeleteData;
    }

}
