/*
 * Drives the account screen by wiring AccountViewModel state to views and user actions back to the
 * view model. onCreate inflates the binding first, because the toolbar, tutorial overlay and
 * observers all read it. LiveData observers open a URL in an external app or show the add-device
 * sheet. The options menu sends refresh requests to the view model, and the home button closes the
 * screen.
 */
package th.co.jalnevia.bullvpn.ui.account

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.core.view.isVisible

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityAccountBinding
import th.co.jalnevia.bullvpn.ui.component.attachTutorial
import th.co.jalnevia.bullvpn.ui.dialog.AddDeviceBottomSheet
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.collectBaseEvents
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor

@AndroidEntryPoint
class AccountActivity : Hilt_AccountActivity() {

    private val vm: AccountViewModel by viewModels()
    @Inject
    lateinit var vpnStateMonitor: VPNStateMonitor
    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    lateinit var binding: ActivityAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initActionBar()

        initTutorialOverlay()

        // The loading callback keeps the spinner and the content group mutually exclusive: loading
        // shows only the spinner, otherwise only the content.
        collectBaseEvents(vm, binding.root) { isLoading ->
            binding.accountLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.groupContent.visibility = if (isLoading) View.GONE else View.VISIBLE
        }

        binding.btnDeleteAccount.setOnClickListener { vm.deleteAccount() }

        // Each non-null emission is a URL opened with ACTION_VIEW. If no installed app can handle
        // it, startActivity throws and a no-browser message is shown instead.
        vm.showWebView.observe(this) {
            it?.let {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                } catch (e: Exception) {
                    MessageUtils.showMessage(this, binding.root, R.string.error_no_browser, -1)
                }
            }
        }
        vm.showUpgradeDeviceSheet.observe(this) {
            it?.let {
                // The sheet is shown only when no fragment tagged "UpgradeDeviceSheet" exists, so
                // a repeated emission does not add a second sheet.
                if (supportFragmentManager.findFragmentByTag("UpgradeDeviceSheet") == null)
                    AddDeviceBottomSheet.show(supportFragmentManager, it)
            }
        }
    }

    private fun initActionBar() {
        setTitle(R.string.account)
        binding.accToolbar.let {
            setSupportActionBar(it)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowHomeEnabled(true)
            }
        }
    }

    private fun initTutorialOverlay() {
        // The overlay's dismiss callback only notifies the view model. The overlay's visibility is
        // set solely by the showTutorial observer below.
        val view = attachTutorial {
            AccountTutorialOverlay(
                binding = binding,
                onDismiss = { vm.hideTutorial() }
            )
        }

        vm.showTutorial.observe(this) { view.isVisible = it }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_account, menu)
        // After inflating the account menu, this returns the superclass result rather than always
        // true.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.menu_refresh -> {
                vm.askForRefresh()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // The analytics screen name is set on every resume, so returning to this screen records it
        // again.
        analyticsEventHandler.setScreenName("account-android")
    }
}
