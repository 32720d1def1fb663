/*
 * Maps countries to groups in MapCountry. It offers inserts and updates, lookups by country, a
 * flag switch for all rows, and a batched purge of disabled mappings.
 */
package th.co.jalnevia.bullvpn.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface MapCountryDao {
    @Insert
    fun insert(vararg map : MapCountry)

    @Update
    fun update(vararg map: MapCountry)

    /**
     * The unique index on country means at most one row matches; the LiveData emits null while
     * none exists.
     */
    @Query("SELECT * FROM mapcountry WHERE country=:country")
    fun getByCountryAsync(country :String) : LiveData<MapCountry>

    /**
     * Blocking lookup that returns null when no mapping exists.
     */
    @Query("SELECT * FROM mapcountry WHERE country=:country LIMIT 1")
    fun getByCountry(country :String) : MapCountry?
    @Delete
    fun delete(vararg map: MapCountry)

    /**
     * Deletes at most 20 disabled mappings per call.
     */
    @Query("DELETE FROM mapcountry WHERE is_enable = 0 AND rowid IN (SELECT rowid FROM mapcountry WHERE is_enable = 0 LIMIT 20)")
    fun clearUnavailable()

    /**
     * Applies the enable value to every row.
     */
    @Query("UPDATE mapcountry SET is_enable = :enable; ")
    fun toggleEnable(enable :Int)
}
