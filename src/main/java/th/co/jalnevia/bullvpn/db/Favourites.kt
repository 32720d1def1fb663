/*
 * A Room table of favourite servers; a row that repeats another row's non-null abbr and ip breaks
 * the unique index.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["abbr", "ip"], unique = true)])
class Favourites {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var abbr: String? = null
    var ip: String? = null
    var name: String? = null
}
