/*
 * Holds the application context and fills in today's check-in rows for every live habit through
 * HabitManager, then stamps SPManager with today's midnight.
 */
package com.dorvalia.habitcheckin.base;

import android.content.Context;

import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.service.HabitManager;
import com.dorvalia.habitcheckin.sp.SPManager;

import org.joda.time.DateTime;

/**
 * App-wide state shared by the screens. Its methods touch the database, so callers run them off
 * the main thread.
 */
public class AppViewModel {

    private final Context mContext;

    /**
     * Package-private, so only classes in the base package can build one; BaseApp does so once,
     * lazily.
     */
    AppViewModel(Context context) {
        mContext = context;
    }

    /**
     * Creates today's check-in row for every current habit, then records today's midnight, which
     * MainCheckInFragment compares with now to decide whether a new day needs rows.
     */
    public void generateTodayCheckIn() {
        for (HabitEntity habit : BaseApp.getAppDataBase().habitDao().queryNotExpired(System.currentTimeMillis())) {
            HabitManager.getInstance(mContext).generateTodayCheckIn(habit);
        }
        // Written only after the loop, so if a habit throws, the stamp keeps its old day.
        // withMillisOfDay(0) on 15:20 gives 00:00 of the same day in the default time zone.
        SPManager.INSTANCE.setLastCheckInGenerateTime(DateTime.now().withMillisOfDay(0).getMillis());
    }
}
