/*
 * Room queries over server_port, the per-ip protocol and port configs. Most queries join server or
 * privateserver by ip and map the result into ServerConfig through column aliases. Public configs
 * start from BASE_QUERY with AND clauses appended, split into trial and other user types. Private
 * configs start from PrivateBaseCondition, which keeps only servers whose time window covers now.
 * The enable column gates the random and exact lookups; toggleEnableAllPort and updateEnable reset
 * it in bulk or reopen single ports.
 */
package th.co.jalnevia.bullvpn.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import java.util.Date

@Dao
interface ServerPortDao {
    companion object {
        /**
         * The query ends in WHERE 1=1 so that every appended condition can begin with AND. The
         * aliases must match ServerConfig property names for Room to fill them.
         */
        const val BASE_QUERY = "SELECT server.id AS serverId, server.name AS serverName, server.country_abbr AS countryAbbr, " +
                " domain, server.user_type AS userType, proto, port, server_port.ip, " +
                " server_port.config_name AS configName, server_port.config_updated AS configUpdated, " +
                " server_port.id AS configId " +
                " FROM server_port " +
                " JOIN server ON server.ip = server_port.ip " +
                "  WHERE 1=1 "
        const val TRIAL_CONDITION = " AND server.user_type='trial' "
        // Sort key: other ports first, then port 53, then port 1194
        const val PORT_SORT = " CASE WHEN server_port.port=1194 THEN 3 WHEN server_port.port=53 THEN 2 ELSE 1 END"
        /**
         * Private rows get a fixed countryAbbr of 'private', a userType of 'pay' and a null
         * domain. strftime('%s','now') gives Unix seconds, and times 1000 it is compared with
         * start and end as milliseconds. BETWEEN includes both bounds. `end` is quoted because END
         * is an SQL keyword.
         */
        const val PrivateBaseCondition = "SELECT privateserver.id AS serverId, privateserver.name AS serverName," +
                "'private' AS countryAbbr, 'pay' AS userType, proto, port," +
                "server_port.ip, server_port.config_name AS configName, server_port.config_updated AS configUpdated, server_port.id AS configId, null AS domain " +
                "FROM server_port JOIN privateserver ON privateserver.ip = server_port.ip " +
                "WHERE strftime('%s','now') * 1000 BETWEEN privateserver.start and privateserver.`end` " +
                "AND privateserver.is_openvpn=1 "

    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(serverPorts: ServerPort): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(serverPorts: ServerPort): Int

    /**
     * Sets enable to 1 for a single ip, proto and port triple; nothing changes and nothing is
     * reported if no row matches.
     */
    @Query("UPDATE server_port SET enable = 1 WHERE ip = :ip AND proto = :proto AND port = :port")
    fun updateEnable(ip: String, proto: String, port: Int)

    @Query("SELECT * FROM server_port WHERE ip = :ip")
    fun getByServerSync(ip: String):List<ServerPort>

    @Delete
    fun delete(vararg serverPorts: ServerPort)

    /**
     * Picks a random enabled config for a country and protocol, across all user types. Returns
     * null when nothing matches.
     */
    @Query(BASE_QUERY + "AND country_abbr = :abbr AND proto= :proto AND server_port.enable = 1 ORDER BY RANDOM() LIMIT 1")
    fun randomConfigSync(abbr: String, proto: String): ServerConfig?

    @Query(BASE_QUERY + "AND country_abbr = :abbr AND proto= :proto AND server_port.enable = 1 AND server.user_type='trial' ORDER BY RANDOM() LIMIT 1")
    fun randomConfigTrialSync(abbr: String, proto: String): ServerConfig?

    @Query(BASE_QUERY + "AND server_port.ip = :ip AND proto= :proto AND server_port.enable = 1 ORDER BY RANDOM() LIMIT 1")
    fun randomConfigInServerSync(ip: String, proto: String): ServerConfig?

    @Query(BASE_QUERY + "AND server_port.ip = :ip AND proto= :proto AND server_port.enable = 1 AND server.user_type='trial' ORDER BY RANDOM() LIMIT 1")
    fun randomConfigInServerTrialSync(ip: String, proto: String): ServerConfig?

    @Query(BASE_QUERY + "AND server_port.id = :id")
    fun getByIdSync(id: Int): ServerConfig?

    @Query(BASE_QUERY + "AND server_port.ip = :ip AND proto= :proto AND port=:port AND server_port.enable = 1")
    fun getSpecificConfigSync(ip: String, proto: String, port: Int): ServerConfig?

    @Query(BASE_QUERY + "AND server_port.ip = :ip AND proto= :proto AND port=:port AND server_port.enable = 1 AND server.user_type='trial'")
    fun getSpecificConfigTrialSync(ip: String, proto: String, port: Int): ServerConfig?

    @Query(BASE_QUERY + "AND server_port.ip = :ip AND server.user_type = 'trial' ORDER BY " + PORT_SORT)
    fun getTrialByIp(ip: String): List<ServerConfig>

    /**
     * Unlike the lookups above, these lists ignore server_port.enable. They follow PORT_SORT, so
     * ports other than 53 and 1194 come first.
     */
    @Query(BASE_QUERY + "AND server_port.ip = :ip AND proto = :proto AND server.user_type = 'trial' ORDER BY " + PORT_SORT)
    fun getTrialByIpProto(ip: String, proto: String): List<ServerConfig>

    @Query(BASE_QUERY + "AND server_port.ip = :ip AND proto = :proto AND port=:port AND server.user_type = 'trial' ORDER BY " + PORT_SORT)
    fun getTrialByIpProtoPort(ip: String, proto: String, port: Int): List<ServerConfig>

    /**
     * != 'trial' counts every other user type as premium. A NULL user_type matches neither this
     * list nor the trial lists, because a comparison with NULL is never true.
     */
    @Query(BASE_QUERY + "AND server_port.ip = :ip AND server.user_type != 'trial' ORDER BY " + PORT_SORT)
    fun getPremiumByIp(ip: String): List<ServerConfig>

    @Query(BASE_QUERY + "AND server_port.ip = :ip AND proto = :proto AND server.user_type != 'trial' ORDER BY " + PORT_SORT)
    fun getPremiumByIpProto(ip: String, proto: String): List<ServerConfig>

    @Query(BASE_QUERY + "AND server_port.ip = :ip AND proto = :proto AND port=:port AND server.user_type != 'trial' ORDER BY " + PORT_SORT)
    fun getPremiumByIpProtoPort(ip: String, proto: String, port: Int): List<ServerConfig>

    /**
     * Deletes nothing. It sets is_sync to 0 on rows holding NULL, 1 or -1 and leaves other values
     * as they are.
     */
    @Query("UPDATE server_port SET is_sync = 0 WHERE is_sync IS NULL OR is_sync = 1 OR is_sync = -1")
    fun clearUnavailable()

    @Query("UPDATE server_port SET enable = :enable")
    fun toggleEnableAllPort(enable: Int)

    /**
     * Room stores a Date only through a registered type converter.
     */
    @Query("UPDATE server_port SET config_updated = :updated WHERE id = :id")
    fun updateConfigTimestamp(id: Int, updated: Date)

    @Query(PrivateBaseCondition + "AND server_port.ip = :ip")
    fun getPrivateByIPSync(ip: String): List<ServerConfig>

    @Query(PrivateBaseCondition + "AND server_port.ip = :ip AND server_port.proto = :proto ORDER BY port ASC")
    fun getPrivateByIPProto(ip: String, proto: String): List<ServerConfig>

    @Query(PrivateBaseCondition + "AND server_port.ip = :ip AND server_port.port = :port ORDER BY proto ASC")
    fun getPrivateByIPPort(ip: String, port: Int): List<ServerConfig>

    /**
     * Returns a list of at most one row, which is empty when no private server is active now.
     */
    @Query(PrivateBaseCondition + "ORDER BY RANDOM() LIMIT 1")
    fun getPrivateRandomSync(): List<ServerConfig>

}
