/*
 * Maps rows of the checkin_entity table to CheckInEntity objects and back, implementing CheckInDao
 * on top of a Room database. Writes go through three entity adapters (insert-or-replace, delete by
 * uid, update by uid) and two shared UPDATE statements that set habitId to -1. Each write runs in
 * its own transaction, which commits only if the statement returns normally. Reads bind their
 * arguments into a pooled RoomSQLiteQuery and run it without a transaction. Each cursor row
 * becomes a fresh entity, and the weekday flags are rebuilt from seven nullable columns. Every
 * method closes its cursor and returns pooled statements in a finally block, so failures leave
 * nothing held.
 */
package com.dorvalia.habitcheckin.orm.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity.WeekDaySelectedInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses unchecked and deprecation warnings for the whole class; it has no effect at runtime.
 * All state of the class is held in final fields assigned once in the constructor, so one instance
 * can be shared by everything that uses the same database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckInDao_Impl implements CheckInDao {
  // The database every method runs against. It supplies transactions and the calling-context
  // check, and every adapter and shared statement below is built on it, so they all use its
  // connection.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement used by insert. The adapter keeps its compiled statement
  // for reuse between calls instead of preparing the SQL each time.
  private final EntityInsertionAdapter<CheckInEntity> __insertionAdapterOfCheckInEntity;

  // Deletes by uid; delete is the one method in this class that uses it.
  private final EntityDeletionOrUpdateAdapter<CheckInEntity> __deletionAdapterOfCheckInEntity;

  // Rewrites all columns of the row whose uid matches the entity; update is the method in this
  // class that uses it.
  private final EntityDeletionOrUpdateAdapter<CheckInEntity> __updateAdapterOfCheckInEntity;

  // Shared statement behind deleteByHabitId. As its query shows, it changes habitId on matching
  // rows and does not remove them.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByHabitId;

  // Shared statement behind logicDeleteByHabitId. It differs from the one above only in having no
  // diary condition.
  private final SharedSQLiteStatement __preparedStmtOfLogicDeleteByHabitId;

  // Only wires adapters and statements to the database; no SQL runs here. Each adapter supplies
  // its text through createQuery, and the statement is compiled the first time it is acquired.
  public CheckInDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose bind must fill exactly the placeholders of createQuery, in the same
    // order.
    this.__insertionAdapterOfCheckInEntity = new EntityInsertionAdapter<CheckInEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty-five columns and twenty-five placeholders, filled by position in bind below, so
        // this column order and the bind indexes must change together. The first placeholder is
        // wrapped in nullif(?, 0). For example, uid 0 becomes NULL, so SQLite picks the key for a
        // new row. A uid of 7 is written as 7, and OR REPLACE overwrites a conflicting row instead
        // of failing.
        return "INSERT OR REPLACE INTO `checkin_entity` (`uid`,`habitId`,`iconRes`,`iconResName`,`name`,`totalCnt`,`checkCnt`,`createTime`,`checkRes`,`checkResName`,`byDay`,`byWeek`,`byMonth`,`diary`,`checkTime`,`checkPop`,`moodIconRes`,`moodIconResName`,`monSelected`,`tueSelected`,`wedSelected`,`thuSelected`,`friSelected`,`satSelected`,`sunSelected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckInEntity value) {
        // Index 1 takes the raw uid. The nullif in the SQL, not this code, decides that 0 means
        // "assign a new key".
        stmt.bindLong(1, value.uid);
        stmt.bindLong(2, value.habitId);
        stmt.bindLong(3, value.iconRes);
        // bindString does not accept null, so each string field is checked first and a null value
        // is written as SQL NULL. The read path maps that NULL back to a Java null.
        if (value.iconResName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.iconResName);
        }
        // Same null-to-NULL rule as iconResName, for the name column at position 5.
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        // Primitive numeric fields cannot be null, so they are bound directly. int values widen to
        // the long that bindLong takes.
        stmt.bindLong(6, value.totalCnt);
        stmt.bindLong(7, value.checkCnt);
        // createTime is the column that the exact-date queries (queryByHabit, queryByDate,
        // queryCheckedByDate) compare with =, and that queryWeekOrMonthData compares with >=.
        stmt.bindLong(8, value.createTime);
        stmt.bindLong(9, value.checkRes);
        if (value.checkResName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.checkResName);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The queries read any
        // non-zero value back as true.
        final int _tmp;
        _tmp = value.byDay ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.byWeek ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.byMonth ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // diary may be NULL. The NULL and empty cases matter elsewhere: deleteByHabitId only
        // touches rows whose diary is NULL, and queryDiariesByHabitId also excludes an empty
        // diary.
        if (value.diary == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.diary);
        }
        // checkTime is the column that queryByTimeSpan filters on, separate from createTime.
        stmt.bindLong(15, value.checkTime);
        final int _tmp_3;
        _tmp_3 = value.checkPop ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        // moodIconRes is a plain int. queryWithDiaryData treats any non-zero value as a reason to
        // include the row.
        stmt.bindLong(17, value.moodIconRes);
        if (value.moodIconResName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.moodIconResName);
        }
        // The embedded weekday selection is flattened into columns 19 to 25. value.info is read
        // once into a local, so the null check and the seven flag reads all use the same object.
        final WeekDaySelectedInfo _tmpInfo = value.info;
        // With an info present, each of the seven days is written as 1 or 0, Monday at 19 through
        // Sunday at 25.
        if (_tmpInfo != null) {
          final int _tmp_4;
          _tmp_4 = _tmpInfo.monSelected ? 1 : 0;
          stmt.bindLong(19, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpInfo.tueSelected ? 1 : 0;
          stmt.bindLong(20, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpInfo.wedSelected ? 1 : 0;
          stmt.bindLong(21, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpInfo.thuSelected ? 1 : 0;
          stmt.bindLong(22, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpInfo.friSelected ? 1 : 0;
          stmt.bindLong(23, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpInfo.satSelected ? 1 : 0;
          stmt.bindLong(24, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpInfo.sunSelected ? 1 : 0;
          stmt.bindLong(25, _tmp_10);
        } else {
          // A null info writes NULL into all seven weekday columns. The reads turn a row with all
          // seven NULL back into info == null, so null survives a round trip. An info with every
          // day false is stored as seven zeros and comes back as a non-null object.
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    // Removal keyed on uid alone. The entity's other fields are ignored, so an entity with only
    // the right uid set is enough.
    this.__deletionAdapterOfCheckInEntity = new EntityDeletionOrUpdateAdapter<CheckInEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `checkin_entity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckInEntity value) {
        // The only bind is the uid. If no row carries that value, the DELETE affects no rows.
        stmt.bindLong(1, value.uid);
      }
    };
    // Second use of the update/delete adapter type. Here it holds a full-row UPDATE, with the uid
    // bound once more for the WHERE clause.
    this.__updateAdapterOfCheckInEntity = new EntityDeletionOrUpdateAdapter<CheckInEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all 25 columns of the row found by the trailing WHERE uid = ?. uid is also in the
        // SET list, and bind writes the same value to both places, so the row keeps its key. If no
        // row has that uid, nothing is written and no row is created. OR REPLACE lets the update
        // overwrite a row it collides with on a unique constraint instead of aborting.
        return "UPDATE OR REPLACE `checkin_entity` SET `uid` = ?,`habitId` = ?,`iconRes` = ?,`iconResName` = ?,`name` = ?,`totalCnt` = ?,`checkCnt` = ?,`createTime` = ?,`checkRes` = ?,`checkResName` = ?,`byDay` = ?,`byWeek` = ?,`byMonth` = ?,`diary` = ?,`checkTime` = ?,`checkPop` = ?,`moodIconRes` = ?,`moodIconResName` = ?,`monSelected` = ?,`tueSelected` = ?,`wedSelected` = ?,`thuSelected` = ?,`friSelected` = ?,`satSelected` = ?,`sunSelected` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CheckInEntity value) {
        // Positions 1 to 25 mirror the insert bind exactly. A column change must be made in both
        // bind methods and in both SQL strings, or values land in the wrong columns.
        stmt.bindLong(1, value.uid);
        stmt.bindLong(2, value.habitId);
        stmt.bindLong(3, value.iconRes);
        if (value.iconResName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.iconResName);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        stmt.bindLong(6, value.totalCnt);
        stmt.bindLong(7, value.checkCnt);
        stmt.bindLong(8, value.createTime);
        stmt.bindLong(9, value.checkRes);
        if (value.checkResName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.checkResName);
        }
        final int _tmp;
        _tmp = value.byDay ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.byWeek ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.byMonth ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // Same diary handling as on insert: a null diary clears the stored text to NULL instead of
        // keeping the old value.
        if (value.diary == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.diary);
        }
        stmt.bindLong(15, value.checkTime);
        final int _tmp_3;
        _tmp_3 = value.checkPop ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        stmt.bindLong(17, value.moodIconRes);
        if (value.moodIconResName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.moodIconResName);
        }
        // Same flattening of info as the insert path. Updating with a null info clears all seven
        // weekday columns to NULL.
        final WeekDaySelectedInfo _tmpInfo = value.info;
        if (_tmpInfo != null) {
          final int _tmp_4;
          _tmp_4 = _tmpInfo.monSelected ? 1 : 0;
          stmt.bindLong(19, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpInfo.tueSelected ? 1 : 0;
          stmt.bindLong(20, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpInfo.wedSelected ? 1 : 0;
          stmt.bindLong(21, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpInfo.thuSelected ? 1 : 0;
          stmt.bindLong(22, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpInfo.friSelected ? 1 : 0;
          stmt.bindLong(23, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpInfo.satSelected ? 1 : 0;
          stmt.bindLong(24, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpInfo.sunSelected ? 1 : 0;
          stmt.bindLong(25, _tmp_10);
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
        // Position 26 feeds the WHERE clause. For example, an entity with uid 12 binds 12 at both
        // 1 and 26, so only row 12 is changed and it keeps key 12.
        stmt.bindLong(26, value.uid);
      }
    };
    // Statement created lazily and reused across calls. Callers must acquire and release it, as
    // deleteByHabitId does.
    this.__preparedStmtOfDeleteByHabitId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes no rows. Rows of the given habit whose diary is NULL get habitId -1; rows with
        // any diary, including '', keep their habit. queryByDate skips habitId -1, so the changed
        // rows leave the daily list but stay in the tables the other queries read.
        final String _query = "UPDATE checkin_entity SET habitId = -1 WHERE habitId = ? AND diary is null";
        return _query;
      }
    };
    // Second shared statement, same lifecycle as the one above.
    this.__preparedStmtOfLogicDeleteByHabitId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets habitId to -1 on every row of the habit, with no diary condition. Such rows are
        // excluded by queryByDate but still returned by queryAll, queryAllCheckIn,
        // queryCheckedByDate, queryByTimeSpan and queryWithDiaryData, none of which filter on
        // habitId.
        final String _query = "UPDATE checkin_entity SET habitId= -1 WHERE habitId = ?";
        return _query;
      }
    };
  }

  // Runs the insert in its own transaction and returns the row id SQLite reports. With uid 0 that
  // is the newly assigned key; with an explicit uid it is the row just written. If the statement
  // throws, the transaction is rolled back and the exception propagates.
  @Override
  public long insert(final CheckInEntity entity) {
    // Room's guard against running this blocking call inside a suspending (coroutine) transaction;
    // it throws instead of proceeding. Every public method here performs this check before
    // touching the database.
    __db.assertNotSuspendingTransaction();
    // The order begin, execute, mark successful, end is what makes the write atomic. Ending a
    // transaction that was never marked successful rolls it back.
    __db.beginTransaction();
    try {
      // The adapter acquires its cached statement, binds the entity, executes the insert and
      // releases the statement before returning the id.
      long _result = __insertionAdapterOfCheckInEntity.insertAndReturnId(entity);
      // Reached only if the insert returned normally; an exception skips it, and the finally block
      // then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and failure alike, so the transaction is always closed and the connection
      // freed for other callers.
      __db.endTransaction();
    }
  }

  // Returns how many rows the uid match removed: 0 when no row has the entity's uid. The work is
  // wrapped in a transaction like every other write here.
  @Override
  public int delete(final CheckInEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // _total starts at 0 and adds handle's affected-row count, so the result equals the number
      // of rows the DELETE removed.
      _total +=__deletionAdapterOfCheckInEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the UPDATE changed. A result of 0 means no row had that uid and nothing
  // was saved, because only insert creates rows.
  @Override
  public int update(final CheckInEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds all 26 positions and executes the statement, so this count comes directly
      // from SQLite.
      _total +=__updateAdapterOfCheckInEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Binds the habit id into the shared statement and runs it in a transaction. The affected-row
  // count is not returned, so the caller cannot tell whether any row matched.
  @Override
  public void deleteByHabitId(final long habitId) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached compiled statement when no other caller holds it, otherwise a new
    // one. Every acquire must be paired with the release in the finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByHabitId.acquire();
    int _argIndex = 1;
    // The statement's single placeholder is filled before the transaction starts; only the
    // execution is inside it.
    _stmt.bindLong(_argIndex, habitId);
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded. Zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the statement goes back for reuse
      // even if the update threw. Releasing before execution would let another caller rebind it.
      __preparedStmtOfDeleteByHabitId.release(_stmt);
    }
  }

  // Same flow as deleteByHabitId, but without the diary condition. Example: habit 5 has row A with
  // a NULL diary and row B with diary "x". deleteByHabitId(5) moves only A to -1; this method
  // moves both A and B.
  @Override
  public void logicDeleteByHabitId(final long habitId) {
    __db.assertNotSuspendingTransaction();
    // Uses its own shared statement, so it never contends with deleteByHabitId for the same
    // compiled object.
    final SupportSQLiteStatement _stmt = __preparedStmtOfLogicDeleteByHabitId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, habitId);
    // The transaction makes the multi-row UPDATE all-or-nothing: either every row of the habit
    // gets -1 or, on failure, none does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared slot only after the transaction has ended, mirroring
      // deleteByHabitId.
      __preparedStmtOfLogicDeleteByHabitId.release(_stmt);
    }
  }

  // Returns every row, including those whose habitId was set to -1. With no ORDER BY, row order is
  // whatever SQLite returns, and an empty table gives an empty list.
  @Override
  public List<CheckInEntity> queryAll() {
    // The SQL text is fixed and has no placeholders, which is why zero arguments are requested
    // below.
    final String _sql = "SELECT * FROM checkin_entity";
    // Borrows a pooled query object sized for 0 arguments. It is released in finally, so the pool
    // gets it back even when reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard runs before the cursor is opened, so a disallowed call fails before any database
    // work.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is read in place rather than first copied into memory. null means no
    // cancellation signal, so the read cannot be interrupted midway.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, instead of per row. A
      // missing column throws IllegalArgumentException here, before any entity is built. SELECT *
      // makes the positions depend on the table layout, which is why they are not hard-coded.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconResName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTotalCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCnt");
      final int _cursorIndexOfCheckCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCnt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkRes");
      final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkResName");
      final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "byDay");
      final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "byWeek");
      final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "byMonth");
      final int _cursorIndexOfDiary = CursorUtil.getColumnIndexOrThrow(_cursor, "diary");
      final int _cursorIndexOfCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTime");
      final int _cursorIndexOfCheckPop = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPop");
      final int _cursorIndexOfMoodIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconRes");
      final int _cursorIndexOfMoodIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconResName");
      final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
      final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
      final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
      final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
      final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
      final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
      final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
      // getCount presizes the list so it does not grow while filling. An empty result gives an
      // empty list, never null.
      final List<CheckInEntity> _result = new ArrayList<CheckInEntity>(_cursor.getCount());
      // moveToNext starts before the first row and returns false after the last, so each row is
      // visited exactly once.
      while(_cursor.moveToNext()) {
        final CheckInEntity _item;
        final WeekDaySelectedInfo _tmpInfo;
        // info becomes null only when all seven weekday columns are NULL, which is what the write
        // paths store for a null info. If any one column holds a value, an object is built and all
        // seven flags are read.
        if (_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected)) {
          _tmpInfo = null;
        } else {
          // Each flag is stored 0 or 1 and compared with 0. Example: columns 1,0,0,0,0,0,1 yield
          // Monday and Sunday selected and the other five days false.
          _tmpInfo = new WeekDaySelectedInfo();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMonSelected);
          _tmpInfo.monSelected = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTueSelected);
          _tmpInfo.tueSelected = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWedSelected);
          _tmpInfo.wedSelected = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfThuSelected);
          _tmpInfo.thuSelected = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriSelected);
          _tmpInfo.friSelected = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSatSelected);
          _tmpInfo.satSelected = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSunSelected);
          _tmpInfo.sunSelected = _tmp_6 != 0;
        }
        // Each row gets a new entity, so no returned object is shared between rows or between
        // calls.
        _item = new CheckInEntity();
        final long _tmpUid;
        // uid, createTime and checkTime are read with getLong to keep the full 64-bit values that
        // bindLong wrote; the other counters use getInt.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final long _tmpHabitId;
        _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
        _item.habitId = _tmpHabitId;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        // String columns are tested with isNull so that SQL NULL maps to Java null instead of
        // depending on what getString returns for NULL.
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _item.iconResName = null;
        } else {
          _item.iconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCnt;
        _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
        _item.totalCnt = _tmpTotalCnt;
        final int _tmpCheckCnt;
        _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
        _item.checkCnt = _tmpCheckCnt;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _item.checkResName = null;
        } else {
          _item.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        // The three schedule flags come back from 0/1 by comparing with 0, so 1 or any other
        // non-zero value reads as true.
        final boolean _tmpByDay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfByDay);
        _tmpByDay = _tmp_7 != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfByWeek);
        _tmpByWeek = _tmp_8 != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfByMonth);
        _tmpByMonth = _tmp_9 != 0;
        _item.byMonth = _tmpByMonth;
        // diary keeps the distinction between NULL (no diary) and an empty string, which the diary
        // queries treat differently.
        if (_cursor.isNull(_cursorIndexOfDiary)) {
          _item.diary = null;
        } else {
          _item.diary = _cursor.getString(_cursorIndexOfDiary);
        }
        final long _tmpCheckTime;
        // checkTime is read independently of createTime, so the two times can differ on the same
        // row.
        _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
        _item.checkTime = _tmpCheckTime;
        final boolean _tmpCheckPop;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCheckPop);
        _tmpCheckPop = _tmp_10 != 0;
        _item.checkPop = _tmpCheckPop;
        final int _tmpMoodIconRes;
        _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
        _item.moodIconRes = _tmpMoodIconRes;
        if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
          _item.moodIconResName = null;
        } else {
          _item.moodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
        }
        // info is attached last. It was computed before the entity existed because it needs only
        // the cursor.
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      // Returned inside try so the finally block still closes the cursor after the value is
      // produced.
      return _result;
    } finally {
      // The cursor is closed before the query is released, whether the loop finished or threw.
      _cursor.close();
      // Returns the pooled query object. Using _statement after this point would read another
      // caller's arguments.
      _statement.release();
    }
  }

  // Returns rows whose checkCnt equals totalCnt, across all dates and habits, including habitId
  // -1. Example: totalCnt 3 with checkCnt 3 is included, checkCnt 2 is not, and a row with both
  // counts 0 also matches.
  @Override
  public List<CheckInEntity> queryAllCheckIn() {
    // In SQLite, == is plain equality, the same as =, so this compares the two columns row by row.
    final String _sql = "SELECT * FROM checkin_entity WHERE totalCnt == checkCnt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same uncopied, uncancellable cursor as in queryAll; only the WHERE clause differs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconResName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTotalCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCnt");
      final int _cursorIndexOfCheckCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCnt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkRes");
      final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkResName");
      final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "byDay");
      final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "byWeek");
      final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "byMonth");
      final int _cursorIndexOfDiary = CursorUtil.getColumnIndexOrThrow(_cursor, "diary");
      final int _cursorIndexOfCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTime");
      final int _cursorIndexOfCheckPop = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPop");
      final int _cursorIndexOfMoodIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconRes");
      final int _cursorIndexOfMoodIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconResName");
      final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
      final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
      final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
      final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
      final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
      final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
      final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
      // The list keeps the cursor's row order; this query has no ORDER BY either.
      final List<CheckInEntity> _result = new ArrayList<CheckInEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInEntity _item;
        final WeekDaySelectedInfo _tmpInfo;
        // The seven-column NULL test decides between a null info and a populated one, exactly as
        // in queryAll.
        if (_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = new WeekDaySelectedInfo();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMonSelected);
          _tmpInfo.monSelected = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTueSelected);
          _tmpInfo.tueSelected = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWedSelected);
          _tmpInfo.wedSelected = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfThuSelected);
          _tmpInfo.thuSelected = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriSelected);
          _tmpInfo.friSelected = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSatSelected);
          _tmpInfo.satSelected = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSunSelected);
          _tmpInfo.sunSelected = _tmp_6 != 0;
        }
        _item = new CheckInEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final long _tmpHabitId;
        _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
        _item.habitId = _tmpHabitId;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _item.iconResName = null;
        } else {
          _item.iconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCnt;
        _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
        _item.totalCnt = _tmpTotalCnt;
        final int _tmpCheckCnt;
        _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
        _item.checkCnt = _tmpCheckCnt;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _item.checkResName = null;
        } else {
          _item.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        final boolean _tmpByDay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfByDay);
        _tmpByDay = _tmp_7 != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfByWeek);
        _tmpByWeek = _tmp_8 != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfByMonth);
        _tmpByMonth = _tmp_9 != 0;
        _item.byMonth = _tmpByMonth;
        if (_cursor.isNull(_cursorIndexOfDiary)) {
          _item.diary = null;
        } else {
          _item.diary = _cursor.getString(_cursorIndexOfDiary);
        }
        final long _tmpCheckTime;
        _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
        _item.checkTime = _tmpCheckTime;
        final boolean _tmpCheckPop;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCheckPop);
        _tmpCheckPop = _tmp_10 != 0;
        _item.checkPop = _tmpCheckPop;
        final int _tmpMoodIconRes;
        _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
        _item.moodIconRes = _tmpMoodIconRes;
        if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
          _item.moodIconResName = null;
        } else {
          _item.moodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
        }
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      // A completed-row list is never null; with no matching rows it is simply empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds one habit's rows whose createTime equals millis exactly. No range is applied, so millis
  // must be the stored value: for example, 1000 matches createTime 1000 but not 1001. Returns an
  // empty list when nothing matches.
  @Override
  public List<CheckInEntity> queryByHabit(final long millis, final long habitId) {
    // There is no habitId -1 filter because the habit is given explicitly. Passing -1 would return
    // the rows set to -1 for that date.
    final String _sql = "SELECT * FROM checkin_entity WHERE createTime = ? AND habitId = ?";
    // Two placeholders, filled by position: 1 is the time and 2 the habit id. Swapping the binds
    // would query the wrong rows without any error.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, habitId);
    // The guard comes after binding, so argument preparation happens even if the guard then
    // throws. The borrowed query is released only in the finally block below, which starts after
    // the cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconResName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTotalCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCnt");
      final int _cursorIndexOfCheckCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCnt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkRes");
      final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkResName");
      final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "byDay");
      final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "byWeek");
      final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "byMonth");
      final int _cursorIndexOfDiary = CursorUtil.getColumnIndexOrThrow(_cursor, "diary");
      final int _cursorIndexOfCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTime");
      final int _cursorIndexOfCheckPop = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPop");
      final int _cursorIndexOfMoodIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconRes");
      final int _cursorIndexOfMoodIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconResName");
      final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
      final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
      final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
      final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
      final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
      final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
      final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
      // Each entity in the list carries the same createTime, since the WHERE clause fixes it.
      final List<CheckInEntity> _result = new ArrayList<CheckInEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInEntity _item;
        final WeekDaySelectedInfo _tmpInfo;
        // Weekday info is decoded per row, so two rows of the same habit can return different
        // selections if they were stored differently.
        if (_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = new WeekDaySelectedInfo();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMonSelected);
          _tmpInfo.monSelected = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTueSelected);
          _tmpInfo.tueSelected = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWedSelected);
          _tmpInfo.wedSelected = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfThuSelected);
          _tmpInfo.thuSelected = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriSelected);
          _tmpInfo.friSelected = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSatSelected);
          _tmpInfo.satSelected = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSunSelected);
          _tmpInfo.sunSelected = _tmp_6 != 0;
        }
        _item = new CheckInEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final long _tmpHabitId;
        _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
        _item.habitId = _tmpHabitId;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _item.iconResName = null;
        } else {
          _item.iconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCnt;
        _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
        _item.totalCnt = _tmpTotalCnt;
        final int _tmpCheckCnt;
        _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
        _item.checkCnt = _tmpCheckCnt;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _item.checkResName = null;
        } else {
          _item.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        final boolean _tmpByDay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfByDay);
        _tmpByDay = _tmp_7 != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfByWeek);
        _tmpByWeek = _tmp_8 != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfByMonth);
        _tmpByMonth = _tmp_9 != 0;
        _item.byMonth = _tmpByMonth;
        if (_cursor.isNull(_cursorIndexOfDiary)) {
          _item.diary = null;
        } else {
          _item.diary = _cursor.getString(_cursorIndexOfDiary);
        }
        final long _tmpCheckTime;
        _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
        _item.checkTime = _tmpCheckTime;
        final boolean _tmpCheckPop;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCheckPop);
        _tmpCheckPop = _tmp_10 != 0;
        _item.checkPop = _tmpCheckPop;
        final int _tmpMoodIconRes;
        _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
        _item.moodIconRes = _tmpMoodIconRes;
        if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
          _item.moodIconResName = null;
        } else {
          _item.moodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
        }
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      // Empty list when the habit has no row at that time.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one habit's rows with createTime at or after startMillis, with no upper bound.
  // Example: startMillis 100 returns rows with createTime 100 and 500, but not 99.
  @Override
  public List<CheckInEntity> queryWeekOrMonthData(final long startMillis, final long habitId) {
    // The lower bound is inclusive (>=), unlike queryByTimeSpan, whose bounds on checkTime are
    // both exclusive.
    final String _sql = "SELECT * FROM checkin_entity WHERE createTime >= ? AND habitId = ?";
    // Two arguments in the same order as the placeholders: the start time, then the habit id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, habitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconResName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTotalCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCnt");
      final int _cursorIndexOfCheckCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCnt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkRes");
      final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkResName");
      final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "byDay");
      final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "byWeek");
      final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "byMonth");
      final int _cursorIndexOfDiary = CursorUtil.getColumnIndexOrThrow(_cursor, "diary");
      final int _cursorIndexOfCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTime");
      final int _cursorIndexOfCheckPop = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPop");
      final int _cursorIndexOfMoodIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconRes");
      final int _cursorIndexOfMoodIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconResName");
      final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
      final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
      final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
      final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
      final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
      final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
      final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
      // No ORDER BY, so rows are not guaranteed to come back in createTime order; sort the list if
      // order matters.
      final List<CheckInEntity> _result = new ArrayList<CheckInEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInEntity _item;
        final WeekDaySelectedInfo _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = new WeekDaySelectedInfo();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMonSelected);
          _tmpInfo.monSelected = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTueSelected);
          _tmpInfo.tueSelected = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWedSelected);
          _tmpInfo.wedSelected = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfThuSelected);
          _tmpInfo.thuSelected = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriSelected);
          _tmpInfo.friSelected = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSatSelected);
          _tmpInfo.satSelected = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSunSelected);
          _tmpInfo.sunSelected = _tmp_6 != 0;
        }
        _item = new CheckInEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final long _tmpHabitId;
        _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
        _item.habitId = _tmpHabitId;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _item.iconResName = null;
        } else {
          _item.iconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCnt;
        _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
        _item.totalCnt = _tmpTotalCnt;
        final int _tmpCheckCnt;
        _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
        _item.checkCnt = _tmpCheckCnt;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _item.checkResName = null;
        } else {
          _item.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        final boolean _tmpByDay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfByDay);
        _tmpByDay = _tmp_7 != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfByWeek);
        _tmpByWeek = _tmp_8 != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfByMonth);
        _tmpByMonth = _tmp_9 != 0;
        _item.byMonth = _tmpByMonth;
        if (_cursor.isNull(_cursorIndexOfDiary)) {
          _item.diary = null;
        } else {
          _item.diary = _cursor.getString(_cursorIndexOfDiary);
        }
        final long _tmpCheckTime;
        _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
        _item.checkTime = _tmpCheckTime;
        final boolean _tmpCheckPop;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCheckPop);
        _tmpCheckPop = _tmp_10 != 0;
        _item.checkPop = _tmpCheckPop;
        final int _tmpMoodIconRes;
        _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
        _item.moodIconRes = _tmpMoodIconRes;
        if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
          _item.moodIconResName = null;
        } else {
          _item.moodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
        }
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      // Contains every matching row from the start time onward, however many there are.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows for one exact createTime across all habits, skipping rows with habitId -1. The
  // result is sorted by ascending habitId.
  @Override
  public List<CheckInEntity> queryByDate(final long millis) {
    // The -1 filter is written into the SQL, not bound. Rows moved to -1 by either habit-deletion
    // method never appear here.
    final String _sql = "SELECT * FROM checkin_entity WHERE createTime = ? AND habitId != -1 ORDER BY habitId";
    // One argument: only the time is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, millis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconResName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTotalCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCnt");
      final int _cursorIndexOfCheckCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCnt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkRes");
      final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkResName");
      final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "byDay");
      final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "byWeek");
      final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "byMonth");
      final int _cursorIndexOfDiary = CursorUtil.getColumnIndexOrThrow(_cursor, "diary");
      final int _cursorIndexOfCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTime");
      final int _cursorIndexOfCheckPop = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPop");
      final int _cursorIndexOfMoodIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconRes");
      final int _cursorIndexOfMoodIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconResName");
      final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
      final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
      final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
      final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
      final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
      final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
      final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
      // List order follows the ORDER BY habitId. Rows sharing a habitId have no further defined
      // order.
      final List<CheckInEntity> _result = new ArrayList<CheckInEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInEntity _item;
        final WeekDaySelectedInfo _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = new WeekDaySelectedInfo();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMonSelected);
          _tmpInfo.monSelected = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTueSelected);
          _tmpInfo.tueSelected = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWedSelected);
          _tmpInfo.wedSelected = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfThuSelected);
          _tmpInfo.thuSelected = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriSelected);
          _tmpInfo.friSelected = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSatSelected);
          _tmpInfo.satSelected = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSunSelected);
          _tmpInfo.sunSelected = _tmp_6 != 0;
        }
        _item = new CheckInEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final long _tmpHabitId;
        _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
        _item.habitId = _tmpHabitId;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _item.iconResName = null;
        } else {
          _item.iconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCnt;
        _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
        _item.totalCnt = _tmpTotalCnt;
        final int _tmpCheckCnt;
        _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
        _item.checkCnt = _tmpCheckCnt;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _item.checkResName = null;
        } else {
          _item.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        final boolean _tmpByDay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfByDay);
        _tmpByDay = _tmp_7 != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfByWeek);
        _tmpByWeek = _tmp_8 != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfByMonth);
        _tmpByMonth = _tmp_9 != 0;
        _item.byMonth = _tmpByMonth;
        if (_cursor.isNull(_cursorIndexOfDiary)) {
          _item.diary = null;
        } else {
          _item.diary = _cursor.getString(_cursorIndexOfDiary);
        }
        final long _tmpCheckTime;
        _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
        _item.checkTime = _tmpCheckTime;
        final boolean _tmpCheckPop;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCheckPop);
        _tmpCheckPop = _tmp_10 != 0;
        _item.checkPop = _tmpCheckPop;
        final int _tmpMoodIconRes;
        _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
        _item.moodIconRes = _tmpMoodIconRes;
        if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
          _item.moodIconResName = null;
        } else {
          _item.moodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
        }
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      // Empty when that time has no rows for any remaining habit.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns completed rows (checkCnt equals totalCnt) for one exact createTime, across all habits.
  // Unlike queryByDate, it has no habitId -1 filter and no ORDER BY, so rows set to -1 can appear
  // and their order is unspecified.
  @Override
  public List<CheckInEntity> queryCheckedByDate(final long createTime) {
    // The column order in the comparison does not matter; == is symmetric.
    final String _sql = "SELECT * FROM checkin_entity WHERE createTime = ? AND checkCnt == totalCnt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, createTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconResName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTotalCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCnt");
      final int _cursorIndexOfCheckCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCnt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkRes");
      final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkResName");
      final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "byDay");
      final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "byWeek");
      final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "byMonth");
      final int _cursorIndexOfDiary = CursorUtil.getColumnIndexOrThrow(_cursor, "diary");
      final int _cursorIndexOfCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTime");
      final int _cursorIndexOfCheckPop = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPop");
      final int _cursorIndexOfMoodIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconRes");
      final int _cursorIndexOfMoodIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconResName");
      final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
      final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
      final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
      final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
      final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
      final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
      final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
      // Presized from the filtered count, so the list holds only completed rows.
      final List<CheckInEntity> _result = new ArrayList<CheckInEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInEntity _item;
        final WeekDaySelectedInfo _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = new WeekDaySelectedInfo();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMonSelected);
          _tmpInfo.monSelected = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTueSelected);
          _tmpInfo.tueSelected = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWedSelected);
          _tmpInfo.wedSelected = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfThuSelected);
          _tmpInfo.thuSelected = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriSelected);
          _tmpInfo.friSelected = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSatSelected);
          _tmpInfo.satSelected = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSunSelected);
          _tmpInfo.sunSelected = _tmp_6 != 0;
        }
        _item = new CheckInEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final long _tmpHabitId;
        _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
        _item.habitId = _tmpHabitId;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _item.iconResName = null;
        } else {
          _item.iconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCnt;
        _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
        _item.totalCnt = _tmpTotalCnt;
        final int _tmpCheckCnt;
        _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
        _item.checkCnt = _tmpCheckCnt;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _item.checkResName = null;
        } else {
          _item.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        final boolean _tmpByDay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfByDay);
        _tmpByDay = _tmp_7 != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfByWeek);
        _tmpByWeek = _tmp_8 != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfByMonth);
        _tmpByMonth = _tmp_9 != 0;
        _item.byMonth = _tmpByMonth;
        if (_cursor.isNull(_cursorIndexOfDiary)) {
          _item.diary = null;
        } else {
          _item.diary = _cursor.getString(_cursorIndexOfDiary);
        }
        final long _tmpCheckTime;
        _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
        _item.checkTime = _tmpCheckTime;
        final boolean _tmpCheckPop;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCheckPop);
        _tmpCheckPop = _tmp_10 != 0;
        _item.checkPop = _tmpCheckPop;
        final int _tmpMoodIconRes;
        _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
        _item.moodIconRes = _tmpMoodIconRes;
        if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
          _item.moodIconResName = null;
        } else {
          _item.moodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
        }
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      // Returned as built; the caller owns the list and its entities.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns completed rows whose checkTime lies strictly between the two bounds, with both ends
  // excluded. Example: start 100 and end 200 return checkTime 150 but not 100 or 200. If
  // startMillis is greater than or equal to endMillis, the result is empty.
  @Override
  public List<CheckInEntity> queryByTimeSpan(final long startMillis, final long endMillis) {
    // Filters on checkTime, not createTime. Rows of every habit, including -1, are considered.
    final String _sql = "SELECT * FROM checkin_entity WHERE checkTime > ? AND checkTime < ? AND checkCnt == totalCnt";
    // Two arguments in placeholder order: the exclusive lower bound, then the exclusive upper
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startMillis);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconResName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTotalCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCnt");
      final int _cursorIndexOfCheckCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCnt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkRes");
      final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkResName");
      final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "byDay");
      final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "byWeek");
      final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "byMonth");
      final int _cursorIndexOfDiary = CursorUtil.getColumnIndexOrThrow(_cursor, "diary");
      final int _cursorIndexOfCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTime");
      final int _cursorIndexOfCheckPop = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPop");
      final int _cursorIndexOfMoodIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconRes");
      final int _cursorIndexOfMoodIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconResName");
      final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
      final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
      final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
      final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
      final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
      final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
      final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
      // Holds only rows that passed both the time window and the completion test.
      final List<CheckInEntity> _result = new ArrayList<CheckInEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInEntity _item;
        final WeekDaySelectedInfo _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = new WeekDaySelectedInfo();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMonSelected);
          _tmpInfo.monSelected = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTueSelected);
          _tmpInfo.tueSelected = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWedSelected);
          _tmpInfo.wedSelected = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfThuSelected);
          _tmpInfo.thuSelected = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriSelected);
          _tmpInfo.friSelected = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSatSelected);
          _tmpInfo.satSelected = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSunSelected);
          _tmpInfo.sunSelected = _tmp_6 != 0;
        }
        _item = new CheckInEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final long _tmpHabitId;
        _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
        _item.habitId = _tmpHabitId;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _item.iconResName = null;
        } else {
          _item.iconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCnt;
        _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
        _item.totalCnt = _tmpTotalCnt;
        final int _tmpCheckCnt;
        _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
        _item.checkCnt = _tmpCheckCnt;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _item.checkResName = null;
        } else {
          _item.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        final boolean _tmpByDay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfByDay);
        _tmpByDay = _tmp_7 != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfByWeek);
        _tmpByWeek = _tmp_8 != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfByMonth);
        _tmpByMonth = _tmp_9 != 0;
        _item.byMonth = _tmpByMonth;
        if (_cursor.isNull(_cursorIndexOfDiary)) {
          _item.diary = null;
        } else {
          _item.diary = _cursor.getString(_cursorIndexOfDiary);
        }
        final long _tmpCheckTime;
        // This is the value the WHERE clause compared against the bounds, so every returned entity
        // has startMillis < checkTime < endMillis.
        _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
        _item.checkTime = _tmpCheckTime;
        final boolean _tmpCheckPop;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCheckPop);
        _tmpCheckPop = _tmp_10 != 0;
        _item.checkPop = _tmpCheckPop;
        final int _tmpMoodIconRes;
        _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
        _item.moodIconRes = _tmpMoodIconRes;
        if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
          _item.moodIconResName = null;
        } else {
          _item.moodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
        }
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      // Empty list when no completed row falls inside the window.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows that have a diary or a non-zero moodIconRes, across all habits and dates,
  // including habitId -1. Example: diary NULL with moodIconRes 0 is left out. A diary of '' alone
  // is enough for a row to be included.
  @Override
  public List<CheckInEntity> queryWithDiaryData() {
    // NOT null here tests the diary for NULL only; an empty string passes. OR means either
    // condition alone selects the row.
    final String _sql = "SELECT * FROM checkin_entity WHERE diary NOT null OR moodIconRes != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitId");
      final int _cursorIndexOfIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "iconRes");
      final int _cursorIndexOfIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "iconResName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTotalCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCnt");
      final int _cursorIndexOfCheckCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "checkCnt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCheckRes = CursorUtil.getColumnIndexOrThrow(_cursor, "checkRes");
      final int _cursorIndexOfCheckResName = CursorUtil.getColumnIndexOrThrow(_cursor, "checkResName");
      final int _cursorIndexOfByDay = CursorUtil.getColumnIndexOrThrow(_cursor, "byDay");
      final int _cursorIndexOfByWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "byWeek");
      final int _cursorIndexOfByMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "byMonth");
      final int _cursorIndexOfDiary = CursorUtil.getColumnIndexOrThrow(_cursor, "diary");
      final int _cursorIndexOfCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkTime");
      final int _cursorIndexOfCheckPop = CursorUtil.getColumnIndexOrThrow(_cursor, "checkPop");
      final int _cursorIndexOfMoodIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconRes");
      final int _cursorIndexOfMoodIconResName = CursorUtil.getColumnIndexOrThrow(_cursor, "moodIconResName");
      final int _cursorIndexOfMonSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "monSelected");
      final int _cursorIndexOfTueSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "tueSelected");
      final int _cursorIndexOfWedSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "wedSelected");
      final int _cursorIndexOfThuSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "thuSelected");
      final int _cursorIndexOfFriSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "friSelected");
      final int _cursorIndexOfSatSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "satSelected");
      final int _cursorIndexOfSunSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "sunSelected");
      // No ORDER BY; rows come back in SQLite's order.
      final List<CheckInEntity> _result = new ArrayList<CheckInEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckInEntity _item;
        final WeekDaySelectedInfo _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfMonSelected) && _cursor.isNull(_cursorIndexOfTueSelected) && _cursor.isNull(_cursorIndexOfWedSelected) && _cursor.isNull(_cursorIndexOfThuSelected) && _cursor.isNull(_cursorIndexOfFriSelected) && _cursor.isNull(_cursorIndexOfSatSelected) && _cursor.isNull(_cursorIndexOfSunSelected)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = new WeekDaySelectedInfo();
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfMonSelected);
          _tmpInfo.monSelected = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfTueSelected);
          _tmpInfo.tueSelected = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfWedSelected);
          _tmpInfo.wedSelected = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfThuSelected);
          _tmpInfo.thuSelected = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFriSelected);
          _tmpInfo.friSelected = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfSatSelected);
          _tmpInfo.satSelected = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfSunSelected);
          _tmpInfo.sunSelected = _tmp_6 != 0;
        }
        _item = new CheckInEntity();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.uid = _tmpUid;
        final long _tmpHabitId;
        _tmpHabitId = _cursor.getLong(_cursorIndexOfHabitId);
        _item.habitId = _tmpHabitId;
        final int _tmpIconRes;
        _tmpIconRes = _cursor.getInt(_cursorIndexOfIconRes);
        _item.iconRes = _tmpIconRes;
        if (_cursor.isNull(_cursorIndexOfIconResName)) {
          _item.iconResName = null;
        } else {
          _item.iconResName = _cursor.getString(_cursorIndexOfIconResName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpTotalCnt;
        _tmpTotalCnt = _cursor.getInt(_cursorIndexOfTotalCnt);
        _item.totalCnt = _tmpTotalCnt;
        final int _tmpCheckCnt;
        _tmpCheckCnt = _cursor.getInt(_cursorIndexOfCheckCnt);
        _item.checkCnt = _tmpCheckCnt;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.createTime = _tmpCreateTime;
        final int _tmpCheckRes;
        _tmpCheckRes = _cursor.getInt(_cursorIndexOfCheckRes);
        _item.checkRes = _tmpCheckRes;
        if (_cursor.isNull(_cursorIndexOfCheckResName)) {
          _item.checkResName = null;
        } else {
          _item.checkResName = _cursor.getString(_cursorIndexOfCheckResName);
        }
        final boolean _tmpByDay;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfByDay);
        _tmpByDay = _tmp_7 != 0;
        _item.byDay = _tmpByDay;
        final boolean _tmpByWeek;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfByWeek);
        _tmpByWeek = _tmp_8 != 0;
        _item.byWeek = _tmpByWeek;
        final boolean _tmpByMonth;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfByMonth);
        _tmpByMonth = _tmp_9 != 0;
        _item.byMonth = _tmpByMonth;
        // diary may still be NULL in results, because a non-zero moodIconRes alone qualifies a
        // row.
        if (_cursor.isNull(_cursorIndexOfDiary)) {
          _item.diary = null;
        } else {
          _item.diary = _cursor.getString(_cursorIndexOfDiary);
        }
        final long _tmpCheckTime;
        _tmpCheckTime = _cursor.getLong(_cursorIndexOfCheckTime);
        _item.checkTime = _tmpCheckTime;
        final boolean _tmpCheckPop;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfCheckPop);
        _tmpCheckPop = _tmp_10 != 0;
        _item.checkPop = _tmpCheckPop;
        final int _tmpMoodIconRes;
        _tmpMoodIconRes = _cursor.getInt(_cursorIndexOfMoodIconRes);
        _item.moodIconRes = _tmpMoodIconRes;
        if (_cursor.isNull(_cursorIndexOfMoodIconResName)) {
          _item.moodIconResName = null;
        } else {
          _item.moodIconResName = _cursor.getString(_cursorIndexOfMoodIconResName);
        }
        _item.info = _tmpInfo;
        _result.add(_item);
      }
      // Returned whole; there is no paging, so every matching row is loaded into memory at once.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts one habit's rows. COUNT always produces one row, so the result is normally a non-null
  // Integer, 0 for a habit with no rows. The null branches cover only an empty cursor or a NULL
  // value in column 0.
  @Override
  public Integer queryRowsByHabitId(final long habitId) {
    // COUNT(uid) counts rows whose uid is not NULL. Passing -1 counts the rows set aside by the
    // two habit-deletion methods.
    final String _sql = "SELECT COUNT(uid) FROM checkin_entity WHERE habitId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, habitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // moveToFirst is false only when the cursor has no rows; that case returns null rather than
      // 0.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // Column 0 is the single COUNT value; it is read by position because the column has no
        // alias.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      // Boxed Integer, so callers must handle a possible null before unboxing.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts one habit's rows whose diary is neither NULL nor empty. This is stricter than
  // queryWithDiaryData: a diary of '' counts there but not here, and mood icons are ignored.
  @Override
  public Integer queryDiariesByHabitId(final long habitId) {
    // Both diary conditions must hold. NULL fails the first test, and '' passes it but fails the
    // second.
    final String _sql = "SELECT COUNT(uid) FROM checkin_entity WHERE habitId = ? AND diary NOT null AND diary != ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, habitId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // The same empty-cursor-to-null handling as queryRowsByHabitId; a habit without diaries
      // yields 0, not null.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: no type converters are needed, because every field maps directly to an
  // integer or text column, with booleans stored as 0/1.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
