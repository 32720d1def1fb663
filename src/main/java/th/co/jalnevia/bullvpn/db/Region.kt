/*
 * A Room table of regions, one row for each non-null name, each with an order number and an
 * is_enable flag.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["name"], unique = true)])
class Region {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var name: String? = null
    var order: Int = 0

    @ColumnInfo(name = "is_enable")
    var enable: Int = 0
}
