/*
 * Reads and changes the Proxy table, with observable and blocking lookups by ip, a blocking lookup
 * by name, full listings, a flag switch for all rows and a batched purge of disabled rows.
 */
package th.co.jalnevia.bullvpn.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ProxyDao {
    @Insert
    fun insert(vararg  proxy: Proxy)

    @Update
    fun update(vararg  proxy: Proxy)

    @Delete
    fun delete(vararg  proxy: Proxy)

    @Query("SELECT * FROM proxy")
    fun getAll() : List<Proxy>

    /**
     * ip is not unique from schema version 5 on, so LIMIT 1 returns one unspecified row among
     * proxies that share an ip.
     */
    @Query("SELECT * FROM proxy WHERE ip=:ip LIMIT 1")
    fun getByIP(ip: String): LiveData<Proxy>
    @Query("SELECT * FROM proxy WHERE ip=:ip LIMIT 1")
    fun getByIPSync(ip: String): Proxy?

    @Query("SELECT * FROM proxy WHERE name=:name LIMIT 1")
    fun getByNameSync(name: String): Proxy?

    @Query("SELECT * FROM proxy")
    fun getGetAllSync(): List<Proxy>

    /**
     * Deletes at most 20 disabled proxies per call.
     */
    @Query("DELETE FROM proxy WHERE is_enable = 0 AND rowid IN (SELECT rowid FROM proxy WHERE is_enable = 0 LIMIT 20)")
    fun clearUnavailable()

    @Query("UPDATE proxy SET is_enable = :enable; ")
    fun toggleEnable(enable :Int)
}
