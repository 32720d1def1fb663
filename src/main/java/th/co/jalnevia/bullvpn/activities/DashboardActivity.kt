/*
 * Hosts the main VPN screen: a navigation drawer, a logs button and the connect and disconnect
 * flow that turns a server config into a running OpenVPN profile. A connect request checks the
 * current user, loads a ServerConfigData through ConfigViewModel, looks up the profile with the
 * config's name, stores the last-connection details and hands that profile to LaunchVPN, whose
 * result starts the view model's connect timer. While resumed, the activity binds OpenVPNService,
 * which it uses to stop connections, and listens to VpnStatus, turning its state strings into
 * ConnectState values on DashboardViewModel. The ConnectState LiveData also drives control:
 * setting DISCONNECT from any branch stops the VPN and then resets the state to NO_CONNECT.
 */
package th.co.jalnevia.bullvpn.activities

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.PersistableBundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.mikepenz.fontawesome_typeface_library.FontAwesome
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.Analytics
import th.co.jalnevia.bullvpn.core.ConnectionStatus
import th.co.jalnevia.bullvpn.core.IOpenVPNServiceInternal
import th.co.jalnevia.bullvpn.core.OpenVPNService
import th.co.jalnevia.bullvpn.core.ProfileManager
import th.co.jalnevia.bullvpn.core.VpnStatus
import th.co.jalnevia.bullvpn.db.ServerConfigData
import th.co.jalnevia.bullvpn.fragments.LogoutConfirmDialogFragment
import th.co.jalnevia.bullvpn.fragments.RateDialogFragment
import th.co.jalnevia.bullvpn.interfaces.VpnAction
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.models.ConnectState
import th.co.jalnevia.bullvpn.models.SessionManager
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils
import th.co.jalnevia.bullvpn.utils.RatingUtils
import th.co.jalnevia.bullvpn.viewmodels.ConfigViewModel
import th.co.jalnevia.bullvpn.viewmodels.DashboardViewModel
import th.co.jalnevia.bullvpn.viewmodels.UserViewModel

/**
 * Acts as the VPN status listener, the drawer click handler, the logout dialog callback and the
 * VpnAction target, so the fragments and the VPN core call back into this one instance.
 */
