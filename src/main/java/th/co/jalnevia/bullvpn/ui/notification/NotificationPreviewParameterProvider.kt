/*
 * Supplies preview data: a list of ten sample notifications that alternate between the two flag
 * states, then an empty list, so each preview renders both cases.
 */
package th.co.jalnevia.bullvpn.ui.notification

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import th.co.jalnevia.bullvpn.api.Notification
import th.co.jalnevia.bullvpn.models.NotificationWrapper

class NotificationPreviewParameterProvider : PreviewParameterProvider<List<NotificationWrapper>> {
    override val values: Sequence<List<NotificationWrapper>>
        get() {
            val notifications = mutableListOf<NotificationWrapper>()
            for (i in 0..9) {
                val n = Notification(
                    id = "id$i",
                    title = "notification $i",
                    content = "content for notification no.$i",
                    detail = "detail for notification no.$i"
                )
                // The flag is true for even i, so items 0, 2, 4, 6 and 8 get true and the odd ones
                // get false.
                notifications.add(NotificationWrapper(n, i % 2 == 0))
            }
            return sequenceOf(notifications, listOf())
        }
}
