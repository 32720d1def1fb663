/*
 * Holds the parsed server-list result as nullable, mutable fields. ServerServiceDeserialize fills
 * most of them by hand, so the SerializedName key below only applies when Gson reflects over this
 * class directly.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName
import th.co.jalnevia.bullvpn.db.Country
import th.co.jalnevia.bullvpn.db.Server
import th.co.jalnevia.bullvpn.db.ServerPort
import th.co.jalnevia.bullvpn.entity.ConfigOpenVPN
import th.co.jalnevia.bullvpn.entity.Proxy

class ServerServicesResponse {
    var countries: Array<Country>? = null
    var servers: Array<Server>? = null
    var serverPorts: Array<ServerPort>? = null
    var premium: Boolean = false
    var config: String? = null
    /**
     * These two maps and configList are not set by ServerServiceDeserialize.
     */
    var serverConfigList: HashMap<String, String>? = null
    var privateServerConfigList: HashMap<String, String>? = null
    var configList: List<ConfigOpenVPN>? = null
    var regions: Array<RegionResponse>? = null
    var private: ArrayList<PrivateServerResponse>? = null
    var map: MapResponse? = null
    var proxy: Array<Proxy>? = null

    @SerializedName("wireguardServers")
    var wireGuardServers: List<WireGuardServerResponse>? = null
}
