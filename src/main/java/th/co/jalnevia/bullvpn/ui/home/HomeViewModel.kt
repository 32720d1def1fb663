/*
 * The view model behind the home screen: it exposes the user, the selected server, favorites, the
 * protocol title and tutorial visibility as LiveData built from use cases, and turns taps into
 * connect and disconnect calls on ConnectionManager. Construction loads the tutorial flag,
 * selected country, favorites, add-device dialog state and products, retries an unconsumed in-app
 * purchase, then starts collecting app state and connection errors. Derived streams hang off
 * currentUser and selectedCountry through switchMap or flow combine, so they emit only after their
 * sources hold a value. Screen requests go out as MutableLiveData the activity observes, and some
 * are reset by callbacks such as onAccountActivityOpened and clearAddDeviceDialog.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.entity.FavoriteServers
import th.co.jalnevia.bullvpn.di.HomeError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.models.AppMessage
import th.co.jalnevia.bullvpn.models.SelectedCountry
import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.models.UpdateStatus
import th.co.jalnevia.bullvpn.repositories.BillingRepository
import th.co.jalnevia.bullvpn.ui.account.AccountActivity
import th.co.jalnevia.bullvpn.ui.contact.ContactUsActivity
import th.co.jalnevia.bullvpn.ui.logs.LogsActivity
import th.co.jalnevia.bullvpn.ui.settings.SettingsActivity
import th.co.jalnevia.bullvpn.ui.share.ShareActivity
import th.co.jalnevia.bullvpn.ui.term.TermActivity
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeActivity
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.usecase.WebUseCase
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.AppState
import th.co.jalnevia.bullvpn.utils.AppStateManager
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel
import th.co.jalnevia.bullvpn.vpn.ConnectionManager
import th.co.jalnevia.bullvpn.vpn.ConnectionParamsIKEv2
import th.co.jalnevia.bullvpn.vpn.ConnectionParamsOvpn
import th.co.jalnevia.bullvpn.vpn.ConnectionParamsWireGuard
import th.co.jalnevia.bullvpn.vpn.TransmissionProtocol
import th.co.jalnevia.bullvpn.vpn.UiTransMissionProtocol
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor
import th.co.jalnevia.bullvpn.vpn.VpnProtocol
import th.co.jalnevia.bullvpn.vpn.VpnState
import th.co.jalnevia.bullvpn.vpn.VpnUiDelegate

/**
 * Hilt supplies the constructor arguments; members left internal or protected can be reached by
 * subclasses and by helpers that take this instance, such as RetryPurchaseCoroutine and
 * RefreshUserDataCoroutine.
 */
