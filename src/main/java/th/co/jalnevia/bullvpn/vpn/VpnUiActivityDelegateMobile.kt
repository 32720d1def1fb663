/*
 * Adds a launcher for the no-permission screen to the base delegate. When that screen returns a
 * config, the connection is retried with it.
 */
package th.co.jalnevia.bullvpn.vpn

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import th.co.jalnevia.bullvpn.models.AppConfig
import th.co.jalnevia.bullvpn.ui.vpn.NoVpnPermissionActivity

class VpnUiActivityDelegateMobile(
    activity: AppCompatActivity,
    retryConnection: ((AppConfig) -> Unit)? = null
) : VpnUiActivityDelegate(activity) {
    /**
     * Registered while the delegate is being built, because activity result launchers must be
     * registered before the activity starts. A null result, or a missing retry callback, leaves
     * things unchanged.
     */
    private val noVpnPermissionLauncher: ActivityResultLauncher<AppConfig> =
        activity.registerForActivityResult(NoVpnPermissionActivity.Companion.Contract()) { config ->
            if (config != null)
                retryConnection?.invoke(config)
        }
}
