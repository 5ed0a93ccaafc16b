/*
 * Room DAO for memorial-day rows: insert, update and delete by uid, and one read of days whose
 * expire_time is still ahead.
 */
package com.dorvalia.habitcheckin.orm.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;

import java.util.List;

/**
 * Memorial days in fancy_days_entity. Implemented by FancyDaysDao_Impl.
 */
@Dao
public interface FancyDaysDao {
    /**
     * Default ABORT conflict handling: a uid already present throws instead of replacing.
     */
    @Insert
    long insert(FancyDaysEntity entity);

    // Returns the number of rows changed.
    @Update
    int update(FancyDaysEntity entity);

    // Returns the number of rows removed.
    @Delete
    int delete(FancyDaysEntity entity);

    // Days whose date is still after nowMillis.
    @Query("SELECT * FROM fancy_days_entity WHERE expire_time > :nowMillis")
    List<FancyDaysEntity> queryNotExpired(long nowMillis);
}
