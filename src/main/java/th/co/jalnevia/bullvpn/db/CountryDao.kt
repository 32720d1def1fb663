/*
 * Reads and changes the Country table. It offers LiveData queries for observers and blocking
 * variants for background callers, plus a bulk enable switch and a batched purge of disabled rows.
 */
package th.co.jalnevia.bullvpn.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CountryDao {
    @Query("SELECT * FROM country ")
    fun getAll() : LiveData<List<Country>>

    /**
     * The LiveData emits null while no country has this abbr.
     */
    @Query("SELECT * FROM country WHERE abbr=:abbr LIMIT 1")
    fun getByAbbr(abbr : String) : LiveData<Country>

    @Query("SELECT * FROM country WHERE  abbr=:abbr LIMIT 1")
    fun getByAbbrSync(abbr : String) : Country?


    @Insert
    fun insert(vararg countries : Country)

    @Update
    fun update(vararg countries: Country)

    @Delete
    fun delete(vararg countries: Country)

    /**
     * Deletes at most 20 disabled rows per call; callers repeat it to clear more.
     */
    @Query("DELETE FROM country WHERE is_enable = 0 AND rowid IN (SELECT rowid FROM country WHERE is_enable = 0 LIMIT 20)")
    fun clearUnavailable()

    /**
     * Sets is_enable on every country except those whose id appears in the country column of an
     * enabled private server. For example, with enable 0, a country referenced by an enabled
     * private server keeps its current flag.
     */
    @Query("UPDATE country SET is_enable = :enable WHERE id NOT IN (SELECT country FROM privateserver WHERE is_enable = 1 AND country IS NOT NULL)")
    fun toggleEnableAllCountry(enable : Int)
}
