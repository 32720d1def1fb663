/*
 * Serializable value carrying one notification's detail text as a string.
 */
package th.co.jalnevia.bullvpn.ui.notification

import kotlinx.serialization.Serializable

@Serializable
data class NotificationDetail(
    val detail: String
)
