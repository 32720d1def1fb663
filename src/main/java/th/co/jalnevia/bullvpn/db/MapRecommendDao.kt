/*
 * Holds per-group recommended countries with a sort order. Only enabled rows reach observers of a
 * group, and a batched purge and a flag switch for all rows maintain the table.
 */
package th.co.jalnevia.bullvpn.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface MapRecommendDao {
    @Insert
    fun insert(vararg map : MapRecommend)

    @Update
    fun update(vararg map : MapRecommend)

    @Delete
    fun delete(vararg map : MapRecommend)

    /**
     * Filters to enabled rows, unlike getRecommendCountry, which ignores is_enable.
     */
    @Query("SELECT * FROM maprecommend WHERE `group`=:group AND is_enable = 1")
    fun getByGroup(group :String) : LiveData<List<MapRecommend>>

    /**
     * Returns a group's countries in ascending sort order. The group filter leaves only one group,
     * so ordering by group has no effect.
     */
    @Query(" SELECT country FROM maprecommend  WHERE `group`=:group ORDER BY `group` ,sort" )
    fun getRecommendCountry(group : String) : List<Country>

    /**
     * Deletes at most 20 disabled rows per call.
     */
    @Query("DELETE FROM maprecommend WHERE is_enable = 0 AND rowid IN (SELECT rowid FROM maprecommend WHERE is_enable = 0 LIMIT 20)")
    fun clearUnavailable()

    /**
     * Sets the flag on every row regardless of group.
     */
    @Query("UPDATE maprecommend SET is_enable = :enable; ")
    fun toggleEnable(enable :Int)

}
