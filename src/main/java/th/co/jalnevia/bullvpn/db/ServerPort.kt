/*
 * A Room table named server_port; its two dates, updated and config_updated, are stored as epoch
 * milliseconds through DateConverter.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

/**
 * One port of a server; ip, proto and port are unique together.
 */
@Entity(tableName = "server_port", indices = [Index(value = ["ip", "proto", "port"], unique = true)])
@TypeConverters(DateConverter::class)
class ServerPort {

    @PrimaryKey(autoGenerate = true)
    var id = 0

    var proto: String? = null
    var port: Int = 0
    /**
     * The only field that names a server, since this table has no server id column.
     */
    var ip: String? = null

    @ColumnInfo(name = "config_name")
    var configName: String? = null

    var updated: Date? = null

    @ColumnInfo(name = "config_updated")
    var configUpdated: Date? = null

    /**
     * An Int flag in is_enable, as in the other tables.
     */
    @ColumnInfo(name = "is_enable")
    var enable: Int = 0
}
