/*
 * Room queries over the server table: live and blocking lookups by country or ip, random picks
 * among enabled servers, and bulk enable changes. Room re-runs the LiveData methods when the table
 * changes; the other methods block the calling thread. Rows with is_enable 0 are hidden from every
 * selection. Calling toggleEnableAllServer(0), re-enabling rows, then calling clearUnavailable
 * deletes whatever is still at 0.
 */
package th.co.jalnevia.bullvpn.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ServerDao {

    @Query("SELECT * FROM server WHERE country_abbr = :country AND is_enable = 1 ORDER BY city ASC")
    fun getByCountry(country: String): LiveData<List<Server>>

    @Query("SELECT * FROM server WHERE ip = :ip LIMIT 1")
    fun getByIp(ip: String): LiveData<Server>
    @Query("SELECT * FROM server WHERE ip = :ip LIMIT 1")
    fun getByIpSync(ip: String): Server?

    @Query("SELECT * FROM server")
    fun getAll(): LiveData<List<Server>>

    /**
     * IGNORE skips a row that breaks a primary-key or unique constraint, and Room then returns -1
     * instead of the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(servers: Server): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(servers: Server): Int

    @Delete
    fun delete(vararg servers: Server)

    /**
     * Touches every row; pass 1 or 0, because the selections compare is_enable with exactly those
     * values.
     */
    @Query("UPDATE server SET is_enable = :enable")
    fun toggleEnableAllServer(enable: Int)

    /**
     * Returns null when the country has no enabled server; RANDOM() can pick a different row on
     * each call.
     */
    @Query("SELECT * FROM server WHERE country_abbr = :abbr AND is_enable=1 ORDER BY RANDOM() LIMIT 1")
    fun getRandomServer(abbr: String): Server?

    @Query("SELECT * FROM server WHERE country_abbr = :abbr AND is_enable=1 ORDER BY RANDOM() LIMIT :limit")
    fun getRandomServerByLimit(abbr: String,limit:Int): List<Server>

    @Query("SELECT * FROM server WHERE country_abbr = :abbr AND user_type = :userType AND is_enable=1 ORDER BY RANDOM() LIMIT 1")
    fun getRandomServerByUserType(abbr: String, userType: String): Server?

    @Query("SELECT * FROM server WHERE country_abbr = :abbr AND user_type = :userType AND is_enable=1 ORDER BY RANDOM() LIMIT :limit")
    fun getRandomServerByUserTypeLimit(abbr: String, userType: String,limit:Int): List<Server>

    @Query("DELETE FROM server WHERE is_enable = 0")
    fun clearUnavailable()

    @Query("SELECT * FROM server WHERE server.country_abbr = :country AND server.is_enable = 1 AND user_type = :type ORDER BY RANDOM() LIMIT 1")
    fun randomServerToConnect(country: String, type: String): LiveData<Server>

}
