/*
 * A Room table of countries; updated is stored through DateConverter as epoch milliseconds.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

@Entity
@TypeConverters(DateConverter::class)
class Country {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var name: String? = null
    var abbr: String? = null
    var updated: Date? = null
    var flag: String? = null
    /**
     * A plain integer, with no foreign key to Region declared on this entity.
     */
    var regionId: Int = 0

    @ColumnInfo(name = "is_enable")
    var enable: Int = 0
}
