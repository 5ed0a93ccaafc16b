/*
 * Turns the repository's streams into LiveData for the statistics screen. readWeeklyData loads
 * this week's sessions, stores the raw list in mWeeklyData, and groups the seconds by dayOfWeek 1
 * to 7 into whole minutes per day. workAtDayPer turns the same query into the share of sessions
 * whose hour falls in the day range. Each call starts a fresh query and returns the same LiveData
 * instance, so repeated calls just refresh it. weeklyCnts and weeklyMinutes read mWeeklyData
 * synchronously, so readWeeklyData's result must have arrived first.
 */
package com.dorvalia.habitcheckin.pages.focusStatistics;

import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusStatisticsVM extends BaseViewModel {

    private static final String TAG = "FocusStatisticsVM";

    private MutableLiveData<List<FocusResultEntity>> mDatas;

    private FocusStatisticsRepository mRepository;

    private MutableLiveData<Map<Integer, Integer>> mEveryDayData;
    private MutableLiveData<List<FocusResultEntity>> mWeeklyData;
    /**
     * Holds the day share and its complement, which workAtDayPer sets together; workAtNightPer
     * only exposes the night value.
     */
    private MutableLiveData<Float> mWorkAtDayPerData;
    private MutableLiveData<Float> mWorkAtNightData;

    public FocusStatisticsVM() {
        mDatas = new MutableLiveData<>();
        mEveryDayData = new MutableLiveData<>();
        mWeeklyData = new MutableLiveData<>();
        mWorkAtDayPerData = new MutableLiveData<>();
        mWorkAtNightData = new MutableLiveData<>();
        mRepository = new FocusStatisticsRepository();
    }

    public LiveData<List<FocusResultEntity>> readAll() {
        mRepository.readAll()
                .subscribe(new Observer<List<FocusResultEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FocusResultEntity> entities) {
                        Log.d(TAG, "onNext: 读取: " + entities);
                        // setValue is allowed here because the Observable from readAll already
                        // observes on the main thread.
                        mDatas.setValue(entities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: 读取失败: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return mDatas;
    }

    public LiveData<Map<Integer, Integer>> readWeeklyData() {
        mRepository.readWeekly()
                .map(allData -> {
                    // This map runs on the IO thread, so postValue is needed. The list is posted
                    // before the per-day map below, so observers of mEveryDayData find it already
                    // set.
                    mWeeklyData.postValue(allData);
                    Log.d(TAG, "apply: 读取本周数据: " + allData);
                    Map<Integer, Integer> everyDayData = new HashMap<>();
                    List<FocusResultEntity> mondayEntities = filterData(1, allData);
                    List<FocusResultEntity> tuesdayEntities = filterData(2, allData);
                    List<FocusResultEntity> wednesdayEntities = filterData(3, allData);
                    List<FocusResultEntity> thursdayEntities = filterData(4, allData);
                    List<FocusResultEntity> fridayEntities = filterData(5, allData);
                    List<FocusResultEntity> saturdayEntities = filterData(6, allData);
                    List<FocusResultEntity> sundayEntities = filterData(7, allData);
                    everyDayData.put(1, calcMinutes(mondayEntities));
                    everyDayData.put(2, calcMinutes(tuesdayEntities));
                    everyDayData.put(3, calcMinutes(wednesdayEntities));
                    everyDayData.put(4, calcMinutes(thursdayEntities));
                    everyDayData.put(5, calcMinutes(fridayEntities));
                    everyDayData.put(6, calcMinutes(saturdayEntities));
                    everyDayData.put(7, calcMinutes(sundayEntities));
                    return everyDayData;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<Integer, Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<Integer, Integer> data) {
                        // There is no observeOn in this chain, so onNext runs on a background
                        // thread and must use postValue.
                        mEveryDayData.postValue(data);
                        Log.d(TAG, "onNext: 读取周数据: " + data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: 读取周数据失败: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return mEveryDayData;
    }

    public int weeklyCnts() {
        // getValue is null until readWeeklyData has delivered, so this throws if it is called
        // earlier.
        int count = mWeeklyData.getValue().size();
        Log.d(TAG, "weeklyCnts: 本周次数: " + count);
        return count;
    }

    public int weeklyMinutes() {
        List<FocusResultEntity> value = mWeeklyData.getValue();
        int totalSecs = 0;
        for (FocusResultEntity entity : value) {
            totalSecs += entity.secs;
        }
        // Integer division rounds the total down, while the chart rounds each day down separately.
        // So 90 secs on Monday and 90 on Tuesday give 1 + 1 = 2 in the chart, but 180/60 = 3 here.
        int minutes = totalSecs / 60;
        Log.d(TAG, "weeklyMinutes: 本周分钟数: " + minutes);
        return minutes;
    }

    public LiveData<Float> workAtDayPer() {
        mRepository.readWeekly()
                .map(allData -> {
                    List<FocusResultEntity> dayEntities = new ArrayList<>();
                    for (FocusResultEntity entity : allData) {
                        if (!isHourAtNight(entity.hourOfDay)) {
                            dayEntities.add(entity);
                        }
                    }
                    // Float division of day sessions by all sessions: 3 of 4 gives 0.75, and an
                    // empty week gives 0f/0 = NaN rather than an exception.
                    return (float) dayEntities.size() / allData.size();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Float>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Float per) {
                        mWorkAtDayPerData.setValue(per);
                        mWorkAtNightData.setValue(1 - per);
                    }

                    // Errors are dropped, which leaves both LiveData values unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return mWorkAtDayPerData;
    }

    public LiveData<Float> workAtNightPer() {
        return mWorkAtNightData;
    }

    /**
     * dayOfWeek is compared exactly as it is stored.
     */
    private static List<FocusResultEntity> filterData(int dayOfWeek, List<FocusResultEntity> allData) {
        List<FocusResultEntity> data = new ArrayList<>();
        for (FocusResultEntity entity : allData) {
            if (entity.dayOfWeek == dayOfWeek) {
                data.add(entity);
            }
        }
        return data;
    }

    private static int calcMinutes(List<FocusResultEntity> entities) {
        // Summed as a long, so many sessions cannot overflow before the division by 60.
        long totalSecs = 0;
        for (FocusResultEntity entity : entities) {
            totalSecs += entity.secs;
        }
        // On API 24 and later, Math.toIntExact throws ArithmeticException if the minutes exceed
        // the int range; older versions use a plain cast, which wraps around instead.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Math.toIntExact(totalSecs / 60) : (int) (totalSecs / 60);
    }

    private static boolean isHourAtNight(int hour) {
        // Night covers hours 18 to 23 and 0 to 6, inclusive; so hour 6 is night, and hours 7
        // through 17 are day.
        return hour >= 18 || hour <= 6;
    }
}
