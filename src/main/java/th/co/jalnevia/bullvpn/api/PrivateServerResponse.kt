/*
 * Describes one private server: name, address, country, active period and protocol settings.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Both protocol flags default to true; annotated properties read the snake_case keys is_openvpn,
 * openvpn_port, is_ikev2 and remote_id.
 */
data class PrivateServerResponse(
    val openVPNPort: HashMap<String, ArrayList<Int>>,
    var name: String? = null,
    var ip: String?  = null,
    var country: String?  = null,
    var start: Date? = null,
    var end: Date? = null,
    @SerializedName("is_openvpn") var openvpn: Boolean = true,
    @SerializedName("openvpn_port") var openvpnPort: OpenVPNPort? = null,
    @SerializedName("is_ikev2") var isIkev2: Boolean = true,
    @SerializedName("remote_id") var remoteId: String? = null
)
