/*
 * Reads and writes the server_port table through Room, returning rows either as ServerPort
 * entities or as ServerConfig rows joined with a server table. The constructor builds three entity
 * adapters (insert, delete, update) and four reusable single-statement writes, and each write
 * method runs its one statement inside a transaction on the shared RoomDatabase. Read methods bind
 * their arguments into a pooled RoomSQLiteQuery, run it, copy the first row or every row into new
 * objects, and close the cursor and release the query in a finally block. Most ServerConfig reads
 * inner-join server_port with server on ip, while the private ones join privateserver and filter
 * by a time window. Every method that reads or writes updated or config_updated goes through one
 * DateConverter instance.
 */
package th.co.jalnevia.bullvpn.db;

import android.database.Cursor;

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

/**
 * All fields are final and set in the constructor. Shared statements are acquired and released
 * around each call rather than held between calls, and query objects come from the RoomSQLiteQuery
 * pool per call, so one instance serves all DAO methods against the same database.
 */
public final class ServerPortDao_Impl implements ServerPortDao {
  /**
   * Database every method runs against. Write methods use the begin, setTransactionSuccessful, end
   * sequence on it: if the statement throws, setTransactionSuccessful is skipped and
   * endTransaction rolls the change back.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one ServerPort. Its SQL ignores conflicts instead of failing, which affects what
   * insert returns.
   */
  private final EntityInsertionAdapter<ServerPort> __insertionAdapterOfServerPort;

  /**
   * Shared by all binding and reading code: toTimestamp turns a Date into the Long that is stored,
   * and toDate turns a stored Long back into a Date. Both directions must use this one converter
   * so that updated and config_updated round-trip in the same form.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Deletes a ServerPort by its id alone; the other fields of the passed object play no part in
   * which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<ServerPort> __deletionAdapterOfServerPort;

  /**
   * Rewrites every column of the row whose id matches the passed ServerPort, with conflict
   * handling set to replace.
   */
  private final EntityDeletionOrUpdateAdapter<ServerPort> __updateAdapterOfServerPort;

  /**
   * Holds the fixed SQL behind updateEnable. acquire hands out a compiled statement for it and
   * release gives it back for reuse, so each method that acquires one releases it in its finally
   * block, even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEnable;

  /**
   * Holds the SQL behind toggleEnableAllPort, which has a single placeholder for the new is_enable
   * value.
   */
  private final SharedSQLiteStatement __preparedStmtOfToggleEnableAllPort;

