/*
 * Pairs an API notification with a flag for whether it has been read.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.api.Notification

data class NotificationWrapper(
    val notification: Notification,
    val read: Boolean,
)
