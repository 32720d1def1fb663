/*
 * A notification list, plus a style string and an image that may be null.
 */
package th.co.jalnevia.bullvpn.api

data class NotificationResponse(val image: String?, val style: String, val notifications: List<Notification>)
