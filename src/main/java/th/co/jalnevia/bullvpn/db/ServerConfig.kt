/*
 * A plain result class with no @Entity, so Room creates no table for it; query columns fill the
 * fields by name, and configUpdated is read through DateConverter.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.TypeConverters
import java.util.Date

/**
 * One row of ServerPortDao's server and port queries.
 */
@TypeConverters(DateConverter::class)
class ServerConfig {
    var serverId: Int = 0
    var serverName: String? = null
    var countryAbbr: String? = null
    var domain: String? = null
    var userType: String? = null
    var proto: String? = null
    var port: Int = 0
    var ip: String? = null
    var configName: String? = null
    var configUpdated: Date? = null
    var configId: Int = 0
}
