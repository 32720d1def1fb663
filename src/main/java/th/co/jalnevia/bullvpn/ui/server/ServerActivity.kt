/*
 * Shows a server picker that puts a Compose list inside a view-binding layout and passes search
 * text and smart-selection taps to ServerViewModel. Selections come back from the view model as
 * LiveData and are returned to the caller as an activity result. If the launching intent says the
 * VPN is Connected or Connecting, each selection first goes through a confirmation dialog. The
 * list reports the first country row's bounds into Compose state, which the tutorial overlay
 * reads.
 */
package th.co.jalnevia.bullvpn.ui.server

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityCountryBinding
import th.co.jalnevia.bullvpn.ui.component.attachTutorial
import th.co.jalnevia.bullvpn.ui.dialog.ConfirmDialog
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.collectBaseEvents
import th.co.jalnevia.bullvpn.vpn.VpnState

@AndroidEntryPoint
class ServerActivity : Hilt_ServerActivity() {

    companion object {
        const val RequestCountry = 100
        const val StartNow = "CountryActivity.startNow"
        const val CHANGE_SERVER_KEY = "change_server_key"
    }

    lateinit var binding: ActivityCountryBinding
    private val vm by viewModels<ServerViewModel>()
    @Inject lateinit var analyticsEventHandler: AnalyticsEventHandler

    /**
     * This is Compose state so the overlay recomposes when the list reports the row's position. It
     * stays Rect.Zero until the list has laid out.
     */
    private var firstCountryRect by mutableStateOf(Rect.Zero)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initTutorialOverlay()
        // When loading is true the content is hidden and the spinner shown; when false it is the
        // reverse.
        collectBaseEvents(vm, binding.root, handleLoading = {
            binding.countryContent.visibility = if (it) View.GONE else View.VISIBLE
            binding.countryLoading.visibility = if (it) View.VISIBLE else View.GONE
        })

        // Set up Compose content
        binding.composeServerList.setContent {
            ServerScreen(
                modifier = Modifier.fillMaxSize(),
                viewModel = vm,
                onFirstCountryPositioned = { rect -> firstCountryRect = rect }
            )
        }

        binding.selectSmart.setOnClickListener { vm.onUserSelectSmart() }
        binding.countrySearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each text change runs a search with the field's full current text, not just the
            // changed part.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                vm.search(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // When the field loses focus, the soft keyboard is hidden using the field's window token.
        binding.countrySearch.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        // A manual pick applies the server config and then returns the result. If the VPN is
        // connected or connecting, both steps wait until the user confirms the dialog.
        vm.newSelectedCountry.observe(this) {
            onCountrySelected {
                vm.updateConfig(it.server, it.isSmart)
                setCountrySelectedResult()
            }
        }

        // A confirmed smart selection only starts the smart-country calculation. The activity
        // closes later, when smartCountryResult emits.
        vm.confirmSelectSmartCountry.observe(this) {
            onCountrySelected {
                vm.calSmartCountry(it)
            }
        }

        vm.smartCountryResult.observe(this) {
            setCountrySelectedResult()
        }
    }

    private fun initTutorialOverlay() {
        val tutorialView = attachTutorial {
            ServerTutorialOverlay(
                binding = binding,
                firstCountryRect = firstCountryRect,
                onDismiss = { vm.hideTutorial() }
            )
        }
        // Overlay visibility follows showTutorial. onDismiss calls hideTutorial, which is expected
        // to make this observer hide the overlay.
        vm.showTutorial.observe(this) { show ->
            tutorialView.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_country, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Refresh reloads the countries and clears the search field. Clearing the text fires
            // onTextChanged, so search("") also runs.
            R.id.country_refresh -> {
                vm.updateCountry()
                binding.countrySearch.setText("")
                return true
            }

            // Up navigation returns RESULT_OK with no extras, so the caller finds no
            // CHANGE_SERVER_KEY.
            android.R.id.home -> {
                setResult(RESULT_OK)
                closeActivity()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initToolbar() {
        binding.countryToolbar.let {
            setTitle(R.string.select_country)
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * The VPN state arrives as a string extra and is compared against enum names. If the extra is
     * missing or names any other state, func runs at once with no dialog.
     */
    private fun onCountrySelected(func: () -> Unit) {
        val state = intent.extras?.getString(VpnState::class.java.name)
        if (state != null && (state == VpnState.Connected.name || state == VpnState.Connecting.name)) {
            val message = getString(R.string.confirm_change_server)
            ConfirmDialog.newInstance(message) {
                func()
            }.show(supportFragmentManager, "changeServer")
        } else {
            func()
        }
    }

    /**
     * Both shown callers use the default, so StartNow is always sent as true.
     */
    private fun setCountrySelectedResult(forceConnect: Boolean = true) {
        val intent = Intent().apply {
            putExtra(CHANGE_SERVER_KEY, true)
            putExtra(StartNow, forceConnect)
        }
        setResult(RESULT_OK, intent)
        closeActivity()
    }

    /**
     * Both exit paths come through here, so the search event is sent before every finish.
     */
    private fun closeActivity() {
        vm.sendSearchEvent()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The screen name is set on every resume, including returns from the background.
        analyticsEventHandler.setScreenName("server-android")
    }
}
