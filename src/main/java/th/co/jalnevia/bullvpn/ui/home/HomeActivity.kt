/*
 * The home dashboard of the VPN app. It ties HomeViewModel, IconViewModel and VPNStateMonitor
 * output to the dashboard layout, the navigation drawer and the connect button. onCreate builds
 * the toolbar, drawer and tutorial overlay, runs a launcher-shortcut action once, then subscribes
 * to view-model LiveData that drives the status text, dialogs and navigation. The connect button,
 * the quick-connect shortcut and the server-picker result all go through the view model with
 * vpnUiDelegate. onResume refreshes view-model data each time the screen returns, and a Connected
 * state can start a Play in-app update check.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.compose.runtime.remember
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.materialdrawer.holder.ImageHolder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.nameRes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.databinding.ActivityDashboardBinding
import th.co.jalnevia.bullvpn.databinding.NavigationDrawerFooterBinding
import th.co.jalnevia.bullvpn.databinding.NavigationDrawerHeaderBinding
import th.co.jalnevia.bullvpn.models.ConnectState
import th.co.jalnevia.bullvpn.ui.account.AccountActivity
import th.co.jalnevia.bullvpn.ui.component.attachTutorial
import th.co.jalnevia.bullvpn.ui.dialog.AddDeviceDialog
import th.co.jalnevia.bullvpn.ui.dialog.ConfirmDialog
import th.co.jalnevia.bullvpn.ui.ip.IpActivity
import th.co.jalnevia.bullvpn.ui.notification.NotificationActivity
import th.co.jalnevia.bullvpn.ui.server.ServerActivity
import th.co.jalnevia.bullvpn.ui.splash.LandingActivity
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeActivity
import th.co.jalnevia.bullvpn.ui.widget.MessageDialogFragment
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.collectBaseEvents
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor
import th.co.jalnevia.bullvpn.vpn.VpnState

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {

    companion object {
        /**
         * Bundle key for isIntentExtraHandled. It is written in onSaveInstanceState and read back
         * in onCreate, so a recreated activity does not repeat the shortcut action.
         */
        const val IS_INTENT_EXTRA_HANDLED = "isIntentExtraHandled"
    }

    /**
     * Created in initToolbarAndNavigationDrawer. It links the toolbar's navigation icon to the
     * drawer's open and closed state.
     */
    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    lateinit var binding: ActivityDashboardBinding

    @Inject
    lateinit var analyticsEventHandler: AnalyticsEventHandler

    @Inject
    lateinit var vpnStateMonitor: VPNStateMonitor

    private val vm: HomeViewModel by viewModels()
    private val iconVm: IconViewModel by viewModels()

    /**
     * Set to true by handleExtra and carried across recreation through the saved-instance Bundle.
     */
    private var isIntentExtraHandled = false
    /**
     * Holds the running update check, so checkUpdate can cancel an earlier check before starting a
     * new one.
     */
    private var updateJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbarAndNavigationDrawer()

        initTutorialOverlay()

        // On a fresh launch savedInstanceState is null, so the flag is false and the extras are
        // handled. After a rotation the saved true skips handleExtra, so a quickConnect shortcut
        // does not connect a second time.
        isIntentExtraHandled = savedInstanceState?.getBoolean(IS_INTENT_EXTRA_HANDLED, false) ?: false
        if (!isIntentExtraHandled) {
            handleExtra()
        }

        // The loading callback closes any open drawer and swaps the spinner with the content
        // group, so only one of the two is visible at a time.
        collectBaseEvents(vm, binding.root) { isLoading ->
            binding.dbDrawerSlider.drawerLayout?.closeDrawers()
            binding.homeLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.groupContent.visibility = if (isLoading) View.GONE else View.VISIBLE
        }

        // Maps each VpnState to a button state and status line. Only Connected marks the line as
        // private. A null status or any unlisted state, such as Disabled, falls into the else
        // branch and shows NO_CONNECT.
        vm.vpnStateMonitorStatus.observe(this) { vpnStatus ->

            when (vpnStatus?.state) {
                VpnState.Connected -> {
                    binding.connectButton.state = ConnectState.CONNECTED
                    setStatus(R.string.connect_status, R.color.state_enable, true)
                    // Runs every time a Connected status is delivered, including a re-delivery to
                    // a new observer after the activity is recreated.
                    vm.refreshUserData(false)

                    // The update check is only attempted while connected and when the view model's
                    // updateAppLater flag is set.
                    if (vm.updateAppLater) {
                        checkUpdate()
                    }
                }
                VpnState.Connecting,
                VpnState.Reconnecting,
                VpnState.ScanningPorts -> {
                    binding.connectButton.state = ConnectState.CONNECTING
                    setStatus(R.string.connecting_status, R.color.white, false)
                }
                VpnState.Disconnecting -> {
                    binding.connectButton.state = ConnectState.DISCONNECTING
                    setStatus(R.string.disconnecting_status, R.color.white, false)
                }
                else -> {
                    binding.connectButton.state = ConnectState.NO_CONNECT
                    setStatus(R.string.disconnect_status, R.color.white, false)
                }
            }
            // The view model sees every non-null state after the UI is updated. A null status
            // reaches only the else branch above.
            vpnStatus?.state?.let { vm.handleConnectEvent(it) }
        }

        vm.logoutConfirmEvent.observe(this) {
            logout()
        }

        vm.askForLogoutEvent.observe(this) {
            openLogoutDialog()
        }

        binding.connectButton.setOnConnectClickListener(object : ConnectLoader.OnConnectClickListener {
            override fun onConnectClick() {
                // The click is run in lifecycleScope, so the work is cancelled if the activity is
                // destroyed.
                lifecycleScope.launch {
                    vm.onConnectButtonClick(vpnUiDelegate)
                }
            }
        })

        vm.openActivity.observe(this) {
            it?.let { startActivity(Intent(this, it)) }
        }

        vm.askForChooseServerEvent.observe(this) {
            val intent = Intent(this, ServerActivity::class.java)

            // Passes the current state's enum name under the VpnState class name as the extra key.
            // When no state is known, the extra is left out.
            vm.vpnStateMonitorStatus.value?.state?.let { vpnState ->
                intent.putExtra(VpnState::class.java.name, vpnState.name)
            }
            startChooseServerActivity.launch(intent)
        }

        vm.askForOpenRenewEvent.observe(this) {
            openUpgrade()
        }

        vm.openAccountActivity.observe(this) { shouldOpen ->
            if (shouldOpen) {
                startActivity(Intent(this, AccountActivity::class.java))
                vm.onAccountActivityOpened()
            }
        }

        // The tag lookup stops a second dialog from stacking when the LiveData re-emits, for
        // example after recreation when the fragment manager has already restored the earlier
        // dialog.
        vm.showAddDeviceDialog.observe(this) { maxTokens ->
            if (maxTokens != null && supportFragmentManager.findFragmentByTag("AddDeviceDialogFragment") == null) {
                AddDeviceDialog.newInstance(maxTokens)
                    .show(supportFragmentManager, "AddDeviceDialogFragment")
            }
        }

        vm.hasUnreadNotification.observe(this) { hasUnread ->
            binding.imgUnreadNotification.visibility = if (hasUnread) View.VISIBLE else View.GONE
        }



        lifecycleScope.launch {
            // Each emission shows a dialog that cannot be cancelled. Its OK action passes the
            // emitted icon's promotionName to changeIcon.
            iconVm.showChangeIconDialog.collect { launcherIcon ->
                val msg = getString(R.string.change_icon_message)
                val dialog = MessageDialogFragment.newInstance(msg, R.string.ok) {
                    iconVm.changeIcon(this@HomeActivity, launcherIcon.promotionName)
                }
                dialog.isCancelable = false
                dialog.show(supportFragmentManager, "changeIcon")
            }
        }
    }

    private fun handleExtra() {
        // Only the value "quickConnect" triggers a connect. A missing or different extra still
        // marks the intent as handled.
        val shortcutAction = intent.getStringExtra("shortcutAction")
        if (shortcutAction == "quickConnect") {
            lifecycleScope.launch {
                vm.onConnectButtonClick(vpnUiDelegate)
            }
        }
        isIntentExtraHandled = true
    }

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private val startChooseServerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.apply {
                val shouldStartNow =
                    getBooleanExtra("CountryActivity.startNow", false)

                // Results without change_server_key are ignored. If a live state other than
                // Disabled exists, the view model switches servers. Otherwise it reloads the
                // selected country and connects only if startNow was set. For example,
                // change_server_key=true with startNow=false while Disabled only runs
                // initSelectedCountry.
                if (getBooleanExtra("change_server_key", false)) {
                    val currentState = vm.vpnStateMonitorStatus.value?.state
                    if (currentState != null && currentState != VpnState.Disabled) {
                        vm.connectNewServer(shouldStartNow, vpnUiDelegate)
                    } else {
                        lifecycleScope.launch {
                            vm.initSelectedCountry()
                            if (shouldStartNow) {
                                vm.onConnectButtonClick(vpnUiDelegate)
                            }
                        }
                    }
                }
            }
        }

    private fun logout() {
        val loginIntent = Intent(this, LandingActivity::class.java)
        // CLEAR_TOP, followed by finish(), takes this screen off the back stack, so Back from the
        // landing screen does not return to the dashboard.
        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(loginIntent)
        finish()
    }

    private fun initToolbarAndNavigationDrawer() {
        title = ""
        val drawerLayout = binding.dbDrawerLayout
        val drawerSlider = binding.dbDrawerSlider
        val toolbar = binding.toolbarNavigation
        drawerSlider.apply {
            // Pads the drawer slider by the system-bar insets so its header and footer clear the
            // status and navigation bars. The insets are returned unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(drawerSlider) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                insets
            }
        }

        setSupportActionBar(toolbar)

        // Registered as a drawer listener so the hamburger icon follows the drawer's slide.
        // syncState below aligns it with the drawer's current state.
        actionBarDrawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.addDrawerListener(actionBarDrawerToggle)

        actionBarDrawerToggle.isDrawerIndicatorEnabled = true

        val drawerHeaderBinding = NavigationDrawerHeaderBinding.inflate(layoutInflater)
        drawerSlider.headerView = drawerHeaderBinding.root

        val footerBinding = NavigationDrawerFooterBinding.inflate(layoutInflater)
        drawerSlider.footerView = footerBinding.root
        footerBinding.btnLogout.setOnClickListener { vm.askForLogout() }
        footerBinding.tvVersion.text = vm.version

        val context = baseContext
        // Builds a white text-and-icon item whose identifier comes from HomeMenu.getValue(). The
        // click listener maps it back with HomeMenu.valueOf, and the !! there throws if an
        // identifier does not map back.
        val createDrawerItem =
            { id: HomeMenu, msg: Int, icon: IIcon ->
                PrimaryDrawerItem().apply {
                    this.identifier = id.getValue()
                    textColor = ColorStateList.valueOf(Color.WHITE)
                    nameRes = msg
                    this.icon = ImageHolder(IconicsDrawable(context, icon).apply { colorInt = Color.WHITE })
                }
            }

        actionBarDrawerToggle.syncState()
        drawerSlider.apply {
            itemAdapter.add(
                createDrawerItem.invoke(HomeMenu.ACCOUNT, R.string.account, FontAwesome.Icon.faw_users),
                createDrawerItem.invoke(HomeMenu.UPGRADE, R.string.upgrade, FontAwesome.Icon.faw_coins),
                DividerDrawerItem(),
                createDrawerItem.invoke(HomeMenu.CHECK_IP, R.string.check_ip, FontAwesome.Icon.faw_location_arrow),
                createDrawerItem.invoke(HomeMenu.LOG, R.string.logs, FontAwesome.Icon.faw_list),
                createDrawerItem.invoke(HomeMenu.SETTING, R.string.settings, FontAwesome.Icon.faw_cog),
                DividerDrawerItem(),
                createDrawerItem.invoke(HomeMenu.CONTACT, R.string.contact, FontAwesome.Icon.faw_info_circle),
                createDrawerItem.invoke(HomeMenu.TERM, R.string.term_and_policy, FontAwesome.Icon.faw_copyright1),
                createDrawerItem.invoke(HomeMenu.SHARE, R.string.share, FontAwesome.Icon.faw_share)
            )

            // Returning true marks the click as consumed. False is returned only for a menu value
            // not listed here.
            onDrawerItemClickListener = { _, drawerItem, _ ->
                drawerLayout.close()
                val menu = HomeMenu.valueOf(drawerItem.identifier)!!
                when (menu) {
                    HomeMenu.ACCOUNT -> {
                        vm.onAccountMenuClick()
                        true
                    }
                    HomeMenu.UPGRADE,
                    HomeMenu.SETTING,
                    HomeMenu.LOG,
                    HomeMenu.CONTACT,
                    HomeMenu.SHARE,
                    HomeMenu.TERM -> {
                        // These entries are routed by the view model, which can answer through
                        // openActivity or other events observed in onCreate.
                        vm.onDashboardMenuActivityClick(menu)
                        true
                    }
                    HomeMenu.CHECK_IP -> {
                        startActivity(Intent(this@HomeActivity, IpActivity::class.java))
                        true
                    }
                    else -> false
                }
            }
        }

        binding.btnNotification.setOnClickListener {
            startActivity(Intent(this, NotificationActivity::class.java))
        }
        binding.dbBtnCheckIp.setOnClickListener {
            startActivity(Intent(this, IpActivity::class.java))
        }
    }


    private fun openLogoutDialog() {
        val confirmText = getString(R.string.confirm_logout)
        ConfirmDialog.newInstance(confirmText) {
            vm.logoutConfirm()
        }.show(supportFragmentManager, "confirmLogout")
    }

    private fun openUpgrade() {
        startActivity(Intent(this, UpgradeActivity::class.java))
    }

    /**
     * The protected flag only chooses between the private and not-private labels. The text and
     * colour come from the resource ids passed in.
     */
    private fun setStatus(
        stringId: Int,
        colorId: Int,
        protected: Boolean
    ) {
        binding.dbStatusConnect.text = getString(stringId)
        binding.dbStatusConnect.setTextColor(getColor(colorId))
        binding.dbStatusPrivate.text =
            getString(if (protected) R.string.is_private else R.string.not_private)
    }

    /**
     * Runs each time the screen comes back to the foreground, for example on return from
     * ServerActivity or UpgradeActivity. Server, protocol, favourites, notifications and pending
     * purchases are re-read each time.
     */
    override fun onResume() {
        super.onResume()
        analyticsEventHandler.setScreenName("home-android")

        vm.retryNonConsumedPurchase(this)
        vm.checkUnreadNotification()
        vm.loadFavoriteServer()
        vm.updateSelectedServer()
        vm.updateProtocol()
        iconVm.checkIconUpdate(this)
    }

    /**
     * The update result is only logged. Whether the update was accepted does not change the
     * screen.
     */
    private val inAppUpdateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        Logger.d("HomeActivity", "In-app update success: ${result.resultCode == RESULT_OK}")
    }

    private fun checkUpdate() {
        // Cancelling the earlier job keeps repeated Connected events from running checks side by
        // side.
        updateJob?.cancel()
        updateJob = lifecycleScope.launch {
            val updateManager = AppUpdateManagerFactory.create(this@HomeActivity)
            try {
                // Errors inside the flow become NotAvailable. After 10 seconds withTimeout ends
                // the collection by throwing, and the catch below swallows that. An Available
                // result starts an immediate update through inAppUpdateLauncher.
                withTimeout(10_000) {
                    updateManager.requestUpdateFlow()
                        .catch { emit(AppUpdateResult.NotAvailable) }
                        .collect { result ->
                            if (result is AppUpdateResult.Available) {
                                analyticsEventHandler.sendEvent("popup_update_version")
                                result.startImmediateUpdate(inAppUpdateLauncher)
                            }
                        }
                }
            } catch (e: Exception) {
                // The update check is best-effort; failures and timeouts are ignored.
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the flag so the onCreate check can skip handleExtra after recreation.
        outState.putBoolean(IS_INTENT_EXTRA_HANDLED, isIntentExtraHandled)
    }
    private fun initTutorialOverlay() {
        // The overlay is Compose content attached over the layout. remember keeps the same dismiss
        // lambda across recompositions, and visibility follows the view model's showTutorial
        // LiveData.
        val tutorialOverlay = attachTutorial {
            HomeTutorialOverlay(
                binding = binding,
                onDismiss = remember { { vm.hideTutorial() } },
            )
        }
        vm.showTutorial.observe(this) { visible ->
            tutorialOverlay.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
        }
    }
}
