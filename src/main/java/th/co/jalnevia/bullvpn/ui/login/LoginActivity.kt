/*
 * Sign-in screen that reacts to view model events by finishing with a result code for the caller.
 * RESULT_SUCCESS follows a successful login, REQUEST_REGISTER follows a request to register, and
 * RESULT_CANCEL follows the up button. An optional extra carries a string resource id, such as a
 * logout reason, which is shown in a dialog when the screen is created. The screen also passes
 * unread notification counts to NewsNotificationManager and reports its screen name on every
 * resume.
 */
package th.co.jalnevia.bullvpn.ui.login

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityLoginBinding
import th.co.jalnevia.bullvpn.notifications.NewsNotificationManager
import th.co.jalnevia.bullvpn.ui.widget.MessageDialogFragment
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    companion object {
        /**
         * These values differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so the caller
         * can tell them apart from a plain back press, which yields RESULT_CANCELED.
         */
        const val RESULT_SUCCESS: Int = 0x01
        const val RESULT_CANCEL: Int = 0x02
        const val REQUEST_REGISTER: Int = 0x03
        const val EXTRA_LOGOUT_MESSAGE_RES_ID = "extra_logout_message_res_id"
    }

    lateinit var binding: ActivityLoginBinding

    private val vm: LoginViewModel by viewModels()

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    private fun showMessage(message: String) {
        val dialog = MessageDialogFragment.newInstance(message)
        dialog.show(supportFragmentManager, "login-dialog")
    }

    private fun openRegister() {
        // Registration is not started here, since the caller receives this code and decides what
        // to open.
        setResult(REQUEST_REGISTER)
        finish()
    }

    private fun onLoginSuccess() {
        setResult(RESULT_SUCCESS)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        vm.openRegisterEvent.observe(this) {
            openRegister()
        }
        vm.loginSuccessEvent.observe(this) {
            onLoginSuccess()
        }
        vm.unreadNotificationEvent.observe(this) { count ->
            NewsNotificationManager.handleNotification(count)
        }
        // A default of 0 means no message, because 0 is never a valid resource id, so the dialog
        // appears only when the extra is set.
        intent.getIntExtra(EXTRA_LOGOUT_MESSAGE_RES_ID, 0).also { id ->
            if (id != 0) {
                getString(id).let {
                    showMessage(it)
                }
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.signin)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow is treated as an explicit cancel, unlike the system back button.
                setResult(RESULT_CANCEL)
                finish()
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Set on each resume, so returning to this screen from another one reports it again.
        analyticsEventHandler.setScreenName("login-android")
    }
}
