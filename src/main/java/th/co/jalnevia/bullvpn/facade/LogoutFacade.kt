package th.co.jalnevia.bullvpn.facade

import javax.inject.Inject
import javax.inject.Singleton

import th.co.jalnevia.bullvpn.usecase.AppUseCase
import th.co.jalnevia.bullvpn.usecase.AuthenticationUseCase
import th.co.jalnevia.bullvpn.vpn.ConnectionManager
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor

/**
 * Facade for logout operations.
 *
 * Coordinates multiple components to perform a logout:
 * 1. Stops VPN if it is not disabled
 * 2. Clears connection logs
 * 3. Logs out through the authentication use case
 * 4. Resets the app config
 */
@Singleton
class LogoutFacade @Inject constructor(
    private val connectionManager: ConnectionManager,
    private val vpnStateMonitor: VPNStateMonitor,
    private val authenticationUseCase: AuthenticationUseCase,
    private val appUseCase: AppUseCase
) {
    /**
     * Execute logout sequence.
     *
     * Logs out the user, cleaning up state in order.
     */
    suspend fun execute() {
        // Disconnect VPN if connected
        if (!vpnStateMonitor.isDisabled()) {
            // Done first, while the session still exists, so the connection is stopped before
            // logs, credentials and config are cleared. Skipped when the monitor reports the VPN
            // disabled.
            connectionManager.disconnectSync("disconnect from logout")
        }

        // Clear logs
        connectionManager.clearLogs()

        // Log out of the authentication layer
        authenticationUseCase.logout()

        // Reset app config
        appUseCase.resetAppConfig()
    }
}
