/*
 * Stores Country rows in a Room database and reads them back, implementing CountryDao. The
 * constructor builds the write adapters and shared statements once, and each write method runs
 * them inside a transaction that commits only if the statement completes. Each read maps cursor
 * rows column by column into new Country objects. A shared DateConverter turns the updated column
 * into a Date on read and back into a Long timestamp on write. getAll and getByAbbr return
 * LiveData that the invalidation tracker re-queries whenever the country table changes, while
 * getByAbbrSync queries once on the calling thread.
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

@SuppressWarnings("unchecked")
public final class CountryDao_Impl implements CountryDao {
    /**
     * The database handle passed to every adapter and statement, and used for every query and
     * transaction below.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Country> __insertionAdapterOfCountry;

    /**
     * One converter serves both write adapters and all three readers, so the updated column is
     * written and read back the same way.
     */
    private final DateConverter __dateConverter = new DateConverter();

    private final EntityDeletionOrUpdateAdapter<Country> __deletionAdapterOfCountry;

    private final EntityDeletionOrUpdateAdapter<Country> __updateAdapterOfCountry;

    /**
     * Shared statements are compiled once and handed out by acquire(). Every acquire() must be
     * matched by release() so the statement can be reused by the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfToggleEnableAllCountry;

    private final SharedSQLiteStatement __preparedStmtOfClearUnavailable;

    public CountryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, so an unset id lets the table's key rule
                // pick a value instead of storing 0. INSERT OR REPLACE overwrites a row whose key
                // already exists rather than failing.
                return "INSERT OR REPLACE INTO `Country` (`id`,`name`,`abbr`,`updated`,`flag`,`regionId`,`is_enable`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            // Bind positions 1 to 7 must follow the column order in createQuery. Nullable String
            // and Date values bind an explicit NULL, while id, regionId and enable are always
            // bound as longs.
            public void bind(SupportSQLiteStatement stmt, Country value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAbbr() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAbbr());
                }
                final Long _tmp;
                // The Date goes through the converter first; a null result is bound as NULL rather
                // than a number.
                _tmp = __dateConverter.toTimestamp(value.getUpdated());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                if (value.getFlag() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFlag());
                }
                stmt.bindLong(6, value.getRegionId());
                stmt.bindLong(7, value.getEnable());
            }
        };
        this.__deletionAdapterOfCountry = new EntityDeletionOrUpdateAdapter<Country>(__db) {
            public String createQuery() {
                // Rows are matched by id alone, so the other fields of the passed Country do not
                // affect what is deleted.
                return "DELETE FROM `Country` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Country value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfCountry = new EntityDeletionOrUpdateAdapter<Country>(__db) {
            public String createQuery() {
                // UPDATE OR ABORT stops the statement if it would break a table constraint. A
                // Country whose id matches no row changes nothing and raises no error.
                return "UPDATE OR ABORT `Country` SET `id` = ?,`name` = ?,`abbr` = ?,`updated` = ?,`flag` = ?,`regionId` = ?,`is_enable` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Country value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getAbbr() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAbbr());
                }
                final Long _tmp;
                _tmp = __dateConverter.toTimestamp(value.getUpdated());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                if (value.getFlag() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFlag());
                }
                stmt.bindLong(6, value.getRegionId());
                stmt.bindLong(7, value.getEnable());
                // Position 8 is the WHERE key and gets the same id as position 1, so the row's key
                // is rewritten to its own value. An update therefore cannot move a row to a new
                // id.
                stmt.bindLong(8, value.getId());
            }
        };
        this.__preparedStmtOfToggleEnableAllCountry = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // The statement has no WHERE clause, so it sets is_enable on every row at once.
                final String _query = "UPDATE country SET is_enable = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearUnavailable = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                // Removes every row whose is_enable is 0. For example, after
                // toggleEnableAllCountry(0), a call here empties the table unless some rows were
                // re-enabled in between.
                final String _query = "DELETE FROM country WHERE is_enable=0";
                return _query;
            }
        };
    }

    @Override
    public void insert(Country... countries) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All countries are written in one transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so none of them
            // persist. An empty argument list commits with no change.
            __insertionAdapterOfCountry.insert(countries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Country... countries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per element. Elements with no matching id are
            // silent no-ops.
            __deletionAdapterOfCountry.handleMultiple(countries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Country... countries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is updated by its own id within one transaction; a failure rolls back
            // the earlier updates in the batch.
            __updateAdapterOfCountry.handleMultiple(countries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void toggleEnableAllCountry(int isEnable) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction opens, and only released in
        // the finally block below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfToggleEnableAllCountry.acquire();
        int _argIndex = 1;
        // Any int is accepted and stored as given; nothing here limits it to 0 or 1.
        _stmt.bindLong(_argIndex, isEnable);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release runs after endTransaction, and runs even when execution throws, so the
            // shared statement is always returned for the next caller.
            __preparedStmtOfToggleEnableAllCountry.release(_stmt);
        }
    }

    @Override
    public void clearUnavailable() {
        __db.assertNotSuspendingTransaction();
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
    public LiveData<List<Country>> getAll() {
        // Names sort ascending and SQLite places NULL names first.
        final String _sql = "SELECT * FROM country ORDER BY name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable is not run here. It runs on Room's query executor while the LiveData is
        // active, and again after every invalidation of the country table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"country"}, false, new Callable<List<Country>>() {
            @Override
            public List<Country> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if a column is absent from the SELECT * result,
                    // so the table must carry all seven columns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
                    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                    final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
                    final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
                    // Capacity is presized from the row count, so the list does not grow while
                    // rows are added.
                    final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Country _item;
                        _item = new Country();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpAbbr;
                        _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
                        _item.setAbbr(_tmpAbbr);
                        final Date _tmpUpdated;
                        final Long _tmp;
                        // getLong returns 0 for a NULL cell, so the explicit isNull check keeps a
                        // missing timestamp as null instead of turning it into 0.
                        if (_cursor.isNull(_cursorIndexOfUpdated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                        }
                        _tmpUpdated = __dateConverter.toDate(_tmp);
                        _item.setUpdated(_tmpUpdated);
                        final String _tmpFlag;
                        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                        _item.setFlag(_tmpFlag);
                        final int _tmpRegionId;
                        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
                        _item.setRegionId(_tmpRegionId);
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

            // The same RoomSQLiteQuery is reused on every re-run, so it cannot be released after
            // each call. It is released only when the callable itself is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<Country> getByAbbr(String abbr) {
        // LIMIT 0, 1 means offset 0 and at most one row. With no ORDER BY, if several rows share
        // an abbr, which one is returned is up to SQLite.
        final String _sql = "SELECT * FROM country WHERE abbr=? LIMIT 0, 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null abbr binds NULL, and abbr=NULL is never true in SQL, so the query finds no row
        // and the result is null.
        if (abbr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, abbr);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"country"}, false, new Callable<Country>() {
            @Override
            public Country call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
                    final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
                    final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
                    final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
                    final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
                    final Country _result;
                    // With no matching row the callable returns null, so observers receive null
                    // rather than an empty Country.
                    if(_cursor.moveToFirst()) {
                        _result = new Country();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpAbbr;
                        _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
                        _result.setAbbr(_tmpAbbr);
                        final Date _tmpUpdated;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfUpdated)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                        }
                        _tmpUpdated = __dateConverter.toDate(_tmp);
                        _result.setUpdated(_tmpUpdated);
                        final String _tmpFlag;
                        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                        _result.setFlag(_tmpFlag);
                        final int _tmpRegionId;
                        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
                        _result.setRegionId(_tmpRegionId);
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

    @Override
    public Country getByAbbrSync(String abbr) {
        // This does the same lookup as getByAbbr but runs the query immediately on the calling
        // thread, with no change tracking.
        final String _sql = "SELECT * FROM country WHERE abbr=? LIMIT 0, 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (abbr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, abbr);
        }
        __db.assertNotSuspendingTransaction();
        final Country _result;
        // The query runs outside any transaction opened here; each column is read once from the
        // first row.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
            if (_cursor.moveToFirst()) {
                _result = new Country();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpAbbr;
                _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
                _result.setAbbr(_tmpAbbr);
                final Date _tmpUpdated;
                final Long _tmp;
                // As in the readers above, a NULL timestamp stays null before conversion instead
                // of becoming 0.
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfUpdated);
                }
                _tmpUpdated = __dateConverter.toDate(_tmp);
                _result.setUpdated(_tmpUpdated);
                final String _tmpFlag;
                _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                _result.setFlag(_tmpFlag);
                final int _tmpRegionId;
                _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
                _result.setRegionId(_tmpRegionId);
                final int _tmpEnable;
                _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
                _result.setEnable(_tmpEnable);
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            // The statement is used once, so it is released in the finally block together with the
            // cursor, even if mapping throws.
            _statement.release();
        }
        // Returns null when no row has the given abbr.
        return _result;
    }
}
