/*
 * Reads and writes the MapRecommend table on a Room database and joins it to the country table.
 * The five write methods each run one adapter batch or one shared statement inside a transaction
 * and commit only if it finishes without throwing. Both reads map cursor rows to objects by column
 * name. getByGroup returns LiveData that reruns its query whenever the maprecommend table is
 * invalidated, so writes made through this class refresh its observers. getRecommendCountry runs
 * once, on the calling thread.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MapRecommendDao_Impl implements MapRecommendDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MapRecommend> __insertionAdapterOfMapRecommend;

  private final EntityDeletionOrUpdateAdapter<MapRecommend> __deletionAdapterOfMapRecommend;

  private final EntityDeletionOrUpdateAdapter<MapRecommend> __updateAdapterOfMapRecommend;

  /**
   * Compiled once and reused by toggleEnable; each call must acquire it and release it again so
   * the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfToggleEnable;

  private final SharedSQLiteStatement __preparedStmtOfClearUnavailable;

  /**
   * Used only by getRecommendCountry, to turn the stored long in country.updated into a Date.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public MapRecommendDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapRecommend = new EntityInsertionAdapter<MapRecommend>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid, while OR
        // REPLACE overwrites any row that conflicts. For example, id 0 inserts a new row, and id 5
        // replaces row 5 if it exists.
        return "INSERT OR REPLACE INTO `MapRecommend` (`id`,`group`,`country`,`sort`,`is_enable`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapRecommend value) {
        // Bind positions must follow the column order in createQuery: 1 id, 2 group, 3 country, 4
        // sort, 5 is_enable.
        stmt.bindLong(1, value.getId());
        // A null group or country is bound with bindNull rather than bindString, so it is stored
        // as SQL NULL.
        if (value.getGroup() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroup());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountry());
        }
        stmt.bindLong(4, value.getSort());
        stmt.bindLong(5, value.getEnable());
      }
    };
    this.__deletionAdapterOfMapRecommend = new EntityDeletionOrUpdateAdapter<MapRecommend>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone; the other fields of the passed object play no part.
        return "DELETE FROM `MapRecommend` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapRecommend value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMapRecommend = new EntityDeletionOrUpdateAdapter<MapRecommend>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, and update then ends its transaction without
        // marking it successful, so no entity in the batch is saved.
        return "UPDATE OR ABORT `MapRecommend` SET `id` = ?,`group` = ?,`country` = ?,`sort` = ?,`is_enable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapRecommend value) {
        stmt.bindLong(1, value.getId());
        if (value.getGroup() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGroup());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountry());
        }
        stmt.bindLong(4, value.getSort());
        stmt.bindLong(5, value.getEnable());
        // The sixth parameter is the WHERE id, so the row is found by the entity's own id, and the
        // SET writes that same id back unchanged.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfToggleEnable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row gets the same is_enable value in a single
        // statement.
        final String _query = "UPDATE maprecommend SET is_enable=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnavailable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only rows whose is_enable is exactly 0; rows with any other value stay.
        final String _query = "DELETE FROM maprecommend WHERE is_enable=0";
        return _query;
      }
    };
  }

  @Override
  public void insert(MapRecommend... maprecommend) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array is written in one transaction; if any insert throws,
      // setTransactionSuccessful is skipped and none of the rows are kept.
      __insertionAdapterOfMapRecommend.insert(maprecommend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MapRecommend... maprecommend) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity; an entity whose id matches no row has no
      // effect, and the returned count is not used.
      __deletionAdapterOfMapRecommend.handleMultiple(maprecommend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(MapRecommend... maprecommend) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMapRecommend.handleMultiple(maprecommend);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void toggleEnable(int enable) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and released in finally after
    // endTransaction, so it returns to reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfToggleEnable.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, enable);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfToggleEnable.release(_stmt);
    }
  }

  @Override
  public void clearUnavailable() {
    __db.assertNotSuspendingTransaction();
    // Has no parameters, so the shared statement needs no binding before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnavailable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUnavailable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MapRecommend>> getByGroup(String group) {
    // Only rows with is_enable = 1 are returned, in ascending sort order. A null group binds NULL,
    // and `group` = NULL is never true in SQL, so the result is then an empty list.
    final String _sql = "SELECT * FROM maprecommend WHERE `group`=? AND is_enable=1 ORDER BY sort ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    // The Callable runs again on every invalidation of maprecommend and reuses the same bound
    // _statement; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"maprecommend"}, false, new Callable<List<MapRecommend>>() {
      @Override
      public List<MapRecommend> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
          // An empty cursor gives an empty list, never null.
          final List<MapRecommend> _result = new ArrayList<MapRecommend>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MapRecommend _item;
            _item = new MapRecommend();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setGroup(_cursor.getString(_cursorIndexOfGroup));
            _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
            _item.setSort(_cursor.getInt(_cursorIndexOfSort));
            _item.setEnable(_cursor.getInt(_cursorIndexOfEnable));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement has to outlive every re-query made by the LiveData, so it is released only
      // when this Callable is finalized, not after the first run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Country> getRecommendCountry(String group) {
    // The JOIN with a WHERE condition works as an inner join, so recommendations with no country
    // row whose abbr matches are dropped. Unlike getByGroup, is_enable is not checked here, so
    // disabled recommendations still come back.
    final String _sql = "SELECT country.* FROM maprecommend JOIN country WHERE country.abbr = maprecommend.country AND `maprecommend`.`group` = ? ORDER BY maprecommend.sort ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
      final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Country _item;
        _item = new Country();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setAbbr(_cursor.getString(_cursorIndexOfAbbr));
        final Long _tmp;
        // Checking isNull first passes null to DateConverter for a missing timestamp, instead of
        // the 0 that getLong would return.
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _item.setUpdated(__dateConverter.toDate(_tmp));
        _item.setFlag(_cursor.getString(_cursorIndexOfFlag));
        _item.setRegionId(_cursor.getInt(_cursorIndexOfRegionId));
        _item.setEnable(_cursor.getInt(_cursorIndexOfEnable));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getByGroup, this query runs only once, so the statement is released as soon as the
      // cursor is closed.
      _statement.release();
    }
  }
}
