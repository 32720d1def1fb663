/*
 * A Room table of proxies, one row for each non-null name, holding an address, a port and
 * credentials.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = ["name"], unique = true)])
class Proxy {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var name: String? = null
    var ip: String? = null

    /**
     * An integer that is 0 when no port has been set.
     */
    @ColumnInfo(name = "proxy_port")
    var proxyPort: Int = 0

    var user: String? = null
    var pass: String? = null

    @ColumnInfo(name = "is_enable")
    var enable: Int = 0
}
