/*
 * A Room table that maps a country to a group; the unique country index allows one row for each
 * non-null country.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["country"], unique = true)])
class MapCountry {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var country: String? = null
    var group: String? = null

    @ColumnInfo(name = "is_enable")
    var enable: Int = 0
}
