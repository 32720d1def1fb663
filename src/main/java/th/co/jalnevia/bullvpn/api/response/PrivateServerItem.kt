/*
 * Describes a private server whose name, IP and config name are required and whose domain and
 * country may be null, with one flag per protocol; isChrome reads the key is_chorme.
 */
package th.co.jalnevia.bullvpn.api.response

import com.google.gson.annotations.SerializedName

data class PrivateServerItem(
    val name: String,
    val domain: String?,
    val ip: String,
    val country: String?,
    @SerializedName("is_ikev2") val isIkev2: Boolean,
    @SerializedName("is_openvpn") val isOpenVpn: Boolean,
    @SerializedName("is_wireguard") val isWireguard: Boolean,
    @SerializedName("is_chorme") val isChrome: Boolean,
    @SerializedName("config_name") val configName: String,
)
