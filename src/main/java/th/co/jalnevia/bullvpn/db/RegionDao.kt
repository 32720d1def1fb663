/*
 * Maintains the Region table: inserts that return the new row id, updates and deletes, an
 * observable full list, a flag switch for all rows and a batched purge of disabled regions.
 */
package th.co.jalnevia.bullvpn.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface RegionDao {
    /**
     * Returns the new rowid. A duplicate name violates the unique index and throws.
     */
    @Insert
    fun insert(region : Region) : Long

    @Delete
    fun delete(vararg regions : Region)

    @Update
    fun update(vararg  regions : Region)

    @Query("SELECT * FROM region ")
    fun getAll(): LiveData<List<Region>>


    /**
     * Deletes at most 20 disabled regions per call.
     */
    @Query("DELETE FROM region WHERE is_enable = 0 AND rowid IN (SELECT rowid FROM region WHERE is_enable = 0 LIMIT 20)")
    fun clearUnavailable()

    /**
     * Applies the enable value to every region.
     */
    @Query("UPDATE region SET is_enable = :enable; ")
    fun toggleEnable(enable :Int)
}