class DashboardActivity : AppCompatActivity(), LifecycleOwner, VpnStatus.StateListener
        , Drawer.OnDrawerItemClickListener, LogoutConfirmDialogFragment.OnLogoutAction, VpnAction {


    companion object {
        /**
         * Request code passed to startActivityForResult when launching LaunchVPN; onActivityResult
         * checks it before starting the connect timer.
         */
        const val REQ_START_OPEN_VPN_CODE = 1001
    }

    // Set on AUTH_FAILED and cleared on CONNECTED or DISCONNECTED. While it is set, a following
    // CONNECTRETRY or RECONNECTING stops the VPN instead of showing a new connecting state.
    private var lastAuthenFailed = false

    private lateinit var mDrawer: Drawer

    private val mUserViewModel: UserViewModel by viewModels()

    internal lateinit var mLifecycleRegistry: LifecycleRegistry

    private val mDashboardViewModel: DashboardViewModel by viewModels()
    private val mConfigViewModel: ConfigViewModel by viewModels()
    private val classTag = "DashboardActivity"

    // Passed to ConfigViewModel.loadDataSync. Both entry points, toggleOpenVPN and startOpenVPN,
    // set it to true just before calling doStartOpenVPN.
    private var clearConfigPool = true

    // Drawer item count when the rate item is absent: three primary items, a divider, two
    // secondary items, a divider and logout. With the rate item the count is nine, which onResume
    // compares against this value.
    private val MAX_DRAWER_SIZE = 8


    // Null until onServiceConnected runs and again after a disconnect; stopVpn uses a safe call,
    // so stopping while unbound only updates the profile state.
    internal var mService: IOpenVPNServiceInternal? = null
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            mService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mService = null

        }
    }


    // Used after a fetch started because the user looked expired or banned; any non-null result
    // reloads the user from preferences, whatever the fetch reported.
    private val onUserFetchObserver = object : Observer<AsyncTaskResult<Boolean>> {
        override fun onChanged(result: AsyncTaskResult<Boolean>?) {
            Logger.d(classTag,"onUserfetchObserver called")
            when {
                result == null -> return
                else -> {
                    mUserViewModel.updateUserFromPreference(this@DashboardActivity)

                }
            }
        }
    }


    // Stops the VPN when the user becomes expired. It then sets DISCONNECT, which
    // connectStateObserver also handles.
    private val mExpiredObserver = object : Observer<Boolean> {
        override fun onChanged(b: Boolean?) {
            if (b != null && b) {
                Logger.d(classTag,"countdown clear on expired")
                stopVpn()
                mDashboardViewModel.setConnectState(ConnectState.DISCONNECT)
            }
        }
    }

    // Makes DISCONNECT a short-lived state: the observer stops the VPN and moves the state to
    // NO_CONNECT. States other than DISCONNECT need no action here.
    private val connectStateObserver = object : Observer<ConnectState> {
        override fun onChanged(state: ConnectState?) {
            when(state){
                ConnectState.DISCONNECT ->{
                    stopVpn()
                    resetConnectState()
                }
                else ->{

                }
            }
        }
    }

    // Uses the global VpnStatus rather than the view model to decide direction: an active tunnel
    // is torn down, otherwise a fresh connect starts with the config pool cleared.
    override fun toggleOpenVPN() {
        when {
            VpnStatus.isVPNActive() -> {
                mDashboardViewModel.setConnectState(ConnectState.DISCONNECT)
                Logger.d(classTag,"countdown clear on toggle open vpn")
                stopVpn()
            }
            else -> {
                clearConfigPool = true
                doStartOpenVPN()
            }
        }


    }

    // Blocks the connect when the known user is expired or inactive. It starts a background
    // refresh of the user and shows one toast, and the ban message wins: a user who is both
    // expired and inactive sees error_ban. A null user goes on to load a config.
    private fun doStartOpenVPN() {
        Logger.d(classTag, "start openvpn called")
        val user = mUserViewModel.getCurrentUser()
        if (user != null && (user.isExpired() || !user.isActive()))  {
            mUserViewModel
                .fetchData(null, null)
                .observe(this@DashboardActivity, this.onUserFetchObserver)
            val messageId = when {
                !user.isActive() -> R.string.error_ban
                else -> R.string.error_expired
            }
            MessageUtils.toastError(this, messageId, Toast.LENGTH_SHORT)
            return
        }
        // Each call subscribes a new anonymous observer to the LiveData returned here, tied to
        // this activity's lifecycle. A null result gives only a generic toast and leaves the
        // connect state unchanged.
        val serverConfigDataLiveData = mConfigViewModel.loadDataSync(clearConfigPool)
        serverConfigDataLiveData.observe(
            this,
            object : Observer<AsyncTaskResult<ServerConfigData>> {
                override fun onChanged(result: AsyncTaskResult<ServerConfigData>?) {
                    when {
                        result == null -> MessageUtils.toastError(
                            this@DashboardActivity,
                            R.string.error_default,
                            Toast.LENGTH_SHORT
                        )
                        else -> {
                            this@DashboardActivity.onServerConfigDone(result)
                        }

                    }

                }
            })
    }


    // When the view model reports a live connection, it is stopped first so the new config
    // replaces it.
    override fun startOpenVPN(country: String, ip: String, isSmart: Boolean) {
        //if connected to openvpn already
        clearConfigPool = true
        if (mDashboardViewModel.isConnected()) {
            stopOpenVPN()
        }

        doStartOpenVPN()
    }

    override fun stopOpenVPN() {
        stopVpn()
    }

    // The branches are checked in order. A response with a null result takes the first branch even
    // if it also carries an error, so only the generic message is shown. An error with no
    // exception attached falls back to error_default.
    private fun onServerConfigDone(response: AsyncTaskResult<ServerConfigData>) {

        Logger.d(classTag, "onServerConfig done triggered")
        when {
            response.result == null -> {
                Logger.d(classTag,"countdown clear on config response null")
                mDashboardViewModel.setConnectState(ConnectState.NO_CONNECT)
                MessageUtils.toastError(this, R.string.error_default, Toast.LENGTH_LONG)
            }
            response.isError -> {
                Logger.d(classTag,"countdown clear on config response error")
                val message = when {
                    response.error != null -> response.error!!.message
                    else -> getString(R.string.error_default)
                }
                mDashboardViewModel.setConnectState(ConnectState.NO_CONNECT)
                MessageUtils.toastError(this, message, Toast.LENGTH_LONG)
            }
            else -> {
                Logger.d(
                    "onServerConfigDone",
                    "got ${response.result!!.countryAbbr}-${response.result!!.serverName}-${response.result!!.proto}-${response.result!!.port}"
                )
                // Only a response with a result and no error flag reaches here, which makes the !!
                // dereferences above hold.
                startOpenVPNService(response.result!!)
            }
        }
    }


    // Clears the session before stopping the tunnel and resetting state. SplashActivity is then
    // started with CLEAR_TOP and this activity finishes, so the dashboard is not left behind the
    // splash screen.
    override fun onLogoutConfirm() {
        SessionManager.clearSession(applicationContext)
        if (VpnStatus.isVPNActive()) {
            stopVpn()
        }
        mDashboardViewModel.setConnectState(ConnectState.NO_CONNECT)
        sendAnalyticsEvent(Analytics.Category.USER, Analytics.Action.LOGOUT)
        startActivity(Intent(this, SplashActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP })
        finish()
    }

    // Positions follow the order of the addDrawerItems calls, counting account as 1. The optional
    // rate item sits at 7, which pushes logout from 8 to 9; swap adds that offset. For example,
    // with rating allowed, swap is 1 and logout is matched at 9. Dividers and unmatched positions
    // return false.
    override fun onItemClick(view: View?, position: Int, drawerItem: IDrawerItem<*, *>?): Boolean {
        //swap between with and without rating
        val swap = when {
            RatingUtils.isUserCanRate(this) -> 1
            else -> 0
        }
        Logger.d(classTag, "drawer item click position $position, swap $swap")
        mDrawer.closeDrawer()
        val result = when {
            position == 1 -> {
                startAccountActivity()
                true
            }
            position == 2 -> {
                startLogsActivity()
                true
            }
            position == 5 -> {
                startContactUsActivity()
                true
            }
            position == 6 -> {
                startTermActivity()
                true
            }
            // This check comes before position 7 on purpose. Without the rate item, 8 + 0 is
            // logout, and 7 is the divider, which returns through the rate branch only if clicked.
            position == (8 + swap) -> {
                logout()
                true
            }
            position == 3 -> {
                startSettingActivity()
                true
            }

            position == 7 -> {
                mDrawer.closeDrawer()
                startRating()
                true
            }

            else -> false
        }
        return result
    }

    private fun startRating() {
        RateDialogFragment().show(supportFragmentManager, "ratingDialog")
    }

    private fun startSettingActivity() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    override fun setConnectedVPN(uuid: String) {
    }

    // The observers are registered before the drawer is built, and the drawer takes
    // savedInstanceState so its selection survives recreation. The order of the addDrawerItems
    // calls fixes the positions that onItemClick expects.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        Logger.d(classTag, "started")

        mDashboardViewModel.getConnectState()
            .observe(this@DashboardActivity, connectStateObserver)
        mUserViewModel.isExpired().observe(this, mExpiredObserver)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_navigation)
        val btnLogs = findViewById<Button>(R.id.btn_logs)
        btnLogs.setOnClickListener { startLogsActivity() }
        setSupportActionBar(toolbar)
        title = ""
        val builder = DrawerBuilder(this)
            .withHeader(R.layout.activity_main_nav_header)
            .withToolbar(toolbar)
            .withActionBarDrawerToggleAnimated(true)
            .addDrawerItems(
                PrimaryDrawerItem()
                    .withName(R.string.account)
                    .withIcon(FontAwesome.Icon.faw_users),
                PrimaryDrawerItem()
                    .withName(R.string.logs)
                    .withIcon(FontAwesome.Icon.faw_list),
                PrimaryDrawerItem()
                    .withName(R.string.settings)
                    .withIcon(FontAwesome.Icon.faw_cog),
                DividerDrawerItem(),
                SecondaryDrawerItem()
                    .withName(R.string.information)
                    .withIcon(FontAwesome.Icon.faw_info_circle),
                SecondaryDrawerItem()
                    .withName(
                        R.string.term_and_policy
                    )
                    .withIcon(FontAwesome.Icon.faw_copyright)
            )
            .withOnDrawerItemClickListener(this)
            .withSavedInstance(savedInstanceState)

        // Adds the rate item at position 7 only when rating is currently allowed. onResume removes
        // it later if that stops being true.
        if (RatingUtils.isUserCanRate(this)) {
            builder.addDrawerItems(
                SecondaryDrawerItem()
                    .withName(R.string.rate_us)
                    .withIcon(FontAwesome.Icon.faw_thumbs_up)
            )
        }
        builder.addDrawerItems(
            DividerDrawerItem(),
            SecondaryDrawerItem()
                .withName(R.string.logout)
                .withIcon(FontAwesome.Icon.faw_power_off))

        mDrawer = builder.build()

        // Runs last, after the drawer exists, because it only starts an asynchronous request.
        initSession()

    }


    // Waits for the client IP request to emit and then initialises the session. The emitted value,
    // including false or null, is not checked.
    private fun initSession(){
        Logger.d(classTag,"call set session")
        mDashboardViewModel
            .requestClientIP(this)
            .observe(this@DashboardActivity, object : Observer<Boolean> {
                override fun onChanged(ipAvailable: Boolean?) {
                    mDashboardViewModel.initSession(this@DashboardActivity)
                }

            })

    }

    private fun resetConnectState() {
        mDashboardViewModel.setConnectState(ConnectState.NO_CONNECT)
    }


    // Marks the connected profile as disconnected before asking the service to stop. Any exception
    // from the remote call is logged and swallowed, so callers go on with their state updates.
    private fun stopVpn(replaceConnection: Boolean = false) {
            ProfileManager.setConntectedVpnProfileDisconnected(this)
            try {
                mService?.stopVPN(replaceConnection)
                Logger.d(classTag, "stop vpn called")
            } catch (e: Exception) {
                Logger.d(classTag, "stop vpn remote exception error")
            }
        }

    private fun startLogsActivity() {
            startActivity(Intent(this, LogsActivity::class.java))
        }

    private fun startContactUsActivity() {
        startActivity(Intent(this, ContactUsActivity::class.java))
    }


    override fun onLogoutCancel() {
            //do nothing
        }

    // Opens the terms page with ACTION_VIEW, so a browser or other URL handler shows it rather
    // than an activity of this app.
    private fun startTermActivity() {
            val url = APIUtil.getWebUrl(this, R.string.url_term, true)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

    private fun startAccountActivity() {
            startActivity(Intent(this, AccountActivity::class.java))
        }

    private fun logout() {
            LogoutConfirmDialogFragment().show(supportFragmentManager, "confirmLogout")
        }

    // Binding here and unbinding in onPause keeps the service connection and the state listener
    // limited to the resumed period. Any state changes that happen while paused are not delivered
    // to this activity.
    override fun onResume() {
        super.onResume()
        setRecommendCountry()
        Logger.d(classTag, "onResume called")

       Intent(this, OpenVPNService::class.java).apply {
            action = "th.co.jalnevia.bullvpn.START_SERVICE"
            bindService(this, mConnection, Context.BIND_AUTO_CREATE)

            VpnStatus.addStateListener(this@DashboardActivity)
        }

        mUserViewModel.updateUserFromPreference(this)

        Logger.d(classTag, "drawer size ${mDrawer.drawerItems.size} ")
        // Example: the drawer was built with the rate item, so there are 9 items. The user has
        // since become unable to rate, 9 > 8, and position 7 (the rate item) is removed. That
        // leaves logout at 8, which matches swap = 0 in onItemClick.
        if (!RatingUtils.isUserCanRate(this) && mDrawer.drawerItems.size > MAX_DRAWER_SIZE) {
            mDrawer.removeItemByPosition(7)
        }
    }

    // Mirrors onResume. It must pair each bindService with one unbindService and remove the same
    // listener instance.
    override fun onPause() {
        super.onPause()
        unbindService(mConnection)
        VpnStatus.removeStateListener(this@DashboardActivity)
    }

    // Creates the registry on first request and returns the same instance afterwards. The
    // isInitialized check avoids reading the lateinit field before it is assigned.
    override fun getLifecycle(): Lifecycle {
        if (!this::mLifecycleRegistry.isInitialized)
            mLifecycleRegistry = LifecycleRegistry(this)
        return mLifecycleRegistry
    }




    // VpnStatus may call this from a non-UI thread, so all view and LiveData updates are posted to
    // the UI thread. The raw state string, not the level, selects the branch.
    override fun updateState(
        state: String,
        logmessage: String,
        localizedResId: Int,
        level: ConnectionStatus,
        intent: Intent?
    ) {
        this@DashboardActivity.runOnUiThread {

            Logger.d(classTag, "state $state")
            when (state) {
                "CONNECTED" -> {
                    // Checked before the state is set to CONNECTED. The success toast therefore
                    // appears only when the connection came out of a connecting phase.
                    if(mDashboardViewModel.isConnecting()){
                        MessageUtils.toast(this,R.string.connect_success,Toast.LENGTH_LONG)
                    }
                    lastAuthenFailed = false
                    Logger.d(
                        classTag,
                        "in connected current state is ${mDashboardViewModel.getConnectState().value}"
                    )
                    mDashboardViewModel.setConnectState(ConnectState.CONNECTED)
                    ConnectPreferences.setLastConnectStatus(this@DashboardActivity, true)
                    Logger.d(classTag, "rating before check")
                    // Shows the rating dialog on the first successful connection while rating is
                    // allowed, then records the flag so later connections skip it.
                    if (!UserPreferences.isFirstConnect(this@DashboardActivity) && RatingUtils.isUserCanRate(
                            this@DashboardActivity
                        )
                    ) {
                        Logger.d(classTag, "rating in conditions")
                        startRating()
                        UserPreferences.setIsFirstConnect(this@DashboardActivity, true)

                    }


                    toggleLogsButton(true)
                }
                "AUTH_FAILED" -> {
                    lastAuthenFailed = true

                    Logger.d(classTag, "countdown clear on auth failed")
                    MessageUtils.toastError(this, R.string.error_openvpn_authen_failed, Toast.LENGTH_LONG)
                    toggleLogsButton(false)
                }
                "DISCONNECTED" -> {
                    lastAuthenFailed = false
                    mDashboardViewModel.setConnectState(ConnectState.DISCONNECT)
                    toggleLogsButton(false)

                }
                "RECONNECTING",
                "VPN_GENERATE_CONFIG",
                "GET_CONFIG",
                "CONNECTING",
                "ASSIGN_IP",
                "CONNECTRETRY",
                "AUTH",
                "WAIT",
                "TCP_CONNECT",
                "ADD_ROUTES",
                "RESOLVE" -> {
                    // Example: AUTH_FAILED arrives and sets lastAuthenFailed. A later CONNECTRETRY
                    // then stops the VPN and hides the logs button instead of going back to
                    // CONNECTING. Other progress states still show CONNECTING.
                    if (this.lastAuthenFailed && arrayOf(
                            "CONNECTRETRY",
                            "RECONNECTING"
                        ).contains(state)
                    ) {
                        stopVpn()
                        toggleLogsButton(false)
                        return@runOnUiThread
                    }
                    mDashboardViewModel.setConnectState(ConnectState.CONNECTING)
                    toggleLogsButton(true)
                }
                else -> {
                    // An unrecognised state only resets to NO_CONNECT when no connect is in
                    // progress, so unlisted states during a connect do not clear the UI.
                    if (!mDashboardViewModel.isConnecting()) {
                        mDashboardViewModel.setConnectState(ConnectState.NO_CONNECT)
                    }
                    toggleLogsButton(false)
                }
            }
        }

    }

    // Writes the drawer's state into the bundle before the superclass saves it; onCreate hands it
    // back through withSavedInstance.
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(mDrawer.saveInstanceState(outState), outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(mDrawer.saveInstanceState(outState))
    }

    // Back first closes an open drawer; the activity handles back normally only when the drawer is
    // shut.
    override fun onBackPressed() {
        when {
            mDrawer.isDrawerOpen -> mDrawer.closeDrawer()
            else -> super.onBackPressed()
        }

    }

    private fun setRecommendCountry() {
        mDashboardViewModel.setSelectedCountryFromPreference()
    }

    // Aborts with NO_CONNECT and a toast when no profile has the config's name. Otherwise it saves
    // the server details for later connects and launches LaunchVPN with the profile's UUID and
    // name as extras.
    private fun startOpenVPNService(serverConfig: ServerConfigData) {
        Logger.i(
            classTag,
            "start openvpn\n${serverConfig.configName} ${serverConfig.ip}  ${serverConfig.proto} ${serverConfig.port}"
        )

        val profile = ProfileManager.getInstance(this).getProfileByName(serverConfig.configName)
        when {
            profile ==null -> {
                Logger.i(classTag, "Profile is null")
                resetConnectState()
                Logger.d(classTag,"countdown clear on before start openvpn")
                MessageUtils.toastError(this, "Failed to start openvpn.Profile is missing.Please try again",Toast.LENGTH_SHORT)
                return
            }
        }

        mDashboardViewModel.setLastedServerConfigData(serverConfig)
        ConnectPreferences.setLastConnectCountry(this, serverConfig.countryAbbr)
        ConnectPreferences.setLastConnectIP(this, serverConfig.ip)
        ConnectPreferences.setLastConnectProto(this, serverConfig.proto)
        ConnectPreferences.setLastConnectPort(this, serverConfig.port)
        ConnectPreferences.setLastConnectDisabledIPV6(this,serverConfig.isDisabledIPV6)
        // When there is no proxy, the proxy name and port are stored as null and 0, so a previous
        // connection's proxy is not reused.
        if (serverConfig.proxy != null) {
            ConnectPreferences.setLastConnectProxy(this, serverConfig.proxy!!.name)
            ConnectPreferences.setLastConnectProxyPort(this, serverConfig.proxy!!.proxyPort)
        } else {
            ConnectPreferences.setLastConnectProxy(this, null)
            ConnectPreferences.setLastConnectProxyPort(this, 0)
        }

        Intent(this, LaunchVPN::class.java).apply {
            putExtra("th.co.jalnevia.bullvpn.shortcutProfileUUID", profile.uuid.toString())
            putExtra("th.co.jalnevia.bullvpn.shortcutProfileName", profile.name)
            action = Intent.ACTION_MAIN

            startActivityForResult(this, REQ_START_OPEN_VPN_CODE)
        }


    }


    // Uses GONE rather than INVISIBLE, so the hidden button also frees its layout space.
    private fun toggleLogsButton(visible: Boolean) {
        findViewById<Button>(R.id.btn_logs).apply {
            Logger.d("debugConnect", "visible $visible")
            visibility = when {
                visible -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    // Logs an error instead of sending when application is null.
    private fun sendAnalyticsEvent(category: Analytics.Category, action: Analytics.Action) {
        val app = application
        when (app) {
            null -> Logger.e(
                classTag,
                "Application is null. cannot send analytics event"
            )
            else -> Analytics.sendAnalytics(app, category, action)
        }
    }

    // Only a RESULT_OK for this request starts the connect timer. A cancelled LaunchVPN leaves the
    // timer off and the connect state as it was.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when{
            requestCode == REQ_START_OPEN_VPN_CODE
                    && resultCode == Activity.RESULT_OK
            -> mDashboardViewModel.startConnectTimer()
        }
    }
}
