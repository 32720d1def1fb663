/*
 * The contract a UI host meets so it can request VPN permission, running the callback once
 * permission is granted.
 */
package th.co.jalnevia.bullvpn.vpn

import android.content.Intent

interface VpnUiDelegate {
    fun askForPermissions(
        intent: Intent,
        connectionParams: ConnectionParams,
        onPermissionGranted: () -> Unit
    )
}
