/*
 * Serializable singleton carrying no data, so every use is identical.
 */
package th.co.jalnevia.bullvpn.ui.notification

import kotlinx.serialization.Serializable

@Serializable
object NotificationList
