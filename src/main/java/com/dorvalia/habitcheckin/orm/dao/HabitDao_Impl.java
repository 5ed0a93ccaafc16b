/*
 * Stores and reads habit rows in the habit_entity table through Room, mapping each HabitEntity
 * field, plus the seven flags of its nested week-day object, onto one of 24 columns. The
 * constructor builds two reusable statement adapters over one shared RoomDatabase: one inserts
 * rows and one updates a row found by its uid. insert and update each run their adapter inside a
 * transaction that commits only when the adapter call returns normally. The four read methods
 * follow one pattern. Each acquires a pooled query and binds its arguments, then runs it through
 * DBUtil and resolves every column index once. It copies all rows, or only the first, into new
 * HabitEntity objects, then closes the cursor and releases the query. Booleans travel as 1 or 0
 * and nullable strings as SQL NULL in both directions, so a written entity reads back with the
 * same values.
 */
package com.dorvalia.habitcheckin.orm.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvalia.habitcheckin.orm.entity.HabitEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method here is synchronous: it returns only after its statement has run and its
 * cursor, if any, has been consumed and closed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HabitDao_Impl implements HabitDao {
  // The single database that both adapters and all four queries run against; insert and update
  // open and close their transactions on it.
  private final RoomDatabase __db;

  // Reused for every insert. Its SQL comes from createQuery, and bind fills the 24 placeholders in
  // exactly the column order listed there.
  private final EntityInsertionAdapter<HabitEntity> __insertionAdapterOfHabitEntity;

  // Reused for every update. Its bind fills 25 placeholders: the 24 SET values followed by the uid
  // that the WHERE clause matches.
  private final EntityDeletionOrUpdateAdapter<HabitEntity> __updateAdapterOfHabitEntity;

  // Only builds the two adapters; no statement is run until insert, update or a query method is
  // called.
  public HabitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHabitEntity = new EntityInsertionAdapter<HabitEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop the statement and surface as an exception,
        // which insert lets propagate so its transaction rolls back. nullif(?, 0) sends a uid of 0
        // as NULL, so an entity with uid 0 is inserted without an explicit key value. Any other
        // uid, say 7, is written as 7 and can collide with an existing row.
        return "INSERT OR ABORT INTO `habit_entity` (`uid`,`selected`,`create_time`,`icon_res`,`icon_res_name`,`name`,`expire_time`,`is_customize`,`loop`,`by_day`,`by_week`,`by_month`,`by_week_period`,`by_month_period`,`check_res`,`check_res_name`,`pop_after_check`,`monSelected`,`tueSelected`,`wedSelected`,`thuSelected`,`friSelected`,`satSelected`,`sunSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HabitEntity value) {
        // Placeholder 1 is the nullif argument above, so a uid of 0 bound here is what turns into
        // NULL in the row.
        stmt.bindLong(1, value.uid);
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers below treat any non-zero integer as true, so
        // 1 written here reads back as true.
        _tmp = value.selected ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // createTime and expireTime are written as raw longs. queryNotExpired and queryCustomize
        // compare expire_time numerically with their argument, so the value stored here and the
        // value passed there must use the same unit.
        stmt.bindLong(3, value.createTime);
        stmt.bindLong(4, value.iconRes);
        // A null string is sent with bindNull because bindString rejects null. The readers test
        // for NULL first, so a null name or resource name survives the round trip as null.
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
        stmt.bindLong(7, value.expireTime);
        final int _tmp_1;
        _tmp_1 = value.isCustomize ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // loop, byWeekPeriod, byMonthPeriod, iconRes and checkRes are plain ints and are always
        // written, 0 included; they have no NULL form here.
        stmt.bindLong(9, value.loop);
        final int _tmp_2;
        _tmp_2 = value.byDay ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.byWeek ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.byMonth ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        stmt.bindLong(13, value.byWeekPeriod);
        stmt.bindLong(14, value.byMonthPeriod);
        stmt.bindLong(15, value.checkRes);
        // checkResName gets the same NULL handling as iconResName and name. check_res next to it
        // is an int and is always written.
        if (value.checkResName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.checkResName);
        }
        final int _tmp_5;
        _tmp_5 = value.popAfterCheck ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        // The week-day flags sit in a nested object. It is read once into a local so that the null
        // test and all seven reads use the same reference.
        final HabitEntity.WeekDaySelectedInfo _tmpInfo = value.info;
        if (_tmpInfo != null) {
          final int _tmp_6;
          _tmp_6 = _tmpInfo.monSelected ? 1 : 0;
          stmt.bindLong(18, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpInfo.tueSelected ? 1 : 0;
          stmt.bindLong(19, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpInfo.wedSelected ? 1 : 0;
          stmt.bindLong(20, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpInfo.thuSelected ? 1 : 0;
          stmt.bindLong(21, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpInfo.friSelected ? 1 : 0;
          stmt.bindLong(22, _tmp_10);
          final int _tmp_11;
          _tmp_11 = _tmpInfo.satSelected ? 1 : 0;
          stmt.bindLong(23, _tmp_11);
          final int _tmp_12;
          _tmp_12 = _tmpInfo.sunSelected ? 1 : 0;
          stmt.bindLong(24, _tmp_12);
        } else {
          // A null info is written as NULL in all seven day columns, which is exactly the pattern
          // the readers use to restore info as null. An info with every day false is written as
          // seven zeros instead and reads back as a non-null object with all days false, so the
          // two cases stay distinct.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    this.__updateAdapterOfHabitEntity = new EntityDeletionOrUpdateAdapter<HabitEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten from the passed entity, so a field left at its default, such
        // as a null name, replaces the stored value. Load the row first if only some fields should
        // change. uid is SET to the same value the WHERE clause matches, so this statement never
        // moves a row to a different uid.
        return "UPDATE OR ABORT `habit_entity` SET `uid` = ?,`selected` = ?,`create_time` = ?,`icon_res` = ?,`icon_res_name` = ?,`name` = ?,`expire_time` = ?,`is_customize` = ?,`loop` = ?,`by_day` = ?,`by_week` = ?,`by_month` = ?,`by_week_period` = ?,`by_month_period` = ?,`check_res` = ?,`check_res_name` = ?,`pop_after_check` = ?,`monSelected` = ?,`tueSelected` = ?,`wedSelected` = ?,`thuSelected` = ?,`friSelected` = ?,`satSelected` = ?,`sunSelected` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HabitEntity value) {
        // Placeholders 1 to 24 follow the same order as the insert bind above; both bind methods
        // and both SQL strings must be changed together when a column is added or moved.
        stmt.bindLong(1, value.uid);
        final int _tmp;
        _tmp = value.selected ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.createTime);
        stmt.bindLong(4, value.iconRes);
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
        stmt.bindLong(7, value.expireTime);
        final int _tmp_1;
        _tmp_1 = value.isCustomize ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.loop);
        final int _tmp_2;
        _tmp_2 = value.byDay ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.byWeek ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.byMonth ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        stmt.bindLong(13, value.byWeekPeriod);
        stmt.bindLong(14, value.byMonthPeriod);
        stmt.bindLong(15, value.checkRes);
        if (value.checkResName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.checkResName);
        }
        final int _tmp_5;
        _tmp_5 = value.popAfterCheck ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        // A null info again becomes NULL in all seven day columns, overwriting whatever days the
        // row held before.
        final HabitEntity.WeekDaySelectedInfo _tmpInfo = value.info;
        if (_tmpInfo != null) {
          final int _tmp_6;
          _tmp_6 = _tmpInfo.monSelected ? 1 : 0;
          stmt.bindLong(18, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpInfo.tueSelected ? 1 : 0;
          stmt.bindLong(19, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpInfo.wedSelected ? 1 : 0;
          stmt.bindLong(20, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpInfo.thuSelected ? 1 : 0;
          stmt.bindLong(21, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpInfo.friSelected ? 1 : 0;
          stmt.bindLong(22, _tmp_10);
          final int _tmp_11;
          _tmp_11 = _tmpInfo.satSelected ? 1 : 0;
          stmt.bindLong(23, _tmp_11);
          final int _tmp_12;
          _tmp_12 = _tmpInfo.sunSelected ? 1 : 0;
          stmt.bindLong(24, _tmp_12);
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // Placeholder 25 is the WHERE key. With uid 7 the statement rewrites the row whose uid is
        // 7; if no such row exists nothing changes and the count reported is 0.
        stmt.bindLong(25, value.uid);
      }
    };
  }

  @Override
  public long insert(final HabitEntity entity) {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
    // transaction back.
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the new row. This method does not write
      // that id back into entity, so an entity passed with uid 0 still holds 0 afterwards; callers
      // that need the key must take it from the return value.
      long _result = __insertionAdapterOfHabitEntity.insertAndReturnId(entity);
      // Marked for commit only after the insert succeeded; the return below still passes through
      // the finally block, so endTransaction always runs.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final HabitEntity entity) {
    // The running total starts at 0 and receives the single handle result, so the returned value
    // is the number of rows the UPDATE changed for this one entity.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _tmp;
      // handle binds the entity through the update adapter and runs the statement, returning how
      // many rows matched the uid. A return of 0 means no row had that uid, not that an error
      // occurred; errors arrive as exceptions.
      _tmp =__updateAdapterOfHabitEntity.handle(entity);
      _total +=_tmp;
      // Reached only when handle did not throw. A conflict under OR ABORT skips this line, so
      // endTransaction rolls the update back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HabitEntity> queryAll() {
    // No WHERE and no ORDER BY: every row is returned, in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM habit_entity";
    // acquire hands out a pooled query object sized for 0 bind arguments. It must be given back
    // with release, which the finally block does, and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor, and null passes no cancellation signal. The
    // cursor therefore reads from the database directly and has to be closed here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved by column name once, before the loop, so every row is read by
      // position. A missing column throws here before any entity is built. Looking columns up by
      // name keeps the mapping correct even if SELECT * returns them in a different order from the
      // insert list.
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
      // Pre-sized to the row count. An empty table yields an empty list, never null.
      final List<HabitEntity> _result = new ArrayList<HabitEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0; the loop
      // ends when it returns false after the last row.
      while (_cursor.moveToNext()) {
        final HabitEntity _item;
        final HabitEntity.WeekDaySelectedInfo _tmpInfo;
        // info is left null only when all seven day columns are NULL, which is how the writers
        // store a null info. If at least one day is non-null, the object is built and any NULL day
        // among the others reads through getInt as 0, which is false. For example, mon stored as 1
        // with the other six NULL gives Monday true and the rest false.
        if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
          _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
          final boolean _tmpMonSelected;
          // Compared with != 0, so a stored 1, or any other non-zero value, counts as selected.
          _tmpMonSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
          _tmpInfo.monSelected = _tmpMonSelected;
          final boolean _tmpTueSelected;
          _tmpTueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
          _tmpInfo.tueSelected = _tmpTueSelected;
          final boolean _tmpWedSelected;
          _tmpWedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
          _tmpInfo.wedSelected = _tmpWedSelected;
          final boolean _tmpThuSelected;
          _tmpThuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
          _tmpInfo.thuSelected = _tmpThuSelected;
          final boolean _tmpFriSelected;
          _tmpFriSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
          _tmpInfo.friSelected = _tmpFriSelected;
          final boolean _tmpSatSelected;
          _tmpSatSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
          _tmpInfo.satSelected = _tmpSatSelected;
          final boolean _tmpSunSelected;
          _tmpSunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
          _tmpInfo.sunSelected = _tmpSunSelected;
        } else {
          _tmpInfo = null;
        }
        // The entity is created after info is settled so that the nested object can be attached
        // with a single assignment once all scalar fields are copied.
        _item = new HabitEntity();
        final long _tmpUid;
        // Numeric columns are read without a NULL check. A NULL stored in any of them comes back
        // through getLong or getInt as 0, or as false for the boolean columns, rather than raising
        // an error.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final boolean _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
        _item.selected = _tmpSelected;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        final String _tmpIconResName;
        // String columns are tested for NULL first so that a stored NULL becomes null in the
        // entity, mirroring the bindNull calls in the writers.
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _tmpIconResName = null;
        } else {
          _tmpIconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        _item.iconResName = _tmpIconResName;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.expireTime = _tmpExpireTime;
        final boolean _tmpIsCustomize;
        _tmpIsCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
        _item.isCustomize = _tmpIsCustomize;
        final int _tmpLoop;
        _tmpLoop = _cursor.getInt(_cursorIndexOfLoop);
        _item.loop = _tmpLoop;
        final boolean _tmpByDay;
        _tmpByDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        _tmpByWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        _tmpByMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
        _item.byMonth = _tmpByMonth;
        final int _tmpByWeekPeriod;
        _tmpByWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
        _item.byWeekPeriod = _tmpByWeekPeriod;
        final int _tmpByMonthPeriod;
        _tmpByMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
        _item.byMonthPeriod = _tmpByMonthPeriod;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        final String _tmpCheckResName;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _tmpCheckResName = null;
        } else {
          _tmpCheckResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        _item.checkResName = _tmpCheckResName;
        final boolean _tmpPopAfterCheck;
        _tmpPopAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
        _item.popAfterCheck = _tmpPopAfterCheck;
        // Attaches the week-day object built at the top of this iteration, or null when all seven
        // day columns were NULL.
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, both on a normal return and when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HabitEntity queryById(final long id) {
    // Finds one habit by its key. The argument is bound rather than concatenated into the SQL, so
    // the statement text stays the same for every id.
    final String _sql = "SELECT * FROM habit_entity WHERE uid = ?";
    // Pooled query with room for exactly one bind argument, released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved exactly as in queryAll; a schema without one of these names
      // throws before anything is read.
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
      // Assigned in exactly one of the two branches below: a built entity when a row exists,
      // otherwise null.
      final HabitEntity _result;
      // Only the first row is read. If no row has this uid, the method returns null rather than
      // throwing, so callers must check the result.
      if (_cursor.moveToFirst()) {
        final HabitEntity.WeekDaySelectedInfo _tmpInfo;
        // The same all-seven-NULL rule as in queryAll decides whether info stays null.
        if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
          _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
          final boolean _tmpMonSelected;
          _tmpMonSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
          _tmpInfo.monSelected = _tmpMonSelected;
          final boolean _tmpTueSelected;
          _tmpTueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
          _tmpInfo.tueSelected = _tmpTueSelected;
          final boolean _tmpWedSelected;
          _tmpWedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
          _tmpInfo.wedSelected = _tmpWedSelected;
          final boolean _tmpThuSelected;
          _tmpThuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
          _tmpInfo.thuSelected = _tmpThuSelected;
          final boolean _tmpFriSelected;
          _tmpFriSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
          _tmpInfo.friSelected = _tmpFriSelected;
          final boolean _tmpSatSelected;
          _tmpSatSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
          _tmpInfo.satSelected = _tmpSatSelected;
          final boolean _tmpSunSelected;
          _tmpSunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
          _tmpInfo.sunSelected = _tmpSunSelected;
        } else {
          _tmpInfo = null;
        }
        // Each field is copied with the same conversions as queryAll: non-zero integers become
        // true, and NULL strings stay null.
        _result = new HabitEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.uid = _tmpUid;
        final boolean _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
        _result.selected = _tmpSelected;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.createTime = _tmpCreateTime;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _result.iconRes = _tmpIconRes;
        final String _tmpIconResName;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _tmpIconResName = null;
        } else {
          _tmpIconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        _result.iconResName = _tmpIconResName;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.name = _tmpName;
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.expireTime = _tmpExpireTime;
        final boolean _tmpIsCustomize;
        _tmpIsCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
        _result.isCustomize = _tmpIsCustomize;
        final int _tmpLoop;
        _tmpLoop = _cursor.getInt(_cursorIndexOfLoop);
        _result.loop = _tmpLoop;
        final boolean _tmpByDay;
        _tmpByDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
        _result.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        _tmpByWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
        _result.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        _tmpByMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
        _result.byMonth = _tmpByMonth;
        final int _tmpByWeekPeriod;
        _tmpByWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
        _result.byWeekPeriod = _tmpByWeekPeriod;
        final int _tmpByMonthPeriod;
        _tmpByMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
        _result.byMonthPeriod = _tmpByMonthPeriod;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _result.checkRes = _tmpCheckRes;
        final String _tmpCheckResName;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _tmpCheckResName = null;
        } else {
          _tmpCheckResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        _result.checkResName = _tmpCheckResName;
        final boolean _tmpPopAfterCheck;
        _tmpPopAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
        _result.popAfterCheck = _tmpPopAfterCheck;
        _result.info = _tmpInfo;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HabitEntity query(final String name, final int iconRes, final boolean isCustomize) {
    // All three conditions must hold. name is compared with =, so a null name bound as NULL
    // matches no row, because NULL = NULL is not true in SQL, and the method then returns null.
    final String _sql = "SELECT * FROM habit_entity WHERE name = ? AND icon_res = ? AND is_customize = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null name needs bindNull here, for the same reason as in the writers.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, iconRes);
    _argIndex = 3;
    final int _tmp;
    // isCustomize is bound as 1 or 0 to match the values the writers store in is_customize.
    _tmp = isCustomize ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Runs the three-argument lookup; the cursor is closed and the query released in the finally
    // block whatever happens during mapping.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      final HabitEntity _result;
      // If several rows share this name, icon and customize flag, only the first one returned is
      // used. Without ORDER BY, SQLite decides which row comes first.
      if (_cursor.moveToFirst()) {
        final HabitEntity.WeekDaySelectedInfo _tmpInfo;
        // info is built unless all seven day columns are NULL, as in the other readers.
        if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
          _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
          final boolean _tmpMonSelected;
          _tmpMonSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
          _tmpInfo.monSelected = _tmpMonSelected;
          final boolean _tmpTueSelected;
          _tmpTueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
          _tmpInfo.tueSelected = _tmpTueSelected;
          final boolean _tmpWedSelected;
          _tmpWedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
          _tmpInfo.wedSelected = _tmpWedSelected;
          final boolean _tmpThuSelected;
          _tmpThuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
          _tmpInfo.thuSelected = _tmpThuSelected;
          final boolean _tmpFriSelected;
          _tmpFriSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
          _tmpInfo.friSelected = _tmpFriSelected;
          final boolean _tmpSatSelected;
          _tmpSatSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
          _tmpInfo.satSelected = _tmpSatSelected;
          final boolean _tmpSunSelected;
          _tmpSunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
          _tmpInfo.sunSelected = _tmpSunSelected;
        } else {
          _tmpInfo = null;
        }
        // The remaining fields are copied with the same conversions as queryById.
        _result = new HabitEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.uid = _tmpUid;
        final boolean _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
        _result.selected = _tmpSelected;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.createTime = _tmpCreateTime;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _result.iconRes = _tmpIconRes;
        final String _tmpIconResName;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _tmpIconResName = null;
        } else {
          _tmpIconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        _result.iconResName = _tmpIconResName;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.name = _tmpName;
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.expireTime = _tmpExpireTime;
        final boolean _tmpIsCustomize;
        _tmpIsCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
        _result.isCustomize = _tmpIsCustomize;
        final int _tmpLoop;
        _tmpLoop = _cursor.getInt(_cursorIndexOfLoop);
        _result.loop = _tmpLoop;
        final boolean _tmpByDay;
        _tmpByDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
        _result.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        _tmpByWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
        _result.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        _tmpByMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
        _result.byMonth = _tmpByMonth;
        final int _tmpByWeekPeriod;
        _tmpByWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
        _result.byWeekPeriod = _tmpByWeekPeriod;
        final int _tmpByMonthPeriod;
        _tmpByMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
        _result.byMonthPeriod = _tmpByMonthPeriod;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _result.checkRes = _tmpCheckRes;
        final String _tmpCheckResName;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _tmpCheckResName = null;
        } else {
          _tmpCheckResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        _result.checkResName = _tmpCheckResName;
        final boolean _tmpPopAfterCheck;
        _tmpPopAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
        _result.popAfterCheck = _tmpPopAfterCheck;
        _result.info = _tmpInfo;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HabitEntity> queryNotExpired(final long nowMillis) {
    // Keeps rows whose expire_time is strictly greater than the argument and whose selected column
    // equals 1. With nowMillis 5000, a row expiring at 5000 is excluded and one expiring at 5001
    // is included.
    final String _sql = "SELECT * FROM habit_entity WHERE expire_time > ? AND selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long so the comparison with expire_time is numeric.
    _statement.bindLong(_argIndex, nowMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Pre-sized to the matched row count; it is empty, not null, when no selected row is still
      // unexpired.
      final List<HabitEntity> _result = new ArrayList<HabitEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HabitEntity _item;
        final HabitEntity.WeekDaySelectedInfo _tmpInfo;
        // Week-day info follows the shared rule: null only when all seven day columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
          _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
          final boolean _tmpMonSelected;
          _tmpMonSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
          _tmpInfo.monSelected = _tmpMonSelected;
          final boolean _tmpTueSelected;
          _tmpTueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
          _tmpInfo.tueSelected = _tmpTueSelected;
          final boolean _tmpWedSelected;
          _tmpWedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
          _tmpInfo.wedSelected = _tmpWedSelected;
          final boolean _tmpThuSelected;
          _tmpThuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
          _tmpInfo.thuSelected = _tmpThuSelected;
          final boolean _tmpFriSelected;
          _tmpFriSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
          _tmpInfo.friSelected = _tmpFriSelected;
          final boolean _tmpSatSelected;
          _tmpSatSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
          _tmpInfo.satSelected = _tmpSatSelected;
          final boolean _tmpSunSelected;
          _tmpSunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
          _tmpInfo.sunSelected = _tmpSunSelected;
        } else {
          _tmpInfo = null;
        }
        // Field copying is identical to queryAll; only the WHERE clause differs between the list
        // queries.
        _item = new HabitEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final boolean _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
        _item.selected = _tmpSelected;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        final String _tmpIconResName;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _tmpIconResName = null;
        } else {
          _tmpIconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        _item.iconResName = _tmpIconResName;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.expireTime = _tmpExpireTime;
        final boolean _tmpIsCustomize;
        _tmpIsCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
        _item.isCustomize = _tmpIsCustomize;
        final int _tmpLoop;
        _tmpLoop = _cursor.getInt(_cursorIndexOfLoop);
        _item.loop = _tmpLoop;
        final boolean _tmpByDay;
        _tmpByDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        _tmpByWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        _tmpByMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
        _item.byMonth = _tmpByMonth;
        final int _tmpByWeekPeriod;
        _tmpByWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
        _item.byWeekPeriod = _tmpByWeekPeriod;
        final int _tmpByMonthPeriod;
        _tmpByMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
        _item.byMonthPeriod = _tmpByMonthPeriod;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        final String _tmpCheckResName;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _tmpCheckResName = null;
        } else {
          _tmpCheckResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        _item.checkResName = _tmpCheckResName;
        final boolean _tmpPopAfterCheck;
        _tmpPopAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
        _item.popAfterCheck = _tmpPopAfterCheck;
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HabitEntity> queryCustomize(final long nowMillis) {
    // The same filter as queryNotExpired with is_customize = 1 added. For the same argument and
    // the same data, its rows are therefore always a subset of what queryNotExpired returns.
    final String _sql = "SELECT * FROM habit_entity WHERE expire_time > ? AND selected = 1 AND is_customize = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument is the cutoff for expire_time, compared strictly greater-than as in
    // queryNotExpired.
    _statement.bindLong(_argIndex, nowMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      // Empty when no selected, customized row has an expire_time beyond the cutoff.
      final List<HabitEntity> _result = new ArrayList<HabitEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HabitEntity _item;
        final HabitEntity.WeekDaySelectedInfo _tmpInfo;
        // The nested week-day object is restored by the same all-seven-NULL rule as in the other
        // readers.
        if (!(_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected))) {
          _tmpInfo = new HabitEntity.WeekDaySelectedInfo();
          final boolean _tmpMonSelected;
          _tmpMonSelected = _cursor.getInt(_cursorIndexOfMonSelected) != 0;
          _tmpInfo.monSelected = _tmpMonSelected;
          final boolean _tmpTueSelected;
          _tmpTueSelected = _cursor.getInt(_cursorIndexOfTueSelected) != 0;
          _tmpInfo.tueSelected = _tmpTueSelected;
          final boolean _tmpWedSelected;
          _tmpWedSelected = _cursor.getInt(_cursorIndexOfWedSelected) != 0;
          _tmpInfo.wedSelected = _tmpWedSelected;
          final boolean _tmpThuSelected;
          _tmpThuSelected = _cursor.getInt(_cursorIndexOfThuSelected) != 0;
          _tmpInfo.thuSelected = _tmpThuSelected;
          final boolean _tmpFriSelected;
          _tmpFriSelected = _cursor.getInt(_cursorIndexOfFriSelected) != 0;
          _tmpInfo.friSelected = _tmpFriSelected;
          final boolean _tmpSatSelected;
          _tmpSatSelected = _cursor.getInt(_cursorIndexOfSatSelected) != 0;
          _tmpInfo.satSelected = _tmpSatSelected;
          final boolean _tmpSunSelected;
          _tmpSunSelected = _cursor.getInt(_cursorIndexOfSunSelected) != 0;
          _tmpInfo.sunSelected = _tmpSunSelected;
        } else {
          _tmpInfo = null;
        }
        // Scalars are copied with the same conversions as the other list queries; a NULL in a
        // numeric column becomes 0 or false.
        _item = new HabitEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final boolean _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
        _item.selected = _tmpSelected;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        final String _tmpIconResName;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _tmpIconResName = null;
        } else {
          _tmpIconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        _item.iconResName = _tmpIconResName;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _item.expireTime = _tmpExpireTime;
        final boolean _tmpIsCustomize;
        _tmpIsCustomize = _cursor.getInt(_cursorIndexOfIsCustomize) != 0;
        _item.isCustomize = _tmpIsCustomize;
        final int _tmpLoop;
        _tmpLoop = _cursor.getInt(_cursorIndexOfLoop);
        _item.loop = _tmpLoop;
        final boolean _tmpByDay;
        _tmpByDay = _cursor.getInt(_cursorIndexOfByDay) != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        _tmpByWeek = _cursor.getInt(_cursorIndexOfByWeek) != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        _tmpByMonth = _cursor.getInt(_cursorIndexOfByMonth) != 0;
        _item.byMonth = _tmpByMonth;
        final int _tmpByWeekPeriod;
        _tmpByWeekPeriod = _cursor.getInt(_cursorIndexOfByWeekPeriod);
        _item.byWeekPeriod = _tmpByWeekPeriod;
        final int _tmpByMonthPeriod;
        _tmpByMonthPeriod = _cursor.getInt(_cursorIndexOfByMonthPeriod);
        _item.byMonthPeriod = _tmpByMonthPeriod;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        final String _tmpCheckResName;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _tmpCheckResName = null;
        } else {
          _tmpCheckResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        _item.checkResName = _tmpCheckResName;
        final boolean _tmpPopAfterCheck;
        _tmpPopAfterCheck = _cursor.getInt(_cursorIndexOfPopAfterCheck) != 0;
        _item.popAfterCheck = _tmpPopAfterCheck;
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in every reader, the cursor is closed before the pooled query is returned to Room's
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column here maps to a primitive, boolean or String, so no
  // type converter classes have to be supplied when this DAO is built.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
