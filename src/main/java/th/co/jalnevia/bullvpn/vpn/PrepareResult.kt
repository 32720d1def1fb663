/*
 * Pairs a prepared backend with the params it will connect with.
 */
package th.co.jalnevia.bullvpn.vpn

import java.io.Serializable

data class PrepareResult(
    val backend: VpnBackend,
    val connectionParams: ConnectionParams
) : Serializable
