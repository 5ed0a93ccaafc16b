/*
 * Defines the Room database behind the habit, check-in, focus-result and fancy-days tables, hands
 * out one shared instance, and exposes the DAOs that the repositories query. getInstance builds
 * the database on first use and attaches the migration that upgrades a version 1 file to the
 * version 2 schema declared here.
 */
package com.dorvalia.habitcheckin.orm.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.dao.FancyDaysDao;
import com.dorvalia.habitcheckin.orm.dao.FocusResultDao;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.dao.HabitWithCheckInDao;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;
import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

/**
 * Raising version needs a matching Migration in the builder. Room checks the migrated tables
 * against these entities and refuses to open a database that differs.
 */
@Database(entities = {CheckInEntity.class, HabitEntity.class, FocusResultEntity.class, FancyDaysEntity.class}, version = 2, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    public static final String DB_NAME = "habit_db";
    private static AppDataBase instance;

    // The outer null test skips the lock once the instance exists. The inner test stops a thread
    // that waited on the lock from building a second database.
    public static AppDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    // The application context keeps the static instance from holding on to an
                    // activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDataBase.class, DB_NAME)
                            .addMigrations(MIGRATION_1_2)
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract CheckInDao checkInDao();

    public abstract HabitDao habitDao();

    public abstract FocusResultDao focusResultDao();

    public abstract FancyDaysDao fancyDaysDao();

    public abstract HabitWithCheckInDao habitWithCheckInDao();

    //迁移 version 1-2
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // These are CheckInEntity's embedded weekday flags, stored without a prefix, so the
            // column names must equal the Java field names. Rows already present get NULL in each
            // new column.
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `monSelected` INTEGER");
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `tueSelected` INTEGER");
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `wedSelected` INTEGER");
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `thuSelected` INTEGER");
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `friSelected` INTEGER");
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `satSelected` INTEGER");
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `sunSelected` INTEGER");

            // These three fields have no @ColumnInfo, so their columns carry the field names
            // unchanged.
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `checkResName` TEXT");
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `iconResName` TEXT");
            database.execSQL("ALTER TABLE checkin_entity ADD COLUMN `moodIconResName` TEXT");

            database.execSQL("ALTER TABLE habit_entity ADD COLUMN `icon_res_name` TEXT");
            database.execSQL("ALTER TABLE habit_entity ADD COLUMN `check_res_name` TEXT");
        }
    };
}
