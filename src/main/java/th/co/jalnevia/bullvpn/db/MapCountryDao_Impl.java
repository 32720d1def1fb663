/*
 * Room data-access code for the MapCountry table, whose rows hold a country, a group and an
 * is_enable flag. Inserts, id-based deletes and full-row updates go through entity adapters, each
 * inside its own transaction. toggleEnable and clearUnavailable use pooled prepared statements
 * that are acquired before and released after that transaction. A country can be looked up once on
 * the calling thread or as LiveData that reloads when the table changes, and both return one
 * matching row or null. The SQL spells the table both MapCountry and mapcountry, which SQLite
 * treats as one table because table names ignore case.
 */
package th.co.jalnevia.bullvpn.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MapCountryDao_Impl implements MapCountryDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MapCountry> __insertionAdapterOfMapCountry;

  private final EntityDeletionOrUpdateAdapter<MapCountry> __deletionAdapterOfMapCountry;

  private final EntityDeletionOrUpdateAdapter<MapCountry> __updateAdapterOfMapCountry;

  private final SharedSQLiteStatement __preparedStmtOfToggleEnable;

  private final SharedSQLiteStatement __preparedStmtOfClearUnavailable;

  public MapCountryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Column `group` is backtick-quoted in every query because GROUP is an SQL keyword.
    this.__insertionAdapterOfMapCountry = new EntityInsertionAdapter<MapCountry>(__db) {
      @Override
      public String createQuery() {
        // A zero id is turned into NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `MapCountry` (`id`,`country`,`group`,`is_enable`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapCountry value) {
        // With OR REPLACE, an existing id such as 12 has its row overwritten with these values
        // instead of causing a conflict error.
        stmt.bindLong(1, value.getId());
        if (value.getCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountry());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup());
        }
        // getEnable fills the is_enable column, and clearUnavailable removes rows where it is 0.
        stmt.bindLong(4, value.getEnable());
      }
    };
    this.__deletionAdapterOfMapCountry = new EntityDeletionOrUpdateAdapter<MapCountry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MapCountry` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapCountry value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row whose id matches the object's id. OR ABORT makes a
    // constraint violation fail the statement and throw.
    this.__updateAdapterOfMapCountry = new EntityDeletionOrUpdateAdapter<MapCountry>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `MapCountry` SET `id` = ?,`country` = ?,`group` = ?,`is_enable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapCountry value) {
        stmt.bindLong(1, value.getId());
        if (value.getCountry() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountry());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup());
        }
        stmt.bindLong(4, value.getEnable());
        // The id is bound twice: position 1 sets the id column and position 5 selects the row, so
        // the row keeps its id.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfToggleEnable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so the value goes to every row. toggleEnable(1) enables all
        // countries, and toggleEnable(0) followed by clearUnavailable deletes them all.
        final String _query = "UPDATE MapCountry SET is_enable=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnavailable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mapcountry WHERE is_enable=0";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MapCountry... list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The whole varargs batch is written in one transaction, so a failure part-way rolls back
      // every row; an empty call writes nothing.
      this.__insertionAdapterOfMapCountry.insert(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final MapCountry... list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Each object is deleted by its id alone, and ids with no row are skipped.
      this.__deletionAdapterOfMapCountry.handleMultiple(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void update(final MapCountry... list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // An object whose id matches no row updates nothing and raises no error.
      this.__updateAdapterOfMapCountry.handleMultiple(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void toggleEnable(final int value) {
    this.db.assertNotSuspendingTransaction();
    // The statement comes from the pool before binding and goes back in finally after
    // endTransaction, so it is released even when the update throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfToggleEnable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, value);
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfToggleEnable.release(_stmt);
    }
  }

  @Override
  public void clearUnavailable() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClearUnavailable.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfClearUnavailable.release(_stmt);
    }
  }

  @Override
  public MapCountry getByCountry(final String value) {
    final String _sql = "SELECT * FROM mapcountry WHERE `country`=? ";
    // The second argument is the number of bind slots, which matches the single placeholder for
    // country.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null country binds NULL, and country=NULL matches no row in SQL, so the method then
    // returns null.
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    this.db.assertNotSuspendingTransaction();
    // This is a blocking read on the calling thread; the cursor and the pooled query are both
    // freed in finally.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
      final MapCountry _result;
      // Only the row SQLite returns first is mapped. The query has no ORDER BY, so if several rows
      // share a country, which one comes back is not fixed, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new MapCountry();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpGroup;
        _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        _result.setGroup(_tmpGroup);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        _result.setEnable(_tmpEnable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released at once because nothing reuses it after this call.
      _statement.release();
    }
  }

  @Override
  public LiveData<MapCountry> getByCountryAsync(final String value) {
    final String _sql = "SELECT * FROM mapcountry WHERE `country`=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    // Reloads when the mapcountry table is invalidated while observed, emitting null whenever no
    // row has this country. The bound country stays fixed for the life of this LiveData.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"mapcountry"}, false, new Callable<MapCountry>() {
      @Override
      protected void finalize() {
        // Return the pooled query once the LiveData source is collected.
        _statement.release();
      }

      @Override
      public MapCountry call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
          final MapCountry _result;
          // This uses the same single-row mapping as getByCountry, so any extra matching rows are
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new MapCountry();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpCountry;
            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            _result.setCountry(_tmpCountry);
            final String _tmpGroup;
            _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
            _result.setGroup(_tmpGroup);
            final int _tmpEnable;
            _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
            _result.setEnable(_tmpEnable);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
