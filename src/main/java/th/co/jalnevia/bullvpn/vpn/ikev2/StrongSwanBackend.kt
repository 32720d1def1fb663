/*
 * Connects through strongSwan: connect and disconnect only start CustomCharonVpnService, with no
 * action or with the disconnect action, and the engine reports back through stateChanged on this
 * listener. stateChanged maps the engine's state into strongSwanState. That state is combined with
 * the network status, and a coroutine in the given scope writes the result to vpnProtocolState.
 */
package th.co.jalnevia.bullvpn.vpn.ikev2

import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import me.proton.core.network.domain.NetworkManager
import me.proton.core.network.domain.NetworkStatus
import org.strongswan.android.logic.CharonVpnService
import org.strongswan.android.logic.StrongSwanApplication
import org.strongswan.android.logic.VpnStateService
import th.co.jalnevia.bullvpn.vpn.ConnectionParams
import th.co.jalnevia.bullvpn.vpn.ConnectionParamsIKEv2
import th.co.jalnevia.bullvpn.vpn.ErrorType
import th.co.jalnevia.bullvpn.vpn.PrepareResult
import th.co.jalnevia.bullvpn.vpn.VpnBackend
import th.co.jalnevia.bullvpn.vpn.VpnErrorInfo
import th.co.jalnevia.bullvpn.vpn.VpnProtocol
import th.co.jalnevia.bullvpn.vpn.VpnState

/**
 * VPN backend for IKEv2 (and Smart) over strongSwan. [CustomCharonVpnService] builds the profile
 * from the connection parameters that ConnectionManager stored; the engine's states come back
 * through [VpnStateService].
 */
class StrongSwanBackend(
    scope: CoroutineScope,
    networkManager: NetworkManager
) : VpnBackend(VpnProtocol.IKEv2), VpnStateService.VpnStateListener {

    private val stateService = VpnStateService.getInstance()

    /** The engine's state, as [stateChanged] maps it. */
    private val strongSwanState = MutableStateFlow<VpnState>(VpnState.Disabled)

    /** Reports waiting for network while the network is down and the VPN isn't disabled. */
    private val currentStatus: Flow<VpnState> = networkManager.observe()
        .combine(strongSwanState) { networkStatus, strongSwanState ->
            if (networkStatus == NetworkStatus.Disconnected && strongSwanState != VpnState.Disabled) {
                // Losing the network overrides Connecting, Connected and Error. For example,
                // Disconnected with Connected gives WaitingForNetwork, while Disconnected with
                // Disabled stays Disabled.
                VpnState.WaitingForNetwork
            } else strongSwanState
        }

    init {
        // Once registered, the engine can call stateChanged at any time, which updates
        // strongSwanState.
        stateService.registerListener(this)
        scope.launch {
            // combine emits nothing until networkManager.observe() gives its first value, so
            // vpnProtocolState is set only after that.
            currentStatus.collect { vpnProtocolState = it }
        }
    }

    override suspend fun prepareForConnection(connectionParams: ConnectionParams): List<PrepareResult> =
        listOf(PrepareResult(backend = this, connectionParams = connectionParams))

    override suspend fun connect(connectionParams: ConnectionParams) {
        // Any other parameter type returns here, with no super.connect call and no service start.
        if (connectionParams !is ConnectionParamsIKEv2)
            return
        super.connect(connectionParams = connectionParams)
        startCharon(null)
    }

    override suspend fun reconnect() {
        disconnect()
        // Reconnects with the last parameters; if there are none, this only disconnects.
        lastConnectionParams?.let { connect(connectionParams = it) }
    }

    override suspend fun closeVpnTunnel(withStateChange: Boolean) {
        // Only sends the disconnect action; strongSwanState changes later, when the engine calls
        // stateChanged.
        startCharon(CharonVpnService.DISCONNECT_ACTION)
    }

    /** Starts the service with no action to connect, or with the disconnect action. */
    private fun startCharon(action: String?) {
        val context = StrongSwanApplication.getContext()
        // startForegroundService is used because it lets the service be started while the app is
        // in the background.
        ContextCompat.startForegroundService(
            context,
            Intent(context, CustomCharonVpnService::class.java).setAction(action)
        )
    }

    override fun stateChanged() {
        val errorState = stateService.errorState
        // AUTH_FAILED is checked before the state, so it wins even during CONNECTING. Any other
        // error falls through to the state mapping.
        strongSwanState.value = if (errorState == VpnStateService.ErrorState.AUTH_FAILED) {
            VpnState.Error(ErrorType.AUTH_FAILED, VpnErrorInfo(errorState.ordinal, errorState.name))
        } else when (stateService.state) {
            VpnStateService.State.CONNECTING -> VpnState.Connecting
            VpnStateService.State.CONNECTED -> VpnState.Connected
            else -> VpnState.Disabled
        }
    }
}
