/*
 * Holds one LiveData per statistic on the user page and fills each from MainUserRepository. Each
 * getter subscribes to a fresh repository query and returns its LiveData at once; the value
 * arrives later through the observer. A caller that keeps observing sees every refresh, because
 * the LiveData objects are created once in the constructor and reused by every call.
 */
package com.dorvalia.habitcheckin.pages.mainUser;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MainUserVM extends BaseViewModel {

    private static final String TAG = "MainUserVM";

    private MutableLiveData<Integer> mCurrentHabitData;
    private MutableLiveData<Integer> mAllCheckInData;
    private MutableLiveData<Integer> mDiaryData;

    private MainUserRepository mRepository;

    /**
     * The holders exist before any getter runs, so a getter always returns a non-null object even
     * while its query is still running.
     */
    public MainUserVM() {
        mCurrentHabitData = new MutableLiveData<>();
        mAllCheckInData = new MutableLiveData<>();
        mDiaryData = new MutableLiveData<>();

        mRepository = new MainUserRepository();
    }


    public LiveData<Integer> getCurrentHabits() {
        mRepository.queryCurrentHabit().subscribe(new Observer<Integer>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                Log.d(TAG, "onNext: 当前习惯: " + integer);
                // setValue is allowed here because the repository delivers onNext on the Android
                // main thread.
                mCurrentHabitData.setValue(integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A failed query is only logged, so the LiveData keeps its previous value, or
                // stays empty if it never received one.
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        return mCurrentHabitData;
    }

    public LiveData<Integer> getAllCheckIn() {
        mRepository.queryAllCheckIn().subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                Log.d(TAG, "onNext: 累计打卡" + integer);
                // Same path as the habit count: the size of the full check-in list, delivered on
                // the main thread.
                mAllCheckInData.setValue(integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mAllCheckInData;
    }

    public LiveData<Integer> getAllDiary() {
        mRepository.queryCheckInWithDiary().subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                // Holds the number of check-ins that the DAO returns as having diary data.
                mDiaryData.setValue(integer);
                Log.d(TAG, "onNext: 心情日记: " + integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mDiaryData;
    }
}
