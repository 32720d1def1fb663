/*
 * Holds proxy connection details, mapped by Gson from JSON keys such as ip_address and proxy_port.
 */
package th.co.jalnevia.bullvpn.entity

import com.google.gson.annotations.SerializedName

data class Proxy(
    @SerializedName("name")
    val name: String,
    @SerializedName("ip_address")
    var ip: String,
    @SerializedName("proxy_port")
    var port: Int,
    @SerializedName("user")
    var user: String,
    @SerializedName("pass")
    var pass: String,
)
