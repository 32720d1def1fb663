/*
 * Keeps the VPN running as a foreground service with a visible notification. onCreate sets up the
 * notification channel and then promotes the service to the foreground. onStartCommand repeats
 * that promotion for each start request. On Android 14 and above both calls declare the
 * system-exempted foreground service type.
 */
package th.co.jalnevia.bullvpn.vpn.wireguard

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.notifications.NotificationHelper
import th.co.jalnevia.bullvpn.vpn.ConnectionManager

@AndroidEntryPoint
// Foreground service that keeps the VPN notification shown
class VpnForegroundService : Hilt_VpnForegroundService() {

    @Inject
    lateinit var vpnConnectionManager: ConnectionManager

    @Inject
    lateinit var notificationHelper: NotificationHelper

    override fun onCreate() {
        super.onCreate()
        NotificationHelper.initNotificationChannel(applicationContext)
        // From API 34 (UPSIDE_DOWN_CAKE) the three-argument startForeground is used to pass a
        // service type; older releases take only the ID and the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Start the service with a notification
            startForeground(
                NOTIFICATION_ID,
                notificationHelper.buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED
            )
        } else {
            startForeground(NOTIFICATION_ID, notificationHelper.buildNotification())
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Start the service with a notification
            startForeground(
                NOTIFICATION_ID,
                notificationHelper.buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED
            )
        } else {
            // Start the service with a notification
            startForeground(NOTIFICATION_ID, notificationHelper.buildNotification())
        }
        // The start mode returned is the one the base Service class gives for this request.
        return super.onStartCommand(intent, flags, startId)
    }

    private companion object {

        /**
         * Both startForeground calls use this same ID, so a repeated call replaces the existing
         * notification instead of adding a second one.
         */
        private const val NOTIFICATION_ID = 6
    }
}
