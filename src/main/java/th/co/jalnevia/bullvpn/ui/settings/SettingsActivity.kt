/*
 * Runs the settings screen, where the user picks a VPN protocol option and a bypass entry from a
 * spinner; choices are sent to SettingViewModel. onCreate wires LiveData observers: proxy items
 * fill the spinner adapter, protocol options become a list of inflated rows, and VPN status
 * changes enable or grey out the controls and rebuild those rows. Clicking a row saves the row's
 * protocol, its transmission protocol and the spinner's current text, but only if the VPN was
 * disabled when the rows were built. A Compose tutorial overlay is attached, and its visibility
 * follows the view model's showTutorial.
 */
package th.co.jalnevia.bullvpn.ui.settings

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivitySettingsBinding
import th.co.jalnevia.bullvpn.databinding.ItemProtocolOptionBinding
import th.co.jalnevia.bullvpn.models.ProtocolOption
import th.co.jalnevia.bullvpn.ui.component.attachTutorial
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.collectBaseEvents
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor
import th.co.jalnevia.bullvpn.vpn.VpnState

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity(), AdapterView.OnItemSelectedListener {
    lateinit var binding: ActivitySettingsBinding
    private val classTag = "SettingsActivity"
    private val vm : SettingViewModel by viewModels()
    private lateinit var proxyAdapter: ArrayAdapter<String>
    @Inject lateinit var analyticsEventHandler: AnalyticsEventHandler

    @Inject
    lateinit var vpnStateMonitor: VPNStateMonitor
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set up the toolbar
        setSupportActionBar(binding.settingsToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.settings)
        }

        // The adapter must exist before the proxyItem observer below runs, since that observer
        // adds to it.
        proxyAdapter = ArrayAdapter(this@SettingsActivity, R.layout.spinner_layout)
        binding.settingsSpnBypass.adapter = proxyAdapter

        collectBaseEvents(vm, binding.root, handleLoading = { isShow ->
            binding.settingLoading.visibility = if (isShow) View.VISIBLE else View.GONE
            binding.settingScrollview.visibility = if (isShow) View.GONE else View.VISIBLE
        })

        vm.proxyItem.observe(this@SettingsActivity){
            // addAll appends to whatever the adapter already holds; nothing here clears it first.
            proxyAdapter.addAll(it)
        }

        // Observe protocol options to dynamically generate UI
        vm.protocolOptions.observe(this@SettingsActivity){ options ->
            setupProtocolOptions(options)
        }

        vm.proxySelectedIndex.observe(this@SettingsActivity){selectedIndex ->
            binding.settingsSpnBypass.setSelection(selectedIndex)
        }

        // The spinner is enabled only while the state equals VpnState.Disabled. The rows are
        // rebuilt from the last protocolOptions value, or from an empty list if none has arrived
        // yet, so their enabled look and click guard match the new status.
        vpnStateMonitor.statusLiveData.observe(this){ status ->
            binding.settingsSpnBypass.isEnabled = status.state == VpnState.Disabled
            // Asks the system to recreate the options menu so it reflects the new status.
            invalidateOptionsMenu()
            setupProtocolOptions(vm.protocolOptions.value ?: emptyList())
        }

        initTutorialOverlay()
    }

    /**
     * Dynamically setup protocol options UI using data from ViewModel.
     */
    private fun setupProtocolOptions(options: List<ProtocolOption>) {
        // Clear existing views
        binding.settingsProtocolContainer.removeAllViews()

        // Add spacing between items
        val spacing = binding.settingsProtocolContainer.resources.getDimensionPixelSize(R.dimen.protocol_item_spacing)
        // A drawable with zero width and a height of spacing works as an invisible gap;
        // SHOW_DIVIDER_MIDDLE places it only between rows, so three rows get two gaps.
        val dividerDrawable = GradientDrawable().apply {
            setSize(0, spacing)
        }
        binding.settingsProtocolContainer.dividerDrawable = dividerDrawable
        binding.settingsProtocolContainer.showDividers = android.widget.LinearLayout.SHOW_DIVIDER_MIDDLE

        val inflater = LayoutInflater.from(this)
        // Read once per rebuild; every click listener created below checks this snapshot, not the
        // live state.
        val isDisabled = vpnStateMonitor.isDisabled()

        options.forEach { option ->
            // Inflate item layout
            val itemBinding = ItemProtocolOptionBinding.inflate(inflater, binding.settingsProtocolContainer, false)

            // The title fills the protocol_title_format string with the text of titleResId and the
            // option's protocolDetail.
            itemBinding.tvTitle.text = getString(
                R.string.protocol_title_format,
                getString(option.titleResId),
                option.protocolDetail
            )
            itemBinding.tvDesc.setText(option.descResId)
            itemBinding.rbSelector.isChecked = option.isSelected

            // Set initial enabled state based on VPN status
            itemBinding.root.isEnabled = isDisabled
            itemBinding.rbSelector.isEnabled = isDisabled
            // Rows are dimmed to 60% opacity while the VPN is not disabled.
            itemBinding.root.alpha = if (isDisabled) 1.0f else 0.6f

            // Handle selection
            itemBinding.root.setOnClickListener {
                // Only allow save if VPN was Disabled when the list was built
                if (isDisabled) {
                    // Null when the spinner has no selection, for example while the adapter is
                    // still empty; that null is passed to save.
                    val selectedItem = binding.settingsSpnBypass.selectedItem?.toString()
                    vm.save(option.vpnProtocol, selectedItem, option.transmissionProtocol)
                }
            }

            // Add to container
            binding.settingsProtocolContainer.addView(itemBinding.root)
        }
    }

    private fun initTutorialOverlay() {
        // attachTutorial returns the host view, whose visibility is toggled by the showTutorial
        // observer below.
        val composeView = attachTutorial {
            SettingsTutorialOverlay(
                binding = binding,
                onDismiss = remember(this) { { vm.hideTutorial() } }
            )
        }

        vm.showTutorial.observe(this) { shouldShow ->
            composeView.isVisible = shouldShow
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar's up arrow behaves like the back button; other items go to the
            // superclass.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Spinner override
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        Logger.d(classTag,"onItemSelected called")


       // Both branches are empty, so a selection only produces the log line above.
       when(parent?.id){
           R.id.settings_spn_bypass ->{
           }
           else ->{
           }
       }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Not used
    }

    // Screen ID settings-android
    override fun onResume() {
        super.onResume()
        // The screen name is set on every resume, including returns from other screens.
        analyticsEventHandler.setScreenName("settings-android")
    }
}
