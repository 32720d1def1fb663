/*
 * Draws one row of a lazy notification list by index: the notification item, then a faint divider,
 * with a click passing that row's wrapper to the callback.
 */
package th.co.jalnevia.bullvpn.ui.notification

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import th.co.jalnevia.bullvpn.models.NotificationWrapper

class NotificationListItemContent(
    private val items: List<NotificationWrapper>,
    private val onItemClick: (NotificationWrapper) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from the lazy list and must lie within items, or the lookup throws.
        val item = items[index]
        NotificationItem(notificationWrapper = item, onItemClick = { onItemClick(item) })
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 15.dp),
            color = Color.White.copy(alpha = 0.2f),
        )
    }
}
