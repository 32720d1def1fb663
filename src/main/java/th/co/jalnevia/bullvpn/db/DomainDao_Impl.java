/*
 * Room data-access code for the domain table, plus one delete that targets the Server table. Each
 * write opens its own transaction, runs its SQL, marks the transaction successful and ends it in a
 * finally block, so a thrown error rolls the work back. Whole-table updates reuse pooled
 * SharedSQLiteStatement objects, which are acquired before binding and released after the
 * transaction ends. Reads map every row of a name-ordered query onto new Domain objects.
 * getAllSync does this once on the calling thread, and getAll returns LiveData that reruns when
 * the domain table changes.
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
public final class DomainDao_Impl implements DomainDao {
  // Every adapter and prepared statement below runs through this one database, and each method's
  // transaction is opened on it.
  private final RoomDatabase db;

  // Binds id, name, url and enable in the placeholder order of its query, so the bind positions
  // must stay in step with the column list.
  private final EntityInsertionAdapter<Domain> __insertionAdapterOfDomain;

  // Deletes rows from the Server table, matched only on the server id; no other Server field is
  // read.
  private final EntityDeletionOrUpdateAdapter<Server> __deletionAdapterOfServer;

  private final SharedSQLiteStatement __preparedStmtOfToggleEnable;

  private final SharedSQLiteStatement __preparedStmtOfClearUnavailable;

  public DomainDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDomain = new EntityInsertionAdapter<Domain>(__db) {
      @Override
      public String createQuery() {
        // A zero id is turned into NULL so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `Domain` (`id`,`name`,`url`,`enable`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Domain value) {
        // With OR REPLACE, a Domain whose id already exists, say 7, overwrites row 7 with the new
        // name, url and enable instead of failing.
        stmt.bindLong(1, value.getId());
        // A null name or url is stored as SQL NULL rather than bound as a string.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.url);
        }
        // enable is stored as an integer, and clearUnavailable later deletes rows where it is 0.
        stmt.bindLong(4, value.getEnable());
      }
    };
    this.__deletionAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Server` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Server value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfToggleEnable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so the bound value is written to every row of domain. For
        // example, toggleEnable(0) followed by clearUnavailable empties the table.
        final String _query = "UPDATE domain SET enable = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnavailable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM domain WHERE enable=0";
        return _query;
      }
    };
  }

  @Override
  public void insertMultiple(final Domain[] list) {
    // Room's guard that throws if this blocking call runs inside a suspending coroutine
    // transaction.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The whole array goes in one transaction. If any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row of the batch.
      this.__insertionAdapterOfDomain.insert(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insert(final Domain domain) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfDomain.insert(domain);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final Server... list) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // Each server is deleted by id, and an id with no matching row is skipped without error.
      this.__deletionAdapterOfServer.handleMultiple(list);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void toggleEnable(final int value) {
    this.db.assertNotSuspendingTransaction();
    // The pooled statement is taken before the transaction and released only after endTransaction
    // in the finally block, so it is returned even when the update throws.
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
  public LiveData<List<Domain>> getAll() {
    final String _sql = "SELECT * FROM domain ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns call when a write invalidates the domain table while the LiveData is observed;
    // false means the query is not wrapped in a transaction.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"domain"}, false, new Callable<List<Domain>>() {
      @Override
      protected void finalize() {
        // Return the pooled query once the LiveData source is collected.
        _statement.release();
      }

      @Override
      public List<Domain> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          // getCount sizes the list up front, and an empty table yields an empty list, not null.
          final List<Domain> _result = new ArrayList<Domain>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Domain _item;
            _item = new Domain();
            // Columns are read through the indexes looked up above, so the column order of SELECT
            // * does not matter; a missing column makes getColumnIndexOrThrow throw before any row
            // is read.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.setEnable(_cursor.getInt(_cursorIndexOfEnable));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<Domain> getAllSync() {
    // In ascending ORDER BY, SQLite sorts rows with a NULL name first.
    final String _sql = "SELECT * FROM domain ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final List<Domain> _result = new ArrayList<Domain>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Domain _item;
        _item = new Domain();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.setEnable(_cursor.getInt(_cursorIndexOfEnable));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getAll, the pooled query is released at once here because nothing reuses it after
      // this call.
      _statement.release();
    }
  }
}
