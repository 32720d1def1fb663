package th.co.jalnevia.bullvpn.vpn

import android.content.Context
import android.content.Intent
import android.net.VpnService
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Simple delegate that prepares VPN permission through [VpnService.prepare] using the application context
 */
@Reusable
class VPNServicePermissionDelegate @Inject constructor (
    @ApplicationContext private val appContext: Context
) : VPNPermissionDelegate {

    /**
     * The application context avoids holding an activity; null means consent was already granted.
     */
    override fun prepareVPNPermission(): Intent? = VpnService.prepare(appContext)

}
