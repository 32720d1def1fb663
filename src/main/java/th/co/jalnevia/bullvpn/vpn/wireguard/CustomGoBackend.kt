package th.co.jalnevia.bullvpn.vpn.wireguard

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.BackendException
import com.wireguard.android.backend.Statistics
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config

/**
 * The app's WireGuard backend: one tunnel at a time, kept up by [VpnForegroundService], with each
 * change told to the tunnel through [Tunnel.onStateChange].
 *
 * The native part is left out: wireguard-android's GoBackend is final and its engine (wireguard-go
 * through JNI) can't load on the JVM, so no tun interface is made and the config is handed to no
 * engine; the tunnel's state and the service are real.
 */
class CustomGoBackend(private val context: Context) : Backend {

    private var currentTunnel: Tunnel? = null

    override fun getRunningTunnelNames(): Set<String> = setOfNotNull(currentTunnel?.name)

    override fun getState(tunnel: Tunnel): Tunnel.State =
        if (currentTunnel == tunnel) Tunnel.State.UP else Tunnel.State.DOWN

    override fun getStatistics(tunnel: Tunnel): Statistics =
        throw UnsupportedOperationException("no native engine to count a tunnel's traffic")

    override fun getVersion(): String = "none (no native engine)"

    override fun isAlwaysOn(): Boolean = false

    override fun isLockdownEnabled(): Boolean = false

    @Synchronized
    override fun setState(tunnel: Tunnel, state: Tunnel.State, config: Config?): Tunnel.State {
        val current = getState(tunnel)
        val wanted = if (state == Tunnel.State.TOGGLE) {
            if (current == Tunnel.State.UP) Tunnel.State.DOWN else Tunnel.State.UP
        } else state
        val service = Intent(context, VpnForegroundService::class.java)
        if (wanted == Tunnel.State.UP) {
            if (config == null) throw BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG)
            val previous = currentTunnel
            currentTunnel = tunnel
            if (previous != null && previous != tunnel) previous.onStateChange(Tunnel.State.DOWN)
            ContextCompat.startForegroundService(context, service)
        } else if (current == Tunnel.State.UP) {
            currentTunnel = null
            context.stopService(service)
        }
        tunnel.onStateChange(wanted)
        return wanted
    }
}
