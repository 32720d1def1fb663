/*
 * Builds a strongSwan IKEv2 EAP profile from the server and the supplied credentials, using fixed
 * tunnel settings.
 */
package th.co.jalnevia.bullvpn.vpn

import android.content.Context
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnType

class ConnectionParamsIKEv2(user: UserData, server: Server) : ConnectionParams(user, server, VpnProtocol.IKEv2) {

    companion object {
        private const val NAT_KEEP_ALIVE_SECONDS = 10
    }

    /**
     * Credentials come from the user argument, not the constructor's user. The gateway is the
     * server IP, and the remote identity is its domain, which may be null.
     */
    fun getStrongSwanProfile(context: Context, user: UserData) =
        VpnProfile().apply {
            name = server.name
            mtu = 1375
            natKeepAlive = NAT_KEEP_ALIVE_SECONDS
            vpnType = VpnType.IKEV2_EAP
            id = 1
            username = user.username
            password = user.password
            splitTunneling = 2
            flags = 0b00000001 // 1
            gateway = server.ip
            remoteId = server.domain
            ikeProposal = "aes256-sha256-modp2048"
        }

}
