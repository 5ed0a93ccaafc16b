/*
 * Carries check-in updates from the check-in tab to other tabs in the same activity through a
 * single LiveData.
 */
package com.dorvalia.habitcheckin.pages.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;

public class MainSharedVM extends ViewModel {

    private final static String TAG = "MainSharedVM";

    private MutableLiveData<CheckInEntity> mUpdateData = new MutableLiveData<>();


    public void checkIn(CheckInEntity checkInEntity) {
        // Setting null first means observers receive null before the entity, so they must handle a
        // null value.
        mUpdateData.setValue(null);
        mUpdateData.setValue(checkInEntity);
    }

    public LiveData<CheckInEntity> subscribeCheckIn() {
        return mUpdateData;
    }

}
