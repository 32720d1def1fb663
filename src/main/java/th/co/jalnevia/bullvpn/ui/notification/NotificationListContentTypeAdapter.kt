/*
 * Turns a per-notification content-type function into an index-based one by reading the
 * notification at that position in items.
 */
package th.co.jalnevia.bullvpn.ui.notification

import th.co.jalnevia.bullvpn.models.NotificationWrapper

class NotificationListContentTypeAdapter(
    private val contentType: (NotificationWrapper) -> Any?,
    private val items: List<NotificationWrapper>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
