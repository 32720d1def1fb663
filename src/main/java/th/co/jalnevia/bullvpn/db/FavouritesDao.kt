/*
 * Stores the user's favourite entries. It exposes an observable list plus deletion of one entity
 * or of all rows matching an abbr or an ip.
 */
package th.co.jalnevia.bullvpn.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FavouritesDao {
    @Query("SELECT * FROM favourites")
    fun getAll() : LiveData<List<Favourites>>

    @Insert
    fun insert(favourites: Favourites)

    @Delete
    fun delete(favourites: Favourites)

    /**
     * Uniqueness is on the (abbr, ip) pair, so this can remove several rows that share one abbr
     * across different ips.
     */
    @Query("DELETE FROM favourites WHERE abbr=:abbr")
    fun deleteByAbbr(abbr: String)

    @Query("DELETE FROM favourites WHERE ip=:ip")
    fun deleteByIp(ip: String)

}
