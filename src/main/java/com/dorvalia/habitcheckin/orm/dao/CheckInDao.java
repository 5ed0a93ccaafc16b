/*
 * Room DAO for check-in rows. It offers single-row writes by uid and two updates that set habitId
 * to -1 instead of removing rows. Its reads filter by day, time span, completion or diary.
 */
package com.dorvalia.habitcheckin.orm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;

import java.util.List;

/**
 * Check-in rows in checkin_entity (camelCase columns). Implemented by CheckInDao_Impl.
 */
@Dao
public interface CheckInDao {
    /**
     * REPLACE: a row whose uid already exists is removed and the new one inserted; returns the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CheckInEntity entity);

    @Delete
    int delete(CheckInEntity entity);

    /**
     * Matches the row by uid and returns the number updated, 0 when none matches.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(CheckInEntity entity);

    // Detaches the habit's rows that have no diary.
    @Query("UPDATE checkin_entity SET habitId = -1 WHERE habitId = :habitId AND diary is null")
    void deleteByHabitId(long habitId);

    // Detaches all rows of the habit.
    @Query("UPDATE checkin_entity SET habitId= -1 WHERE habitId = :habitId")
    void logicDeleteByHabitId(long habitId);

    @Query("SELECT * FROM checkin_entity")
    List<CheckInEntity> queryAll();

    /**
     * A row counts only when checkCnt equals totalCnt: 3 of 3 is returned, 2 of 3 is not.
     */
    @Query("SELECT * FROM checkin_entity WHERE totalCnt == checkCnt")
    List<CheckInEntity> queryAllCheckIn();

    /**
     * createTime is matched exactly, so callers must pass the same millis that were stored.
     */
    @Query("SELECT * FROM checkin_entity WHERE createTime = :millis AND habitId = :habitId")
    List<CheckInEntity> queryByHabit(long millis, long habitId);

    /**
     * Lower bound only: every row of the habit from startMillis on, later dates included.
     */
    @Query("SELECT * FROM checkin_entity WHERE createTime >= :startMillis AND habitId = :habitId")
    List<CheckInEntity> queryWeekOrMonthData(long startMillis, long habitId);

    /**
     * Rows set to habitId -1 are left out, and ORDER BY habitId keeps the list in habit order.
     */
    @Query("SELECT * FROM checkin_entity WHERE createTime = :millis AND habitId != -1 ORDER BY habitId")
    List<CheckInEntity> queryByDate(long millis);

    @Query("SELECT * FROM checkin_entity WHERE createTime = :createTime AND checkCnt == totalCnt")
    List<CheckInEntity> queryCheckedByDate(long createTime);

    /**
     * Both bounds are exclusive, and only completed rows are returned.
     */
    @Query("SELECT * FROM checkin_entity WHERE checkTime > :startMillis AND checkTime < :endMillis AND checkCnt == totalCnt")
    List<CheckInEntity> queryByTimeSpan(long startMillis, long endMillis);

    /**
     * Rows with a diary or a mood icon, whether or not their habitId is -1.
     */
    @Query("SELECT * FROM checkin_entity WHERE diary NOT null OR moodIconRes != 0")
    List<CheckInEntity> queryWithDiaryData();

    /**
     * COUNT always yields a number, 0 when the habit has no rows.
     */
    @Query("SELECT COUNT(uid) FROM checkin_entity WHERE habitId = :habitId")
    Integer queryRowsByHabitId(long habitId);

    @Query("SELECT COUNT(uid) FROM checkin_entity WHERE habitId = :habitId AND diary NOT null AND diary != ''")
    Integer queryDiariesByHabitId(long habitId);
}
