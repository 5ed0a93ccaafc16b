/*
 * Holds the habit customization screen's state and bridges the repository's RxJava observables to
 * LiveData. Each call to getIconData or insertEntity subscribes to a new repository observable and
 * returns the same LiveData field every time, which is filled later on the main thread when the
 * result arrives. The chosen icon is kept in memory between selectIcon and getSelectedIcon.
 */
package com.dorvalia.habitcheckin.pages.habitCustomize;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.pages.habitCustomize.adapter.HabitCustomizeAdapter.HabitIconVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class HabitCustomizeVM extends BaseViewModel {

    private static final String TAG = "HabitCustomizeVM";

    private HabitCustomizeRepository mRepository;
    /**
     * Created once in the constructor, so observers attached after earlier calls still receive
     * values pushed by later calls.
     */
    private MutableLiveData<List<HabitIconVO>> mIconsData;
    private MutableLiveData<Long> mInsertedData;

    /**
     * Stays null until selectIcon is called; whatever is passed in, null included, is stored
     * without a check.
     */
    private HabitIconVO mSelectedIcon;

    public HabitCustomizeVM() {
        this.mRepository = new HabitCustomizeRepository();
        this.mIconsData = new MutableLiveData<>();
        this.mInsertedData = new MutableLiveData<>();
    }

    /**
     * Returns at once with whatever value the LiveData already holds, possibly none; the list is
     * published only when the repository emits.
     */
    public LiveData<List<HabitIconVO>> getIconData() {
        mRepository.getIcons().subscribe(new Observer<List<HabitIconVO>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<HabitIconVO> habitIconVOS) {
                // setValue may only be called on the main thread, and that holds here because
                // getIcons applies observeOn(AndroidSchedulers.mainThread()).
                mIconsData.setValue(habitIconVOS);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        return mIconsData;
    }

    public void selectIcon(HabitIconVO iconVO) {
        mSelectedIcon = iconVO;
    }

    public HabitIconVO getSelectedIcon() {
        return mSelectedIcon;
    }

    public LiveData<Long> insertEntity(HabitEntity entity) {
        mRepository.insertHabit(entity).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Long id) {
                Log.d(TAG, "onNext: 插入成功 id: " + id);
                // Runs on the main thread because of the observeOn in insertHabit, so setValue is
                // allowed here.
                mInsertedData.setValue(id);
                // Starts a separate read after each successful insert; its result goes only to the
                // log.
                mRepository.query();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure mInsertedData is left unchanged, so its observers receive no signal
                // of the error.
                Log.d(TAG, "插入失败: onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });

        return mInsertedData;
    }
}
