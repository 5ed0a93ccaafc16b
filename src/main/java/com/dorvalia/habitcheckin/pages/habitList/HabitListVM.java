/*
 * Exposes the habit-picker list, and the result of saving a habit, as LiveData, handing all work
 * to a repository it creates. Each getData call starts a new read, which also runs the
 * repository's insert-if-missing step for built-in habits, and posts the combined list into the
 * same LiveData. updateEntity marks a habit selected, saves it and publishes the returned count.
 * Errors are only logged, so both LiveData keep their previous values.
 */
package com.dorvalia.habitcheckin.pages.habitList;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.pages.habitList.adapter.HabitListAdapter.HabitListVO;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class HabitListVM extends BaseViewModel {

    private static final String TAG = "HabiListVM";

    private HabitListRepository mRepository;
    /**
     * Holds the latest combined list. getData posts into it and returns the same instance on every
     * call, so observers added earlier also see later loads.
     */
    private MutableLiveData<List<HabitListVO>> mData;
    private MutableLiveData<Integer> mUpdateAffectRows;

    public HabitListVM() {
        mRepository = new HabitListRepository();
        mData = new MutableLiveData<>();
        mUpdateAffectRows = new MutableLiveData<>();
    }

    public LiveData<List<HabitListVO>> getData() {
        mRepository.readData().subscribe(new Observer<List<HabitListVO>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<HabitListVO> list) {
                Log.d(TAG, "onNext: " + list);
                // postValue is used rather than setValue because readData delivers on an IO
                // thread.
                mData.postValue(list);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mData;
    }

    public LiveData<Integer> updateEntity(HabitEntity habitEntity) {
        // Marks the habit selected before writing, so the flag is saved with the rest of the
        // entity; the caller's object is changed too.
        habitEntity.selected = true;
        mRepository.update(habitEntity).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                Log.d(TAG, "onNext: " + integer);
                // setValue is allowed here because update delivers on the main thread.
                mUpdateAffectRows.setValue(integer);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mUpdateAffectRows;
    }
}
