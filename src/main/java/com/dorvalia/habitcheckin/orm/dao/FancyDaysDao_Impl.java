/*
 * Implements FancyDaysDao on a RoomDatabase. Three statement adapters, built once in the
 * constructor, bind an entity's fields by position, and each write runs its adapter inside its own
 * transaction. The read binds nowMillis into a pooled RoomSQLiteQuery and maps cursor columns by
 * name into new entities. It always closes the cursor and releases the query afterwards. Booleans
 * are stored as 0/1 and a null title as SQL NULL.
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

import com.dorvalia.habitcheckin.orm.entity.FancyDaysEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for fancy_days_entity, written in the generated style: insert, update and delete by
 * uid, and one read.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FancyDaysDao_Impl implements FancyDaysDao {
  // Database every statement runs against; it also owns the transaction of each write.
  private final RoomDatabase __db;

  // Built once and reused for every insert, so its compiled statement is shared across calls.
  private final EntityInsertionAdapter<FancyDaysEntity> __insertionAdapterOfFancyDaysEntity;

  private final EntityDeletionOrUpdateAdapter<FancyDaysEntity> __deletionAdapterOfFancyDaysEntity;

  private final EntityDeletionOrUpdateAdapter<FancyDaysEntity> __updateAdapterOfFancyDaysEntity;

  public FancyDaysDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFancyDaysEntity = new EntityInsertionAdapter<FancyDaysEntity>(__db) {
      @Override
      public String createQuery() {
        // uid 0 becomes NULL, so SQLite assigns the key. Column order = bind indices 1 to 5.
        return "INSERT OR ABORT INTO `fancy_days_entity` (`uid`,`title`,`expired`,`add_time`,`expire_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FancyDaysEntity value) {
        stmt.bindLong(1, value.uid);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        final int _tmp;
        // expired is stored as 1 or 0; the read turns any non-zero value back into true.
        _tmp = value.expired ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.addTime);
        stmt.bindLong(5, value.expireTime);
      }
    };
    // The delete matches on uid alone, so the other fields of the entity passed need not be
    // current.
    this.__deletionAdapterOfFancyDaysEntity = new EntityDeletionOrUpdateAdapter<FancyDaysEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fancy_days_entity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FancyDaysEntity value) {
        stmt.bindLong(1, value.uid);
      }
    };
    this.__updateAdapterOfFancyDaysEntity = new EntityDeletionOrUpdateAdapter<FancyDaysEntity>(__db) {
      @Override
      public String createQuery() {
        // Indices 1 to 5 as in the insert; 6 is the WHERE uid.
        return "UPDATE OR ABORT `fancy_days_entity` SET `uid` = ?,`title` = ?,`expired` = ?,`add_time` = ?,`expire_time` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FancyDaysEntity value) {
        stmt.bindLong(1, value.uid);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        final int _tmp;
        _tmp = value.expired ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.addTime);
        stmt.bindLong(5, value.expireTime);
        // Binds uid again for the WHERE clause, and SET uid = ? writes the same value back.
        stmt.bindLong(6, value.uid);
      }
    };
  }

  // Returns the row id of the new row.
  @Override
  public long insert(final FancyDaysEntity entity) {
    // Throws when called inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFancyDaysEntity.insertAndReturnId(entity);
      // Marked successful only after the insert returns. If it throws, for example on an existing
      // uid under OR ABORT, endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, 0 when no row has the entity's uid.
  @Override
  public int update(final FancyDaysEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed for this entity.
      _total +=__updateAdapterOfFancyDaysEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed, 0 or 1.
  @Override
  public int delete(final FancyDaysEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfFancyDaysEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FancyDaysEntity> queryNotExpired(final long nowMillis) {
    // Strictly greater: a day whose expire_time equals nowMillis is not returned.
    final String _sql = "SELECT * FROM fancy_days_entity WHERE expire_time > ?";
    // Pooled query with one argument slot; it is released in finally so the pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, nowMillis);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as is rather than copied into memory; null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name, so the read does not depend on column order; a
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      // Presized to the row count; no matching rows give an empty list, never null.
      final List<FancyDaysEntity> _result = new ArrayList<FancyDaysEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FancyDaysEntity _item;
        _item = new FancyDaysEntity();
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        // Any non-zero stored value reads as true.
        _item.expired = _cursor.getInt(_cursorIndexOfExpired) != 0;
        _item.addTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every field maps straight to an SQLite type, so no TypeConverter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
