/*
 * Serves as the entry screen with login and sign-up buttons. It launches LoginActivity or
 * RegisterActivity for a result and routes on the code that comes back. A result of 1 opens
 * HomeActivity and closes this screen, while 3 switches to the other flow, so users can move
 * between login and registration through here. Intent extras can open login immediately,
 * forwarding an optional message resource id, or show the force-update dialog.
 */
package th.co.jalnevia.bullvpn.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.databinding.ActivityLandingBinding
import th.co.jalnevia.bullvpn.ui.home.HomeActivity
import th.co.jalnevia.bullvpn.ui.login.LoginActivity
import th.co.jalnevia.bullvpn.ui.register.RegisterActivity
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.showForceUpdateDialog

@AndroidEntryPoint
class LandingActivity : Hilt_LandingActivity() {

    private lateinit var binding: ActivityLandingBinding

    @Inject lateinit var analyticsEventHandler: AnalyticsEventHandler

    companion object {
        const val EXTRA_SHOW_LOGIN = "extra_show_login"
        const val EXTRA_FORCE_UPDATE = "extra_force_update"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLandingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLogin.setOnClickListener { startLogin() }
        binding.btnSignup.setOnClickListener { startRegister() }

        // savedInstanceState is null only on first creation, so recreating the activity, for
        // example on rotation, does not relaunch login or show the dialog again.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_SHOW_LOGIN, false)) {
            // A value of 0 means no message, and startLogin then leaves the extra out.
            val messageResId: Int = intent.getIntExtra("extra_logout_message_res_id", 0)
            startLogin(messageResId)
        }

        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_FORCE_UPDATE, false)) {
            showForceUpdateDialog(this, this.supportFragmentManager)
        }
    }

    /**
     * Both launchers are registered as property initializers, which happens before the activity
     * starts, as the Activity Result API requires.
     */
    private val startRegisterActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                // Any other result code, such as a cancelled return, leaves the user on this
                // screen.
                3 -> startLogin()
                1 -> startDashboard()
            }
        }

    private val startLoginActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                1 -> startDashboard()
                3 -> startRegister()
            }
        }

    private fun startDashboard() {
        val intent = Intent(this, HomeActivity::class.java)
        // These flags plus finish() keep the landing screen out of the back stack behind home.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    private fun startRegister() {
        val intent = Intent(this, RegisterActivity::class.java)
        startRegisterActivityForResult.launch(intent)
    }

    private fun startLogin(messageResId: Int = 0) {
        val intent = Intent(this, LoginActivity::class.java)
        if (messageResId != 0)
            intent.putExtra("extra_logout_message_res_id", messageResId)
        startLoginActivityForResult.launch(intent)
    }

    override fun onResume() {
        super.onResume()
        analyticsEventHandler.setScreenName("landing")
    }
}
