/*
 * A Room table that lists countries under groups, each with a sort value; the unique index allows
 * one row for each non-null group and country pair.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["group", "country"], unique = true)])
class MapRecommend {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var group: String? = null
    var country: String? = null
    var sort: Int = 0

    @ColumnInfo(name = "is_enable")
    var enable: Int = 0
}
