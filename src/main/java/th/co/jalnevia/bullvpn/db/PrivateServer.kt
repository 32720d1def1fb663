/*
 * A Room table of private servers, one row for each non-null ip; the start and end dates are
 * stored as epoch milliseconds through DateConverter.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

@Entity(indices = [Index(value = ["ip"], unique = true)])
@TypeConverters(DateConverter::class)
class PrivateServer {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var name: String? = null
    var ip: String? = null
    var country: String? = null
    var start: Date? = null
    var end: Date? = null

    /**
     * A real Boolean column, while enable below is an Int.
     */
    @ColumnInfo(name = "is_openvpn")
    var openvpn: Boolean = false

    /**
     * Kept as text, unlike the integer port columns of Proxy and ServerPort.
     */
    @ColumnInfo(name = "openvpn_port")
    var openvpnPort: String? = null

    @ColumnInfo(name = "is_http_proxy")
    var httpProxy: Boolean = false

    @ColumnInfo(name = "http_proxy_port")
    var httpProxyPort: String? = null

    @ColumnInfo(name = "is_enable")
    var enable: Int = 0
}
