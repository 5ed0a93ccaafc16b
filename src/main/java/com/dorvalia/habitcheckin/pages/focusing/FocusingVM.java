/*
 * Holds the entity for the session running in FocusingActivity and writes it out when the session
 * stops. startCountDown creates the entity with its start time. stopCountDown fills in the end
 * time, length, pause time and calendar fields, saves the entity through FocusingRepository, and
 * then publishes it through observeTimerStop, or publishes null if saving failed. The two calls
 * must come in that order, because stop does nothing without a started entity.
 */
package com.dorvalia.habitcheckin.pages.focusing;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;

import io.reactivex.rxjava3.functions.Consumer;

import org.joda.time.DateTime;

public class FocusingVM extends BaseViewModel {

    private static final String TAG = "FocusingVM";
    /**
     * The current session entity; set by startCountDown and changed in place by stopCountDown.
     */
    private MutableLiveData<FocusResultEntity> mEntityData = new MutableLiveData<>();
    /**
     * Written only after the save attempt.
     */
    private MutableLiveData<FocusResultEntity> mFinishData = new MutableLiveData<>();
    private FocusingRepository mRepository;

    public FocusingVM() {
        mRepository = new FocusingRepository();
    }

    public void setEntity(FocusResultEntity entity){
        // setValue must run on the main thread, as it does when called from FocusingActivity.
        mEntityData.setValue(entity);
    }

    public LiveData<FocusResultEntity> getEntity() {
        return mEntityData;
    }

    public void startCountDown(boolean isForward){
        DateTime dateTime = new DateTime();
        FocusResultEntity entity = new FocusResultEntity();
        entity.startTs = dateTime.getMillis();//开始时间
        entity.isForward = isForward;//是否正计时

        setEntity(entity);
    }

    public void stopCountDown(long seconds, boolean isPaused){
        FocusResultEntity entity = mEntityData.getValue();
        // A stop with no prior start returns quietly, so nothing is saved and observers of
        // mFinishData never fire.
        if (entity==null)
            return;

        DateTime dateTime = new DateTime();
        entity.endTs = dateTime.getMillis();//结束时间 毫秒
        entity.secs = seconds;//时长 秒
        //实际暂停专注的时间 秒
        entity.pauseSecs = isPaused ? (int) (Math.max(0,((entity.endTs - entity.startTs) - seconds * 1000) / 1000)) : 0;
        entity.description = "";
        entity.tag = "";

        // The calendar fields come from the stop time, so a session crossing midnight is filed
        // under the day it ended.
        entity.hourOfDay = dateTime.getHourOfDay();//所处时辰
        entity.dayOfWeek = dateTime.getDayOfWeek();//周几
        // Joda's week-of-weekyear (1 to 53) is stored in the field named weekOfMonth.
        entity.weekOfMonth = dateTime.getWeekOfWeekyear();//这一年的周
        entity.monthOfYear = dateTime.getMonthOfYear();//这一年的月
        entity.year = dateTime.getYear();//年


        // The repository delivers on the main thread, so setValue is allowed in both callbacks.
        mRepository.insert(entity).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long id) throws Throwable {
                Log.d(TAG, "accept: 插入成功 id : "+id);
                //出表成功后告诉activity可以finish啦
                mFinishData.setValue(entity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.d(TAG, "accept: 插入失败: "+throwable.getLocalizedMessage());
                mFinishData.setValue(null);
            }
        });


    }

        /**
         * 计时结束并保存后通知界面，值为保存的结果，失败时为null
         */
    public LiveData<FocusResultEntity> observeTimerStop(){
        return mFinishData;
    }
}
