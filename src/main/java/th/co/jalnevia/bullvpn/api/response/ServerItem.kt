/*
 * Holds one server entry that Gson decodes from JSON, with each snake_case key mapped to a
 * camelCase property through @SerializedName.
 */
package th.co.jalnevia.bullvpn.api.response

import com.google.gson.annotations.SerializedName

/**
 * The flags and the tag_name array are read straight from JSON; the key is_chorme feeds isChrome,
 * so a rename must keep that key.
 */
data class ServerItem(
    val name: String,
    val domain: String,
    val ip: String,
    val country: String,
    @SerializedName("user_type") val userType: String,
    @SerializedName("is_ikev2") val isIkev2: Boolean,
    @SerializedName("is_openvpn") val isOpenVpn: Boolean,
    @SerializedName("is_wireguard") val isWireguard: Boolean,
    @SerializedName("is_chorme") val isChrome: Boolean,
    @SerializedName("config_name") val configName: String,
    @SerializedName("tag_name") val tagNames: List<String>
)
