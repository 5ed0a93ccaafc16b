/*
 * Query result, not a table: Room fills it with one habit row plus every checkin_entity row whose
 * habit_id equals that habit's uid, or an empty list when none match.
 */
package com.dorvalia.habitcheckin.orm.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class HabitWithCheckIns {
    @Embedded
    public HabitEntity habitEntity;
    @Relation(parentColumn = "uid", entityColumn = "habit_id")
    public List<CheckInEntity> checkInEntities;

    @Override
    public String toString() {
        return "HabitWithCheckIns{" +
                "habitEntity=" + habitEntity +
                ", checkInEntities=" + checkInEntities +
                '}';
    }
}
