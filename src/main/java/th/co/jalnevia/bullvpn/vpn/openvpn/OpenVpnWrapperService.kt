/*
 * Runs the OpenVPN library service as a Hilt-injected foreground service that takes its VPN
 * profile from stored connection settings. Hilt fills the injected fields before onCreate runs.
 * onCreate then sets up the notification channel and moves the service to the foreground.
 * onStartCommand does the foreground step again before handing control to the base service. When
 * the base service asks for a profile, getProfile reads the saved ConnectionParamsOvpn from
 * Storage and turns it into a VpnProfile.
 */
package th.co.jalnevia.bullvpn.vpn.openvpn

import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import javax.inject.Inject
import th.co.jalnevia.bullvpn.notifications.NotificationHelper
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.vpn.ConnectionManager
import th.co.jalnevia.bullvpn.vpn.ConnectionParams
import th.co.jalnevia.bullvpn.vpn.ConnectionParamsOvpn

@AndroidEntryPoint
class OpenVpnWrapperService : Hilt_OpenVpnWrapperService(), VpnStatus.StateListener {
    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var vpnConnectionManager: ConnectionManager

    override fun onCreate() {
        super.onCreate()

        NotificationHelper.initNotificationChannel(applicationContext)
        // From API 34 a foreground service type must be given, and system-exempted is used here;
        // older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Both methods post under the same notification id, so the repeat call replaces the
            // notification rather than adding a second one.
            startForeground(
                6,
                notificationHelper.buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED
            )
        } else {
            startForeground(6, notificationHelper.buildNotification())
        }
    }

    // Justification:
    // This service has already did NotificationHelper.initNotificationChannel(applicationContext) in onCreate
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                6,
                notificationHelper.buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED
            )
        } else {
            startForeground(6, notificationHelper.buildNotification())
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onProcessRestore(): Boolean {
        return false
    }

    /**
     * The return inside the lambda exits getProfile, so the result is the profile from the second
     * Storage.load, not the one logged; it is null when nothing is stored.
     */
    override fun getProfile(): VpnProfile? {
        Storage.load(
            ConnectionParams::class.java,
            ConnectionParamsOvpn::class.java
        )?.openVpnProfile().also {
            // The config file from getConfigFile is used only for the debug log.
            it?.getConfigFile(applicationContext, false).also { tmpTunConfig ->
                Log.d("OpenVPNWrapperService", "saved $tmpTunConfig")
            }
            Log.d("OpenVPNWrapperService", "username ${it?.mUsername}")
            return Storage.load(
                ConnectionParams::class.java,
                ConnectionParamsOvpn::class.java
            )?.openVpnProfile()
        }
    }

}
