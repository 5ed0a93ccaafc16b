/*
 * Room DAO for focus-session rows: an insert, a read of every row, and a read from a start time
 * onward.
 */
package com.dorvalia.habitcheckin.orm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;

import java.util.List;

/**
 * Finished focus sessions in focus_result_entity. Implemented by FocusResultDao_Impl.
 */
@Dao
public interface FocusResultDao {
    // Returns the new row id.
    @Insert
    long insert(FocusResultEntity entity);

    /**
     * Returns every session in no set order, since the query has no ORDER BY.
     */
    @Query("SELECT * FROM focus_result_entity")
    List<FocusResultEntity> readAll();

    // Sessions started at or after weekStartMillis.
    @Query("SELECT * FROM focus_result_entity WHERE start_ts >= :weekStartMillis")
    List<FocusResultEntity> readWeeklyData(long weekStartMillis);
}
