/*
 * Room DAO for habit rows: insert, update by uid, and reads by uid, by name, icon and kind, or of
 * the habits still shown.
 */
package com.dorvalia.habitcheckin.orm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import java.util.List;

/**
 * Habits in habit_entity. Implemented by HabitDao_Impl.
 */
@Dao
public interface HabitDao {
    /**
     * Default ABORT: an existing uid throws; returns the new row id.
     */
    @Insert
    long insert(HabitEntity entity);

    /**
     * Matches by uid and returns the number of rows changed.
     */
    @Update
    int update(HabitEntity entity);

    @Query("SELECT * FROM habit_entity")
    List<HabitEntity> queryAll();

    /**
     * Null when no habit has this uid.
     */
    @Query("SELECT * FROM habit_entity WHERE uid = :id")
    HabitEntity queryById(long id);

    /**
     * All three values must match exactly. The boolean is bound as 1 or 0, and only the first
     * matching row is returned.
     */
    @Query("SELECT * FROM habit_entity WHERE name = :name AND icon_res = :iconRes AND is_customize = :isCustomize")
    HabitEntity query(String name, int iconRes, boolean isCustomize);

    // Habits still shown at nowMillis.
    @Query("SELECT * FROM habit_entity WHERE expire_time > :nowMillis AND selected = 1")
    List<HabitEntity> queryNotExpired(long nowMillis);

    /**
     * Same filter as queryNotExpired, narrowed to custom habits.
     */
    @Query("SELECT * FROM habit_entity WHERE expire_time > :nowMillis AND selected = 1 AND is_customize = 1")
    List<HabitEntity> queryCustomize(long nowMillis);
}
