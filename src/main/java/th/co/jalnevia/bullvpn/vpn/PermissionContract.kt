/*
 * Activity-result contract that launches a fixed intent and ignores the input number. It reports
 * true only when the activity returns RESULT_OK.
 */
package th.co.jalnevia.bullvpn.vpn

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class PermissionContract(private val intent: Intent) : ActivityResultContract<Int, Boolean>() {

    companion object {
        const val VPN_PERMISSION_ACTIVITY = 1
    }

    override fun createIntent(context: Context, input: Int) = intent

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
