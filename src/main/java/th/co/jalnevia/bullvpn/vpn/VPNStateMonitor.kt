package th.co.jalnevia.bullvpn.vpn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The app-wide VPN status as ConnectionManager reports it (on the main thread), for the screens,
 * the notification and the traffic counter.
 */
@Singleton
class VPNStateMonitor {

    data class Status(val state: VpnState, val connectionParams: ConnectionParams?)

    private val status = MutableLiveData(Status(VpnState.Disabled, null))
    val statusLiveData: LiveData<Status> = status

    val state: VpnState?
        get() = status.value?.state

    val isConnected: Boolean
        get() = state == VpnState.Connected

    /** Emitted when a new connection session starts. */
    val newSessionEvent = MutableSharedFlow<Unit>()

    /** Emitted when the user ends the connection. */
    val onDisconnectedByUser = MutableSharedFlow<Unit>()

    fun updateStatus(newStatus: Status) {
        status.value = newStatus
    }

    fun isDisabled(): Boolean = state == VpnState.Disabled
}
