/*
 * Receives each emitted news count, hands it to NewsNotificationManager, and updates the shared
 * read-all state.
 */
package th.co.jalnevia.bullvpn.ui.notification

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import th.co.jalnevia.bullvpn.notifications.NewsNotificationManager

internal class NewsCountCollector(
    private val isReadAllEnabled: MutableState<Boolean>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        NewsNotificationManager.handleNotification(value)
        // A count of zero or less disables read-all.
        isReadAllEnabled.value = value > 0
    }
}
