/*
 * Room data-access code for the favourites table. Inserts and id-based deletes go through entity
 * adapters, while deletes by abbr or ip use pooled prepared statements that are acquired, bound,
 * run inside a transaction and released afterwards. Every write commits only if it reaches
 * setTransactionSuccessful before endTransaction, so a thrown error rolls it back. getAll returns
 * a LiveData list ordered by id that Room recomputes after writes to the favourites table, so
 * observers see changes made through these write methods without querying again.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouritesDao_Impl implements FavouritesDao {
  private final RoomDatabase db;

  // Binds id, abbr, ip and name in the placeholder order of its query, and a null string becomes
  // SQL NULL.
  private final EntityInsertionAdapter<Favourites> __insertionAdapterOfFavourites;

  private final EntityDeletionOrUpdateAdapter<Favourites> __deletionAdapterOfFavourites;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAbbr;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByIp;

  public FavouritesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFavourites = new EntityInsertionAdapter<Favourites>(__db) {
      @Override
      public String createQuery() {
        // A zero id is turned into NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `Favourites` (`id`,`abbr`,`ip`,`name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourites value) {
        // With OR REPLACE, a favourite carrying an existing id overwrites that row. For example,
        // inserting id 3 twice leaves one row 3 holding the second set of values.
        stmt.bindLong(1, value.getId());
        if (value.getAbbr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAbbr());
        }
        if (value.getIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIp());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    // Matches on id alone, so a Favourites object with the right id but stale abbr, ip or name
    // still deletes the row.
    this.__deletionAdapterOfFavourites = new EntityDeletionOrUpdateAdapter<Favourites>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Favourites` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourites value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByAbbr = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favourites WHERE abbr=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByIp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favourites WHERE ip=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Favourites favourites) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Because the insert runs inside a transaction, a failure throws and leaves the table
      // unchanged.
      this.__insertionAdapterOfFavourites.insert(favourites);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final Favourites favourites) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // handle deletes the row whose id matches, and a missing row is not an error.
      this.__deletionAdapterOfFavourites.handle(favourites);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteByAbbr(final String value) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByAbbr.acquire();
    int _argIndex = 1;
    // A null value binds NULL, and abbr=NULL is never true in SQL, so a null argument deletes
    // nothing.
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // The release follows endTransaction in finally, so the shared statement goes back to the
      // pool even if the delete throws.
      this.__preparedStmtOfDeleteByAbbr.release(_stmt);
    }
  }

  @Override
  public void deleteByIp(final String value) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByIp.acquire();
    int _argIndex = 1;
    // The same null rule as deleteByAbbr applies: a null ip matches no row.
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteByIp.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Favourites>> getAll() {
    final String _sql = "SELECT * FROM favourites ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The list is recomputed when the favourites table is invalidated while observed, and the
    // query itself is not run inside a transaction.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"favourites"}, false, new Callable<List<Favourites>>() {
      @Override
      protected void finalize() {
        // Return the pooled query once the LiveData source is collected.
        _statement.release();
      }

      @Override
      public List<Favourites> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // An empty table gives an empty list, not null.
          final List<Favourites> _result = new ArrayList<Favourites>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Favourites _item;
            _item = new Favourites();
            // Values come from the column indexes looked up above, so the column order of SELECT *
            // does not matter.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setAbbr(_cursor.getString(_cursorIndexOfAbbr));
            _item.setIp(_cursor.getString(_cursorIndexOfIp));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
