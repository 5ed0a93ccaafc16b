/*
 * Bridges CheckInConfigRepository's one-shot Observables to LiveData for CheckInConfigActivity.
 * Each call subscribes to a fresh repository Observable and returns a long-lived MutableLiveData
 * that receives the result. Repeated calls therefore keep updating the same LiveData object.
 */
package com.dorvalia.habitcheckin.pages.checkInConfig;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CheckInConfigVM extends BaseViewModel {
    private static final String TAG = "CheckInVM";
    /**
     * Reused across getHabitList calls. It holds the last list loaded, or no value until the first
     * query finishes.
     */
    private MutableLiveData<List<HabitEntity>> mHabitListData = new MutableLiveData<>();
    private MutableLiveData<Integer> mUpdateData = new MutableLiveData<>();
    private CheckInConfigRepository mRepository;

    public CheckInConfigVM() {
        mRepository = new CheckInConfigRepository();
    }

    public LiveData<List<HabitEntity>> getHabitList() {
        mRepository.getHabitList().subscribe(new Observer<List<HabitEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<HabitEntity> habitEntities) {
                Log.d(TAG, "onNext: " + habitEntities);
                // setValue must run on the main thread. The repository's
                // observeOn(AndroidSchedulers.mainThread()) makes onNext arrive there.
                mHabitListData.setValue(habitEntities);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Failures are only logged, so observers keep whatever value the LiveData held
                // before.
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mHabitListData;
    }

    /**
     * Returns the same mUpdateData on every call. An observer sees the latest count, which may
     * come from an earlier or later update call.
     */
    public LiveData<Integer> update(HabitEntity habitEntity) {
        mRepository.update(habitEntity).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                Log.d(TAG, "onNext: 更新影响row: " + integer);
                mUpdateData.setValue(integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mUpdateData;
    }
}
