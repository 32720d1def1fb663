/*
 * Handles connection errors from a flow: some ApiException statuses first trigger a user data
 * refresh, then every error goes to the view model's error handler.
 */
package th.co.jalnevia.bullvpn.ui.home

import kotlinx.coroutines.flow.FlowCollector
import th.co.jalnevia.bullvpn.exception.ApiException

private class ConnectionErrorCollector<T>(private val model: HomeViewModel) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        if (value is ApiException) {
            when (value.status) {
                0,
                2001,
                2002,
                -> model.refreshUserData()
            }
        }

        // An error is shown only when the handler returns a non-null result.
        model.errorHandler.handle(value, null)?.also { model.showError(it) }
    }
}