@HiltViewModel
open class HomeViewModel @Inject constructor(
    internal val application: Application,
    internal val analyticsEventHandler: AnalyticsEventHandler,
    private val vpnConnectionManager: ConnectionManager,
    stateMonitor: VPNStateMonitor,
    @HomeError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade
) : BaseViewModel(errorHandler,logoutFacade) {
    /**
     * Use cases are read from UseCaseProvider once, when the view model is built, rather than
     * injected.
     */
    internal val userUseCase = UseCaseProvider.userUseCase
    protected val authenticationUseCase = UseCaseProvider.authenticationUseCase
    protected val serverUseCase = UseCaseProvider.serverUseCase
    protected val appUseCase = UseCaseProvider.appUseCase
    protected val profileUseCase = UseCaseProvider.profileUseCase
    private val connectionUseCase = UseCaseProvider.connectionUseCase
    internal val paymentUseCase = UseCaseProvider.paymentUseCase
    private val productUseCase = UseCaseProvider.productUseCase
    private val notificationUseCase = UseCaseProvider.notificationUseCase
    private val userProfileUseCase = UseCaseProvider.userProfileUseCase
    private val tutorialUseCase = UseCaseProvider.tutorialUseCase
    /**
     * Built from the application context; it is handed to productUseCase in init and supplies the
     * billing client in retryNonConsumedPurchase.
     */
    internal val billingRepository = BillingRepository(application)
    /**
     * These four events are only ever set to true in this class; LiveData hands the last value to
     * any observer that attaches later.
     */
    val logoutConfirmEvent = MutableLiveData<Boolean>()
    val askForLogoutEvent = MutableLiveData<Boolean>()
    val askForChooseServerEvent = MutableLiveData<Boolean>()
    val askForOpenRenewEvent = MutableLiveData<Boolean>()
    val selectedCountry = MutableLiveData<SelectedCountry>()
    /**
     * Wrapping the monitor in LiveData lets vpnStateMonitorStatus switchMap onto its
     * statusLiveData; a null monitor leaves the status with no source, so it emits nothing.
     */
    val vpnStateMonitor = MutableLiveData(stateMonitor)
    val vpnStateMonitorStatus: LiveData<VPNStateMonitor.Status> =
        vpnStateMonitor.switchMap { it?.statusLiveData }
    /**
     * Holds the user's maxConnections while the add-device dialog should show and null otherwise;
     * showTutorial needs it to be null.
     */
    private val _showAddDeviceDialog = MutableLiveData<Int?>(null)
    val isFirstTime = MutableLiveData(false)
    /**
     * The tutorial shows only when it is the first time, nothing is loading and no add-device
     * dialog is pending; for example firstTime true, loading false and dialog 3 gives false, and
     * after clearAddDeviceDialog it turns true. distinctUntilChanged makes the screen-name call
     * below fire once per switch to true.
     */
    val showTutorial: LiveData<Boolean> = combine(
        isFirstTime.asFlow(),
        isLoading,
        _showAddDeviceDialog.asFlow()
    ) { firstTime, loading, addDeviceDialog ->
        firstTime && !loading && addDeviceDialog == null
    }.distinctUntilChanged()
        .onEach {
            if (it) {
                analyticsEventHandler.setScreenName("tutorial_home")
            }
        }
        .asLiveData()
    private val favoriteList = MutableLiveData<FavoriteServers>()
    private val _hasUnreadNotification = MutableLiveData<Boolean>()
    private val currentProtocol = MutableLiveData<VpnProtocol>()
    /**
     * Filled in init from productUseCase and null until that finishes.
     */
    internal var productList: List<ProductDetails>? = null
    /**
     * Marks a connect the user started, so handleConnectEvent sends the connect analytics event
     * once for it.
     */
    private var isUserClick: Boolean = false
    private var observeJob: Job? = null
    /**
     * The getter calls getUser on each access; the derived streams below are built once, from the
     * LiveData returned when the view model is constructed.
     */
    @Suppress("UNCHECKED_CAST")
    val currentUser: LiveData<User>
        get() = userUseCase.getUser() as LiveData<User>
    /**
     * Each user value is wrapped in a fresh MutableLiveData, so these derived values follow every
     * user update.
     */
    val isUserExpired = currentUser.switchMap {
        MutableLiveData(it.isExpired)
    }
    /**
     * Inactive users get the ban icon; active users get premium when paid and trial otherwise.
     */
    val userBadge= currentUser.switchMap {
        MutableLiveData(
            if (it.isActive) {
                if (it.isPay) R.drawable.ic_premium else R.drawable.ic_trial
            } else {
                R.drawable.ic_ban
            }
        )
    }
    /**
     * Same three-way split as userBadge: inactive gives danger, active and paid gives premium,
     * active and unpaid gives the trial color.
     */
    val userProfileTextColor= currentUser.switchMap {
        MutableLiveData(
            if (it.isActive) {
                if (it.isPay) R.color.premium else R.color.color_trial
            } else {
                R.color.danger
            }
        )
    }
    val textTimeColor = currentUser.switchMap {
        MutableLiveData(if (it.isExpired) R.color.danger else R.color.white)
    }
    /**
     * The date text carries HTML strong tags for the remaining time; "Not Confirm email" appears
     * only when the user is expired and neither confirmed nor paid, so an expired but paid user
     * still sees the date.
     */
    val textTime = currentUser.switchMap {
        MutableLiveData(
            if (!it.isExpired || it.isConfirm || it.isPay) {
                "${it.getExpiredDateFormatted()} <strong> (${it.getUserRemainingCompact()}) </strong>"
            }else "Not Confirm email"
        )
    }
    /**
     * The VPN status and tutorial flag are combined only to re-emit the name when they change;
     * their values are ignored, and nothing emits until all three sources have a value.
     */
    val countryText: LiveData<String> = combine(
        selectedCountry.asFlow(),
        vpnStateMonitorStatus.asFlow(),
        isFirstTime.asFlow()
    ) { country, _, _ ->
        country.countryName
    }.asLiveData()
    /**
     * Recomputed whenever either the selection or the favorite list changes, and only after both
     * have emitted.
     */
    val isFavorite: LiveData<Boolean> = combine(
        selectedCountry.asFlow(),
        favoriteList.asFlow()
    ) { country, favorites ->
        IsFavoriteFunction()(country, favorites)
    }.asLiveData()
    val hasUnreadNotification: LiveData<Boolean>
        get() = _hasUnreadNotification
    val updateAppLater = appUseCase.getUpdateLaterFlag()
    val version: String
        get() = appUseCase.getVersionBuild()
    /**
     * The title reads the app config when the protocol changes; distinctUntilChanged stops a
     * repeated resource id from notifying again.
     */
    val protocolText: LiveData<Int> = currentProtocol.switchMap {
        MutableLiveData(getProtocolTitleResId(it))
    }.distinctUntilChanged()
    val showAddDeviceDialog: LiveData<Int?>
        get() = _showAddDeviceDialog
    /**
     * Holds the activity class a menu tap should open, or null for menus without one.
     */
    val openActivity = MutableLiveData<Class<*>?>()
    val openAccountActivity = MutableLiveData<Boolean>()

    /**
     * The steps in executeTask run in order: the tutorial flag, selected country, favorites and
     * add-device state are posted before the product list loads and the purchase retry starts. The
     * two observers are started outside it and run for the life of viewModelScope.
     */
    init {
        executeTask {
            isFirstTime.postValue(tutorialUseCase.shouldShowTutorial(TutorialKey.HOME_USER_GUIDE))
            initSelectedCountry()
            loadFavoriteServer()
            shouldShowAddDeviceDialog()
            productList = productUseCase.getProductList(application, billingRepository)
            retryNonConsumedPurchase(application)
        }
        observeAppState()
        observeConnectionError()
    }

    /**
     * Cancels the countdown started by startObserveUser when the view model's data is cleared.
     */
    override fun onClearedData() {
        stopObserveUser()
    }

    // For OpenVPN the title also reflects the configured transport and port
    private fun getProtocolTitleResId(protocol: VpnProtocol): Int {
        // For any protocol other than OpenVPN, or without config, the transport stays null and the
        // protocol picks its own title.
        val appConfig = appUseCase.getAppConfig()
        var uiTransmissionProtocol: UiTransMissionProtocol? = null
        if (protocol == VpnProtocol.OpenVPN && appConfig != null) {
            val openVPNConfig = appConfig.openVPNConfig
            if (openVPNConfig != null) {
                val transmissionProtocol = openVPNConfig.transmissionProtocol
                // Order matters: TCP wins whatever the ports, and for UDP 1194 is checked before
                // 53, so UDP with ports [53, 1194] gives UDP1194, while UDP with [8080] falls to
                // AUTO.
                uiTransmissionProtocol = when {
                    transmissionProtocol == TransmissionProtocol.TCP -> UiTransMissionProtocol.TCP443
                    transmissionProtocol == TransmissionProtocol.UDP && openVPNConfig.port.contains(1194) ->
                        UiTransMissionProtocol.UDP1194
                    transmissionProtocol == TransmissionProtocol.UDP && openVPNConfig.port.contains(53) ->
                        UiTransMissionProtocol.UDP53
                    else -> UiTransMissionProtocol.AUTO
                }
            }
        }
        return protocol.getTitleResId(uiTransmissionProtocol)
    }

    /**
     * postValue lets this run from the background task in init as well as from the main thread.
     */
    fun loadFavoriteServer() {
        favoriteList.postValue(serverUseCase.getFavoriteServers())
    }

    /**
     * The displayed name falls back to the server name when the country code has no full name;
     * with no server in the app config the user is force-logged out instead.
     */
    suspend fun initSelectedCountry() {
        val selectedServer = appUseCase.getAppConfig()?.server
        if (selectedServer != null) {
            val isSmart = selectedServer.isSmart
            val server = selectedServer.server
            val countryName =
                serverUseCase.findCountryFullName(server.country) ?: server.name
            selectedCountry.postValue(
                SelectedCountry(
                    server.country,
                    countryName,
                    server.ip,
                    server.name,
                    isSmart,
                    null,
                    0
                )
            )
        } else {
            showError(AppError.ForceLogout(R.string.error_auth_invalid_state))
        }
    }

    /**
     * Loading is shown first, then the logout facade runs in viewModelScope on the main
     * dispatcher, so the event is set with value only after it finishes.
     */
    fun logoutConfirm() {
        showLoading()
        viewModelScope.launch {
            logoutFacade.execute()
            logoutConfirmEvent.value = true
        }
    }

    fun askForLogout() {
        analyticsEventHandler.sendEvent("select_logout")
        askForLogoutEvent.value = true
    }

    fun askForChooseServer() {
        analyticsEventHandler.sendEvent("choose_server")
        askForChooseServerEvent.value = true
    }

    fun askForOpenRenew() {
        askForOpenRenewEvent.value = true
    }

    /**
     * Does nothing if the monitor or its state is null; any state other than Disabled, including
     * connecting ones, leads to a disconnect.
     */
    suspend fun onConnectButtonClick(uiDelegate: VpnUiDelegate) {
        when (vpnStateMonitor.value?.state ?: return) {
            VpnState.Disabled -> {
                connect(uiDelegate)
            }
            else -> {
                disconnect()
            }
        }
    }

    /**
     * The action string is passed to the connection manager; checkVpnConnection and isConnecting
     * reuse this with their own reasons.
     */
    protected fun disconnect(action: String = "user disconnect") {
        sendDisconnectEvent()
        vpnConnectionManager?.disconnect(action)
    }

    /**
     * The new selection is reloaded from config only in the disconnect callback, so the label
     * changes after the old tunnel is down, and connect runs only when isStartNow is true.
     */
    fun connectNewServer(isStartNow: Boolean, uiDelegate: VpnUiDelegate) {
        sendDisconnectEvent()
        vpnConnectionManager?.disconnect("change server") {
            viewModelScope.launch {
                initSelectedCountry()
                if (isStartNow) {
                    connect(uiDelegate)
                }
            }
        }
    }

    /**
     * Returns early with no user, no config or a refused connection; a non-null result from
     * checkConnectionAllowed is a string resource shown as a toast.
     */
    private suspend fun connect(uiDelegate: VpnUiDelegate) {
        isUserClick = true
        val user = currentUser.value ?: return
        hideTutorial()
        val userDeviceWrapper = authenticationUseCase.getUserDevice()
        val appConfig = appUseCase.getAppConfig()

        if (appConfig == null) {
            showError(AppError.Toast(R.string.error_default))
            return
        }

        val protocol = appConfig.vpnProtocol
        val selectedServer = appConfig.server!!

        val isPremium = serverUseCase.isPremiumServer(protocol, selectedServer.server)
        val connectionCheckResult = connectionUseCase.checkConnectionAllowed(user, isPremium)
        if (connectionCheckResult != null) {
            showError(AppError.Toast(connectionCheckResult))
            return
        }

        // Smart shares the IKEv2 parameters; only OpenVPN needs a transport, a port and a
        // per-server config.
        val connectionParams = when (protocol) {
            VpnProtocol.IKEv2, VpnProtocol.Smart ->
                ConnectionParamsIKEv2(
                    userDeviceWrapper,
                    selectedServer.server
                )

            VpnProtocol.OpenVPN -> {
                // Without OpenVPN config the defaults are UDP and port 1194; only the first listed
                // port is used, so TCP with ports [443, 1194] connects on 443.
                val ovpnPorts = appConfig.openVPNConfig?.port ?: listOf(1194)
                val transmissionProtocol =
                    appConfig.openVPNConfig?.transmissionProtocol
                        ?: TransmissionProtocol.UDP
                val ovpnConfig = serverUseCase.getOpenVPNConfig(selectedServer.server.ip)
                ConnectionParamsOvpn(
                    userDeviceWrapper,
                    selectedServer.server,
                    transmissionProtocol,
                    ovpnPorts.first(),
                    ovpnConfig
                )
            }

            VpnProtocol.WireGuard ->
                ConnectionParamsWireGuard(
                    userDeviceWrapper,
                    selectedServer.server
                )
        }

        // The connecting toast is shown before the manager call, naming the selected server.
        showMessage(
            AppMessage.Toast(
                R.string.server_connecting,
                listOf(selectedServer.server.name)
            )
        )
        vpnConnectionManager.connect(uiDelegate, connectionParams)
    }

    /**
     * Menu entries not listed here set openActivity to null.
     */
    fun onDashboardMenuActivityClick(menu: HomeMenu) {
        val intentClass = when (menu) {
            HomeMenu.ACCOUNT -> AccountActivity::class.java
            HomeMenu.UPGRADE -> UpgradeActivity::class.java
            HomeMenu.LOG -> LogsActivity::class.java
            HomeMenu.CONTACT -> ContactUsActivity::class.java
            HomeMenu.SETTING -> SettingsActivity::class.java
            HomeMenu.SHARE -> ShareActivity::class.java
            HomeMenu.TERM -> TermActivity::class.java
            else -> null
        }

        openActivity.value = intentClass
    }

    /**
     * countdownRemainingTime runs on IO inside viewModelScope until stopObserveUser cancels the
     * job held in observeJob.
     */
    fun startObserveUser() {
        observeJob = viewModelScope.launch(Dispatchers.IO) {
            userUseCase.countdownRemainingTime()
        }
    }

    fun stopObserveUser() {
        observeJob?.cancel()
    }

    /**
     * Returns only when the flag is exactly false; otherwise the key is marked seen on IO and the
     * flag is posted false, which drops showTutorial.
     */
    fun hideTutorial() {
        if (isFirstTime.value == false) return
        viewModelScope.launch(Dispatchers.IO) {
            tutorialUseCase.markAsSeen(TutorialKey.HOME_USER_GUIDE)
            isFirstTime.postValue(false)
        }
    }

    fun onAccountMenuClick() {
        analyticsEventHandler.sendEvent("select_account")
        openAccountActivity.value = true
    }

    fun retryNonConsumedPurchase(context: Context) {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        billingRepository.getBillingClient(context)
            .queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (purchases.isNotEmpty() && purchases.first().purchaseState == Purchase.PurchaseState.PURCHASED && isPurchaseValid(
                            purchases.first().purchaseTime
                        )
                    ) {
                        val orderId =
                            purchases.first().accountIdentifiers?.obfuscatedAccountId ?: return@queryPurchasesAsync
                        val purchase = purchases.first()
                        val purchaseSource = paymentUseCase.getPurchaseSource() ?: "inapp"
                        executeTask(
                            false,
                            onLocalError = {
                                RetryPurchaseErrorCoroutine()(it)
                            },
                            block = {
                                RetryPurchaseCoroutine(this@HomeViewModel, orderId, purchase, purchaseSource)()
                            }
                        )
                    }
                }
            }


    }

    // Only purchases made within the last three whole days are retried
    private fun isPurchaseValid(purchaseTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // toDays truncates, so a purchase 3 days and 23 hours old counts as 3 and is retried,
        // while one 4 days old is not.
        return TimeUnit.MILLISECONDS.toDays(currentTime - purchaseTime) <= 3
    }

    /**
     * isFavorite is read before toggling so the add analytics fires only when the server was not a
     * favorite yet; with no list loaded a new FavoriteServers is toggled.
     */
    fun toggleFavorite() {
        val isFavorite = isFavorite.value ?: false
        val serverName = selectedCountry.value?.serverName ?: return
        val currentFavorites = favoriteList.value ?: FavoriteServers()

        when (currentFavorites.toggle(serverName)) {
            FavoriteServers.Status.SUCCESS -> {
                // The toggled list is saved and then set back into favoriteList, which makes
                // isFavorite recompute.
                serverUseCase.saveFavoriteServers(currentFavorites)
                favoriteList.value = currentFavorites
                if (!isFavorite) sendAddFavoriteAnalytics()
            }

            FavoriteServers.Status.REACH_LIMIT -> showError(AppError.Toast(R.string.error_favorite_limit))
            FavoriteServers.Status.FAILED -> showError(AppError.Toast(R.string.error_title))
        }
    }

    /**
     * Anything other than OpenVPN and WireGuard, including Smart, IKEv2 or no protocol yet, is
     * reported as "ikev2".
     */
    private fun sendAddFavoriteAnalytics() {
        val protocol = when (currentProtocol.value) {
            VpnProtocol.OpenVPN -> "openvpn"
            VpnProtocol.WireGuard -> "wg"
            else -> "ikev2"
        }
        analyticsEventHandler.sendEventWithParams("add_fav_server", bundleOf(Pair("by_protocol", protocol)))
    }

    /**
     * The flag is cleared on Connected after sending the event, or on Disabled without one; states
     * in between keep it, so later connections not started by a tap send nothing.
     */
    fun handleConnectEvent(state: VpnState) {
        if (isUserClick && state == VpnState.Connected) {
            analyticsEventHandler.sendEvent("connect")
            isUserClick = false
        } else if (isUserClick && state == VpnState.Disabled) {
            isUserClick = false
        }
    }

    private fun sendDisconnectEvent() {
        analyticsEventHandler.sendEvent("select_disconnect")
    }

    /**
     * Sets with value, so it must be called on the main thread.
     */
    fun checkUnreadNotification() {
        _hasUnreadNotification.value = notificationUseCase.hasUnreadMessage
    }

    /**
     * The selection is reloaded only when the config server's country code or name differs from
     * what is shown; when both sides are null they compare equal and nothing reloads.
     */
    fun updateSelectedServer() {
        viewModelScope.launch {
            val selectedServer = appUseCase.getAppConfig()?.server?.server
            if (selectedServer?.country != selectedCountry.value?.countryAbbr
                || selectedServer?.name != selectedCountry.value?.serverName
            ) {
                Logger.d("HomeViewModel", "updateSelectedServer")
                initSelectedCountry()
            }
        }
    }

    /**
     * A missing config leaves the current protocol as it is; a new value updates protocolText.
     */
    fun updateProtocol() {
        val protocol = appUseCase.getAppConfig()?.vpnProtocol
        if (protocol != null) {
            currentProtocol.value = protocol
        }
    }

    // A WireGuard tunnel whose public IP is not the server's is treated as having no internet
    internal fun checkVpnConnection() {
        // The check runs only for a connected WireGuard tunnel with a known server; a failed
        // location request also disconnects, and a reported IP that differs from the server IP
        // disconnects with "no internet".
        val appConfig = appUseCase.getAppConfig()
        val selectedServer = appConfig?.server?.server
        val protocol = appConfig?.vpnProtocol
        if (vpnStateMonitor.value?.isConnected == true && selectedServer != null && protocol == VpnProtocol.WireGuard) {
            executeTask(false, onLocalError = {
                disconnect("no internet")
            }, block = {
                val hostingLocationWrapper = connectionUseCase.requestLocation()
                if (hostingLocationWrapper.ip != selectedServer.ip) {
                    disconnect("no internet")
                }
            })
        }
    }

    internal fun isConnecting() {
        val state = vpnStateMonitor.value?.state
        // On going to the background, a WireGuard tunnel still scanning ports or connecting is
        // dropped.
        if (currentProtocol.value != null && currentProtocol.value == VpnProtocol.WireGuard) {
            // Connected and other states are left alone here.
            if (state is VpnState.ScanningPorts || state is VpnState.Connecting) {
                disconnect()
            }
        }
    }

    /**
     * AppStateCollector receives this view model and handles each app state emitted while
     * viewModelScope is alive.
     */
    private fun observeAppState() {
        viewModelScope.launch {
            AppStateManager.appState.collect(AppStateCollector<AppState>(this@HomeViewModel))
        }
    }

    fun refreshUserData(force: Boolean = true) {
        val updateState = userUseCase.isShouldUpdateData()
        // A non-forced call skips everything when data is up to date.
        if (!force && updateState == UpdateStatus.UP_TO_DATE) {
            return // No need to update, data is still valid
        }
        // A forced call or a stale state runs RefreshUserDataCoroutine, which receives both the
        // force flag and the update state.
        executeTask(false) {
            RefreshUserDataCoroutine(force, this@HomeViewModel, updateState)()
        }
    }

    /**
     * Every error event from the manager shows the same default toast; the event's content is not
     * used.
     */
    private fun observeConnectionError() {
        viewModelScope.launch {
            vpnConnectionManager.errorEvent.collect {
                showError(AppError.Toast(R.string.error_default))
            }
        }
    }

    /**
     * If currentUser has no value yet, null is posted, which keeps the dialog hidden and lets
     * showTutorial stay eligible.
     */
    internal fun shouldShowAddDeviceDialog() {
        if (userUseCase.shouldShowAddDevicesDialog()) {
            _showAddDeviceDialog.postValue(currentUser.value?.maxConnections)
        }
    }

    /**
     * Clearing the value lets showTutorial turn true when the other conditions hold.
     */
    fun clearAddDeviceDialog() {
        _showAddDeviceDialog.value = null
    }

    /**
     * Only records the show-later choice; the dialog itself is cleared through
     * clearAddDeviceDialog.
     */
    fun setAddDevicesShowLater() {
        userUseCase.setAddDevicesDialogShowLater()
    }

    fun getWebUrl(path: String): String {
        return WebUseCase.getWebUrl(path)
    }

    /**
     * Resetting to false after opening keeps LiveData from handing true to a later observer and
     * reopening the account screen.
     */
    fun onAccountActivityOpened() {
        openAccountActivity.value = false
    }
}
