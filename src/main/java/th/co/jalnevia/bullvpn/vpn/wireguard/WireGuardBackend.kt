/*
 * Runs a single WireGuard tunnel through CustomGoBackend and publishes its state as the shared
 * vpnProtocolState. The backend reports changes through onStateChange into wireGuardState. That
 * flow is combined with network status, so a tunnel that is not disabled shows WaitingForNetwork
 * while offline, and the init collector copies each combined value out. prepareForConnection loads
 * the server config into the parameters. connect then raises the tunnel in a job that
 * closeVpnTunnel cancels before taking the tunnel down.
 */
package th.co.jalnevia.bullvpn.vpn.wireguard

import android.content.Context
import android.util.Log
import com.wireguard.android.backend.BackendException
import com.wireguard.android.backend.Tunnel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import me.proton.core.network.domain.NetworkManager
import me.proton.core.network.domain.NetworkStatus
import th.co.jalnevia.bullvpn.usecase.WireGuardUseCase
import th.co.jalnevia.bullvpn.vpn.ConnectionParams
import th.co.jalnevia.bullvpn.vpn.ConnectionParamsWireGuard
import th.co.jalnevia.bullvpn.vpn.ErrorType
import th.co.jalnevia.bullvpn.vpn.PrepareResult
import th.co.jalnevia.bullvpn.vpn.VpnBackend
import th.co.jalnevia.bullvpn.vpn.VpnErrorInfo
import th.co.jalnevia.bullvpn.vpn.VpnProtocol
import th.co.jalnevia.bullvpn.vpn.VpnState

class WireGuardBackend @Inject constructor(
    @ApplicationContext val appContext: Context,
    private val mainScope: CoroutineScope,
    networkManager: NetworkManager,
    private val wireGuardUseCase: WireGuardUseCase

) : VpnBackend(VpnProtocol.WireGuard), Tunnel {

    /**
     * Holds the most recent connect coroutine so closeVpnTunnel can cancel it; each connect call
     * overwrites it.
     */
    private var job: Job ?= null

    /** VPN backend implementation for the wireguard-android backend. */
    private val backend = CustomGoBackend(appContext)

    private val tag = "WireGuardBackEnd"

    /** Track a connection [Tunnel.State] for a single [Tunnel] instance (the tunnel to VPN server).*/
    private val wireGuardState = MutableStateFlow<VpnState>(VpnState.Disabled)

    /** Reports waiting for network while the network is down and the VPN isn't disabled. */
    private val currentStatus: Flow<VpnState> = networkManager.observe()
        .combine(wireGuardState) { networkManager, wireGuardState ->
            if (networkManager == NetworkStatus.Disconnected && wireGuardState != VpnState.Disabled) {
                VpnState.WaitingForNetwork
            } else wireGuardState
        }

    /**
     * This collector lives as long as mainScope and rewrites vpnProtocolState on every combined
     * emission, so an error state set in connect lasts only until the next network or tunnel
     * change.
     */
    init {
        mainScope.launch {
            /** Normal State is [Tunnel.State] which is updated via [Tunnel.onStateChange] accordingly */
            currentStatus.collect { wireguardState ->
                vpnProtocolState = wireguardState
            }
        }
    }

    override suspend fun prepareForConnection(connectionParams: ConnectionParams): List<PrepareResult> {

        // If the server has no domain or the use case returns null, the parameters keep whatever
        // config they already had. For parameters that are not ConnectionParamsWireGuard, the
        // fetched config is dropped.
        val config = connectionParams.server.domain?.let { wireGuardUseCase.getWireGuardConfig(it) }
        if (config != null
            && connectionParams is ConnectionParamsWireGuard
        ) {
            connectionParams.config = config
        }

        // There is always exactly one result, and it points back to this backend.
        return listOf(
            PrepareResult(backend = this, connectionParams = connectionParams)
        )
    }

    override suspend fun connect(connectionParams: ConnectionParams) {
        // Parameters of any other type are ignored without changing state.
        if (connectionParams !is ConnectionParamsWireGuard)
            return
        job = mainScope.launch {
            try {
                // The base connect runs first; the tunnel is then raised on the IO dispatcher
                // rather than mainScope's own dispatcher.
                super.connect(connectionParams = connectionParams)
                withContext(Dispatchers.IO) {
                    backend.setState(
                        this@WireGuardBackend,
                        Tunnel.State.UP,
                        connectionParams.parsedConfig(),
                    )
                }
            } catch (e: BackendException) {
                // Backend failures are all reported as AUTH_FAILED, carrying the reason's ordinal
                // and name.
                Log.d(tag, e.reason.toString())
                vpnProtocolState = VpnState.Error(
                    type = ErrorType.AUTH_FAILED,
                    detailedInfo = VpnErrorInfo(
                        code = e.reason.ordinal,
                        name = e.reason.name,
                        reason = e.message
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling the job in closeVpnTunnel is not
                // reported as a generic error.
                throw e
            } catch (e: Exception) {
                vpnProtocolState = VpnState.Error(
                    type = ErrorType.GENERIC_ERROR,
                    detailedInfo = VpnErrorInfo(
                        code = -1,
                        name = "UNKNOWN",
                        reason = e.message
                    )
                )
            }
        }
    }


    override suspend fun reconnect(
    ) {
        // If there are no last parameters, reconnect only disconnects. connect returns once its
        // job is launched, so reconnect does not wait for the tunnel to come up.
        disconnect()
        lastConnectionParams?.let {
            connect(
                connectionParams = it
            )
            return
        }
    }

    override suspend fun closeVpnTunnel(withStateChange: Boolean) {
        // The pending connect job is cancelled first, then the backend is asked to bring the
        // tunnel down with no config.
        job?.cancel()
        backend.setState(this, Tunnel.State.DOWN,null)
    }

    override fun getName(): String = "wgbull"

    override fun onStateChange(newState: Tunnel.State) {
        // Only UP maps to Connected; every other tunnel state maps to Disabled.
        wireGuardState.value =
            when (newState) {
                Tunnel.State.UP -> VpnState.Connected
                else -> VpnState.Disabled
            }
    }
}
