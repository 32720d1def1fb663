/*
 * Asks the user for VPN permission through the host activity's result registry, then runs the
 * caller's callback when permission is granted. When permission is refused, it shows a bottom
 * sheet instead.
 */
package th.co.jalnevia.bullvpn.vpn

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import th.co.jalnevia.bullvpn.ui.vpn.VpnPermissionDeniedSheet

open class VpnUiActivityDelegate(private val activity: AppCompatActivity) : VpnUiDelegate {
    override fun askForPermissions(
            intent: Intent,
            connectionParams: ConnectionParams,
            onPermissionGranted: () -> Unit
    ) {
        // Registers a one-off permission request under the fixed key "VPNPermission" and launches
        // it at once. The Boolean result decides which path runs.
        activity.activityResultRegistry
                .register(
                        "VPNPermission",
                        PermissionContract(intent),
                        { result: Boolean ->
                            if (result)
                                onPermissionGranted()
                            else
                                onPermissionDenied(connectionParams)
                        }
                )
                .launch(1)
    }

    /**
     * Only shows the denial sheet on the activity's fragment manager; it does not use the
     * connection parameters.
     */
    fun onPermissionDenied(connectionParams: ConnectionParams) {
        VpnPermissionDeniedSheet.show(activity.supportFragmentManager)
    }
}
