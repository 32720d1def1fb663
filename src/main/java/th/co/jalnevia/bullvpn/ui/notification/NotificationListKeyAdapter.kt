/*
 * Turns a per-notification key function into an index-based one by reading the notification at
 * that position in items.
 */
package th.co.jalnevia.bullvpn.ui.notification

import th.co.jalnevia.bullvpn.models.NotificationWrapper

class NotificationListKeyAdapter(
    private val key: (NotificationWrapper) -> Any?,
    private val items: List<NotificationWrapper>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
