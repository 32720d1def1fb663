/*
 * Reacts to each emitted notification event: a detail event navigates to the detail screen, an
 * error event shows a short snackbar with text from a string resource, and any other event is
 * ignored.
 */
package th.co.jalnevia.bullvpn.ui.notification

import android.app.Activity
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.models.NotificationEvent

private class NotificationEventCollector(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val currentContext: State<Activity>,
) : FlowCollector<NotificationEvent> {
    override suspend fun emit(value: NotificationEvent) {
        when (value) {
            is NotificationEvent.Detail -> {
                navController.navigate(NotificationDetail(value.detail))
            }

            is NotificationEvent.Error -> {
                // The snackbar is launched in the given scope because showSnackbar suspends until
                // dismissed, so emit returns without waiting for it.
                scope.launch {
                    // The text is resolved from whichever activity is current when the coroutine
                    // runs.
                    val message = currentContext.value.getString(value.errorRes)
                    snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
                }
            }

            else -> {}
        }
    }
}
