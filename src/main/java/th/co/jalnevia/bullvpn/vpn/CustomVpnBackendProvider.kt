/*
 * Routes connection params to a backend by protocol, sending Smart to the strongSwan backend too.
 * It returns the first prepared result, or null when the backend yields none.
 */
package th.co.jalnevia.bullvpn.vpn

class CustomVpnBackendProvider(
    private val strongSwan: VpnBackend,
    private val openVpn: VpnBackend,
    private val wireGuard: VpnBackend
) : VpnBackendProvider {
    override suspend fun prepareConnection(connectionParams: ConnectionParams) =
        when (connectionParams.protocol) {
            VpnProtocol.IKEv2, VpnProtocol.Smart -> strongSwan.prepareForConnection(connectionParams)
            VpnProtocol.OpenVPN -> openVpn.prepareForConnection(connectionParams)
            VpnProtocol.WireGuard -> wireGuard.prepareForConnection(connectionParams)
        }.firstOrNull()
}
