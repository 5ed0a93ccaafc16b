/*
 * Reads habits from the habit_entity table, attaches each habit's check-in rows from
 * checkin_entity, and returns them as HabitWithCheckIns pairs; it also deletes and updates single
 * habits by uid. Each read method begins a transaction, runs its habit query, and collects the
 * distinct habit uids into a LongSparseArray of empty lists. It hands that map to the private
 * fetch helper, which fills the lists in place with one or more IN queries on habitId. The read
 * method then rewinds the cursor and builds one result per row. Two statement adapters, built once
 * in the constructor, bind a HabitEntity's fields for the DELETE and UPDATE statements. Every
 * query and write method shares the one database handle and starts with
 * assertNotSuspendingTransaction.
 */
package com.dorvalia.habitcheckin.orm.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitWithCheckIns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the HabitWithCheckInDao interface against one RoomDatabase. It keeps no state apart
 * from the database handle and the two adapters, so one instance can serve every call made on that
 * database.
 */
public final class HabitWithCheckInDao_Impl implements HabitWithCheckInDao {
  /**
   * The database passed to the constructor. Both adapters compile their statements against it, and
   * every method uses it for queries and transactions.
   */
  private final RoomDatabase __db;

  /**
   * Compiles a DELETE keyed on uid only, so the entity's other fields play no part in which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<HabitEntity> __deletionAdapterOfHabitEntity;

  /**
   * Writes every column of a HabitEntity back to its row. The adapter type is shared with
   * deletion, but the statement here is an UPDATE.
   */
  private final EntityDeletionOrUpdateAdapter<HabitEntity> __updateAdapterOfHabitEntity;