  /**
   * Holds the argument-free DELETE behind clearUnavailable.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUnavailable;

  /**
   * Holds the SQL behind updateConfigTimestamp, whose placeholders are the timestamp first and the
   * row id second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConfigTimestamp;

  /**
   * Only wires the adapters and shared statements to the database. Their SQL strings are returned
   * from createQuery when a statement is first needed, so nothing is compiled or executed here.
   */
  public ServerPortDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerPort = new EntityInsertionAdapter<ServerPort>(__db) {
      // Column list and placeholder order here fix the bind positions 1 to 8 used below; adding a
      // column means changing both together.
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL so the database assigns a new key, while a
        // nonzero id is inserted as given. OR IGNORE makes a row that breaks a uniqueness
        // constraint be skipped silently instead of raising an error.
        return "INSERT OR IGNORE INTO `server_port` (`id`,`proto`,`port`,`ip`,`config_name`,`updated`,`config_updated`,`is_enable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Copies one entity's fields into the eight placeholders in column order. Nullable text and
      // date values are bound as SQL NULL explicitly, because bindString and bindLong take
      // non-null values.
      @Override
      public void bind(SupportSQLiteStatement stmt, ServerPort value) {
        // Bound as-is; a ServerPort built with id 0 reaches the database as NULL through the
        // nullif in the SQL above.
        stmt.bindLong(1, value.getId());
        // A null proto is stored as NULL. Queries that filter with proto=? never match such a row,
        // since NULL = value is never true in SQL.
        if (value.getProto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProto());
        }
        stmt.bindLong(3, value.getPort());
        if (value.getIp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIp());
        }
        if (value.getConfigName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConfigName());
        }
        // updated is converted before binding; a null Long from the converter becomes NULL in the
        // column.
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getUpdated());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // config_updated follows the same conversion and NULL rule as updated.
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getConfigUpdated());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // The int flag is stored unchanged, with no 0/1 normalisation. clearUnavailable deletes
        // only rows whose value is exactly 0, and updateEnable only ever writes 1.
        stmt.bindLong(8, value.getEnable());
      }
    };
    this.__deletionAdapterOfServerPort = new EntityDeletionOrUpdateAdapter<ServerPort>(__db) {
      // Delete matches on id only, so an entity with a stale or unknown id deletes nothing and
      // raises no error.
      @Override
      public String createQuery() {
        return "DELETE FROM `server_port` WHERE `id` = ?";
      }

      // Binds the single id placeholder; nothing else from the entity is read.
      @Override
      public void bind(SupportSQLiteStatement stmt, ServerPort value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfServerPort = new EntityDeletionOrUpdateAdapter<ServerPort>(__db) {
      // OR REPLACE means that if the new values clash with a uniqueness constraint held by another
      // row, that other row is deleted and this update goes ahead.
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `server_port` SET `id` = ?,`proto` = ?,`port` = ?,`ip` = ?,`config_name` = ?,`updated` = ?,`config_updated` = ?,`is_enable` = ? WHERE `id` = ?";
      }

      // Positions 1 to 8 mirror the insert binding; position 9 is the WHERE key.
      @Override
      public void bind(SupportSQLiteStatement stmt, ServerPort value) {
        // The SET id and the WHERE id come from the same getId call, so this path never changes a
        // row's key. For example, id 7 sets id = 7 WHERE id = 7.
        stmt.bindLong(1, value.getId());
        if (value.getProto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProto());
        }
        stmt.bindLong(3, value.getPort());
        if (value.getIp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIp());
        }
        if (value.getConfigName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConfigName());
        }
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getUpdated());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getConfigUpdated());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        // Same raw int flag as on insert; writing any value other than 0 keeps the row safe from
        // clearUnavailable.
        stmt.bindLong(8, value.getEnable());
        // If no row has this id, the statement changes nothing and the update count returned to
        // the caller is 0.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdateEnable = new SharedSQLiteStatement(__db) {
      // Matching needs all three of ip, proto and port to be equal. The statement sets is_enable
      // to 1 and has no path that sets it to 0.
      @Override
      public String createQuery() {
        final String _query = "UPDATE server_port SET is_enable=1 WHERE ip=? AND proto=? AND port=? ";
        return _query;
      }
    };
    this.__preparedStmtOfToggleEnableAllPort = new SharedSQLiteStatement(__db) {
      // No WHERE clause: every row in server_port receives the bound value in one statement.
      @Override
      public String createQuery() {
        final String _query = "UPDATE server_port SET is_enable = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnavailable = new SharedSQLiteStatement(__db) {
      // Removes every row whose flag is exactly 0. Rows with any other value, including 2 or -1,
      // stay.
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM server_port WHERE is_enable=0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConfigTimestamp = new SharedSQLiteStatement(__db) {
      // Keyed by server_port.id, the same value ServerConfig reads expose as configId.
      @Override
      public String createQuery() {
        final String _query = "UPDATE server_port SET config_updated=? WHERE id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts one row inside its own transaction and returns the new row id. Because the SQL uses OR
   * IGNORE, a skipped insert returns -1 instead of throwing, so callers must check the sign of the
   * result rather than catch an exception.
   */
  @Override
  public long insert(final ServerPort serverPort) {
    // Checks with Room that the caller is not inside a suspending transaction before blocking work
    // starts. Each DAO method begins with this check ahead of its database access.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binding and execution happen here; the id passed to the database follows the nullif rule,
      // so an entity with id 0 comes back with a freshly assigned id.
      long _result = __insertionAdapterOfServerPort.insertAndReturnId(serverPort);
      // Reached only if the insert did not throw; without it, endTransaction below would roll the
      // insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure, so the transaction is always closed and the connection is
      // not left locked.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each passed entity by id in one transaction, so either all deletions commit or none do
   * if one throws. An empty argument list deletes nothing and still commits an empty transaction.
   * The count from handleMultiple is discarded, so callers cannot learn how many rows went.
   */
  @Override
  public void delete(final ServerPort... serverPort) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the shared DELETE once per element, binding that element's id each time.
      __deletionAdapterOfServerPort.handleMultiple(serverPort);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one row by id in its own transaction and returns the number of rows the statement
   * changed. That is 0 when no row has the entity's id, and 1 when the row exists.
   */
  @Override
  public int update(final ServerPort serverPort) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity into the UPDATE OR REPLACE statement and returns its change count,
      // which is added to the starting 0.
      _total +=__updateAdapterOfServerPort.handle(serverPort);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Marks the rows matching ip, proto and port as enabled. Arguments are bound before the
   * transaction begins, and the statement is released only after the transaction ends. A null ip
   * or proto is bound as NULL, which never equals anything in SQL, so such a call updates no rows.
   */
  @Override
  public void updateEnable(final String ip, final String proto, final int port) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEnable.acquire();
    int _argIndex = 1;
    if (ip == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, proto);
    }
    _argIndex = 3;
    // port is an int widened to long; SQLite compares it with the stored integer port.
    _stmt.bindLong(_argIndex, port);
    __db.beginTransaction();
    try {
      // The change count is discarded, so a call that matched no row looks the same to the caller
      // as one that matched several.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the statement goes back for reuse
      // whether the update succeeded or threw.
      __preparedStmtOfUpdateEnable.release(_stmt);
    }
  }

  /**
   * Overwrites is_enable on every row with the given value. For example, calling it with 0, then
   * updateEnable for two ports, then clearUnavailable leaves only those two ports in the table;
   * calling it with 0 and then clearUnavailable directly empties the table.
   */
  @Override
  public void toggleEnableAllPort(final int enable) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfToggleEnableAllPort.acquire();
    int _argIndex = 1;
    // Any int is accepted and stored; only 0 and 1 have meaning elsewhere in this class.
    _stmt.bindLong(_argIndex, enable);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfToggleEnableAllPort.release(_stmt);
    }
  }

  /**
   * Deletes every row whose is_enable is 0 in one transaction. It has no parameters and does not
   * report how many rows were removed.
   */
  @Override
  public void clearUnavailable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnavailable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE; its returned count is not kept.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUnavailable.release(_stmt);
    }
  }

  /**
   * Sets config_updated on the row with this server_port id. A null timestamp is stored as NULL
   * when the converter returns null, and an id with no row updates nothing without error.
   */
  @Override
  public void updateConfigTimestamp(final int id, final Date timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConfigTimestamp.acquire();
    int _argIndex = 1;
    final Long _tmp;
    // Converted with the same converter used on insert and update, so this column stays in one
    // stored form across all writers.
    _tmp = __dateConverter.toTimestamp(timestamp);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    // The id goes in the second placeholder because the SQL puts the WHERE clause after SET.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateConfigTimestamp.release(_stmt);
    }
  }

  /**
   * Returns every server_port row with this ip as ServerPort entities, enabled or not, in whatever
   * order SQLite produces. It reads only server_port, without joining any server table. The list
   * is empty when nothing matches, and also for a null ip, since ip = NULL matches no row.
   */
  @Override
  public List<ServerPort> getByServerSync(final String ip) {
    final String _sql = "SELECT * FROM server_port WHERE ip=?";
    // The argument count given to acquire must equal the number of placeholders in the SQL; a
    // pooled query of that size is reused when one is free.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    // Checked after binding but before the query runs; reads use the same
    // not-in-a-suspending-transaction rule as writes.
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned, without first copying it into memory,
    // and null means the query cannot be cancelled. The cursor must therefore be closed in the
    // finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop. SELECT * makes the available names follow
      // the table, so getColumnIndexOrThrow throws IllegalArgumentException if a column is renamed
      // or dropped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "config_updated");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enable");
      // getCount only sizes the list; an empty result still gives a non-null empty list.
      final List<ServerPort> _result = new ArrayList<ServerPort>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerPort _item;
        _item = new ServerPort();
        final int _tmpId;
        // id, port and is_enable are read with getInt, so values outside the int range would not
        // come back intact.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpUpdated;
        final Long _tmp;
        // isNull is checked first because getLong alone cannot tell a NULL column from a stored 0;
        // a NULL column reaches toDate as a null Long.
        if (_cursor.isNull(_cursorIndexOfUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfUpdated);
        }
        _tmpUpdated = __dateConverter.toDate(_tmp);
        _item.setUpdated(_tmpUpdated);
        final Date _tmpConfigUpdated;
        final Long _tmp_1;
        // config_updated is handled like updated; a row written with no config timestamp comes
        // back through toDate(null).
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp_1);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        _item.setEnable(_tmpEnable);
        // Each row becomes a new ServerPort, so the returned list shares no objects with earlier
        // calls.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor first and releasing the query second returns the query to the pool only
      // once nothing reads from it. Both run even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks one random port of the given proto on any server whose country_abbr matches, or returns
   * null when none exists. The join and the filters live in SQL, and only the first cursor row is
   * mapped. is_enable is not part of the filter, so disabled ports can be picked.
   */
  @Override
  public ServerConfig randomConfigSync(final String abbr, final String proto) {
    // WHERE 1=1 lets every real condition start with AND. The inner join drops ports whose ip has
    // no server row, and a port whose ip matches two server rows becomes two candidates, doubling
    // its chance. ORDER BY RANDOM() with LIMIT 0, 1 keeps one row at offset 0.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server.country_abbr=? AND server_port.proto=? ORDER BY RANDOM() \n LIMIT 0, 1";
    // Two placeholders, bound in order: country abbreviation first, protocol second.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (abbr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, abbr);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookups use the SQL aliases such as serverId and configName; renaming an alias in the SQL
      // without changing the name here makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final ServerConfig _result;
      // moveToFirst returns false on an empty result, so this method returns null instead of an
      // empty object and callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new ServerConfig();
        final int _tmpServerId;
        // serverId and serverName come from the server table, not from server_port.
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _result.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _result.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _result.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _result.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _result.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        // configUpdated can be NULL for a port never given a config timestamp; that case goes to
        // toDate as a null Long.
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _result.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        // configId is server_port.id, the value getByIdSync and updateConfigTimestamp take as
        // their id argument.
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _result.setConfigId(_tmpConfigId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed whether a row was found, none was found, or a lookup threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same random pick as randomConfigSync, limited to servers whose user_type is exactly 'trial'.
   * For example, if a country and proto have two trial rows and three other rows, only the two
   * trial rows are candidates and each is chosen half the time, unless a join duplicates one of
   * them.
   */
  @Override
  public ServerConfig randomConfigTrialSync(final String abbr, final String proto) {
    // The user_type test is a fixed literal, so it is case-sensitive: a stored 'Trial' does not
    // match.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server.user_type='trial' \n AND server.country_abbr=? \n AND server_port.proto=? \n ORDER BY RANDOM() \n LIMIT 0, 1";
    // Bind order is abbr then proto, matching the order the placeholders appear after the fixed
    // trial condition.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (abbr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, abbr);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final ServerConfig _result;
      // One row at most comes back because of LIMIT, so a single moveToFirst covers the non-empty
      // case.
      if(_cursor.moveToFirst()) {
        _result = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _result.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _result.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _result.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _result.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _result.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _result.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        // configId set last, so every field of the returned ServerConfig is filled before it
        // leaves the method.
        _result.setConfigId(_tmpConfigId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks one random port of the given proto on one ip, joined with that ip's server row, whatever
   * its user_type. It returns null when the ip has no row in server or no port with that proto.
   */
  @Override
  public ServerConfig randomConfigInServerSync(final String ip, final String proto) {
    // Filters on server_port.ip rather than on the server table; because of the inner join, the ip
    // must still exist in server for any row to come back.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.ip=? AND server_port.proto=? \n ORDER BY RANDOM() \n LIMIT 0, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final ServerConfig _result;
      // An empty result, for example from a null ip or proto, yields null.
      if(_cursor.moveToFirst()) {
        _result = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _result.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _result.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _result.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _result.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _result.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _result.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        // configId identifies the chosen server_port row, so callers can later pass it to
        // updateConfigTimestamp to stamp that port.
        _result.setConfigId(_tmpConfigId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Random port of the given proto on the given ip, restricted to server rows whose user_type is
   * 'trial'. A non-trial server on that ip yields null even if it has matching ports.
   */
  @Override
  public ServerConfig randomConfigInServerTrialSync(final String ip, final String proto) {
    // Combines the ip, proto and trial conditions with AND; a row must pass all three to be a
    // candidate.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server.user_type='trial' \n AND server_port.ip=? \n AND server_port.proto=? \n ORDER BY RANDOM() \n LIMIT 0, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final ServerConfig _result;
      // Null when the three conditions leave no row.
      if(_cursor.moveToFirst()) {
        _result = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _result.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _result.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _result.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _result.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _result.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _result.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _result.setConfigId(_tmpConfigId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the joined row for an exact ip, proto and port, with any user_type. It returns null
   * when nothing matches, and the first row when several do.
   */
  @Override
  public ServerConfig getSpecificConfigSync(final String ip, final String proto, final int port) {
    // There is no ORDER BY before LIMIT 0, 1, so when several rows match, for example two server
    // rows sharing the ip, which one is returned is up to SQLite.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.ip=? AND server_port.proto=? \n AND server_port.port = ? LIMIT 0, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    _argIndex = 3;
    // Third placeholder, bound after ip and proto to match their order in the SQL.
    _statement.bindLong(_argIndex, port);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final ServerConfig _result;
      // Only the first row, if any, is mapped; the absence of a match gives null.
      if(_cursor.moveToFirst()) {
        _result = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _result.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _result.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _result.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _result.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _result.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _result.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _result.setConfigId(_tmpConfigId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact ip, proto and port lookup restricted to 'trial' servers. It returns null when the only
   * matching server is not a trial one.
   */
  @Override
  public ServerConfig getSpecificConfigTrialSync(final String ip, final String proto,
      final int port) {
    // The trial condition comes before the ip, proto and port conditions; since they are ANDed,
    // their order does not change the result.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server.user_type='trial' \n AND server_port.ip=? \n AND server_port.proto=? \n  AND server_port.port = ? LIMIT 0, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    _argIndex = 3;
    // port widened from int to long for binding.
    _statement.bindLong(_argIndex, port);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final ServerConfig _result;
      // Same single-row mapping as the non-trial lookup; only the filter differs.
      if(_cursor.moveToFirst()) {
        _result = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _result.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _result.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _result.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _result.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _result.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _result.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _result.setConfigId(_tmpConfigId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the joined ServerConfig for one server_port id, or null if that id has no row or its
   * ip has no server row.
   */
  @Override
  public ServerConfig getByIdSync(final int id) {
    // There is no LIMIT here. If the port's ip matches several server rows, the query yields
    // several rows and only the first is read.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is the server_port key exposed as configId, not a server id.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final ServerConfig _result;
      // moveToFirst reads just one row even when the join produced more.
      if(_cursor.moveToFirst()) {
        _result = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _result.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _result.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _result.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _result.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _result.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _result.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _result.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _result.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _result.setConfigId(_tmpConfigId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all ports on private servers whose time window includes the current moment and whose
   * is_openvpn flag is 1, in random order. Unlike the random single picks, it keeps every matching
   * row and does not filter by proto or ip.
   */
  @Override
  public List<ServerConfig> getPrivateRandomSync() {
    // strftime('%s','now') gives the current Unix time in seconds, so times 1000 compares
    // milliseconds with start and end, which must hold millisecond values. BETWEEN includes both
    // ends: with start 1000 and end 2000, a current value of 2000 qualifies and 2001 does not.
    // countryAbbr, userType and domain are fixed literals here.
    final String _sql = "SELECT privateserver.id AS serverId, privateserver.name AS serverName,'private' AS countryAbbr, 'pay' AS userType, proto, port,server_port.ip, server_port.config_name AS configName, server_port.config_updated AS configUpdated, server_port.id AS configId, null AS domain FROM server_port JOIN privateserver ON privateserver.ip = server_port.ip WHERE strftime('%s','now') * 1000 BETWEEN privateserver.start and privateserver.`end` AND privateserver.is_openvpn=1  ORDER BY RANDOM()";
    // No placeholders, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups are by name, so the domain column being looked up last here, unlike in the
      // server queries, has no effect on the mapping.
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      // domain is selected as a literal null, so this lookup always finds the column and each
      // row's domain reads back as null.
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        // Every row gets countryAbbr 'private' and userType 'pay' from the SQL literals, never
        // values stored in the database.
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        _result.add(_item);
      }
      // Random order comes from the SQL; the list keeps the cursor order unchanged.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ports of one private server ip whose time window is current and whose is_openvpn
   * flag is 1, ordered by a port-based rank. It returns an empty list for an unknown ip, an
   * expired or future window, or a null ip.
   */
  @Override
  public List<ServerConfig> getPrivateByIPSync(final String ip) {
    // The CASE ranks port 1194 as 3, port 53 as 2 and all others as 1, and ORDER BY sorts
    // ascending. Ports 1194, 443 and 53 therefore come out as 443, 53, 1194, with every other port
    // first, port 53 next and port 1194 last. Rows sharing a rank have no set order.
    final String _sql = "SELECT privateserver.id AS serverId, privateserver.name AS serverName,'private' AS countryAbbr, 'pay' AS userType, proto, port,server_port.ip, server_port.config_name AS configName, server_port.config_updated AS configUpdated, server_port.id AS configId, null AS domain FROM server_port JOIN privateserver ON privateserver.ip = server_port.ip WHERE strftime('%s','now') * 1000 BETWEEN privateserver.start and privateserver.`end` AND privateserver.is_openvpn=1  AND server_port.ip=? ORDER BY  CASE WHEN server_port.port=1194 THEN 3 WHEN server_port.port=53 THEN 2 ELSE 1 END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      // An empty list, never null, is returned when no private port qualifies.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        final String _tmpDomain;
        // domain is always null for private rows, so callers cannot tell private servers apart by
        // domain.
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every joined row for an ip and proto, with no user_type filter, no ordering and no
   * limit, so trial and non-trial servers alike appear.
   */
  @Override
  public List<ServerConfig> getPremiumByIpProto(final String ip, final String proto) {
    // Without ORDER BY, the row order is whatever SQLite produces and should not be relied on.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.ip=? AND server_port.proto=? \n ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      // A null ip or proto gives an empty list, since the equality tests then match nothing.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every joined row for one ip across all protocols and ports, whatever the server's
   * user_type.
   */
  @Override
  public List<ServerConfig> getPremiumByIp(final String ip) {
    // Only the ip condition is applied after the join; a server row with that ip is still
    // required.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.ip=? \n ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      // List capacity comes from getCount; entries follow the cursor order.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every joined row matching ip, proto and port, with any user_type and no limit. The
   * parameter post supplies the port value.
   */
  @Override
  public List<ServerConfig> getPremiumByIpProtoPort(final String ip, final String proto,
      final int post) {
    // Unlike getSpecificConfigSync, this form has no LIMIT, so duplicates caused by several server
    // rows on one ip all come back.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.ip=? AND server_port.proto=? \n AND server_port.port = ? \n ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    _argIndex = 3;
    // post fills the port placeholder, the third one.
    _statement.bindLong(_argIndex, post);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      // A port with several matching server rows appears once per server row in this list.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as the premium ip, proto and port lookup but keeps only rows whose server user_type is
   * 'trial'.
   */
  @Override
  public List<ServerConfig> getTrialByIpProtoPort(final String ip, final String proto,
      final int post) {
    // The trial condition follows the port condition; the AND chain gives the same rows in any
    // order of its terms.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.ip=? AND server_port.proto=? \n AND server_port.port = ? \n  AND server.user_type='trial' \n ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    _argIndex = 3;
    // The int argument post is bound to the port placeholder.
    _statement.bindLong(_argIndex, post);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      // Empty when the ip has ports but none on a trial server.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All joined rows for an ip and proto on 'trial' servers, unordered and unlimited.
   */
  @Override
  public List<ServerConfig> getTrialByIpProto(final String ip, final String proto) {
    // Drops the port condition of the three-argument form; every port of that proto on a trial
    // server qualifies.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.ip=? AND server_port.proto=? \n  AND server.user_type='trial' \n ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      // Every matching row is mapped; nothing stops after the first.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * All joined rows for one ip, any proto or port, restricted to 'trial' servers.
   */
  @Override
  public List<ServerConfig> getTrialByIp(final String ip) {
    // The ip placeholder is the only bound value; the trial test is a literal.
    final String _sql = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, \n domain, server.user_type AS userType, proto, port, server_port.ip, \n server_port.config_name AS configName, server_port.config_updated AS configUpdated, \n server_port.id AS configId \n FROM server_port \n JOIN server ON server.ip = server_port.ip \n  WHERE 1=1 \n AND server_port.ip=? \n  AND server.user_type='trial' \n ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      // Built row by row in cursor order; duplicates from several trial server rows on one ip are
      // kept.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Private-server ports for one ip and one port number whose time window is current and whose
   * is_openvpn flag is 1, without any proto filter. If several protocols use that port, each
   * appears.
   */
  @Override
  public List<ServerConfig> getPrivateByIPPort(final String ip, final int port) {
    // Every row here has the requested port, so the port-based CASE gives them all the same rank
    // and their order among themselves is left to SQLite.
    final String _sql = "SELECT privateserver.id AS serverId, privateserver.name AS serverName,'private' AS countryAbbr, 'pay' AS userType, proto, port,server_port.ip, server_port.config_name AS configName, server_port.config_updated AS configUpdated, server_port.id AS configId, null AS domain FROM server_port JOIN privateserver ON privateserver.ip = server_port.ip WHERE strftime('%s','now') * 1000 BETWEEN privateserver.start and privateserver.`end` AND privateserver.is_openvpn=1  AND server_port.ip=? AND server_port.port=? ORDER BY  CASE WHEN server_port.port=1194 THEN 3 WHEN server_port.port=53 THEN 2 ELSE 1 END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    // Second placeholder; the port is bound as long after the ip.
    _statement.bindLong(_argIndex, port);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      // Empty when the window has lapsed, the flag is not 1, or the ip has no port with this
      // number.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Private-server ports for one ip and proto whose time window is current and whose is_openvpn
   * flag is 1, ranked by port so other ports come first, then port 53, then port 1194.
   */
  @Override
  public List<ServerConfig> getPrivateByIPProto(final String ip, final String proto) {
    // Same window and flag filter as the other private queries, with proto added. The rank sorts
    // ascending, so the two named ports end up last.
    final String _sql = "SELECT privateserver.id AS serverId, privateserver.name AS serverName,'private' AS countryAbbr, 'pay' AS userType, proto, port,server_port.ip, server_port.config_name AS configName, server_port.config_updated AS configUpdated, server_port.id AS configId, null AS domain FROM server_port JOIN privateserver ON privateserver.ip = server_port.ip WHERE strftime('%s','now') * 1000 BETWEEN privateserver.start and privateserver.`end` AND privateserver.is_openvpn=1  AND server_port.ip=? AND server_port.proto=? ORDER BY  CASE WHEN server_port.port=1194 THEN 3 WHEN server_port.port=53 THEN 2 ELSE 1 END";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ip == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (proto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, proto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfServerName = CursorUtil.getColumnIndexOrThrow(_cursor, "serverName");
      final int _cursorIndexOfCountryAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "countryAbbr");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
      final int _cursorIndexOfProto = CursorUtil.getColumnIndexOrThrow(_cursor, "proto");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "configName");
      final int _cursorIndexOfConfigUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "configUpdated");
      final int _cursorIndexOfConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "configId");
      final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
      // An empty list, rather than null, means no current private port exists for this ip and
      // proto.
      final List<ServerConfig> _result = new ArrayList<ServerConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServerConfig _item;
        _item = new ServerConfig();
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpServerName;
        _tmpServerName = _cursor.getString(_cursorIndexOfServerName);
        _item.setServerName(_tmpServerName);
        final String _tmpCountryAbbr;
        _tmpCountryAbbr = _cursor.getString(_cursorIndexOfCountryAbbr);
        _item.setCountryAbbr(_tmpCountryAbbr);
        final String _tmpUserType;
        _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
        _item.setUserType(_tmpUserType);
        final String _tmpProto;
        _tmpProto = _cursor.getString(_cursorIndexOfProto);
        _item.setProto(_tmpProto);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        _item.setPort(_tmpPort);
        final String _tmpIp;
        _tmpIp = _cursor.getString(_cursorIndexOfIp);
        _item.setIp(_tmpIp);
        final String _tmpConfigName;
        _tmpConfigName = _cursor.getString(_cursorIndexOfConfigName);
        _item.setConfigName(_tmpConfigName);
        final Date _tmpConfigUpdated;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfConfigUpdated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfConfigUpdated);
        }
        _tmpConfigUpdated = __dateConverter.toDate(_tmp);
        _item.setConfigUpdated(_tmpConfigUpdated);
        final int _tmpConfigId;
        _tmpConfigId = _cursor.getInt(_cursorIndexOfConfigId);
        _item.setConfigId(_tmpConfigId);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
