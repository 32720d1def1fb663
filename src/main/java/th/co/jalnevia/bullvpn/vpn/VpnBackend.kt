package th.co.jalnevia.bullvpn.vpn

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

abstract class VpnBackend(
    private val vpnProtocol: VpnProtocol
) : VpnStateSource {

    protected var lastConnectionParams: ConnectionParams? = null

    override val selfStateObservable: MutableLiveData<VpnState> = MutableLiveData(
        VpnState.Disabled)

    /**
     * Passes straight through to the inherited accessor without adding behaviour.
     */
    override var selfState: VpnState
        get() = super.selfState
        set(value) {
            super.selfState = value
        }

    var vpnProtocolState: VpnState = VpnState.Disabled
        set(value) {
            field = value
            // postValue allows writes from any thread; observers get it later on the main thread,
            // and rapid writes may collapse into the last one.
            selfStateObservable.postValue(value)
        }
    /********* Connection Handling *********/

    /**
     * Prepares the backend for a connection with the given parameters.
     */
    abstract suspend fun prepareForConnection(connectionParams: ConnectionParams) : List<PrepareResult>

    /**
     * Remembers the given connection parameters; subclasses perform the actual connection.
     */
    open suspend fun connect(connectionParams: ConnectionParams) {
        lastConnectionParams = connectionParams
    }

    /**
     * disconnect from endpoint
     */
    suspend fun disconnect() {
        // A state that is already disabled is left alone, so an error state is not replaced by
        // Disconnecting.
        if (vpnProtocolState != VpnState.Disabled && vpnProtocolState != VpnState.DisabledWithError) {
            vpnProtocolState = VpnState.Disconnecting
        }
        closeVpnTunnel(withStateChange = true)
    }

    /**
     * Implement how to close down the VpnTunnel
     */
    protected abstract suspend fun closeVpnTunnel(withStateChange: Boolean = true)

    /**
     * Reconnects the VPN
     */
    abstract suspend fun reconnect()

    fun disconnecting() {
        vpnProtocolState = VpnState.Disconnecting
    }

    /**
     * waits until we're fully disconnected or timeout, checking the state every 200 ms.
     */
    protected suspend fun waitForDisconnect() {
        // Waits at most 3000 ms, and a timeout falls through silently. The first check runs only
        // after 200 ms.
        withTimeoutOrNull(DISCONNECT_WAIT_TIMEOUT) {
            delay(200)
            while (selfState != VpnState.Disabled && selfState != VpnState.DisabledWithError) {
                delay(200)
            }
        }
        // Clears a Disconnecting state left stuck after the wait; other states stay as they are.
        if (selfState == VpnState.Disconnecting) {
            selfState = VpnState.Disabled
        }
    }

    companion object {
        private const val DISCONNECT_WAIT_TIMEOUT = 3000L
    }
}
