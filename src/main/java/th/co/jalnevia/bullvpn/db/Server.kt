/*
 * A Room table of servers with no unique index beyond the generated id, so two rows can share an
 * ip; updated is stored through DateConverter as epoch milliseconds.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

@Entity
@TypeConverters(DateConverter::class)
class Server {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var ip: String? = null
    var name: String? = null
    var updated: Date? = null
    var sort: Int = 0

    @ColumnInfo(name = "country_abbr")
    var countryAbbr: String? = null

    var domain: String? = null

    @ColumnInfo(name = "user_type")
    var userType: String? = null

    @ColumnInfo(name = "is_enable")
    var enable: Int = 0
}
