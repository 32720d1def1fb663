/*
 * Hosts the domain settings screen. It inflates the layout and installs a toolbar whose Up button
 * finishes the activity. Through collectBaseEvents it routes the DomainViewModel's base events to
 * the root view, a force-update dialog and a loading toggle. It implements MessageDialogInterface
 * so attached fragments can ask it to show a message dialog, and it reports its screen name to
 * analytics on each resume.
 */
package th.co.jalnevia.bullvpn.ui.domain

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityDomainSettingsBinding
import th.co.jalnevia.bullvpn.ui.widget.MessageDialogFragment
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageDialogInterface
import th.co.jalnevia.bullvpn.utils.collectBaseEvents
import th.co.jalnevia.bullvpn.utils.showForceUpdateDialog
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor

@AndroidEntryPoint
class DomainSettingsActivity : Hilt_DomainSettingsActivity(), MessageDialogInterface {
    /**
     * This view model is scoped to the activity, so a fragment inside this activity that asks for
     * DomainViewModel through activityViewModels gets this same instance and sees the same domain
     * state.
     */
    private val vm by viewModels<DomainViewModel>()
    @Inject
    lateinit var vpnStateMonitor: VPNStateMonitor

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler
    private val classTag = "DomainSettingsActivity"

    lateinit var binding: ActivityDomainSettingsBinding

    /**
     * The title argument is ignored. Only the message reaches MessageDialogFragment, which is
     * shown under the tag message_dialog.
     */
    override fun showMessage(title: String, message: String) {
        Logger.d(classTag, "show message called")
        val messageDialog = MessageDialogFragment.newInstance(message)
        messageDialog.show(supportFragmentManager, "message_dialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout for this activity
        binding = ActivityDomainSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar has to be installed before supportActionBar is read below, or that property
        // is null and the apply block setting the title and Up button is skipped.
        setSupportActionBar(binding.apiToolbar)
        supportActionBar?.apply {
            setTitle(R.string.api_setting)
            // Show the Up button in the action bar.
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // The loading callback swaps the two views, hiding frameMain and showing domainLoading
        // while loading is true and reversing this when it is false, so exactly one of them is
        // visible at a time.
        collectBaseEvents(
            viewModel = vm,
            rootView = binding.root,
            onForceUpdate = {
                showForceUpdateDialog(this, supportFragmentManager)
            },
            handleLoading = { isLoading ->
                binding.frameMain.isVisible = !isLoading
                binding.domainLoading.isVisible = isLoading
            })

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home button closes this screen
            finish()
            return true

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume rather than onCreate, so the screen name is reported again each
        // time the user returns to this screen.
        analyticsEventHandler.setScreenName("domain-settings-android")
    }

}
