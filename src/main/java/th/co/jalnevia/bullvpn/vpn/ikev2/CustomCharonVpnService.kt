/*
 * Puts the IKEv2 VPN service in the foreground and gives the base service the profile to connect
 * to, or null when disconnecting or when no IKEv2 connection parameters are saved. The injected
 * notification helper builds every notification, both for startForeground here and for the
 * buildNotification override. Saved parameters are loaded from Storage on each start command, and
 * whether they exist decides if the system should restart the service after killing it.
 */
package th.co.jalnevia.bullvpn.vpn.ikev2

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.VpnService
import android.os.Build

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import org.strongswan.android.data.VpnProfile

import th.co.jalnevia.bullvpn.notifications.NotificationHelper
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.utils.Constants
import th.co.jalnevia.bullvpn.vpn.ConnectionManager
import th.co.jalnevia.bullvpn.vpn.ConnectionParams
import th.co.jalnevia.bullvpn.vpn.ConnectionParamsIKEv2

@AndroidEntryPoint
class CustomCharonVpnService : Hilt_CustomCharonVpnService() {

    /**
     * The same ID is used by both startForeground calls below.
     */
    override fun getNotificationID(): Int = 6

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var vpnConnectionManager: ConnectionManager

    /**
     * The isIdleOrConnecting flag is not passed to the helper.
     */
    override fun buildNotification(isIdleOrConnecting: Boolean): Notification {
        return notificationHelper.buildNotification()
    }

    override fun getMainActivityClass(): Class<*> {
        return Constants.MAIN_ACTIVITY_CLASS
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // when started by the system as a VPN service, no foreground notification is posted here
        if (intent?.action != VpnService.SERVICE_INTERFACE) {
            // since Android 14, you must first call startForeground and declare the type
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(getNotificationID(), notificationHelper.buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED)
            } else {
                startForeground(getNotificationID(), notificationHelper.buildNotification())
            }
        }

        val connectionParams = Storage.load(ConnectionParams::class.java, ConnectionParamsIKEv2::class.java)

        var nextProfile : VpnProfile? = null

        // A disconnect intent or missing parameters leaves nextProfile null.
        if (!(intent?.action == DISCONNECT_ACTION) && connectionParams != null){
            nextProfile = connectionParams.getStrongSwanProfile(this, connectionParams.user)
        }

        // Called on every start command, including with null.
        setNextProfile(nextProfile)

        // If the system recreates a sticky service, the intent is null, so the service goes
        // foreground again and rebuilds the profile from storage.
        if (connectionParams != null) {
            return Service.START_STICKY
        } else {
            return Service.START_NOT_STICKY
        }
    }
}
