/*
 * Bridges MainDiaryRepository's Observables to LiveData for the diary page and turns a month of
 * check-ins into calendar markers. Each public method subscribes to its query right away and
 * returns one LiveData field that every call of that method shares, so an observer sees the result
 * of whichever call finished last. Failures in the month, scheme and day work are only logged, and
 * failures of update and delete are dropped, so the LiveData keeps its previous value.
 */
package com.dorvalia.habitcheckin.pages.mainDiary;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ColorUtils;
import com.haibin.calendarview.Calendar;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.utils.habit.HabitColorManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class MainDiaryVM extends BaseViewModel {

    private MainDiaryRepository mRepository;

    private static final String TAG = "MainDiaryVM";

    /**
     * There is one holder per kind of result, and each keeps its last value, so an observer added
     * later still receives it.
     */
    private MutableLiveData<List<CheckInEntity>> mMonthData = new MutableLiveData<>();
    private MutableLiveData<List<CheckInEntity>> mDayData = new MutableLiveData<>();
    private MutableLiveData<Map<String, Calendar>> mCalendarSchemeData = new MutableLiveData<>();
    private MutableLiveData<Long> mUpdateData = new MutableLiveData<>();
    private MutableLiveData<Integer> mDeleteData = new MutableLiveData<>();

    public MainDiaryVM() {
        mRepository = new MainDiaryRepository();
    }

    public LiveData<List<CheckInEntity>> getDataByMonth(int year, int month) {

        // The range runs from the first day at 00:00:00.000 to the midnight after the last day's
        // 23:59:59 in the default zone. The query's end bound is exclusive, so the whole last
        // second, 999 ms included, falls inside the range.
        DateTime dateTime = new DateTime(year, month, 1, 0, 0, 0);
        // For a leap-year February, withMaximumValue gives the 29th, so the end becomes 1 March at
        // 00:00:00. A month outside 1 to 12 makes the constructor above throw before any query
        // runs.
        DateTime dateTimeEnd = dateTime
                .dayOfMonth()
                .withMaximumValue()
                .withHourOfDay(23)
                .withMinuteOfHour(59)
                .withSecondOfMinute(59)
                .plusSeconds(1);

        mRepository.getDataByTimeSpan(dateTime.getMillis(), dateTimeEnd.getMillis()).subscribe(new Observer<List<CheckInEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CheckInEntity> data) {
                Log.d(TAG, "onNext: 本月数据: " + data);
                // setValue is allowed here because the repository delivers on the main thread.
                mMonthData.setValue(data);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: 获取本月数据失败: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mMonthData;
    }

    public LiveData<Map<String, Calendar>> generateCalendarScheme(List<CheckInEntity> data) {

        // The map step reads this map and collectInto fills it. fromIterable pushes each entry
        // through both steps before the next one, so a later entry of the same day finds the
        // Calendar that an earlier entry stored.
        HashMap<String, Calendar> map = new HashMap<>();
        Observable.fromIterable(data).subscribeOn(Schedulers.io())
                .map(new Function<CheckInEntity, Calendar>() {
                    @Override
                    public Calendar apply(CheckInEntity entity) throws Throwable {
                        DateTime dateTime = new DateTime(entity.checkTime);
                        Calendar calendar = new Calendar();
                        calendar.setYear(dateTime.getYear());
                        calendar.setMonth(dateTime.getMonthOfYear());
                        calendar.setDay(dateTime.getDayOfMonth());

                        // This temporary Calendar only supplies the day key; Calendar.toString()
                        // over year, month and day identifies the day.
                        String key = calendar.toString();
                        Calendar selectedCal;
                        if (map.containsKey(calendar.toString())) {
                            selectedCal = map.get(key);
                            // For a repeat day, adds one more scheme entry to the stored Calendar,
                            // colored from the entry's checkRes and labeled with its name.
                            selectedCal.addScheme(HabitColorManager.INSTANCE.convertIconToColor(entity.checkRes), entity.name);
                        } else {
                            // For the first entry of a day, a new Calendar is made with a black
                            // scheme color plus the entry's own scheme. For example, two check-ins
                            // on one day give one Calendar holding two schemes.
                            selectedCal = new Calendar();
                            selectedCal.setYear(dateTime.getYear());
                            selectedCal.setMonth(dateTime.getMonthOfYear());
                            selectedCal.setDay(dateTime.getDayOfMonth());
                            selectedCal.setSchemeColor(ColorUtils.getColor(R.color.black));
                            selectedCal.addScheme(HabitColorManager.INSTANCE.convertIconToColor(entity.checkRes), entity.name);
                        }
                        return selectedCal;
                    }
                }).subscribeOn(Schedulers.io())
                .collectInto(map, new BiConsumer<HashMap<String, Calendar>, Calendar>() {
                    @Override
                    public void accept(HashMap<String, Calendar> schemeMap, Calendar calendar) throws Throwable {
                        // Putting the same key back for a repeat day maps it to the same object it
                        // already held.
                        schemeMap.put(calendar.toString(), calendar);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HashMap<String, Calendar>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HashMap<String, Calendar> calendarHashMap) {
                        // An empty month still reaches this point, with an empty map, so stale
                        // markers are cleared.
                        mCalendarSchemeData.setValue(calendarHashMap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: 日历数据转换失败: " + e.getLocalizedMessage());
                    }
                });

        return mCalendarSchemeData;
    }

    public LiveData<List<CheckInEntity>> getDataByDate(long timeMillis) {
        // The repository receives the day's millis unchanged; the DAO decides which rows count as
        // checked on that day.
        mRepository.getCheckedByDate(timeMillis).subscribe(new Observer<List<CheckInEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CheckInEntity> data) {
                mDayData.setValue(data);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        return mDayData;
    }

    public LiveData<Long> update(CheckInEntity entity) {
        mRepository.update(entity).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // Runs only on success, and the fragment's UpdateDataObserver reloads the day list
                // from this value.
                mUpdateData.setValue(aLong);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        return mUpdateData;
    }

    public LiveData<Integer> delete(CheckInEntity entity) {
        mRepository.delete(entity).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // The fragment's DeleteObserver reloads both the day list and the month markers
                // from this value.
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
}
