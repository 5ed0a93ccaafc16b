/*
 * Thin view model for the countdown edit screen that forwards insert, update and delete straight
 * to its own DaysEditRepository, whose writes run in the background.
 */
package com.dorvalia.habitcheckin.pages.daysEdit;

import com.dorvalia.habitcheckin.base.BaseViewModel;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;

public class DaysEditVM extends BaseViewModel {
    private static final String TAG = "DaysEditVM";

    /**
     * Created with the view model, one per instance.
     */
    private DaysEditRepository mRepository;

    public DaysEditVM() {
        this.mRepository = new DaysEditRepository();
    }

    public void insert(FancyDaysEntity entity) {
        mRepository.insertFancyDay(entity);
    }

    public void update(FancyDaysEntity entity) {
        mRepository.updateFancyDay(entity);
    }

    public void delete(FancyDaysEntity entity) {
        mRepository.deleteFancyDay(entity);
    }


}
