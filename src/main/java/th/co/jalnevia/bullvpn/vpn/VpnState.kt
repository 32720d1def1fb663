/*
 * Lists the VPN connection states as singletons, plus an Error state that carries an error type
 * and optional details. Each state marks whether a connection attempt is still in progress: the
 * error state counts as in progress, while DisabledWithError does not.
 */
package th.co.jalnevia.bullvpn.vpn

import java.util.Locale

sealed class VpnState private constructor(val isEstablishingConnection: Boolean) {
    object Disabled : VpnState(false)
    object CheckingAvailability : VpnState(true)
    object WaitingForNetwork : VpnState(true)
    object Connecting : VpnState(true)
    object ScanningPorts : VpnState(true)
    object Reconnecting : VpnState(true)
    object Connected : VpnState(false)
    object Disconnecting : VpnState(false)
    object DisabledWithError : VpnState(false) {
    }

    data class Error(val type: ErrorType, val detailedInfo: VpnErrorInfo? = null) : VpnState(true) {
        override fun toString() = "$name($type, $detailedInfo)"
    }

    /**
     * Taken from the runtime subclass name. For example, WaitingForNetwork gives
     * "WAITINGFORNETWORK", and an Error prints as "ERROR(type, info)".
     */
    val name = javaClass.simpleName.uppercase(Locale.ROOT)
    override fun toString() = name
}
