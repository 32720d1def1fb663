/*
 * Runs the VPN connection lifecycle. connect asks for VPN permission through the UI delegate when
 * needed, then starts a coroutine that drops any active backend, gets a prepared connection from
 * the backend provider, saves its parameters to Storage and starts the chosen backend. State comes
 * from the active backend's LiveData, or from the manager's own state while no backend is set. The
 * observer in init forwards that state to VPNStateMonitor, the log file and the error channel.
 * Disconnects cancel the pending connect job, delete the stored parameters, clear the backend and
 * log the disconnect.
 */
package th.co.jalnevia.bullvpn.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

import kotlin.coroutines.coroutineContext

import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.logging.LogFileHandler
import th.co.jalnevia.bullvpn.logging.LogItem
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.usecase.UserUseCase
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.NetworkTypeUtils

open class ConnectionManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val backendProvider: VpnBackendProvider,
    private val scope: CoroutineScope,
    private val vpnStateMonitor: VPNStateMonitor,
    internal val logFileHandler: LogFileHandler,
    private val analyticsEventHandler: AnalyticsEventHandler
) : VpnStateSource {
    /**
     * Set only by preparedConnect and cleared by disconnectBlocking; attached to every status sent
     * to the monitor and read for failure analytics.
     */
    private var connectionParams: ConnectionParams? = null
    /**
     * Job of the connect attempt in progress; cancelling it lets a newer connect or a disconnect
     * take over.
     */
    private var ongoingConnect: Job? = null
    private val userUseCase: UserUseCase =  UseCaseProvider.userUseCase
    /**
     * Null means no backend; each change switches which state source _stateInternal follows.
     */
    private val activeBackendObservable = MutableLiveData<VpnBackend?>(null)
    /**
     * Set in connect and never reset, so the "Disconnected" log line names the last server and
     * protocol used.
     */
    internal var serverLog: String = "Server"
    internal  var protocol: String = ""


    override val selfStateObservable = MutableLiveData<VpnState>()
    var logsItem = logFileHandler.logsLiveData as MutableLiveData<List<LogItem>>
    // Follows the active backend's state, or our own state while there is no backend
    private val _stateInternal = activeBackendObservable.switchMap { it?.selfStateObservable ?: selfStateObservable }
    /**
     * Passes a value on only when it differs from the current one, so a source that repeats
     * Connecting reaches the observer once.
     */
    private val stateInternal: LiveData<VpnState?> = MediatorLiveData<VpnState?>().apply {
        addSource(_stateInternal) {
            if (this.value != it) this.value = it
        }
    }

    private val activeBackend get() = activeBackendObservable.value
    /**
     * Conflated, so trySend never suspends and an error not yet collected is replaced by the newer
     * one.
     */
    private val _errorEvent = Channel<Throwable>(Channel.CONFLATED)
    val errorEvent: Flow<Throwable> = _errorEvent.receiveAsFlow()

    init {
        // means initialization completed and ready to receive state changes
        var initialized = false
        // Not exported, so other apps cannot trigger the notification's disconnect action.
        ContextCompat.registerReceiver(
            appContext,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    when (intent?.action) {
                        "DISCONNECT_ACTION" -> disconnect("user via notification")
                    }
                }
            },
            IntentFilter("DISCONNECT_ACTION"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Registered forever and never removed, so it lives as long as this manager; states
        // arriving before init finishes are dropped by the initialized check.
        stateInternal.observeForever { state ->
            if (!initialized) return@observeForever
            (state ?: VpnState.Disabled).apply {
                // type is non-null only for VpnState.Error; a null state has already been mapped
                // to Disabled above.
                when (val type = (this as? VpnState.Error)?.type) {
                    // DisabledWithError reaches the monitor as plain Disabled and emits the
                    // default error event.
                    null -> if (this == VpnState.DisabledWithError) {
                        vpnStateMonitor.updateStatus(
                            VPNStateMonitor.Status(
                                VpnState.Disabled,
                                connectionParams
                            )
                        )
                        handleError()
                    } else vpnStateMonitor.updateStatus(
                        VPNStateMonitor.Status(
                            this,
                            connectionParams
                        )
                    )

                    else -> {
                        // For an Error state the monitor receives no status here; analytics and
                        // the disconnect run, and the disconnect moves state to Disabled.
                        sendConnectFailAnalytics(this as VpnState.Error)
                        disconnect("error $type")
                        handleError()
                    }
                }
            }
            // Runs after the monitor update, so a Connected status is reported before it is logged
            // and flushed.
            if (state == VpnState.Connected) {
            logFileHandler.addLog("$protocol Connected $serverLog")
            // flush cache
            logFileHandler.flushCache()
            }

        }
        // Load cached logs
        logFileHandler.restoreLogsFromFile() // Restore persisted logs
        // Set last, so states produced while the receiver, observer and restored logs are set up
        // are not forwarded.
        initialized = true
    }


    fun connect(
        uiDelegate: VpnUiDelegate,
        connectionParams: ConnectionParams
    ) {
        // VpnService.prepare returns an Intent when the user must still grant VPN consent and null
        // when consent is already given.
        val permissionIntent = prepare(appContext)

        scope.launch { vpnStateMonitor.newSessionEvent.emit(Unit)}
        // Set before the permission request, so "Connecting" is logged even if the user then
        // declines.
        serverLog  = connectionParams.server.name
        protocol  = connectionParams.protocol.name

        logFileHandler.addLog("${protocol} Connecting $serverLog")

        permissionIntent?.let {
            // Connecting continues only if the delegate invokes this callback.
            uiDelegate.askForPermissions(it, connectionParams) {
                connectWithPermission(connectionParams)
            }

        } ?: connectWithPermission(connectionParams)
    }

    private fun connectWithPermission(
        connectionParams: ConnectionParams
    ) {
        // reset
        clearOngoingConnection()
        // Any earlier attempt was cancelled just above, so at most one connect coroutine runs at a
        // time.
        ongoingConnect = scope.launch {
            smartConnect(connectionParams)
            ongoingConnect = null
        }
    }

    private fun clearOngoingConnection() {
        ongoingConnect?.cancel()
        ongoingConnect = null
    }

    private suspend fun smartConnect(
        connectionParams: ConnectionParams
    ) {
        activeBackend?.let{
            disconnectForNewConnection()
            // Stops here if the job was cancelled while the old backend was being torn down.
            if (!coroutineContext.isActive) return
        }
        selfState = VpnState.ScanningPorts

        try {
            backendProvider.prepareConnection( connectionParams)!!.also {
                preparedConnect(it)
            }
        } catch (e: ApiException) {
            // The error is emitted first, then a full disconnect resets state and stored
            // parameters.
            handleError(e)
            disconnect("can not get prepareConnection")
        }
    }

    private suspend fun preparedConnect(preparedConnection: PrepareResult) {
        val backend = preparedConnection.backend
        activeBackend?.let {
            // The old backend is torn down only when a different one was chosen; the same backend
            // is reused.
            if (activeBackend != backend) {
                disconnectBlocking("new connection")
            }

        }
        this.connectionParams =   preparedConnection.connectionParams
        // Persisted until disconnectBlocking or disconnectForNewConnection deletes it.
        Storage.save(connectionParams!!, ConnectionParams::class.java)
        activateBackend(backend)
        activeBackend?.connect( preparedConnection.connectionParams)
        ongoingConnect = null
    }

    /**
     * The backend state is set to Connecting before it is published, so the switch moves straight
     * from ScanningPorts to Connecting. The manager's own state is reset to Disabled so it shows
     * that value once the backend is cleared.
     */
    private fun activateBackend(newBackend: VpnBackend) {
        if (activeBackend != newBackend) {
            newBackend.selfState = VpnState.Connecting
            activeBackendObservable.value = newBackend
            selfState = VpnState.Disabled
        }
    }

    open fun prepare(context: Context): Intent? {
        return VpnService.prepare(context)
    }

    private suspend fun disconnectBlocking(triggerAction: String) {
        Storage.delete(ConnectionParams::class.java)
        // Set before the backend is cleared, so the fallback state the observer sees is Disabled.
        selfState = VpnState.Disabled
        activeBackend?.disconnect()
        activeBackendObservable.value = null
        connectionParams = null
    }

    /**
     * The log coroutine is launched separately and can run before or after the disconnect
     * coroutine.
     */
    open fun disconnect(triggerAction: String, afterDisconnect: (() -> Unit)? = null) {
        disconnectWithCallback(triggerAction, afterDisconnect)
        scope.launch {
            withContext(Dispatchers.Main) {
            logFileHandler.addLog("$protocol Disconnected $serverLog")
            }
            logFileHandler.flushCache()
        }
    }

    fun clearLogs() {
        logFileHandler.clearLogs()
        // make sure this has been flushed out
        logFileHandler.flushCache()
    }

    /**
     * Same steps as disconnectWithCallback, but suspends the caller until they finish.
     */
    suspend fun disconnectSync(triggerAction: String) {
        clearOngoingConnection()
        activeBackend?.disconnecting()
        disconnectBlocking(triggerAction)
        vpnStateMonitor.onDisconnectedByUser.emit(Unit)

    }

    open fun disconnectWithCallback(triggerAction: String, afterDisconnect: (() -> Unit)? = null) {

        clearOngoingConnection()
        scope.launch {
            activeBackend?.disconnecting()
            disconnectBlocking(triggerAction)
            vpnStateMonitor.onDisconnectedByUser.emit(Unit)
            afterDisconnect?.invoke()
        }
    }

    /**
     * State goes Disconnecting, then CheckingAvailability once the backend is detached; the old
     * backend's later states are no longer observed. smartConnect then sets ScanningPorts.
     */
    private suspend fun disconnectForNewConnection() {
        Storage.delete(ConnectionParams::class.java)
        selfState = VpnState.Disconnecting
        activeBackendObservable.value.also {
            activeBackendObservable.value = null
            selfState = VpnState.CheckingAvailability
            it?.disconnect()
        }
    }

    private fun sendConnectFailAnalytics(error: VpnState.Error) {
        // With no user, the event reports username "unknown" and tier "trial".
        val user = userUseCase.getUser().value
        val connectionParams = connectionParams
        val eventParams = Bundle().apply {
            putString("event_time_utc", DateUtils.currentDateTimeIso())
            putString("username", user?.username ?: "unknown")
            putString("user_tier", if (user?.isPay == true) "pay" else "trial")
            putString("protocol", connectionParams?.protocol?.name?.lowercase() ?: "unknown")
            putString("server_name", connectionParams?.server?.name ?: "unknown")
            putString("platform", "android")
            putString("network_type", NetworkTypeUtils.getNetworkType(appContext))
            putString("app_version", "12.0")
            // Error code, name and reason are added only when the error has detailed info.
            error.detailedInfo?.let { errorInfo ->
                putInt("vpn_error_code", errorInfo.code)
                putString("vpn_error_name", errorInfo.name)
                putString("vpn_error_reason", errorInfo.reason)
            }
        }

        analyticsEventHandler.sendEventWithParams("connect_fail", eventParams)
    }

    /**
     * Callers that pass no error emit a generic ApiException with code 0.
     */
    private fun handleError(error: Throwable = ApiException("vpn connection error", 0)) {
        _errorEvent.trySend(error)
    }
}
