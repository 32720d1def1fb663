/*
 * Receives Firebase Cloud Messaging events: it saves each new token through the notification use
 * case, and it turns messages that carry a notification part into a local notification. Data-only
 * messages are dropped. On API 26+ the channel is created on every message before building. When a
 * data payload is present, its id, title and content travel as a NotificationPayload extra to
 * SplashActivity. Posting happens only if POST_NOTIFICATIONS is granted.
 */
package th.co.jalnevia.bullvpn

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking
import th.co.jalnevia.bullvpn.models.NotificationPayload
import th.co.jalnevia.bullvpn.ui.splash.SplashActivity
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.TextConverter

@AndroidEntryPoint
class FirebaseMessagingManage : Hilt_FirebaseMessagingManage() {
    /**
     * Tag passed to Logger for this service's debug lines.
     */
    val classTag = "FirebaseMessagingManage"

    companion object {
        const val NOTIFICATION_ID = 1
        /**
         * Used both to create the channel and to build the notification, so both must share this
         * value.
         */
        const val CHANNEL_ID = "1"
        const val CHANNEL_NAME = "BullVPN Notifications"
        const val NOTIFICATION_PAYLOAD = "notificationPayload"
    }

    override fun onNewToken(token: String) {
        // Blocks the callback thread until the token is saved, so onNewToken returns only after
        // storage finishes.
        runBlocking {
            UseCaseProvider.notificationUseCase.saveFcmToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d(classTag, "From: ${remoteMessage.from}")
        // Messages without a notification part, such as data-only pushes, end here and show
        // nothing.
        val notification = remoteMessage.notification ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id does not reset the importance the user has
            // chosen.
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = CHANNEL_NAME

            val notificationManager = application.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // Decoded text is used when present; a null title or body stays null.
        val notiTitle = notification.title?.let { TextConverter.decodeSpecialChar(it) }
            ?: notification.title
        val notiBody = notification.body?.let { TextConverter.decodeSpecialChar(it) }
            ?: notification.body
        val notificationBuilder = NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bull_noti)
            .setColor(getColor(R.color.noti_color))
            .setContentTitle(notiTitle)
            .setContentText(notiBody)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)

        if (remoteMessage.data.isNotEmpty()) {
            Logger.d(classTag, "Message data payload: " + remoteMessage.data)
            val intent = Intent(this, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            val notificationPayload = NotificationPayload(
                remoteMessage.data["id"],
                remoteMessage.data["title"],
                remoteMessage.data["content"]
            )
            intent.putExtra(NOTIFICATION_PAYLOAD, notificationPayload)
            // Every message uses request code 4, so they share one PendingIntent, and
            // UPDATE_CURRENT gives it the newest payload.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                this, 4, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationBuilder.setContentIntent(pendingIntent)
        }

        with(NotificationManagerCompat.from(application)) {
            // Without the permission the notification is silently skipped.
            if (ActivityCompat.checkSelfPermission(
                    application,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The fixed id 0 makes each new message replace the notification already shown.
                notify(0, notificationBuilder.build())
            }
        }
    }
}
