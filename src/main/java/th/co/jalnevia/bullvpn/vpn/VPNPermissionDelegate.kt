package th.co.jalnevia.bullvpn.vpn

import android.content.Intent

/**
 * Class needed to provide a easy way to provide VPN permission
 */
interface VPNPermissionDelegate {

    /**
     * Returns an intent representing the need to prepare VPN permission, or null if already possessed
     */
    fun prepareVPNPermission(): Intent?

}
