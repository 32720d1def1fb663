/*
 * Queries and changes private servers. Most reads return only OpenVPN servers whose start–end
 * window covers the current time, using a shared SQL prefix in the companion. Random picks, a
 * lookup by ip, a flag switch for all rows and a batched purge of disabled rows build on that
 * table.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface PrivateServerDao {
    /**
     * strftime('%s','now') yields Unix seconds, and multiplying by 1000 compares against start and
     * end in epoch milliseconds. BETWEEN includes both ends, and rows with a null start or end
     * never match.
     */
    @Query(
        "SELECT * FROM privateserver WHERE strftime('%s','now') * 1000 " +
                "BETWEEN start and `end` " +
                "AND is_openvpn=1 "
    )
    fun getAll() : List<PrivateServer>

    @Insert
    fun insert(vararg  privateServer: PrivateServer)

    @Update
    fun update(vararg  privateServer: PrivateServer)

    /**
     * baseCondition ends with a space, so the appended ORDER BY parses correctly. RANDOM()
     * ordering reads every matching row before picking one.
     */
    @Query(
        baseCondition + "ORDER BY RANDOM() LIMIT 1"
    )
    fun randomSync(): PrivateServer?

    @Query(
        baseCondition + "ORDER BY RANDOM() LIMIT :limit"
    )
    /**
     * Returns fewer than limit rows when fewer servers are in their window.
     */
    fun randomSyncLimit(limit : Int) : List<PrivateServer>

    @Delete
    fun delete(vararg  privateServer: PrivateServer)

    /**
     * Deletes at most 20 disabled servers per call.
     */
    @Query("DELETE FROM privateserver WHERE is_enable = 0 AND rowid IN (SELECT rowid FROM privateserver WHERE is_enable = 0 LIMIT 20)")
    fun clearUnavailable()

    /**
     * Unlike the time-window queries, this one checks is_enable but not start and end.
     */
    @Query("SELECT * FROM privateserver WHERE ip=:ip AND is_enable=1 AND is_openvpn=1 LIMIT 1")
    fun getByIPSync(ip : String) : PrivateServer?

    @Query("UPDATE privateserver SET is_enable = :enable; ")
    fun toggleEnable(enable :Int)

    companion object {
        // Declared const because annotation arguments must be compile-time constants.
        const val baseCondition =
            "SELECT * FROM privateserver WHERE strftime('%s','now') * 1000 " +
                    "BETWEEN start and `end` " +
                    "AND is_openvpn=1 "
    }
}
