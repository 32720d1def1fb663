package th.co.jalnevia.bullvpn.vpn

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.blinkt.openvpn.core.VpnStatus
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the current [VpnStatus] as a [StateFlow] and as [LiveData]
 */
abstract class VPNStatusProvider {

    abstract val status: StateFlow<VpnStatus>

    /**
     * Returns a LiveData backed by [status]
     */
    fun getStatusLiveData(): LiveData<VpnStatus> = status.asLiveData()

    /**
     * A one-time snapshot of status.value; it does not follow later changes.
     */
    val state get() = status.value

}
