/*
 * Posts, updates or removes a single unread-news notification based on a count. It uses the
 * application context, so it can run without an activity. Each call reuses the same id, so a new
 * count replaces the old notification instead of adding another.
 */
package th.co.jalnevia.bullvpn.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import th.co.jalnevia.bullvpn.BaseApplication
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.ui.notification.NotificationActivity

/**
 * Shows the number of unread news items as one quiet notification, which launchers also show as a
 * badge on the app icon; it is removed once nothing is left unread.
 */
object NewsNotificationManager {
    private const val CHANNEL_ID = "news"
    private const val NOTIFICATION_ID = 2

    fun handleNotification(count: Int) {
        val context = BaseApplication.appContext
        val manager = NotificationManagerCompat.from(context)
        // A count of zero or less removes the notification, and this happens even when the
        // permission is missing.
        if (count <= 0) {
            manager.cancel(NOTIFICATION_ID)
            return
        }
        // Without the permission nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) return
        // Channels exist from Android 8; on older versions NotificationCompat ignores the channel
        // id. A positive count recreates the channel, and creating an existing channel does not
        // change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.channel_name_news), NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(true)
            manager.createNotificationChannel(channel)
        }
        // The request code matches the notification id, and FLAG_UPDATE_CURRENT refreshes any
        // existing PendingIntent for NotificationActivity instead of making a second one.
        val intent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, Intent(context, NotificationActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // setNumber gives launchers the badge count and setOnlyAlertOnce keeps later updates
        // quiet; a tap opens NotificationActivity, and setAutoCancel then removes the
        // notification.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bull_noti)
            .setContentTitle(context.getString(R.string.channel_name_news))
            .setContentText(context.resources.getQuantityString(R.plurals.unread_news, count, count))
            .setNumber(count)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setOnlyAlertOnce(true)
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
