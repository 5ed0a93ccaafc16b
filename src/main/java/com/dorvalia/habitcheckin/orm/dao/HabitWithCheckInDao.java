/*
 * Room DAO that reads habits together with their related check-in lists as HabitWithCheckIns, and
 * deletes or updates a habit row by uid.
 */
package com.dorvalia.habitcheckin.orm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitWithCheckIns;

import java.util.List;

/**
 * Habits together with their check-ins. Implemented by HabitWithCheckInDao_Impl.
 */
@Dao
public interface HabitWithCheckInDao {
    /**
     * Deletes only the habit row; nothing here touches its check-in rows.
     */
    @Delete
    int delete(HabitEntity habitEntity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(HabitEntity habitEntity);

    @Transaction
    @Query("SELECT * FROM HABIT_ENTITY")
    List<HabitWithCheckIns> getHabitWithCheckIns();

    @Transaction
    @Query("SELECT * FROM habit_entity WHERE expire_time > :pDate AND selected = 1 ORDER BY uid")
    List<HabitWithCheckIns> getCurrentData(long pDate);

    /**
     * A habit whose expire_time equals pDate falls in neither getCurrentData nor getDoneData.
     */
    @Transaction
    @Query("SELECT * FROM habit_entity WHERE expire_time < :pDate AND selected = 1")
    List<HabitWithCheckIns> getDoneData(long pDate);

    // Null when no habit has this uid.
    @Transaction
    @Query("SELECT * FROM habit_entity WHERE uid = :pHabitId")
    HabitWithCheckIns queryItemByHabitId(long pHabitId);
}
