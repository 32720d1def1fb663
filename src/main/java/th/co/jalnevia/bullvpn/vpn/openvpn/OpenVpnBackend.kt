/*
 * Drives OpenVPN through a foreground service and maps the engine's status levels back. connect
 * hands the params to the base class and then starts OpenVpnWrapperService. Closing the tunnel
 * stops that service. updateState is registered with VpnStatus at construction and turns each
 * status level into a VpnState written to vpnProtocolState.
 */
package th.co.jalnevia.bullvpn.vpn.openvpn

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.VpnStatus
import javax.inject.Inject
import th.co.jalnevia.bullvpn.vpn.ConnectionParams
import th.co.jalnevia.bullvpn.vpn.ConnectionParamsOvpn
import th.co.jalnevia.bullvpn.vpn.ErrorType
import th.co.jalnevia.bullvpn.vpn.PrepareResult
import th.co.jalnevia.bullvpn.vpn.VpnBackend
import th.co.jalnevia.bullvpn.vpn.VpnErrorInfo
import th.co.jalnevia.bullvpn.vpn.VpnProtocol
import th.co.jalnevia.bullvpn.vpn.VpnState

/**
 * VPN backend for OpenVPN. [OpenVpnWrapperService] builds the profile from the connection
 * parameters that ConnectionManager stored; the engine's states come back through [VpnStatus].
 */
class OpenVpnBackend @Inject constructor(
    @ApplicationContext private val appContext: Context
) : VpnBackend(VpnProtocol.OpenVPN), VpnStatus.StateListener {

    init {
        // Registered once at construction; from then on VpnStatus calls updateState on each status
        // change.
        VpnStatus.addStateListener(this)
    }

    /**
     * One result: this backend with the params unchanged, as OpenVPN needs no extra preparation
     * step.
     */
    override suspend fun prepareForConnection(connectionParams: ConnectionParams): List<PrepareResult> =
        listOf(PrepareResult(backend = this, connectionParams = connectionParams))

    override suspend fun connect(connectionParams: ConnectionParams) {
        // Params for any other protocol are ignored without changing state.
        if (connectionParams !is ConnectionParamsOvpn)
            return
        super.connect(connectionParams = connectionParams)
        // On Android 8 and later this uses startForegroundService, so the started service has to
        // call startForeground within the system's time limit.
        ContextCompat.startForegroundService(appContext, Intent(appContext, OpenVpnWrapperService::class.java))
    }

    override suspend fun reconnect() {
        // Disconnects first so the old tunnel goes down before the last params are used again;
        // with no last params, reconnect only disconnects.
        disconnect()
        lastConnectionParams?.let { connect(connectionParams = it) }
    }

    override suspend fun closeVpnTunnel(withStateChange: Boolean) {
        // Stopping the service is the whole teardown; stopService does nothing when the service
        // isn't running.
        appContext.stopService(Intent(appContext, OpenVpnWrapperService::class.java))
    }

    override fun updateState(level: ConnectionStatus) {
        vpnProtocolState = when (level) {
            ConnectionStatus.LEVEL_CONNECTING -> VpnState.Connecting
            ConnectionStatus.LEVEL_CONNECTED -> VpnState.Connected
            ConnectionStatus.LEVEL_NOTCONNECTED -> VpnState.Disabled
            // An auth failure becomes an error that carries the level's ordinal and name.
            ConnectionStatus.LEVEL_AUTH_FAILED ->
                VpnState.Error(ErrorType.AUTH_FAILED, VpnErrorInfo(level.ordinal, level.name))
        }
    }
}
