package th.co.jalnevia.bullvpn.utils

import android.content.Context
import android.net.TrafficStats
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor
import th.co.jalnevia.bullvpn.vpn.VpnState

/**
 * Measures the download and upload speed while the VPN is connected, from the bytes that
 * [TrafficStats] counts for this app (whose sockets carry the tunnel), once a second.
 */
class TrafficMonitor(
    private val context: Context,
    private val scope: CoroutineScope,
    private val timeProvider: () -> Long,
    vpnStateMonitor: VPNStateMonitor,
) {
    /** Bytes per second. */
    data class Speed(val download: Long, val upload: Long)

    private val _speed = MutableStateFlow<Speed?>(null)

    /** The latest speed; null while not connected or before the first second is measured. */
    val speed: StateFlow<Speed?> = _speed

    private var sampling: Job? = null

    init {
        scope.launch {
            vpnStateMonitor.statusLiveData.asFlow()
                .map { it.state == VpnState.Connected }
                .distinctUntilChanged()
                .collect { connected ->
                    sampling?.cancel()
                    _speed.value = null
                    sampling = if (connected) scope.launch { sample() } else null
                }
        }
    }

    private suspend fun sample() {
        val uid = context.applicationInfo.uid
        var rx = TrafficStats.getUidRxBytes(uid)
        var tx = TrafficStats.getUidTxBytes(uid)
        var time = timeProvider()
        while (true) {
            delay(INTERVAL_MS)
            val newRx = TrafficStats.getUidRxBytes(uid)
            val newTx = TrafficStats.getUidTxBytes(uid)
            val now = timeProvider()
            // TrafficStats.UNSUPPORTED (-1) leaves the speed unknown.
            if (now > time && minOf(rx, tx, newRx, newTx) >= 0) {
                _speed.value = Speed((newRx - rx) * 1000 / (now - time), (newTx - tx) * 1000 / (now - time))
            }
            rx = newRx
            tx = newTx
            time = now
        }
    }

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}
