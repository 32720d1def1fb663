/*
 * Declares an activity that runs only the base VPN activity's setup, plus a result contract for
 * launching it. The contract starts the activity and reads a reconnect profile back from the
 * result intent.
 */
package th.co.jalnevia.bullvpn.ui.vpn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import th.co.jalnevia.bullvpn.activities.BaseVPNActivity
import th.co.jalnevia.bullvpn.models.AppConfig

class NoVpnPermissionActivity: BaseVPNActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {

        /**
         * Key under which parseResult looks for the returned profile.
         */
        const val EXTRA_RECONNECT_PROFILE = "PROFILE"

        class Contract : ActivityResultContract<AppConfig, AppConfig?>() {
            override fun createIntent(context: Context, input: AppConfig): Intent {
                return Intent(context, NoVpnPermissionActivity::class.java)
            }

            /**
             * The result depends on the intent alone: a null intent, a missing extra, or an extra
             * that is not an AppConfig each give null.
             */
            override fun parseResult(resultCode: Int, intent: Intent?): AppConfig? {
                val result = intent?.getSerializableExtra(EXTRA_RECONNECT_PROFILE)
                return if (result is AppConfig) {
                    result
                } else {
                    null
                }
            }
        }
    }
}