  /**
   * Builds both adapters eagerly so each call reuses the same query text and bind logic instead of
   * rebuilding them.
   */
  public HabitWithCheckInDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfHabitEntity = new EntityDeletionOrUpdateAdapter<HabitEntity>(__db) {
      @Override
      public String createQuery() {
        // One placeholder for the uid. A HabitEntity with only uid set is enough to delete its
        // row, and handle() reports 0 when no row has that uid.
        return "DELETE FROM `habit_entity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HabitEntity value) {
        // Binds the entity's uid to placeholder 1, the only one in the DELETE.
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfHabitEntity = new EntityDeletionOrUpdateAdapter<HabitEntity>(__db) {
      @Override
      public String createQuery() {
        // This statement has 25 placeholders: 24 for the SET list in column order, then one for
        // the WHERE uid. With OR REPLACE, SQLite resolves a uniqueness conflict by deleting the
        // conflicting row and then applying the update.
        return "UPDATE OR REPLACE `habit_entity` SET `uid` = ?,`selected` = ?,`create_time` = ?,`icon_res` = ?,`icon_res_name` = ?,`name` = ?,`expire_time` = ?,`is_customize` = ?,`loop` = ?,`by_day` = ?,`by_week` = ?,`by_month` = ?,`by_week_period` = ?,`by_month_period` = ?,`check_res` = ?,`check_res_name` = ?,`pop_after_check` = ?,`monSelected` = ?,`tueSelected` = ?,`wedSelected` = ?,`thuSelected` = ?,`friSelected` = ?,`satSelected` = ?,`sunSelected` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HabitEntity value) {
        // Each bind position must match the column's place in the SET list above. Reordering one
        // without the other would store values in the wrong columns without raising any error.
        stmt.bindLong(1, value.uid);
        // Booleans are stored as 1 or 0. The read methods turn them back with != 0, so any nonzero
        // stored value also reads as true.
        final int _tmp = value.selected ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.createTime);
        stmt.bindLong(4, value.iconRes);
        // Nullable strings are bound with bindNull rather than bindString, so a null name or
        // resource name is stored as SQL NULL.
        if (value.iconResName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.iconResName);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        // expireTime is bound as a long; the getCurrentData and getDoneData filters compare
        // against this column.
        stmt.bindLong(7, value.expireTime);
        final int _tmp_1 = value.isCustomize ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.loop);
        final int _tmp_2 = value.byDay ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.byWeek ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.byMonth ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        stmt.bindLong(13, value.byWeekPeriod);
        stmt.bindLong(14, value.byMonthPeriod);
        stmt.bindLong(15, value.checkRes);
        if (value.checkResName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.checkResName);
        }
        final int _tmp_5 = value.popAfterCheck ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        // The seven weekday flags live in a nested info object but are flattened into their own
        // columns, at positions 18 to 24.
        final HabitEntity.WeekDaySelectedInfo _tmpInfo = value.info;
        if (_tmpInfo != null) {
          final int _tmp_6 = _tmpInfo.monSelected ? 1 : 0;
          stmt.bindLong(18, _tmp_6);
          final int _tmp_7 = _tmpInfo.tueSelected ? 1 : 0;
          stmt.bindLong(19, _tmp_7);
          final int _tmp_8 = _tmpInfo.wedSelected ? 1 : 0;
          stmt.bindLong(20, _tmp_8);
          final int _tmp_9 = _tmpInfo.thuSelected ? 1 : 0;
          stmt.bindLong(21, _tmp_9);
          final int _tmp_10 = _tmpInfo.friSelected ? 1 : 0;
          stmt.bindLong(22, _tmp_10);
          final int _tmp_11 = _tmpInfo.satSelected ? 1 : 0;
          stmt.bindLong(23, _tmp_11);
          final int _tmp_12 = _tmpInfo.sunSelected ? 1 : 0;
          stmt.bindLong(24, _tmp_12);
        } else {
          // A null info object stores NULL in all seven weekday columns. On read, the all-NULL
          // check rebuilds info as null, so a habit saved with no weekday info reads back with
          // none.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Position 25 is the WHERE clause. It gets the same uid as position 1, so the row keeps
        // its uid while every other column is overwritten.
        stmt.bindLong(25, value.uid);
      }
    };
  }

  /**
   * Deletes the habit's row and returns how many rows were removed: 1 when the uid matched, 0
   * otherwise. Check-in rows for that habit are not deleted by anything in this method.
   */
  @Override
  public int delete(final HabitEntity habitEntity) {
    // This check comes before beginTransaction so that a call made while a suspending transaction
    // is active fails at once, before any lock is taken.
    __db.assertNotSuspendingTransaction();
    // The delete runs in its own transaction. If handle() throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the work back.
    __db.beginTransaction();
    try {
      final int _total = __deletionAdapterOfHabitEntity.handle(habitEntity);
      // The delete is committed only when this line is reached before endTransaction. Without it,
      // the finally block would roll back even a successful delete.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the whole row whose uid matches the entity and returns the number of rows changed.
   * An entity whose uid matches no row changes nothing and returns 0; it does not insert.
   */
  @Override
  public int update(final HabitEntity habitEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the entity through the update adapter, runs the UPDATE OR REPLACE, and
      // returns the affected-row count.
      final int _total = __updateAdapterOfHabitEntity.handle(habitEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every habit with its check-ins. The query has no ORDER BY, so the list follows
   * whatever row order SQLite produces.
   */
  @Override
  public List<HabitWithCheckIns> getHabitWithCheckIns() {
    // The table name is written in upper case here. SQLite matches table names case-insensitively,
    // so this reads the same habit_entity table that the adapters write.
    final String _sql = "SELECT * FROM HABIT_ENTITY";
    // Takes a pooled statement with zero bind arguments. The statement is returned to the pool in
    // the inner finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Both the habit query and the check-in query in the fetch helper run inside this one
    // transaction. That keeps the pairing consistent if another writer changes check-ins between
    // the two queries.
    __db.beginTransaction();
    try {
      // The true flag lets DBUtil copy the rows into memory when they do not fit one cursor
      // window. The cursor is walked twice below.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are looked up by name because the column order of SELECT * follows the table
        // definition. getColumnIndexOrThrow throws at once if any expected column is missing from
        // the table.
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
        final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res");
        final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res_name");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
        final int _cursorIndexOfIsCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "is_customize");
        final int _cursorIndexOfLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "loop");
        final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "by_day");
        final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "by_week");
        final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "by_month");
        final int _cursorIndexOfByWeekPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "by_week_period");
        final int _cursorIndexOfByMonthPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "by_month_period");
        final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "check_res");
        final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "check_res_name");
        final int _cursorIndexOfPopAfterCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_after_check");
        final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
        final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
        final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
        final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
        final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
        final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
        final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
        // This map is keyed by habit uid, and each value starts as an empty list. The fetch helper
        // appends the check-ins for that uid into these same list objects.
        final LongSparseArray<ArrayList<CheckInEntity>> _collectionCheckinEntity = new LongSparseArray<ArrayList<CheckInEntity>>();
        // First pass over the cursor: it only gathers uids. No HabitEntity is built yet, because
        // the check-ins must be loaded before the results are assembled.
        while(_cursor.moveToNext()) {
          // Rows with a NULL uid get no map entry. In the second pass they fall back to a fresh
          // empty list.
          if (!_cursor.isNull(_cursorIndexOfUid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUid);
            ArrayList<CheckInEntity> _tmpCheckinEntityCollection = _collectionCheckinEntity.get(_tmpKey);
            // If several rows share a uid, only the first creates an entry. All of those rows
            // later point to the same list object.
            if (_tmpCheckinEntityCollection == null) {
              _tmpCheckinEntityCollection = new ArrayList<CheckInEntity>();
              _collectionCheckinEntity.put(_tmpKey, _tmpCheckinEntityCollection);
            }
          }
        }
        // Moves the cursor back to before the first row so the second loop's moveToNext starts at
        // row 0. Without this, the second loop would find no rows and return an empty list.
        _cursor.moveToPosition(-1);
        // Runs the check-in query. Afterwards, each list in the map holds the check-ins whose
        // habitId equals its key.
        __fetchRelationshipcheckinEntityAscomDorvaliaHabitcheckinOrmEntityCheckInEntity(_collectionCheckinEntity);
        // The result list is pre-sized to the row count, because each cursor row yields exactly
        // one HabitWithCheckIns.
        final List<HabitWithCheckIns> _result = new ArrayList<HabitWithCheckIns>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final HabitWithCheckIns _item;
          final HabitEntity _tmpHabitEntity;
          // The habit object is set to null only when all 24 columns are NULL. If even one column
          // holds a value, a HabitEntity is built, and its other primitive fields are read with
          // getInt or getLong without null checks.
          if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfIconRes) && _cursor.isNull(_cursorIndexOfIconResName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfIsCustomize) && _cursor.isNull(_cursorIndexOfLoop) && _cursor.isNull(_cursorIndexOfByDay) && _cursor.isNull(_cursorIndexOfByWeek) && _cursor.isNull(_cursorIndexOfByMonth) && _cursor.isNull(_cursorIndexOfByWeekPeriod) && _cursor.isNull(_cursorIndexOfByMonthPeriod) && _cursor.isNull(_cursorIndexOfCheckRes) && _cursor.isNull(_cursorIndexOfCheckResName) && _cursor.isNull(_cursorIndexOfPopAfterCheck) && _cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
            final HabitEntity.WeekDaySelectedInfo _tmpInfo;
            // info is set to null only when all seven weekday columns are NULL. For example, if
            // only monSelected is non-NULL, info is still created and the other six flags are read
            // through getInt.
            if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
              _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
              _tmpInfo.monSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
              _tmpInfo.tueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
              _tmpInfo.wedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
              _tmpInfo.thuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
              _tmpInfo.friSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
              _tmpInfo.satSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
              _tmpInfo.sunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
            } else {
              _tmpInfo = null;
            }
            _tmpHabitEntity = new HabitEntity();
            // Fields are copied one by one in the same column set the update adapter writes. A new
            // column needs to be added to both places to round-trip.
            _tmpHabitEntity.uid = _cursor.getLong(_cursorIndexOfUid);
            _tmpHabitEntity.selected = _cursor.getInt(_cursorIndexOfSelected) != 0;
            _tmpHabitEntity.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _tmpHabitEntity.iconRes = _cursor.getInt(_cursorIndexOfIconRes);
            // The three string columns are null-checked, so NULL becomes a Java null rather than
            // going through getString.
            if (_cursor.isNull(_cursorIndexOfIconResName)) {
              _tmpHabitEntity.iconResName = null;
            } else {
              _tmpHabitEntity.iconResName = _cursor.getString(_cursorIndexOfIconResName);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpHabitEntity.name = null;
            } else {
              _tmpHabitEntity.name = _cursor.getString(_cursorIndexOfName);
            }
            _tmpHabitEntity.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            _tmpHabitEntity.isCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
            _tmpHabitEntity.loop = _cursor.getInt(_cursorIndexOfLoop);
            _tmpHabitEntity.byDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
            _tmpHabitEntity.byWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
            _tmpHabitEntity.byMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
            _tmpHabitEntity.byWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
            _tmpHabitEntity.byMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
            _tmpHabitEntity.checkRes = _cursor.getInt(_cursorIndexOfCheckRes);
            if (_cursor.isNull(_cursorIndexOfCheckResName)) {
              _tmpHabitEntity.checkResName = null;
            } else {
              _tmpHabitEntity.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
            }
            _tmpHabitEntity.popAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
            // info is assigned last, and may be null as decided above.
            _tmpHabitEntity.info = _tmpInfo;
          } else  {
            _tmpHabitEntity = null;
          }
          final ArrayList<CheckInEntity> _tmpCheckinEntityCollection_1;
          // The check-in list is looked up by uid. A NULL uid skips the lookup, because the map
          // only has entries for non-NULL uids.
          if (!_cursor.isNull(_cursorIndexOfUid)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
            _tmpCheckinEntityCollection_1 = _collectionCheckinEntity.get(_tmpKey_1);
          } else  {
            _tmpCheckinEntityCollection_1 = null;
          }
          ArrayList<CheckInEntity> _tmpCheckinEntityCollection_2 = _tmpCheckinEntityCollection_1;
          // This guarantees checkInEntities is never null. A habit with uid 7 and no check-in rows
          // keeps the empty list made in the first pass, and a row with a NULL uid gets a new
          // empty list here.
          if (_tmpCheckinEntityCollection_2 == null) {
            _tmpCheckinEntityCollection_2 = new ArrayList<CheckInEntity>();
          }
          // The same list object held in the map is attached to the result, so rows that share a
          // uid share one mutable list.
          _item = new HabitWithCheckIns();
          _item.habitEntity = _tmpHabitEntity;
          _item.checkInEntities = _tmpCheckinEntityCollection_2;
          _result.add(_item);
        }
        // A read-only transaction is still marked successful, so endTransaction commits instead of
        // rolling back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement returned to the pool before the transaction ends.
        // After release, the statement may be reused by another query and must not be touched.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Runs even if mapping throws, so the transaction is never left open on this thread.
      __db.endTransaction();
    }
  }

  /**
   * Returns the selected habits whose expire_time is strictly after pDate, sorted by ascending
   * uid, each with its check-ins.
   */
  @Override
  public List<HabitWithCheckIns> getCurrentData(final long pDate) {
    // The comparison is strict. With pDate 1000, a habit expiring at 1001 is included and one
    // expiring at 1000 is not. getDoneData uses < with the same parameter, so a habit expiring
    // exactly at pDate appears in neither list.
    final String _sql = "SELECT * FROM habit_entity WHERE expire_time > ? AND selected = 1 ORDER BY uid";
    // One bind argument is reserved, for the expire_time bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pDate fills placeholder 1. It is compared as an integer against expire_time, so it must use
    // the same units as the stored times.
    _statement.bindLong(_argIndex, pDate);
    __db.assertNotSuspendingTransaction();
    // As in getHabitWithCheckIns, both the habit query and the check-in query run under one
    // transaction.
    __db.beginTransaction();
    try {
      // The cursor is walked twice, once to collect uids and once to build the results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are resolved by name and the method fails fast if any is missing, just as for
        // the unfiltered query.
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
        final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res");
        final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res_name");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
        final int _cursorIndexOfIsCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "is_customize");
        final int _cursorIndexOfLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "loop");
        final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "by_day");
        final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "by_week");
        final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "by_month");
        final int _cursorIndexOfByWeekPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "by_week_period");
        final int _cursorIndexOfByMonthPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "by_month_period");
        final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "check_res");
        final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "check_res_name");
        final int _cursorIndexOfPopAfterCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_after_check");
        final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
        final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
        final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
        final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
        final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
        final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
        final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
        // Only habits that passed the WHERE clause get a map entry, so check-ins are fetched for
        // those habits only.
        final LongSparseArray<ArrayList<CheckInEntity>> _collectionCheckinEntity = new LongSparseArray<ArrayList<CheckInEntity>>();
        // The uid-collecting pass must finish before the fetch and before any result is built.
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUid);
            ArrayList<CheckInEntity> _tmpCheckinEntityCollection = _collectionCheckinEntity.get(_tmpKey);
            if (_tmpCheckinEntityCollection == null) {
              _tmpCheckinEntityCollection = new ArrayList<CheckInEntity>();
              _collectionCheckinEntity.put(_tmpKey, _tmpCheckinEntityCollection);
            }
          }
        }
        // Rewinds the cursor; skipping this would make the method return an empty list.
        _cursor.moveToPosition(-1);
        // Fills each uid's list in place before the second pass reads them.
        __fetchRelationshipcheckinEntityAscomDorvaliaHabitcheckinOrmEntityCheckInEntity(_collectionCheckinEntity);
        final List<HabitWithCheckIns> _result = new ArrayList<HabitWithCheckIns>(_cursor.getCount());
        // Results keep the cursor order, which ORDER BY uid makes ascending by uid.
        while(_cursor.moveToNext()) {
          final HabitWithCheckIns _item;
          final HabitEntity _tmpHabitEntity;
          // Only a row whose columns are all NULL yields a null habitEntity. The WHERE clause
          // already requires selected = 1, so rows here have non-NULL selected.
          if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfIconRes) && _cursor.isNull(_cursorIndexOfIconResName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfIsCustomize) && _cursor.isNull(_cursorIndexOfLoop) && _cursor.isNull(_cursorIndexOfByDay) && _cursor.isNull(_cursorIndexOfByWeek) && _cursor.isNull(_cursorIndexOfByMonth) && _cursor.isNull(_cursorIndexOfByWeekPeriod) && _cursor.isNull(_cursorIndexOfByMonthPeriod) && _cursor.isNull(_cursorIndexOfCheckRes) && _cursor.isNull(_cursorIndexOfCheckResName) && _cursor.isNull(_cursorIndexOfPopAfterCheck) && _cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
            final HabitEntity.WeekDaySelectedInfo _tmpInfo;
            // info is rebuilt only when at least one weekday column is non-NULL.
            if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
              _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
              _tmpInfo.monSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
              _tmpInfo.tueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
              _tmpInfo.wedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
              _tmpInfo.thuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
              _tmpInfo.friSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
              _tmpInfo.satSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
              _tmpInfo.sunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
            } else {
              _tmpInfo = null;
            }
            _tmpHabitEntity = new HabitEntity();
            _tmpHabitEntity.uid = _cursor.getLong(_cursorIndexOfUid);
            _tmpHabitEntity.selected = _cursor.getInt(_cursorIndexOfSelected) != 0;
            _tmpHabitEntity.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _tmpHabitEntity.iconRes = _cursor.getInt(_cursorIndexOfIconRes);
            if (_cursor.isNull(_cursorIndexOfIconResName)) {
              _tmpHabitEntity.iconResName = null;
            } else {
              _tmpHabitEntity.iconResName = _cursor.getString(_cursorIndexOfIconResName);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpHabitEntity.name = null;
            } else {
              _tmpHabitEntity.name = _cursor.getString(_cursorIndexOfName);
            }
            // expireTime comes back unchanged. For every row here it is greater than the bound
            // pDate.
            _tmpHabitEntity.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            _tmpHabitEntity.isCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
            _tmpHabitEntity.loop = _cursor.getInt(_cursorIndexOfLoop);
            _tmpHabitEntity.byDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
            _tmpHabitEntity.byWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
            _tmpHabitEntity.byMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
            _tmpHabitEntity.byWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
            _tmpHabitEntity.byMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
            _tmpHabitEntity.checkRes = _cursor.getInt(_cursorIndexOfCheckRes);
            if (_cursor.isNull(_cursorIndexOfCheckResName)) {
              _tmpHabitEntity.checkResName = null;
            } else {
              _tmpHabitEntity.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
            }
            _tmpHabitEntity.popAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
            _tmpHabitEntity.info = _tmpInfo;
          } else  {
            // A null habit still yields an item, paired with a check-in list.
            _tmpHabitEntity = null;
          }
          final ArrayList<CheckInEntity> _tmpCheckinEntityCollection_1;
          // The lookup uses the same uid key as the first pass, so it finds the list the fetch
          // helper filled.
          if (!_cursor.isNull(_cursorIndexOfUid)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
            _tmpCheckinEntityCollection_1 = _collectionCheckinEntity.get(_tmpKey_1);
          } else  {
            _tmpCheckinEntityCollection_1 = null;
          }
          ArrayList<CheckInEntity> _tmpCheckinEntityCollection_2 = _tmpCheckinEntityCollection_1;
          // Falls back to an empty list so callers can iterate checkInEntities without a null
          // check.
          if (_tmpCheckinEntityCollection_2 == null) {
            _tmpCheckinEntityCollection_2 = new ArrayList<CheckInEntity>();
          }
          _item = new HabitWithCheckIns();
          _item.habitEntity = _tmpHabitEntity;
          _item.checkInEntities = _tmpCheckinEntityCollection_2;
          _result.add(_item);
        }
        // Commits the read-only transaction; otherwise endTransaction would roll it back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor and pools the statement while the transaction is still open.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction on success and on failure alike.
      __db.endTransaction();
    }
  }

  /**
   * Returns the selected habits whose expire_time is strictly before pDate, each with its
   * check-ins. There is no ORDER BY, so the order is not guaranteed.
   */
  @Override
  public List<HabitWithCheckIns> getDoneData(final long pDate) {
    // With pDate 1000, expire_time 999 is included and 1000 is excluded, which mirrors the >
    // filter in getCurrentData.
    final String _sql = "SELECT * FROM habit_entity WHERE expire_time < ? AND selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds pDate to the single placeholder in the expire_time comparison.
    _statement.bindLong(_argIndex, pDate);
    __db.assertNotSuspendingTransaction();
    // The habit query and the nested check-in query share this transaction.
    __db.beginTransaction();
    try {
      // The cursor may be copied into memory, because it is traversed in two passes.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Missing columns throw here, before any row is read.
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
        final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res");
        final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res_name");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
        final int _cursorIndexOfIsCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "is_customize");
        final int _cursorIndexOfLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "loop");
        final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "by_day");
        final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "by_week");
        final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "by_month");
        final int _cursorIndexOfByWeekPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "by_week_period");
        final int _cursorIndexOfByMonthPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "by_month_period");
        final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "check_res");
        final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "check_res_name");
        final int _cursorIndexOfPopAfterCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_after_check");
        final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
        final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
        final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
        final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
        final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
        final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
        final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
        // Maps each expired selected habit's uid to a list that the fetch helper will fill.
        final LongSparseArray<ArrayList<CheckInEntity>> _collectionCheckinEntity = new LongSparseArray<ArrayList<CheckInEntity>>();
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUid);
            ArrayList<CheckInEntity> _tmpCheckinEntityCollection = _collectionCheckinEntity.get(_tmpKey);
            if (_tmpCheckinEntityCollection == null) {
              _tmpCheckinEntityCollection = new ArrayList<CheckInEntity>();
              _collectionCheckinEntity.put(_tmpKey, _tmpCheckinEntityCollection);
            }
          }
        }
        // Resets the cursor to before the first row for the building pass.
        _cursor.moveToPosition(-1);
        // Loads check-ins for every collected uid, in batches if there are many.
        __fetchRelationshipcheckinEntityAscomDorvaliaHabitcheckinOrmEntityCheckInEntity(_collectionCheckinEntity);
        final List<HabitWithCheckIns> _result = new ArrayList<HabitWithCheckIns>(_cursor.getCount());
        // One result per cursor row, including rows whose habit ends up null.
        while(_cursor.moveToNext()) {
          final HabitWithCheckIns _item;
          final HabitEntity _tmpHabitEntity;
          // A habitEntity is built unless every column in the row is NULL.
          if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfIconRes) && _cursor.isNull(_cursorIndexOfIconResName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfIsCustomize) && _cursor.isNull(_cursorIndexOfLoop) && _cursor.isNull(_cursorIndexOfByDay) && _cursor.isNull(_cursorIndexOfByWeek) && _cursor.isNull(_cursorIndexOfByMonth) && _cursor.isNull(_cursorIndexOfByWeekPeriod) && _cursor.isNull(_cursorIndexOfByMonthPeriod) && _cursor.isNull(_cursorIndexOfCheckRes) && _cursor.isNull(_cursorIndexOfCheckResName) && _cursor.isNull(_cursorIndexOfPopAfterCheck) && _cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
            final HabitEntity.WeekDaySelectedInfo _tmpInfo;
            // The weekday info is dropped only if all seven weekday columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
              _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
              _tmpInfo.monSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
              _tmpInfo.tueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
              _tmpInfo.wedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
              _tmpInfo.thuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
              _tmpInfo.friSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
              _tmpInfo.satSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
              _tmpInfo.sunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
            } else {
              _tmpInfo = null;
            }
            _tmpHabitEntity = new HabitEntity();
            _tmpHabitEntity.uid = _cursor.getLong(_cursorIndexOfUid);
            _tmpHabitEntity.selected = _cursor.getInt(_cursorIndexOfSelected) != 0;
            _tmpHabitEntity.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _tmpHabitEntity.iconRes = _cursor.getInt(_cursorIndexOfIconRes);
            if (_cursor.isNull(_cursorIndexOfIconResName)) {
              _tmpHabitEntity.iconResName = null;
            } else {
              _tmpHabitEntity.iconResName = _cursor.getString(_cursorIndexOfIconResName);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpHabitEntity.name = null;
            } else {
              _tmpHabitEntity.name = _cursor.getString(_cursorIndexOfName);
            }
            // The stored expiry is copied as is; each value here is below pDate.
            _tmpHabitEntity.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            _tmpHabitEntity.isCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
            _tmpHabitEntity.loop = _cursor.getInt(_cursorIndexOfLoop);
            _tmpHabitEntity.byDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
            _tmpHabitEntity.byWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
            _tmpHabitEntity.byMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
            _tmpHabitEntity.byWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
            _tmpHabitEntity.byMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
            _tmpHabitEntity.checkRes = _cursor.getInt(_cursorIndexOfCheckRes);
            if (_cursor.isNull(_cursorIndexOfCheckResName)) {
              _tmpHabitEntity.checkResName = null;
            } else {
              _tmpHabitEntity.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
            }
            _tmpHabitEntity.popAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
            _tmpHabitEntity.info = _tmpInfo;
          } else  {
            _tmpHabitEntity = null;
          }
          // Chooses the filled list for non-NULL uids, or null for a NULL uid.
          final ArrayList<CheckInEntity> _tmpCheckinEntityCollection_1;
          if (!_cursor.isNull(_cursorIndexOfUid)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
            _tmpCheckinEntityCollection_1 = _collectionCheckinEntity.get(_tmpKey_1);
          } else  {
            _tmpCheckinEntityCollection_1 = null;
          }
          ArrayList<CheckInEntity> _tmpCheckinEntityCollection_2 = _tmpCheckinEntityCollection_1;
          // Replaces a missing list with an empty one, so the result never carries null check-ins.
          if (_tmpCheckinEntityCollection_2 == null) {
            _tmpCheckinEntityCollection_2 = new ArrayList<CheckInEntity>();
          }
          _item = new HabitWithCheckIns();
          _item.habitEntity = _tmpHabitEntity;
          _item.checkInEntities = _tmpCheckinEntityCollection_2;
          _result.add(_item);
        }
        // Marks the transaction successful so its end commits rather than rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor and releases the pooled statement before the transaction closes.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always ends the transaction begun before the query.
      __db.endTransaction();
    }
  }

  /**
   * Returns the habit whose uid is pHabitId with its check-ins, or null when no row has that uid.
   */
  @Override
  public HabitWithCheckIns queryItemByHabitId(final long pHabitId) {
    // Matches on uid. If more than one row matched, only the first cursor row would be turned into
    // the result.
    final String _sql = "SELECT * FROM habit_entity WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // pHabitId fills the single uid placeholder.
    _statement.bindLong(_argIndex, pHabitId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The query and the check-in fetch run under one transaction, as in the list methods.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
        final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res");
        final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_res_name");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
        final int _cursorIndexOfIsCustomize = CursorUtil.getColumnIndexOrThrow(_cursor, "is_customize");
        final int _cursorIndexOfLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "loop");
        final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "by_day");
        final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "by_week");
        final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "by_month");
        final int _cursorIndexOfByWeekPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "by_week_period");
        final int _cursorIndexOfByMonthPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "by_month_period");
        final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "check_res");
        final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "check_res_name");
        final int _cursorIndexOfPopAfterCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_after_check");
        final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
        final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
        final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
        final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
        final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
        final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
        final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
        // The map has at most one key per distinct uid returned. For a missing habit it stays
        // empty, and the fetch helper then returns without querying.
        final LongSparseArray<ArrayList<CheckInEntity>> _collectionCheckinEntity = new LongSparseArray<ArrayList<CheckInEntity>>();
        // Gathers uids from every row, although only the first row becomes the result.
        while(_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfUid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfUid);
            ArrayList<CheckInEntity> _tmpCheckinEntityCollection = _collectionCheckinEntity.get(_tmpKey);
            if (_tmpCheckinEntityCollection == null) {
              _tmpCheckinEntityCollection = new ArrayList<CheckInEntity>();
              _collectionCheckinEntity.put(_tmpKey, _tmpCheckinEntityCollection);
            }
          }
        }
        // Rewinds the cursor. moveToFirst below would also reposition it, but the two-pass order
        // is kept.
        _cursor.moveToPosition(-1);
        // Fills the check-in list for the looked-up habit before the result is built.
        __fetchRelationshipcheckinEntityAscomDorvaliaHabitcheckinOrmEntityCheckInEntity(_collectionCheckinEntity);
        // A single result object, not a list. It stays null if the cursor is empty.
        final HabitWithCheckIns _result;
        // moveToFirst returns false on an empty cursor, which sends control to the branch that
        // returns null.
        if(_cursor.moveToFirst()) {
          final HabitEntity _tmpHabitEntity;
          // When a row exists but every column is NULL, the result is non-null but holds a null
          // habitEntity.
          if (!(_cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfSelected) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfIconRes) && _cursor.isNull(_cursorIndexOfIconResName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfIsCustomize) && _cursor.isNull(_cursorIndexOfLoop) && _cursor.isNull(_cursorIndexOfByDay) && _cursor.isNull(_cursorIndexOfByWeek) && _cursor.isNull(_cursorIndexOfByMonth) && _cursor.isNull(_cursorIndexOfByWeekPeriod) && _cursor.isNull(_cursorIndexOfByMonthPeriod) && _cursor.isNull(_cursorIndexOfCheckRes) && _cursor.isNull(_cursorIndexOfCheckResName) && _cursor.isNull(_cursorIndexOfPopAfterCheck) && _cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
            final HabitEntity.WeekDaySelectedInfo _tmpInfo;
            // A found habit keeps its weekday info unless all seven weekday columns are NULL.
            if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
              _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
              _tmpInfo.monSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
              _tmpInfo.tueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
              _tmpInfo.wedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
              _tmpInfo.thuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
              _tmpInfo.friSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
              _tmpInfo.satSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
              _tmpInfo.sunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
            } else {
              _tmpInfo = null;
            }
            _tmpHabitEntity = new HabitEntity();
            // The uid read back is the one that matched pHabitId.
            _tmpHabitEntity.uid = _cursor.getLong(_cursorIndexOfUid);
            _tmpHabitEntity.selected = _cursor.getInt(_cursorIndexOfSelected) != 0;
            _tmpHabitEntity.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _tmpHabitEntity.iconRes = _cursor.getInt(_cursorIndexOfIconRes);
            if (_cursor.isNull(_cursorIndexOfIconResName)) {
              _tmpHabitEntity.iconResName = null;
            } else {
              _tmpHabitEntity.iconResName = _cursor.getString(_cursorIndexOfIconResName);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpHabitEntity.name = null;
            } else {
              _tmpHabitEntity.name = _cursor.getString(_cursorIndexOfName);
            }
            _tmpHabitEntity.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            _tmpHabitEntity.isCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
            _tmpHabitEntity.loop = _cursor.getInt(_cursorIndexOfLoop);
            _tmpHabitEntity.byDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
            _tmpHabitEntity.byWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
            _tmpHabitEntity.byMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
            _tmpHabitEntity.byWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
            _tmpHabitEntity.byMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
            _tmpHabitEntity.checkRes = _cursor.getInt(_cursorIndexOfCheckRes);
            if (_cursor.isNull(_cursorIndexOfCheckResName)) {
              _tmpHabitEntity.checkResName = null;
            } else {
              _tmpHabitEntity.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
            }
            _tmpHabitEntity.popAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
            _tmpHabitEntity.info = _tmpInfo;
          } else  {
            _tmpHabitEntity = null;
          }
          // Looks up the check-ins filled for this uid; a NULL uid yields none.
          final ArrayList<CheckInEntity> _tmpCheckinEntityCollection_1;
          if (!_cursor.isNull(_cursorIndexOfUid)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUid);
            _tmpCheckinEntityCollection_1 = _collectionCheckinEntity.get(_tmpKey_1);
          } else  {
            _tmpCheckinEntityCollection_1 = null;
          }
          ArrayList<CheckInEntity> _tmpCheckinEntityCollection_2 = _tmpCheckinEntityCollection_1;
          // The returned item always has a non-null check-in list, empty when the habit has no
          // check-ins.
          if (_tmpCheckinEntityCollection_2 == null) {
            _tmpCheckinEntityCollection_2 = new ArrayList<CheckInEntity>();
          }
          // The item is built only in the row-found branch, and its fields are set from the first
          // row.
          _result = new HabitWithCheckIns();
          _result.habitEntity = _tmpHabitEntity;
          _result.checkInEntities = _tmpCheckinEntityCollection_2;
        } else {
          // No matching row means a null return, not an empty item.
          _result = null;
        }
        // Commits the read transaction, including when the result is null.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement pooled before the transaction ends.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path.
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column in this class maps directly to a primitive, a
   * boolean stored as 0 or 1, or a string, with no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills each list in _map in place with the check-ins whose habitId equals that list's key. It
   * returns nothing. It runs no transaction of its own and relies on the caller's open
   * transaction.
   */
  private void __fetchRelationshipcheckinEntityAscomDorvaliaHabitcheckinOrmEntityCheckInEntity(
      final LongSparseArray<ArrayList<CheckInEntity>> _map) {
    // No keys means no query at all. This also avoids building an empty IN () clause.
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Batches hold at most MAX_BIND_PARAMETER_CNT keys. Each inner map stores the same list
      // objects as _map, so filling a batch fills the caller's lists.
      LongSparseArray<ArrayList<CheckInEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<CheckInEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      // LongSparseArray keeps its keys sorted, so stepping _mapIndex from 0 yields ascending keys
      // and each batch covers a contiguous key range.
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched at once, then replaced by a fresh map so the next keys start a
        // new batch. If the limit is L and there are L+5 keys, the loop flushes L keys here and
        // leaves 5 for the final flush.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipcheckinEntityAscomDorvaliaHabitcheckinOrmEntityCheckInEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<CheckInEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last partial batch. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and nothing more is queried.
      if (_tmpIndex > 0) {
        __fetchRelationshipcheckinEntityAscomDorvaliaHabitcheckinOrmEntityCheckInEntity(_tmpInnerMap);
      }
      // Returns so the single-query path below never runs with more keys than the bind limit.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are named explicitly rather than with SELECT *, which fixes their order so the
    // hard-coded indices below stay valid.
    _stringBuilder.append("SELECT `uid`,`habitId`,`iconRes`,`iconResName`,`name`,`totalCnt`,`checkCnt`,`createTime`,`checkRes`,`checkResName`,`byDay`,`byWeek`,`byMonth`,`diary`,`checkTime`,`checkPop`,`moodIconRes`,`moodIconResName`,`monSelected`,`tueSelected`,`wedSelected`,`thuSelected`,`friSelected`,`satSelected`,`sunSelected` FROM `checkin_entity` WHERE `habitId` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated placeholder per key. With 3 keys, the clause becomes IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Only the IN list uses bind arguments, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in keyAt order to positions 1 to n, which matches the placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // false means no in-memory copy is made, since this cursor is read in a single pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. If habitId were absent the method would
      // return early, leaving every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "habitId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indices follow the column order of the SELECT text above; changing that text
      // means renumbering them.
      final int _cursorIndexOfUid = 0;
      final int _cursorIndexOfHabitId = 1;
      final int _cursorIndexOfIconRes = 2;
      final int _cursorIndexOfIconResName = 3;
      final int _cursorIndexOfName = 4;
      final int _cursorIndexOfTotalCnt = 5;
      final int _cursorIndexOfCheckCnt = 6;
      final int _cursorIndexOfCreateTime = 7;
      final int _cursorIndexOfCheckRes = 8;
      final int _cursorIndexOfCheckResName = 9;
      final int _cursorIndexOfByDay = 10;
      final int _cursorIndexOfByWeek = 11;
      final int _cursorIndexOfByMonth = 12;
      final int _cursorIndexOfDiary = 13;
      final int _cursorIndexOfCheckTime = 14;
      final int _cursorIndexOfCheckPop = 15;
      final int _cursorIndexOfMoodIconRes = 16;
      final int _cursorIndexOfMoodIconResName = 17;
      final int _cursorIndexOfMonSelected = 18;
      final int _cursorIndexOfTueSelected = 19;
      final int _cursorIndexOfWedSelected = 20;
      final int _cursorIndexOfThuSelected = 21;
      final int _cursorIndexOfFriSelected = 22;
      final int _cursorIndexOfSatSelected = 23;
      final int _cursorIndexOfSunSelected = 24;
      // Each check-in row is built and appended to the list of its habitId.
      while (_cursor.moveToNext()) {
        // Rows with a NULL habitId are skipped, since they belong to no habit.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys in this batch's map are accepted. A row whose key has no list is ignored.
          final ArrayList<CheckInEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final CheckInEntity _item_1;
            final long _tmpUid;
            // The uid and habitId columns are read as longs without null checks.
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpHabitId;
            _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
            final int _tmpIconRes;
            _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
            final String _tmpIconResName;
            // Each nullable text column is checked with isNull so NULL becomes a Java null.
            if (_cursor.isNull(_cursorIndexOfIconResName)) {
              _tmpIconResName = null;
            } else {
              _tmpIconResName = _cursor.getString(_cursorIndexOfIconResName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpTotalCnt;
            _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
            final int _tmpCheckCnt;
            _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpCheckRes;
            _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
            final String _tmpCheckResName;
            if (_cursor.isNull(_cursorIndexOfCheckResName)) {
              _tmpCheckResName = null;
            } else {
              _tmpCheckResName = _cursor.getString(_cursorIndexOfCheckResName);
            }
            final boolean _tmpByDay;
            final int _tmp;
            // Integer flags become booleans by testing != 0.
            _tmp = _cursor.getInt(_cursorIndexOfByDay);
            _tmpByDay = _tmp != 0;
            final boolean _tmpByWeek;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfByWeek);
            _tmpByWeek = _tmp_1 != 0;
            final boolean _tmpByMonth;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfByMonth);
            _tmpByMonth = _tmp_2 != 0;
            final String _tmpDiary;
            if (_cursor.isNull(_cursorIndexOfDiary)) {
              _tmpDiary = null;
            } else {
              _tmpDiary = _cursor.getString(_cursorIndexOfDiary);
            }
            final long _tmpCheckTime;
            // checkTime is copied as a raw long, with no conversion.
            _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
            final boolean _tmpCheckPop;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCheckPop);
            _tmpCheckPop = _tmp_3 != 0;
            final int _tmpMoodIconRes;
            _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
            final String _tmpMoodIconResName;
            if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
              _tmpMoodIconResName = null;
            } else {
              _tmpMoodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
            }
            final CheckInEntity.WeekDaySelectedInfo _tmpInfo;
            // info stays null only when all seven weekday columns are NULL, the same rule used for
            // HabitEntity.
            if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
              _tmpInfo = new CheckInEntity.WeekDaySelectedInfo();
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfMonSelected);
              _tmpInfo.monSelected = _tmp_4 != 0;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfTueSelected);
              _tmpInfo.tueSelected = _tmp_5 != 0;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfWedSelected);
              _tmpInfo.wedSelected = _tmp_6 != 0;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfThuSelected);
              _tmpInfo.thuSelected = _tmp_7 != 0;
              final int _tmp_8;
              _tmp_8 = _cursor.getInt(_cursorIndexOfFriSelected);
              _tmpInfo.friSelected = _tmp_8 != 0;
              final int _tmp_9;
              _tmp_9 = _cursor.getInt(_cursorIndexOfSatSelected);
              _tmpInfo.satSelected = _tmp_9 != 0;
              final int _tmp_10;
              _tmp_10 = _cursor.getInt(_cursorIndexOfSunSelected);
              _tmpInfo.sunSelected = _tmp_10 != 0;
            } else {
              _tmpInfo = null;
            }
            // Fields are assigned after all reads so the entity is filled in one place.
            _item_1 = new CheckInEntity();
            _item_1.uid = _tmpUid;
            _item_1.habitId = _tmpHabitId;
            _item_1.iconRes = _tmpIconRes;
            _item_1.iconResName = _tmpIconResName;
            _item_1.name = _tmpName;
            _item_1.totalCnt = _tmpTotalCnt;
            _item_1.checkCnt = _tmpCheckCnt;
            _item_1.createTime = _tmpCreateTime;
            _item_1.checkRes = _tmpCheckRes;
            _item_1.checkResName = _tmpCheckResName;
            _item_1.byDay = _tmpByDay;
            _item_1.byWeek = _tmpByWeek;
            _item_1.byMonth = _tmpByMonth;
            _item_1.diary = _tmpDiary;
            _item_1.checkTime = _tmpCheckTime;
            _item_1.checkPop = _tmpCheckPop;
            _item_1.moodIconRes = _tmpMoodIconRes;
            _item_1.moodIconResName = _tmpMoodIconResName;
            _item_1.info = _tmpInfo;
            // Appends to the caller's list. The check-in query has no ORDER BY, so the order
            // within each list follows SQLite's row order.
            _tmpRelation.add(_item_1);
          }
        }
      }
    }  finally {
      // Closes the cursor even when mapping throws or the early return fires, so no cursor stays
      // open.
      _cursor.close();
    }
  }
}
