/*
 * Runs the sign-up screen: it shows the layout, sets up a toolbar with an up arrow, and reacts to
 * RegisterViewModel events by showing a success fragment, passing on unread notifications or
 * finishing. The caller tells outcomes apart by result code: RESULT_SUCCESS once the success
 * message is dismissed, REQ_LOGIN when login is asked for, RESULT_CANCEL on the up arrow.
 */
package th.co.jalnevia.bullvpn.ui.register

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityRegisterBinding
import th.co.jalnevia.bullvpn.notifications.NewsNotificationManager
import th.co.jalnevia.bullvpn.ui.widget.MessageDialogFragment
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {

    private val vm: RegisterViewModel by viewModels()

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    /**
     * Assigned in onCreate before any observer or toolbar setup reads it.
     */
    lateinit var binding: ActivityRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)

        setContentView(binding.root)

        vm.openLoginEvent.observe(this) {
            onLoginClick()
        }

        vm.registerSuccessEvent.observe(this) {
            onRegisterSuccess()
        }

        vm.registerSuccessDismissEvent.observe(this) {
            setResult(RESULT_SUCCESS)
            finish()
        }

        vm.unreadNotiEvent.observe(this) {
            NewsNotificationManager.handleNotification(it)
        }

        // Must follow setContentView, because the toolbar comes from the inflated binding.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setTitle(R.string.signup)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow is consumed here, so the screen finishes with a cancel code instead of
            // going to a parent.
            android.R.id.home -> {
                setResult(RESULT_CANCEL)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun showMessage(message: String) {
        MessageDialogFragment.newInstance(message).show(supportFragmentManager, "message_dialog")
    }

    private fun onRegisterSuccess() {
        // Swaps frame_main's content for the success message; the activity only finishes later, on
        // the dismiss event.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_main, RegisterMessageFragment())
                .commit()
    }

    private fun onLoginClick() {
        setResult(REQ_LOGIN)
        finish()
    }

    companion object {
        /**
         * The caller compares its resultCode against these three distinct values.
         */
        const val REQ_LOGIN = 3
        const val RESULT_SUCCESS = 1
        const val RESULT_CANCEL = 2
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen reports it again.
        analyticsEventHandler.setScreenName("signup-android")
    }
}
