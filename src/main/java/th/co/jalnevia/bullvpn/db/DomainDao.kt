/*
 * Reads and changes the Domain table, with observable and blocking reads, single and batch
 * inserts, a flag switch for all rows, and a batched purge of disabled entries.
 */
package th.co.jalnevia.bullvpn.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DomainDao {
    @Query("SELECT * FROM domain ")
    fun getAll(): LiveData<List<Domain>>
    @Query("SELECT * FROM domain ")
    fun getAllSync() : List<Domain>
    @Insert
    fun insert(domain : Domain)
    /**
     * Used by the first-create seeding in AppDatabase.
     */
    @Insert
    fun insertMultiple(domain: Array<Domain>)

    @Delete
    fun delete(vararg servers: Server)

    /**
     * Removes at most 20 disabled domains per call.
     */
    @Query("DELETE FROM domain WHERE enable = 0 AND rowid IN (SELECT rowid FROM domain WHERE enable = 0 LIMIT 20)")
    fun clearUnavailable()

    /**
     * With no WHERE clause, this sets the same enable value on every domain.
     */
    @Query("UPDATE domain SET enable = :enable ")
    fun toggleEnable(enable: Int)
}
