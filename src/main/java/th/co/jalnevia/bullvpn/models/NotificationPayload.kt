/*
 * Notification id, title and content, all nullable, made Parcelable so they can travel in Android
 * bundles.
 */
package th.co.jalnevia.bullvpn.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationPayload(
    val id: String?,
    val title: String?,
    val content: String?
) : Parcelable
