/*
 * Implements FocusResultDao on a RoomDatabase. A single insertion adapter, built in the
 * constructor, binds the 13 entity fields by position inside a transaction per insert. Both reads
 * bind their arguments into a pooled RoomSQLiteQuery and map each cursor row by column name into a
 * new FocusResultEntity. They differ only in the WHERE clause, and both always close the cursor
 * and release the query. isForward is stored as 0/1, and null description or tag as SQL NULL.
 */
package com.dorvalia.habitcheckin.orm.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvalia.habitcheckin.orm.entity.FocusResultEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for focus_result_entity, written in the generated style: one insert and two reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FocusResultDao_Impl implements FocusResultDao {
  // Database every statement here runs against.
  private final RoomDatabase __db;

  // Built once and reused for every insert.
  private final EntityInsertionAdapter<FocusResultEntity> __insertionAdapterOfFocusResultEntity;

  public FocusResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFocusResultEntity = new EntityInsertionAdapter<FocusResultEntity>(__db) {
      @Override
      public String createQuery() {
        // uid 0 becomes NULL, so SQLite assigns the key. Column order = bind indices 1 to 13.
        return "INSERT OR ABORT INTO `focus_result_entity` (`uid`,`start_ts`,`end_ts`,`secs`,`pause_secs`,`is_forward`,`hour_of_day`,`day_of_week`,`week_of_month`,`month_of_year`,`year`,`description`,`tag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FocusResultEntity value) {
        stmt.bindLong(1, value.uid);
        stmt.bindLong(2, value.startTs);
        stmt.bindLong(3, value.endTs);
        stmt.bindLong(4, value.secs);
        stmt.bindLong(5, value.pauseSecs);
        final int _tmp;
        _tmp = value.isForward ? 1 : 0;
        // isForward is stored as 1 or 0; the reads treat any non-zero value as true.
        stmt.bindLong(6, _tmp);
        // The calendar parts are bound as the entity holds them; nothing here derives them from
        // startTs or checks their range.
        stmt.bindLong(7, value.hourOfDay);
        stmt.bindLong(8, value.dayOfWeek);
        stmt.bindLong(9, value.weekOfMonth);
        stmt.bindLong(10, value.monthOfYear);
        stmt.bindLong(11, value.year);
        // A null description or tag becomes SQL NULL, which the reads map back to null.
        if (value.description == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.description);
        }
        if (value.tag == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.tag);
        }
      }
    };
  }

  // Returns the row id of the new row.
  @Override
  public long insert(final FocusResultEntity entity) {
    // Throws when called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
      long _result = __insertionAdapterOfFocusResultEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FocusResultEntity> readAll() {
    // No WHERE and no ORDER BY: every row, in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM focus_result_entity";
    // Zero argument slots; the query is still released to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as is rather than copied; null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name, so the mapping holds whatever column order SELECT * yields;
      // a missing column throws IllegalArgumentException.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
      final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
      final int _cursorIndexOfSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "secs");
      final int _cursorIndexOfPauseSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_secs");
      final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHourOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "hour_of_day");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_week");
      final int _cursorIndexOfWeekOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "week_of_month");
      final int _cursorIndexOfMonthOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "month_of_year");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      // Presized to the row count; an empty table gives an empty list.
      final List<FocusResultEntity> _result = new ArrayList<FocusResultEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FocusResultEntity _item;
        _item = new FocusResultEntity();
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        _item.startTs = _cursor.getLong(_cursorIndexOfStartTs);
        _item.endTs = _cursor.getLong(_cursorIndexOfEndTs);
        // secs and pauseSecs are read as stored; no total is derived here.
        _item.secs = _cursor.getLong(_cursorIndexOfSecs);
        _item.pauseSecs = _cursor.getLong(_cursorIndexOfPauseSecs);
        // Any non-zero stored value reads as true.
        _item.isForward = _cursor.getInt(_cursorIndexOfIsForward) != 0;
        _item.hourOfDay = _cursor.getInt(_cursorIndexOfHourOfDay);
        _item.dayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _item.weekOfMonth = _cursor.getInt(_cursorIndexOfWeekOfMonth);
        _item.monthOfYear = _cursor.getInt(_cursorIndexOfMonthOfYear);
        _item.year = _cursor.getInt(_cursorIndexOfYear);
        // The isNull checks keep SQL NULL as Java null rather than an empty string.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and query released even if the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FocusResultEntity> readWeeklyData(final long weekStartMillis) {
    // Inclusive bound with no upper limit: a session starting exactly at weekStartMillis is
    // returned, and so is every later one.
    final String _sql = "SELECT * FROM focus_result_entity WHERE start_ts >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Slot 1 is the only placeholder in the query.
    _statement.bindLong(_argIndex, weekStartMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column mapping as readAll, so a column change must be made in both methods.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfStartTs = CursorUtil.getColumnIndexOrThrow(_cursor, "start_ts");
      final int _cursorIndexOfEndTs = CursorUtil.getColumnIndexOrThrow(_cursor, "end_ts");
      final int _cursorIndexOfSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "secs");
      final int _cursorIndexOfPauseSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_secs");
      final int _cursorIndexOfIsForward = CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHourOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "hour_of_day");
      final int _cursorIndexOfDayOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "day_of_week");
      final int _cursorIndexOfWeekOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "week_of_month");
      final int _cursorIndexOfMonthOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "month_of_year");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final List<FocusResultEntity> _result = new ArrayList<FocusResultEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FocusResultEntity _item;
        _item = new FocusResultEntity();
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        _item.startTs = _cursor.getLong(_cursorIndexOfStartTs);
        _item.endTs = _cursor.getLong(_cursorIndexOfEndTs);
        _item.secs = _cursor.getLong(_cursorIndexOfSecs);
        _item.pauseSecs = _cursor.getLong(_cursorIndexOfPauseSecs);
        _item.isForward = _cursor.getInt(_cursorIndexOfIsForward) != 0;
        _item.hourOfDay = _cursor.getInt(_cursorIndexOfHourOfDay);
        _item.dayOfWeek = _cursor.getInt(_cursorIndexOfDayOfWeek);
        _item.weekOfMonth = _cursor.getInt(_cursorIndexOfWeekOfMonth);
        _item.monthOfYear = _cursor.getInt(_cursorIndexOfMonthOfYear);
        _item.year = _cursor.getInt(_cursorIndexOfYear);
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfTag);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every field maps straight to an SQLite type.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
