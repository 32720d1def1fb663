/*
 * Keeps the VPN status notification current from two sources: the state in VPNStateMonitor's
 * LiveData and the speed from TrafficMonitor. The init block collects their combination for as
 * long as the given scope lives, so updates stop when that scope is cancelled. buildNotification
 * reads the current values on its own, so it also works outside the collector. On Android 8 and
 * later, initNotificationChannel must have created the channel before anything is posted.
 */
package th.co.jalnevia.bullvpn.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.Formatter
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.utils.TrafficMonitor
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor
import th.co.jalnevia.bullvpn.vpn.VpnState

/**
 * The connection notification that the VPN services keep in the foreground: the state, the server
 * and, while connected, the speed, with an action that disconnects. It is posted again as the
 * state or the speed changes, and removed once the VPN is disabled.
 */
class NotificationHelper(
    private val context: Context,
    scope: CoroutineScope,
    private val vpnStateMonitor: VPNStateMonitor,
    private val trafficMonitor: TrafficMonitor,
) {
    private val notificationManager = NotificationManagerCompat.from(context)

    init {
        scope.launch {
            // combine waits until both sources have emitted at least once, then emits whenever
            // either changes. Only the state is kept, but a speed change still reposts the
            // notification with new text.
            vpnStateMonitor.statusLiveData.asFlow()
                .combine(trafficMonitor.speed) { status, _ -> status.state }
                .collect { state ->
                    if (state == VpnState.Disabled) notificationManager.cancel(NOTIFICATION_ID)
                    else notificationManager.notify(NOTIFICATION_ID, buildNotification())
                }
        }
    }

    fun buildNotification(): Notification {
        // Read from the LiveData when called; before any status is set it is null, which gives the
        // disconnected title with no server and no speed.
        val status = vpnStateMonitor.statusLiveData.value
        // The same texts as the home screen's status line.
        val title = when (status?.state) {
            VpnState.Connected -> R.string.connect_status
            VpnState.Connecting, VpnState.Reconnecting, VpnState.ScanningPorts -> R.string.connecting_status
            VpnState.Disconnecting -> R.string.disconnecting_status
            else -> R.string.disconnect_status
        }
        val server = status?.connectionParams?.server?.name
        // Shown only while connected. For example, a download value of 1500000 formats as about
        // 1.5 MB in the short form.
        val speed = trafficMonitor.speed.value?.takeIf { status?.state == VpnState.Connected }?.let {
            context.getString(
                R.string.notification_traffic,
                Formatter.formatShortFileSize(context, it.download),
                Formatter.formatShortFileSize(context, it.upload)
            )
        }
        // Explicit to this app, as ConnectionManager's receiver is not exported.
        val disconnect = PendingIntent.getBroadcast(
            context, 0, Intent(DISCONNECT_ACTION).setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE
        )
        // Null when the package has no launcher activity, and then tapping the notification does
        // nothing.
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        // setOngoing asks that the notification not be swiped away, and setOnlyAlertOnce keeps
        // frequent reposts silent. The server and speed are joined with two spaces, and an empty
        // list leaves the text blank.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bull_noti)
            .setColor(ContextCompat.getColor(context, R.color.noti_color))
            .setContentTitle(context.getString(title))
            .setContentText(listOfNotNull(server, speed).joinToString("  "))
            .setContentIntent(open)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(0, context.getString(R.string.notification_disconnect), disconnect)
            .build()
    }

    companion object {
        /** The id that the VPN services pass to startForeground. */
        private const val NOTIFICATION_ID = 6
        private const val CHANNEL_ID = "vpn_status"
        /** Handled by the receiver that ConnectionManager registers. */
        private const val DISCONNECT_ACTION = "DISCONNECT_ACTION"

        /**
         * Must run before the first notify or startForeground on Android 8 and later; calling it
         * again with the same id leaves the channel's importance unchanged.
         */
        fun initNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val channel = NotificationChannel(
                CHANNEL_ID, context.getString(R.string.channel_name_status), NotificationManager.IMPORTANCE_LOW
            )
            channel.description = context.getString(R.string.channel_description_status)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }
}
