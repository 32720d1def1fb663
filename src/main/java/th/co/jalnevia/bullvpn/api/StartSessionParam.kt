/*
 * Holds the server and client addresses, connection type, protocol, proxy, proxy port and port for
 * a session start, each mapped by Gson to a snake_case JSON key.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StartSessionParam(
    @Expose
    @SerializedName("server_ip")
    val serverIp: String,
    @Expose
    @SerializedName("client_ip")
    val clientIp: String,
    @Expose
    @SerializedName("connect_type")
    val connectType: String,
    @Expose
    @SerializedName("connect_proto")
    val connectProto: String?,
    @Expose
    @SerializedName("connect_proxy")
    val connectProxy: String? = null,
    @Expose
    @SerializedName("connect_proxy_port")
    val connectProxyPort: String? = null,
    @Expose
    @SerializedName("connect_port")
    val connectPort: Int?,
    val uuid: String? = null
)
