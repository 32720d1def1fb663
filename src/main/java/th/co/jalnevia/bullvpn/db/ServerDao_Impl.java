/*
 * Stores and reads Server objects in the Server table of a Room database, mapping each field to
 * one column by position and turning the updated Date into a stored Long through a DateConverter.
 * Writes go through adapters and shared statements built once in the constructor, and each write
 * runs in its own transaction that is committed only if the statement finishes. Reads come in two
 * kinds: observable queries that return LiveData, keep their bound arguments and re-run whenever
 * the server table changes, and blocking queries that run once and release their query object at
 * once. Every read maps a cursor row to a Server the same way, so a column change must be made in
 * each read and in both bind methods together. No read filters on is_enable; only clearUnavailable
 * looks at it.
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerDao_Impl implements ServerDao {
    // Database that every write transaction and every cursor in this class uses; the adapters and
    // shared statements are tied to this same instance.
    private final RoomDatabase __db;

    // Builds the INSERT OR REPLACE row from a Server; insert is its only user.
    private final EntityInsertionAdapter<Server> __insertionAdapterOfServer;

    // Deletes by id alone, so every other field of the passed Server is ignored.
    private final EntityDeletionOrUpdateAdapter<Server> __deletionAdapterOfServer;

    // Rewrites all nine columns of the row whose id equals the object's current id.
    private final EntityDeletionOrUpdateAdapter<Server> __updateAdapterOfServer;

    // Reused statement that sets is_enable on every row; the new value is bound on each call.
    private final SharedSQLiteStatement __preparedStmtOfToggleEnableAllServer;

    // Reused statement with no arguments that deletes the rows whose is_enable is 0.
    private final SharedSQLiteStatement __preparedStmtOfClearUnavailable;

    // Converts between the updated Date and the Long kept in the updated column. Every bind and
    // every read uses it, so its format must stay in step with the rows already stored.
    private final DateConverter __dateConverter = new DateConverter();

    // Creates the adapters and shared statements that the write methods reuse; no SQL runs here,
    // and the same __db must be used for the queries below.
    public ServerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfServer = new EntityInsertionAdapter<Server>(__db) {
            @Override
            public String createQuery() {
                // The nine placeholders follow the column list, and bind must fill them in the
                // same order. nullif(?, 0) stores NULL instead of an id of 0, so a new Server with
                // id 0 gets a key chosen by SQLite when id is an integer primary key. OR REPLACE
                // first deletes any row that clashes with the new one on a unique key, for example
                // an existing row with the same id, and then inserts.
                return "INSERT OR REPLACE INTO `Server` (`id`,`ip`,`name`,`updated`,`sort`,`country_abbr`,`domain`,`user_type`,`is_enable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Server value) {
                // The raw id is bound here, and the nullif in the SQL decides whether it becomes
                // NULL. The nullable strings after it go through bindNull, because Android's
                // bindString does not accept null.
                stmt.bindLong(1, value.getId());
                if (value.getIp() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIp());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                // The Date is turned into a Long by the converter, and a null result is stored as
                // SQL NULL rather than as 0.
                final Long _tmp;
                _tmp = __dateConverter.toTimestamp(value.getUpdated());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                // sort and enable are ints, so they are always bound as numbers and never as NULL.
                stmt.bindLong(5, value.getSort());
                if (value.getCountryAbbr() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCountryAbbr());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDomain());
                }
                if (value.getUserType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUserType());
                }
                // Slot 9 is the last column in the list; adding a column means adding a
                // placeholder and a bind step at the matching position.
                stmt.bindLong(9, value.getEnable());
            }
        };
        this.__deletionAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
            @Override
            public String createQuery() {
                // Only the id is bound, so a Server with stale fields still deletes the right row,
                // and an id with no row deletes nothing without any error.
                return "DELETE FROM `Server` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Server value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfServer = new EntityDeletionOrUpdateAdapter<Server>(__db) {
            @Override
            public String createQuery() {
                // Ten placeholders: nine new values plus the id in WHERE. The row is found by the
                // object's id and id is rewritten to the same value. OR REPLACE means a new value
                // that clashes with another row's unique key removes that other row instead of
                // failing the update.
                return "UPDATE OR REPLACE `Server` SET `id` = ?,`ip` = ?,`name` = ?,`updated` = ?,`sort` = ?,`country_abbr` = ?,`domain` = ?,`user_type` = ?,`is_enable` = ? WHERE `id` = ?";
            }

            // Slots 1 to 9 are filled exactly as in the insert bind, so the two bind methods must
            // be kept alike when a column changes.
            @Override
            public void bind(SupportSQLiteStatement stmt, Server value) {
                stmt.bindLong(1, value.getId());
                if (value.getIp() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getIp());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                final Long _tmp;
                _tmp = __dateConverter.toTimestamp(value.getUpdated());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                stmt.bindLong(5, value.getSort());
                if (value.getCountryAbbr() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCountryAbbr());
                }
                if (value.getDomain() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDomain());
                }
                if (value.getUserType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUserType());
                }
                stmt.bindLong(9, value.getEnable());
                // The id is bound a second time for the WHERE clause; with id 7 both slot 1 and
                // slot 10 hold 7, so the key of the row does not move.
                stmt.bindLong(10, value.getId());
            }
        };
        this.__preparedStmtOfToggleEnableAllServer = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Table names are not case sensitive in SQLite, so server here names the same
                // table as Server in the adapter queries. There is no WHERE clause, so each call
                // changes every row.
                final String _query = "UPDATE server SET is_enable = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearUnavailable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows whose is_enable equals 0 go; a row holding NULL stays, because NULL =
                // 0 is not true in SQL.
                final String _query = "DELETE FROM server WHERE is_enable=0";
                return _query;
            }
        };
    }

    // Inserts or replaces one row in its own transaction and returns the row id that
    // insertAndReturnId reports; for a Server with id 0 that is the key SQLite picked.
    @Override
    public long insert(final Server server) {
        // Checks that this blocking write is not made inside a suspending transaction; the
        // transaction is committed only if setTransactionSuccessful is reached, so an exception
        // from the insert leaves endTransaction to roll it back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its compiled statement, binds the Server and executes it inside
            // the open transaction.
            long _result = __insertionAdapterOfServer.insertAndReturnId(server);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // Deletes each passed server by id in one transaction, so either all deletions are kept or, if
    // one throws, none are; an empty array commits an empty transaction.
    @Override
    public void delete(final Server... servers) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is bound and executed in turn on the same reused statement.
            __deletionAdapterOfServer.handleMultiple(servers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the number of rows changed, which is 0 when no row has the object's id; the change
    // is committed only when the update does not throw.
    @Override
    public int update(final Server server) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // The count returned by the adapter is added to a total that starts at 0 and is
            // returned after the commit is marked.
            _total += __updateAdapterOfServer.handle(server);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Sets is_enable to the given value on every row in one transaction. The statement is acquired
    // and bound before the transaction begins and released only after endTransaction, in finally,
    // so it is handed back for reuse even when the update throws.
    @Override
    public void toggleEnableAllServer(final int enable) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfToggleEnableAllServer.acquire();
        int _argIndex = 1;
        // The single placeholder takes the new value; any int is stored as given, so for example
        // toggleEnableAllServer(1) marks every row as 1.
        _stmt.bindLong(_argIndex, enable);
        __db.beginTransaction();
        try {
            // The count of changed rows from executeUpdateDelete is not returned to the caller.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfToggleEnableAllServer.release(_stmt);
        }
    }

    // Deletes all rows with is_enable 0 in one transaction; calling toggleEnableAllServer(0) first
    // would make this empty the whole table.
    @Override
    public void clearUnavailable() {
        __db.assertNotSuspendingTransaction();
        // Nothing is bound, since the query has no placeholder; release in finally hands the
        // statement back after the transaction ends.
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

    // Returns LiveData holding every row ordered by sort ascending; rows with equal sort come in
    // no order the query fixes.
    @Override
    public LiveData<List<Server>> getAll() {
        final String _sql = "SELECT * FROM server ORDER BY sort";
        // Zero argument slots, so nothing is bound; this query object lives until the callable
        // below is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs when the LiveData is observed and again after each change to the
        // server table; false means it runs outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"server"}, false, new Callable<List<Server>>() {
            @Override
            public List<Server> call() throws Exception {
                // Neither a copy of the cursor nor a cancellation signal is used; the cursor is
                // closed in finally on every path, including when mapping throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run, and a missing column
                    // throws instead of reading the wrong field, so SELECT * does not depend on
                    // column order.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
                    final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
                    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
                    final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
                    // Sized from the row count so the list does not grow in the loop; an empty
                    // table gives an empty list, never null.
                    final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Server _item;
                        _item = new Server();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpIp;
                        _tmpIp = _cursor.getString(_cursorIndexOfIp);
                        _item.setIp(_tmpIp);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Long _tmp;
                        // updated is tested for NULL first because getLong cannot report NULL, and
                        // NULL and a stored 0 must reach the converter as different values.
                        if (_cursor.isNull(_cursorIndexOfUpdated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                        }
                        final Date _tmpUpdated;
                        // The converter turns the Long, or null, back into the Date set on the
                        // Server.
                        _tmpUpdated = __dateConverter.toDate(_tmp);
                        _item.setUpdated(_tmpUpdated);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _item.setSort(_tmpSort);
                        final String _tmpCountryAbbr;
                        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                        _item.setCountryAbbr(_tmpCountryAbbr);
                        final String _tmpDomain;
                        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        _item.setDomain(_tmpDomain);
                        final String _tmpUserType;
                        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                        _item.setUserType(_tmpUserType);
                        final int _tmpEnable;
                        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                        _item.setEnable(_tmpEnable);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is returned only when the callable is garbage collected, because
            // every re-run of the LiveData needs the same bound statement; releasing it earlier
            // would let another query reuse it while this LiveData still runs it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Watches one random server matching both country and userType. Because the callable re-runs
    // after every change to the server table, observers may see a different random pick each time
    // any row changes, even an unrelated one. Emits null when nothing matches.
    @Override
    public LiveData<Server> randomServerToConnect(String country, final String userType) {
        // Arguments bind in the order they appear, country to slot 1 and userType to slot 2. A
        // null argument is bound as NULL, and country_abbr = NULL is never true in SQL, so a null
        // country or userType always yields no row.
        final String _sql = "SELECT * FROM server WHERE country_abbr=? AND user_type=? ORDER BY RANDOM() LIMIT 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (country == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        _argIndex = 2;
        if (userType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userType);
        }
        // Listing the server table means any write through this class, such as
        // toggleEnableAllServer, makes the LiveData run the query again.
        return __db.getInvalidationTracker().createLiveData(new String[]{"server"}, false, new Callable<Server>() {
            @Override
            public Server call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
                    final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
                    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
                    final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
                    final Server _result;
                    // Only the first row is read; LIMIT 1 means there is at most one.
                    if (_cursor.moveToFirst()) {
                        _result = new Server();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpIp;
                        _tmpIp = _cursor.getString(_cursorIndexOfIp);
                        _result.setIp(_tmpIp);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                        }
                        final Date _tmpUpdated;
                        _tmpUpdated = __dateConverter.toDate(_tmp);
                        _result.setUpdated(_tmpUpdated);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _result.setSort(_tmpSort);
                        final String _tmpCountryAbbr;
                        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                        _result.setCountryAbbr(_tmpCountryAbbr);
                        final String _tmpDomain;
                        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        _result.setDomain(_tmpDomain);
                        final String _tmpUserType;
                        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                        _result.setUserType(_tmpUserType);
                        final int _tmpEnable;
                        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                        _result.setEnable(_tmpEnable);
                    } else {
                        // No matching row gives null rather than an empty Server, so observers
                        // must handle null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Watches all servers in one country, ordered by sort and then by name for ties: a server with
    // sort 1 named B comes before one with sort 2 named A, and two with sort 1 come A then B.
    @Override
    public LiveData<List<Server>> getByCountry(String country) {
        final String _sql = "SELECT * FROM server WHERE country_abbr=? ORDER BY sort, name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // country is bound once here and kept for the life of the LiveData, so watching another
        // country needs a new call.
        if (country == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"server"}, false, new Callable<List<Server>>() {
            @Override
            public List<Server> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
                    final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
                    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
                    final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
                    // Empty list rather than null when the country has no rows.
                    final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Server _item;
                        _item = new Server();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpIp;
                        _tmpIp = _cursor.getString(_cursorIndexOfIp);
                        _item.setIp(_tmpIp);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                        }
                        final Date _tmpUpdated;
                        _tmpUpdated = __dateConverter.toDate(_tmp);
                        _item.setUpdated(_tmpUpdated);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _item.setSort(_tmpSort);
                        final String _tmpCountryAbbr;
                        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                        _item.setCountryAbbr(_tmpCountryAbbr);
                        final String _tmpDomain;
                        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        _item.setDomain(_tmpDomain);
                        final String _tmpUserType;
                        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                        _item.setUserType(_tmpUserType);
                        final int _tmpEnable;
                        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                        _item.setEnable(_tmpEnable);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Watches the row with the given ip; if several rows share an ip, LIMIT 1 returns one of them
    // with no set order. A null ip or no match emits null.
    @Override
    public LiveData<Server> getByIp(String ip) {
        final String _sql = "SELECT * FROM server WHERE ip=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ip == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ip);
        }
        // Re-runs after any change to the server table, so an insert of a row with this ip later
        // makes the LiveData go from null to that Server.
        return __db.getInvalidationTracker().createLiveData(new String[]{"server"}, false, new Callable<Server>() {
            @Override
            public Server call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
                    final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
                    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
                    final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
                    final Server _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Server();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpIp;
                        _tmpIp = _cursor.getString(_cursorIndexOfIp);
                        _result.setIp(_tmpIp);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                        }
                        final Date _tmpUpdated;
                        _tmpUpdated = __dateConverter.toDate(_tmp);
                        _result.setUpdated(_tmpUpdated);
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        _result.setSort(_tmpSort);
                        final String _tmpCountryAbbr;
                        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                        _result.setCountryAbbr(_tmpCountryAbbr);
                        final String _tmpDomain;
                        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        _result.setDomain(_tmpDomain);
                        final String _tmpUserType;
                        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                        _result.setUserType(_tmpUserType);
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

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Blocking form of getByIp: runs once on the calling thread and returns the Server or null,
    // without observing later changes.
    @Override
    public Server getByIpSync(String ip) {
        final String _sql = "SELECT * FROM server WHERE ip=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (ip == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ip);
        }
        // Unlike the LiveData queries, the query object here is released in finally right after
        // the cursor closes, since nothing runs it again.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
            final Server _result;
            // moveToFirst is false on an empty cursor, which makes the result null.
            if (_cursor.moveToFirst()) {
                _result = new Server();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                _result.setIp(_tmpIp);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                }
                final Date _tmpUpdated;
                _tmpUpdated = __dateConverter.toDate(_tmp);
                _result.setUpdated(_tmpUpdated);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
                final String _tmpCountryAbbr;
                _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                _result.setCountryAbbr(_tmpCountryAbbr);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                _result.setDomain(_tmpDomain);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _result.setUserType(_tmpUserType);
                final int _tmpEnable;
                _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                _result.setEnable(_tmpEnable);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing in finally hands the pooled query back even when mapping throws.
            _statement.release();
        }
    }

    // Picks one random server in the country regardless of user_type and is_enable, once, and
    // returns null when the country has no rows.
    @Override
    public Server getRandomServer(String country) {
        // LIMIT 0, 1 means skip 0 rows and take 1, the same as LIMIT 1.
        final String _sql = "SELECT * FROM server WHERE country_abbr=? ORDER BY RANDOM() LIMIT 0, 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (country == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        // The check comes after binding and before the cursor is opened, so a failed check throws
        // before any read.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
            final Server _result;
            if (_cursor.moveToFirst()) {
                _result = new Server();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                _result.setIp(_tmpIp);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                }
                final Date _tmpUpdated;
                _tmpUpdated = __dateConverter.toDate(_tmp);
                _result.setUpdated(_tmpUpdated);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
                final String _tmpCountryAbbr;
                _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                _result.setCountryAbbr(_tmpCountryAbbr);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                _result.setDomain(_tmpDomain);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _result.setUserType(_tmpUserType);
                final int _tmpEnable;
                _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                _result.setEnable(_tmpEnable);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns up to limit distinct random servers in the country. With 5 matching rows, limit 3
    // gives 3 of them and limit 10 gives all 5 in random order; limit 0 gives an empty list, and a
    // negative limit removes the bound in SQLite so every match is returned.
    @Override
    public List<Server> getRandomServerByLimit(String country, int limit) {
        // In LIMIT 0, ? the first number is the offset and the bound value is the row count.
        final String _sql = "SELECT * FROM server WHERE country_abbr=? ORDER BY RANDOM() LIMIT 0, ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (country == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        _argIndex = 2;
        // limit goes into slot 2, after country, matching the placeholder order in the SQL.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
            // Each run builds a new list; an empty list, not null, means no server in the country.
            final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Server _item;
                _item = new Server();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                _item.setIp(_tmpIp);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                }
                final Date _tmpUpdated;
                _tmpUpdated = __dateConverter.toDate(_tmp);
                _item.setUpdated(_tmpUpdated);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final String _tmpCountryAbbr;
                _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                _item.setCountryAbbr(_tmpCountryAbbr);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                _item.setDomain(_tmpDomain);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final int _tmpEnable;
                _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                _item.setEnable(_tmpEnable);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Blocking counterpart of randomServerToConnect: one random server matching country and
    // userType, picked once, or null when none match.
    @Override
    public Server getRandomServerByUserType(String country, String userType) {
        final String _sql = "SELECT * FROM server WHERE country_abbr=? AND user_type=? ORDER BY RANDOM() LIMIT 0, 1";
        // Two argument slots, one per placeholder; a null in either one matches no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (country == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        _argIndex = 2;
        if (userType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
            final Server _result;
            if (_cursor.moveToFirst()) {
                _result = new Server();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                _result.setIp(_tmpIp);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                }
                final Date _tmpUpdated;
                _tmpUpdated = __dateConverter.toDate(_tmp);
                _result.setUpdated(_tmpUpdated);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _result.setSort(_tmpSort);
                final String _tmpCountryAbbr;
                _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                _result.setCountryAbbr(_tmpCountryAbbr);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                _result.setDomain(_tmpDomain);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _result.setUserType(_tmpUserType);
                final int _tmpEnable;
                _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                _result.setEnable(_tmpEnable);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Joins both filters with a row cap: up to limit random distinct servers in the country with
    // the given userType, once, as a new list that is empty when nothing matches.
    @Override
    public List<Server> getRandomServerByUserTypeLimit(String country, String userType, int limit) {
        final String _sql = "SELECT * FROM server WHERE country_abbr=? AND user_type=? ORDER BY RANDOM() LIMIT 0, ?";
        // Three argument slots, filled in the placeholder order country, userType, limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (country == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, country);
        }
        _argIndex = 2;
        if (userType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userType);
        }
        _argIndex = 3;
        // The limit follows the same rules as in getRandomServerByLimit: 0 gives an empty list and
        // a negative value returns every match.
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "country_abbr");
            final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
            final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Server _item;
                _item = new Server();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpIp;
                _tmpIp = _cursor.getString(_cursorIndexOfIp);
                _item.setIp(_tmpIp);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                }
                final Date _tmpUpdated;
                _tmpUpdated = __dateConverter.toDate(_tmp);
                _item.setUpdated(_tmpUpdated);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                _item.setSort(_tmpSort);
                final String _tmpCountryAbbr;
                _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
                _item.setCountryAbbr(_tmpCountryAbbr);
                final String _tmpDomain;
                _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                _item.setDomain(_tmpDomain);
                final String _tmpUserType;
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
                _item.setUserType(_tmpUserType);
                final int _tmpEnable;
                _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                _item.setEnable(_tmpEnable);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the query is released, and both happen even when mapping
            // a row throws.
            _statement.release();
        }
    }
}
