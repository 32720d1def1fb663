/*
 * Reacts to foreground and background transitions emitted as AppState values by calling the
 * matching home view model check, then clearing the shared app state.
 */
package th.co.jalnevia.bullvpn.ui.home

import kotlinx.coroutines.flow.FlowCollector
import th.co.jalnevia.bullvpn.utils.AppState
import th.co.jalnevia.bullvpn.utils.AppStateManager

internal class AppStateCollector<T>(private val model: HomeViewModel) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        // Any other AppState value is ignored and left uncleared.
        if (value == AppState.ENTER_FOREGROUND) {
            model.checkVpnConnection()
            AppStateManager.clearState()

        } else if (value == AppState.ENTER_BACKGROUND) {
            model.isConnecting()
            AppStateManager.clearState()
        }
    }
}
