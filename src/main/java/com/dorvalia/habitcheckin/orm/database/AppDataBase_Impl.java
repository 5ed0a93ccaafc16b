/*
 * Concrete RoomDatabase for AppDataBase. createOpenHelper wires a RoomOpenHelper whose delegate
 * creates, drops and validates the four tables, and createInvalidationTracker lists those tables
 * for change tracking. Each DAO getter builds its Impl once. The schema is written three times, in
 * the CREATE statements, in the expected columns of onValidateSchema and in the DAO Impls' SQL,
 * and all three must agree. A schema change also needs a higher version, a migration and a
 * matching new identity hash, or opening an existing file fails.
 */
package com.dorvalia.habitcheckin.orm.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.dao.CheckInDao_Impl;
import com.dorvalia.habitcheckin.orm.dao.FancyDaysDao;
import com.dorvalia.habitcheckin.orm.dao.FancyDaysDao_Impl;
import com.dorvalia.habitcheckin.orm.dao.FocusResultDao;
import com.dorvalia.habitcheckin.orm.dao.FocusResultDao_Impl;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.dao.HabitDao_Impl;
import com.dorvalia.habitcheckin.orm.dao.HabitWithCheckInDao;
import com.dorvalia.habitcheckin.orm.dao.HabitWithCheckInDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database for AppDataBase, written in the generated style (the annotation processor is not
 * run). Room finds it by name. The schema is version 2; checkin_entity uses the camelCase column
 * names of the DAO Impls and MIGRATION_1_2.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // volatile, so threads that read it without the lock see a DAO that was fully built under the
  // lock in checkInDao.
  private volatile CheckInDao _checkInDao;

  private volatile HabitDao _habitDao;

  private volatile FocusResultDao _focusResultDao;

  private volatile FancyDaysDao _fancyDaysDao;

  // Same lazy, once-per-database pattern as the fields above.
  private volatile HabitWithCheckInDao _habitWithCheckInDao;

  // Room calls this constructor itself; the class keeps no state of its own beyond the lazily
  // built DAOs.
  public AppDataBase_Impl() {
  }

  // Builds the open helper Room uses for every connection. A file at a lower version goes through
  // the builder's migrations and then onValidateSchema before use.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate methods are declared public so they override both the protected (2.3/2.4) and the
    // public (2.6) versions.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs once on a new, empty file: creates all four tables and writes the identity row Room
      // reads on later opens.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order matches the INSERT statements of the DAO Impls.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `checkin_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habitId` INTEGER NOT NULL, `iconRes` INTEGER NOT NULL, `iconResName` TEXT, `name` TEXT, `totalCnt` INTEGER NOT NULL, `checkCnt` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `checkRes` INTEGER NOT NULL, `checkResName` TEXT, `byDay` INTEGER NOT NULL, `byWeek` INTEGER NOT NULL, `byMonth` INTEGER NOT NULL, `diary` TEXT, `checkTime` INTEGER NOT NULL, `checkPop` INTEGER NOT NULL, `moodIconRes` INTEGER NOT NULL, `moodIconResName` TEXT, `monSelected` INTEGER, `tueSelected` INTEGER, `wedSelected` INTEGER, `thuSelected` INTEGER, `friSelected` INTEGER, `satSelected` INTEGER, `sunSelected` INTEGER)");
        // habit_entity mixes snake_case columns with camelCase weekday flags, so DAO queries must
        // use these exact names, such as expire_time and is_customize.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `habit_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `selected` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `icon_res` INTEGER NOT NULL, `icon_res_name` TEXT, `name` TEXT, `expire_time` INTEGER NOT NULL, `is_customize` INTEGER NOT NULL, `loop` INTEGER NOT NULL, `by_day` INTEGER NOT NULL, `by_week` INTEGER NOT NULL, `by_month` INTEGER NOT NULL, `by_week_period` INTEGER NOT NULL, `by_month_period` INTEGER NOT NULL, `check_res` INTEGER NOT NULL, `check_res_name` TEXT, `pop_after_check` INTEGER NOT NULL, `monSelected` INTEGER, `tueSelected` INTEGER, `wedSelected` INTEGER, `thuSelected` INTEGER, `friSelected` INTEGER, `satSelected` INTEGER, `sunSelected` INTEGER)");
        // Thirteen columns, in the same order as the bind indices of FocusResultDao_Impl's insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `focus_result_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER NOT NULL, `secs` INTEGER NOT NULL, `pause_secs` INTEGER NOT NULL, `is_forward` INTEGER NOT NULL, `hour_of_day` INTEGER NOT NULL, `day_of_week` INTEGER NOT NULL, `week_of_month` INTEGER NOT NULL, `month_of_year` INTEGER NOT NULL, `year` INTEGER NOT NULL, `description` TEXT, `tag` TEXT)");
        // Five columns; expire_time is compared with a millisecond value in
        // FancyDaysDao.queryNotExpired.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fancy_days_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `expired` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL)");
        // Room's own bookkeeping table, holding one row with id 42.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper below; on later opens Room
        // compares them and throws IllegalStateException if they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3029301a83033307901d64af23d0c1dc')");
      }

      // Called when Room falls back to a destructive migration: drops every table, then tells each
      // registered callback.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `checkin_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `habit_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `focus_result_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `fancy_days_entity`");
        // mCallbacks is null when no callback was added to the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event to the builder's
      // callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set first, so the invalidation tracker and the callbacks see the open database.
        mDatabase = _db;
        // Installs the tracking Room uses to notify observers of writes to the listed tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrating; this schema has no FTS tables, so none are
        // found.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migration, since no FTS triggers exist.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a migration (and on a non-empty database at create). TableInfo compares columns
      // by name, so columns added at the end by MIGRATION_1_2 still match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 25, one entry for each of the 25 columns of checkin_entity.
        final HashMap<String, TableInfo.Column> _columnsCheckinEntity = new HashMap<String, TableInfo.Column>(25);
        // The Column arguments are name, SQL type, notNull, primary-key position (1 for uid, 0 for
        // the rest), default value (none) and where the expectation came from.
        _columnsCheckinEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("habitId", new TableInfo.Column("habitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("iconRes", new TableInfo.Column("iconRes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("iconResName", new TableInfo.Column("iconResName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("totalCnt", new TableInfo.Column("totalCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("checkCnt", new TableInfo.Column("checkCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("checkRes", new TableInfo.Column("checkRes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("checkResName", new TableInfo.Column("checkResName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("byDay", new TableInfo.Column("byDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("byWeek", new TableInfo.Column("byWeek", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("byMonth", new TableInfo.Column("byMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("diary", new TableInfo.Column("diary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("checkTime", new TableInfo.Column("checkTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("checkPop", new TableInfo.Column("checkPop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("moodIconRes", new TableInfo.Column("moodIconRes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("moodIconResName", new TableInfo.Column("moodIconResName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The weekday flags are expected nullable (notNull false), as created above.
        _columnsCheckinEntity.put("monSelected", new TableInfo.Column("monSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("tueSelected", new TableInfo.Column("tueSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("wedSelected", new TableInfo.Column("wedSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("thuSelected", new TableInfo.Column("thuSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("friSelected", new TableInfo.Column("friSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("satSelected", new TableInfo.Column("satSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckinEntity.put("sunSelected", new TableInfo.Column("sunSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected for this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCheckinEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCheckinEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCheckinEntity = new TableInfo("checkin_entity", _columnsCheckinEntity, _foreignKeysCheckinEntity, _indicesCheckinEntity);
        // Reads the live table's columns, keys and indices from the open file.
        final TableInfo _existingCheckinEntity = TableInfo.read(_db, "checkin_entity");
        // The first table that differs ends validation, and Room then raises IllegalStateException
        // carrying this expected and found text.
        if (! _infoCheckinEntity.equals(_existingCheckinEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "checkin_entity(com.dorvalia.habitcheckin.orm.entity.CheckInEntity).\n"
                  + " Expected:\n" + _infoCheckinEntity + "\n"
                  + " Found:\n" + _existingCheckinEntity);
        }
        // Capacity 24, one entry for each of the 24 columns of habit_entity.
        final HashMap<String, TableInfo.Column> _columnsHabitEntity = new HashMap<String, TableInfo.Column>(24);
        _columnsHabitEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("icon_res", new TableInfo.Column("icon_res", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("icon_res_name", new TableInfo.Column("icon_res_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("is_customize", new TableInfo.Column("is_customize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("loop", new TableInfo.Column("loop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("by_day", new TableInfo.Column("by_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("by_week", new TableInfo.Column("by_week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("by_month", new TableInfo.Column("by_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("by_week_period", new TableInfo.Column("by_week_period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("by_month_period", new TableInfo.Column("by_month_period", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("check_res", new TableInfo.Column("check_res", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("check_res_name", new TableInfo.Column("check_res_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("pop_after_check", new TableInfo.Column("pop_after_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("monSelected", new TableInfo.Column("monSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("tueSelected", new TableInfo.Column("tueSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("wedSelected", new TableInfo.Column("wedSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("thuSelected", new TableInfo.Column("thuSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("friSelected", new TableInfo.Column("friSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("satSelected", new TableInfo.Column("satSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHabitEntity.put("sunSelected", new TableInfo.Column("sunSelected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHabitEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHabitEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHabitEntity = new TableInfo("habit_entity", _columnsHabitEntity, _foreignKeysHabitEntity, _indicesHabitEntity);
        // Same check for habit_entity: a missing, renamed or retyped column makes the result
        // invalid.
        final TableInfo _existingHabitEntity = TableInfo.read(_db, "habit_entity");
        if (! _infoHabitEntity.equals(_existingHabitEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "habit_entity(com.dorvalia.habitcheckin.orm.entity.HabitEntity).\n"
                  + " Expected:\n" + _infoHabitEntity + "\n"
                  + " Found:\n" + _existingHabitEntity);
        }
        // Thirteen expected columns for focus_result_entity.
        final HashMap<String, TableInfo.Column> _columnsFocusResultEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsFocusResultEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("start_ts", new TableInfo.Column("start_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("end_ts", new TableInfo.Column("end_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("secs", new TableInfo.Column("secs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("pause_secs", new TableInfo.Column("pause_secs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("is_forward", new TableInfo.Column("is_forward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("hour_of_day", new TableInfo.Column("hour_of_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("day_of_week", new TableInfo.Column("day_of_week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("week_of_month", new TableInfo.Column("week_of_month", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("month_of_year", new TableInfo.Column("month_of_year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFocusResultEntity.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFocusResultEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFocusResultEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFocusResultEntity = new TableInfo("focus_result_entity", _columnsFocusResultEntity, _foreignKeysFocusResultEntity, _indicesFocusResultEntity);
        final TableInfo _existingFocusResultEntity = TableInfo.read(_db, "focus_result_entity");
        if (! _infoFocusResultEntity.equals(_existingFocusResultEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "focus_result_entity(com.dorvalia.habitcheckin.orm.entity.FocusResultEntity).\n"
                  + " Expected:\n" + _infoFocusResultEntity + "\n"
                  + " Found:\n" + _existingFocusResultEntity);
        }
        // Five expected columns for fancy_days_entity, with uid as the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsFancyDaysEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsFancyDaysEntity.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFancyDaysEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFancyDaysEntity.put("expired", new TableInfo.Column("expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFancyDaysEntity.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFancyDaysEntity.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFancyDaysEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFancyDaysEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFancyDaysEntity = new TableInfo("fancy_days_entity", _columnsFancyDaysEntity, _foreignKeysFancyDaysEntity, _indicesFancyDaysEntity);
        final TableInfo _existingFancyDaysEntity = TableInfo.read(_db, "fancy_days_entity");
        if (! _infoFancyDaysEntity.equals(_existingFancyDaysEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "fancy_days_entity(com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity).\n"
                  + " Expected:\n" + _infoFancyDaysEntity + "\n"
                  + " Found:\n" + _existingFancyDaysEntity);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3029301a83033307901d64af23d0c1dc", "eb3857519b52c46af610365dac228572");
    // Uses the database file name from the builder's configuration and routes open, create and
    // upgrade events to _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which SQLite helper is
    // used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table so observers are told when a write touches any of them; a new table must be
  // added here too.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: there are no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "checkin_entity","habit_entity","focus_result_entity","fancy_days_entity");
  }

  // Empties all four tables in one transaction and keeps the schema.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // DELETE does not reset the AUTOINCREMENT counters, so new uids continue after the largest
      // ones used before.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `checkin_entity`");
      _db.execSQL("DELETE FROM `habit_entity`");
      _db.execSQL("DELETE FROM `focus_result_entity`");
      _db.execSQL("DELETE FROM `fancy_days_entity`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs first, so the checkpoint and VACUUM happen outside this transaction.
      super.endTransaction();
      // A FULL checkpoint copies the WAL into the main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unlocked read is the fast path, and the locked re-check
  // stops two threads from each building a CheckInDao_Impl.
  @Override
  public CheckInDao checkInDao() {
    if (_checkInDao != null) {
      return _checkInDao;
    } else {
      synchronized(this) {
        if(_checkInDao == null) {
          _checkInDao = new CheckInDao_Impl(this);
        }
        return _checkInDao;
      }
    }
  }

  // Same lazy pattern: one HabitDao_Impl per database.
  @Override
  public HabitDao habitDao() {
    if (_habitDao != null) {
      return _habitDao;
    } else {
      synchronized(this) {
        if(_habitDao == null) {
          _habitDao = new HabitDao_Impl(this);
        }
        return _habitDao;
      }
    }
  }

  // Same lazy pattern: one FocusResultDao_Impl per database.
  @Override
  public FocusResultDao focusResultDao() {
    if (_focusResultDao != null) {
      return _focusResultDao;
    } else {
      synchronized(this) {
        if(_focusResultDao == null) {
          _focusResultDao = new FocusResultDao_Impl(this);
        }
        return _focusResultDao;
      }
    }
  }

  // Same lazy pattern: one FancyDaysDao_Impl per database.
  @Override
  public FancyDaysDao fancyDaysDao() {
    if (_fancyDaysDao != null) {
      return _fancyDaysDao;
    } else {
      synchronized(this) {
        if(_fancyDaysDao == null) {
          _fancyDaysDao = new FancyDaysDao_Impl(this);
        }
        return _fancyDaysDao;
      }
    }
  }

  // Same lazy pattern: one HabitWithCheckInDao_Impl per database.
  @Override
  public HabitWithCheckInDao habitWithCheckInDao() {
    if (_habitWithCheckInDao != null) {
      return _habitWithCheckInDao;
    } else {
      synchronized(this) {
        if(_habitWithCheckInDao == null) {
          _habitWithCheckInDao = new HabitWithCheckInDao_Impl(this);
        }
        return _habitWithCheckInDao;
      }
    }
  }
}
