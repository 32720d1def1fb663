/*
 * Abstract Hilt-enabled activity base that, on creation, builds a mobile VPN UI delegate around
 * itself and offers an empty retry hook that subclasses may override.
 */
package th.co.jalnevia.bullvpn.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import th.co.jalnevia.bullvpn.models.AppConfig
import th.co.jalnevia.bullvpn.vpn.VpnUiActivityDelegateMobile
import th.co.jalnevia.bullvpn.vpn.VpnUiDelegate

@AndroidEntryPoint
abstract class BaseVPNActivity : Hilt_BaseVPNActivity() {

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vpnUiDelegate: VpnUiDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vpnUiDelegate = VpnUiActivityDelegateMobile(this)
    }

    protected open fun retryConnection(config: AppConfig) {
    }
}
