/*
 * Connects the fragment to MainDaysRepository through one LiveData list. On each resume the
 * fragment calls initDefaultData, which counts the stored rows and hands the count to
 * handleDefaultData. That method seeds defaults when the count is zero and, after a fixed 200 ms
 * wait, calls getFancyDaysList to publish the entries not yet expired at that moment.
 * getFancyDaysList takes the current time as its cutoff on every call.
 */
package com.dorvalia.habitcheckin.pages.mainDays;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Holds the non-expired entry list for the fragment and seeds defaults when nothing is stored.
 */
public class MainDaysVM extends BaseViewModel {

    private static final String TAG = "MainDaysVM";

    private MainDaysRepository mRepository;

    /**
     * Within this class, only getFancyDaysList's onNext writes this, on the main thread; the
     * fragment observes it through subscribeFancyDaysList.
     */
    private MutableLiveData<List<FancyDaysEntity>> mFancyDaysData;

    public MainDaysVM() {
        mRepository = new MainDaysRepository();
        mFancyDaysData = new MutableLiveData<>();
    }

    public void getFancyDaysList(){
        // The cutoff is sampled once per call, so a row that expires between two reloads drops out
        // only at the next reload.
        mRepository.getFancyDays(System.currentTimeMillis()).subscribe(new Observer<List<FancyDaysEntity>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull List<FancyDaysEntity> fancyDaysEntities) {
                Log.d(TAG, "onNext: " + fancyDaysEntities);
                // setValue needs the main thread, which the repository's observeOn(mainThread)
                // provides.
                mFancyDaysData.setValue(fancyDaysEntities);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On error the LiveData keeps its previous list.
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public MutableLiveData<List<FancyDaysEntity>> subscribeFancyDaysList(){
        return mFancyDaysData;
    }

    /**
     * Counts every stored row, expired or not, and hands the count on. Errors are swallowed.
     */
    public void initDefaultData() {
        // The count arrives on the main thread, so handleDefaultData starts there.
        mRepository.getFancyDays(Long.MIN_VALUE).map(new Function<List<FancyDaysEntity>, Integer>() {
            @Override
            public Integer apply(@NonNull List<FancyDaysEntity> fancyDaysEntities) throws Throwable {
                return fancyDaysEntities.size();
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                handleDefaultData(integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // inserts the default entries when nothing is stored, then reloads after a short delay
    private void handleDefaultData(int size) {
        // Observable.just emits synchronously, so this map runs on the calling main thread; it
        // does not block, because the repository's seeding only schedules its inserts on io and
        // returns.
        Observable.just(size)
                .map(new Function<Integer, Unit>() {
                    @Override
                    public Unit apply(@NonNull Integer integer) throws Throwable {
                        // Expired entries count too, so a store holding only expired entries is
                        // not seeded again.
                        if (integer == 0) {
                            mRepository.initDefaultData();
                        }
                        return Unit.INSTANCE;
                    }
                })
                .delay(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Unit>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Unit unit) {
                        // delay delivers this on its computation scheduler, and only the 200 ms
                        // wait orders the reload after the inserts, since seeding signals nothing
                        // back. For example, a size of 0 seeds four rows and then reloads, while a
                        // size of 3 skips seeding but still reloads after 200 ms.
                        getFancyDaysList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
