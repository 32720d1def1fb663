/*
 * Backs the settings screen where the user picks a VPN protocol, an OpenVPN transport and a proxy,
 * then saves them with a matching server into the app config. On creation it reads the stored
 * config, fills the proxy and config LiveData, and seeds a per-protocol server cache. Setting
 * appConfig triggers recomputation of protocolOptions and proxySelectedIndex through switchMap.
 * save checks premium rules, then reuses a cached server younger than three minutes or fetches
 * one, and updateAppConfig writes the config and reloads the LiveData. refresh reloads domain
 * data, and showTutorial drives a one-time guide.
 */
package th.co.jalnevia.bullvpn.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.entity.Proxy
import th.co.jalnevia.bullvpn.di.FlexibleError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.AppConfig
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.models.AppMessage
import th.co.jalnevia.bullvpn.models.Domain
import th.co.jalnevia.bullvpn.models.OpenVPNConfig
import th.co.jalnevia.bullvpn.models.ProtocolOption
import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel
import th.co.jalnevia.bullvpn.vpn.Server
import th.co.jalnevia.bullvpn.vpn.ServerWrapper
import th.co.jalnevia.bullvpn.vpn.TransmissionProtocol
import th.co.jalnevia.bullvpn.vpn.UiTransMissionProtocol
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

/**
 * Error display and task running come from BaseViewModel through showError, showMessage and
 * executeTask.
 */
@HiltViewModel
class SettingViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler,
    @FlexibleError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade
) : BaseViewModel(errorHandler, logoutFacade) {

    /**
     * Filled only by getLatestAppConfig during init and never updated after a save, so
     * sendChangeProtocolEvent compares against the protocol in force when the screen opened.
     */
    private var currentProtocol: VpnProtocol? = null
    private var currentDomain: Domain? = null
    private var currentUiTransmission: UiTransMissionProtocol? = null
    /**
     * Label of the first proxyItem entry, also matched when the config has no proxy; it never
     * matches a real Proxy, so findProxyByName returns null for it.
     */
    private val selectedNone = "NONE"

    private val appUseCase = UseCaseProvider.appUseCase
    private val serverUseCase = UseCaseProvider.serverUseCase
    private val connectionUseCase = UseCaseProvider.connectionUseCase
    private val userUseCase = UseCaseProvider.userUseCase
    private val tutorialUseCase = UseCaseProvider.tutorialUseCase

    /**
     * Written only by updateDataFromCache, which feeds proxyItem.
     */
    private val proxyList = MutableLiveData<List<Proxy>>()
    /**
     * Each new value recomputes protocolOptions and proxySelectedIndex.
     */
    private val appConfig = MutableLiveData<AppConfig?>()

    val protocolOptions: LiveData<List<ProtocolOption>> = appConfig.switchMap { config ->
        MutableLiveData(mapConfigToProtocolOptions(config))
    }

    /**
     * Reads proxyItem.value at the moment appConfig changes, giving 0 while proxyItem is unset.
     * With items NONE, A, B and config proxy B the index is 2, and with no proxy it is 0.
     * indexOfFirst gives -1 when the name is absent.
     */
    val proxySelectedIndex: LiveData<Int> = appConfig.switchMap { config ->
        MutableLiveData(
            proxyItem.value?.indexOfFirst {
                it == (config?.openVPNConfig?.proxyConfig?.name ?: selectedNone)
            } ?: 0
        )
    }

    /**
     * NONE is placed first, so index i above 0 corresponds to proxyList entry i-1.
     */
    val proxyItem: LiveData<List<String>> = proxyList.switchMap { proxy ->
        MutableLiveData(listOf(selectedNone) + proxy.map { it.name })
    }

    /**
     * trans is null for protocols without a transport choice, so IKEv2 and WireGuard each have one
     * key.
     */
    private data class ProtocolKey(
        val vpn: VpnProtocol?,
        val trans: UiTransMissionProtocol?
    )

    /**
     * timestamp is the System.currentTimeMillis value at write time, compared against CACHE_TTL in
     * save.
     */
    private data class ServerCache(
        val server: ServerWrapper?,
        val timestamp: Long
    )

    /**
     * Lives only as long as this ViewModel.
     */
    private val protocolCache = mutableMapOf<ProtocolKey, ServerCache>()
    /**
     * 3 * 60 * 1000 = 180000 milliseconds.
     */
    private val CACHE_TTL = 3 * 60 * 1000 // 3 minutes in milliseconds

    val showTutorial = MutableLiveData<Boolean>()

    /**
     * updateDataFromCache uses setValue, so this block relies on running on the main thread.
     */
    init {
        getLatestAppConfig()
        updateDataFromCache()

        // Pre-populate cache with current config if available
        appUseCase.getAppConfig()?.let { config ->
            val currentTransProtocol = config.openVPNConfig?.let {
                transProtocolToUiTransProtocol(it.transmissionProtocol, it.port)
            }
            // Seeding the cache with the current server lets re-saving the same combination within
            // the TTL skip the server lookup.
            config.server?.let {
                updateProtocolCache(config.vpnProtocol, currentTransProtocol, it)
            }
        }

        // The tutorial check runs on IO, while the screen name is set on Main before the flag is
        // posted.
        viewModelScope.launch(Dispatchers.IO) {
            val shouldShow = tutorialUseCase.shouldShowTutorial(
                TutorialKey.SETTING_USER_GUIDE
            )
            if (shouldShow) {
                withContext(Dispatchers.Main) {
                    analyticsEventHandler.setScreenName("tutorial_setting")
                }
            }
            showTutorial.postValue(shouldShow)
        }
    }

    /**
     * Builds a fixed list of five options in display order and marks which one the config selects.
     */
    private fun mapConfigToProtocolOptions(config: AppConfig?): List<ProtocolOption> {
        val selectedVpn = config?.vpnProtocol
        val selectedTrans = config?.openVPNConfig?.let {
            transProtocolToUiTransProtocol(it.transmissionProtocol, it.port)
        }

        val options = listOf(
            VpnProtocol.IKEv2 to null,
            VpnProtocol.WireGuard to null,
            VpnProtocol.OpenVPN to UiTransMissionProtocol.TCP443,
            VpnProtocol.OpenVPN to UiTransMissionProtocol.UDP1194,
            VpnProtocol.OpenVPN to UiTransMissionProtocol.UDP53
        )

        return options.map { (vpn, trans) ->
            createOption(selectedVpn, selectedTrans, vpn, trans)
        }
    }

    private fun createOption(
        selectedVpn: VpnProtocol?,
        selectedTrans: UiTransMissionProtocol?,
        vpn: VpnProtocol,
        trans: UiTransMissionProtocol? = null
    ): ProtocolOption {
        // For options with a null transport only the protocol must match, while OpenVPN rows also
        // need the same transport. A config of OpenVPN over UDP port 53 selects only the UDP53
        // row, and an AUTO transport or the Smart protocol selects no row.
        return ProtocolOption(
            vpnProtocol = vpn,
            transmissionProtocol = trans,
            titleResId = vpn.getTitleResId(trans),
            protocolDetail = vpn.getProtocolDetail(trans),
            descResId = vpn.getDescResId(trans),
            isSelected = (selectedVpn == vpn) && (trans == null || selectedTrans == trans)
        )
    }

    /**
     * Returns null when proxies are not loaded yet or the name is absent.
     */
    private fun findProxyByName(name: String): Proxy? {
        return proxyList.value?.find { it.name == name }
    }

    /**
     * AUTO resolves to the same pair as UDP1194.
     */
    private fun uiTransProtocolToTransProtocol(value: UiTransMissionProtocol): Pair<TransmissionProtocol, List<Int>> {
        return when (value) {
            UiTransMissionProtocol.TCP443 -> Pair(TransmissionProtocol.TCP, listOf(443))
            UiTransMissionProtocol.UDP1194 -> Pair(TransmissionProtocol.UDP, listOf(1194))
            UiTransMissionProtocol.UDP53 -> Pair(TransmissionProtocol.UDP, listOf(53))
            UiTransMissionProtocol.AUTO -> Pair(TransmissionProtocol.UDP, listOf(1194))
        }
    }

    /**
     * Any TCP port maps to TCP443. For UDP, 1194 is checked before 53, so ports [53, 1194] give
     * UDP1194 and a UDP port list without either gives AUTO.
     */
    private fun transProtocolToUiTransProtocol(
        value: TransmissionProtocol,
        port: List<Int>
    ): UiTransMissionProtocol {
        return when {
            value == TransmissionProtocol.TCP -> UiTransMissionProtocol.TCP443
            value == TransmissionProtocol.UDP && port.contains(1194) -> UiTransMissionProtocol.UDP1194
            value == TransmissionProtocol.UDP && port.contains(53) -> UiTransMissionProtocol.UDP53
            else -> UiTransMissionProtocol.AUTO
        }
    }

    fun save(
        vpnProtocol: VpnProtocol,
        proxy: String?,
        transmissionProtocol: UiTransMissionProtocol?
    ) {
        // A missing user counts as non-paying.
        val user = userUseCase.user.value
        val isPay = user?.isPay ?: false

        // Check if the selected protocol requires premium
        if (!isProtocolAvailable(vpnProtocol, isPay)) {
            showError(AppError.Toast(R.string.error_feature_unavailable_trial))
            return
        }

        // Check if we have a cached value for this protocol combination
        val cacheKey = ProtocolKey(vpnProtocol, transmissionProtocol)
        // The key uses the transmissionProtocol argument as given, including null, which is the
        // same key updateProtocolCache writes.
        val cacheEntry = protocolCache[cacheKey]
        val currentTime = System.currentTimeMillis()

        // A fresh entry saves directly and skips both the server lookup and the analytics event.
        if (cacheEntry != null && (currentTime - cacheEntry.timestamp) < CACHE_TTL) {
            // Use cached value
            updateAppConfig(vpnProtocol, proxy, transmissionProtocol, cacheEntry.server)
            return
        }

        // Cache miss or expired, proceed with fetching
        executeTask(
            onLocalError = { _ ->
                val serverList = serverUseCase.getServerListByProtocol(vpnProtocol)
                val randomServer = connectionUseCase.randomServerWithFilter(
                    validServerList = serverList,
                    isPremium = isPay
                )?.let {
                    // In the onLocalError branch the server is picked at random after filtering by
                    // premium status, and wrapped the same way getServer wraps it.
                    ServerWrapper(
                        server = Server(
                            name = it.name,
                            country = it.country,
                            ip = it.ip,
                            domain = it.remoteId
                        ),
                        isSmart = true
                    )
                }
                updateAppConfig(
                    vpnProtocol,
                    proxy,
                    transmissionProtocol,
                    randomServer
                )
            }
        ) {
            // Logged only on the fetch path and only when the protocol differs from the one at
            // screen open.
            sendChangeProtocolEvent(vpnProtocol)
            val newServer = getServer(vpnProtocol, isPay)
            updateAppConfig(
                vpnProtocol,
                proxy,
                transmissionProtocol,
                newServer
            )
        }
    }

    /**
     * Needs the loaded config's domainConfig. If appConfig has no value nothing is saved and a
     * generic error is shown.
     */
    private fun updateAppConfig(
        selectedProtocol: VpnProtocol,
        selectedProxyName: String?,
        uiTransmissionProtocol: UiTransMissionProtocol?,
        newServer: ServerWrapper?
    ) {
        val domainConfig = appConfig.value?.domainConfig
        if (domainConfig == null) {
            showError(AppError.Toast(R.string.error_default))
            return
        }
        // Only OpenVPN carries transport and proxy settings. A null transport defaults to UDP1194,
        // and a proxy name not in proxyList, such as NONE, leaves proxyConfig null.
        val openVPNConfig = if (selectedProtocol == VpnProtocol.OpenVPN) {
            val proxy = selectedProxyName?.let { findProxyByName(it) }
            val transPair = uiTransProtocolToTransProtocol(
                uiTransmissionProtocol ?: UiTransMissionProtocol.UDP1194
            )
            OpenVPNConfig(
                transmissionProtocol = transPair.first,
                port = transPair.second,
                proxyConfig = proxy
            )
        } else {
            null
        }
        // A null server shows an error and leaves both the stored config and the cache untouched.
        newServer?.let { serverValue ->
            val newConfig = AppConfig(
                domainConfig = domainConfig,
                vpnProtocol = selectedProtocol,
                openVPNConfig = openVPNConfig,
                server = serverValue
            )
            appUseCase.setAppConfig(newConfig)
            showMessage(AppMessage.Toast(R.string.save_success))
            // Reloading after the write makes protocolOptions and proxySelectedIndex reflect the
            // saved choice.
            updateDataFromCache()
            updateProtocolCache(selectedProtocol, uiTransmissionProtocol, serverValue)
        } ?: run {
            showError(AppError.Toast(R.string.server_not_match_protocol))
        }
    }

    /**
     * Because newCache carries the current time, it equals an existing entry only when written in
     * the same millisecond, so each call effectively replaces the entry and restarts its
     * three-minute TTL.
     */
    private fun updateProtocolCache(
        selectedProtocol: VpnProtocol?,
        uiTransmissionProtocol: UiTransMissionProtocol?,
        server: ServerWrapper
    ) {
        val cacheKey = ProtocolKey(selectedProtocol, uiTransmissionProtocol)
        val newCache = ServerCache(server, System.currentTimeMillis())

        // Only update if the cache is different
        if (protocolCache[cacheKey] != newCache) {
            protocolCache[cacheKey] = newCache
        }
    }

    /**
     * The onFinally lambda reloads proxies and config from cache, and onLocalError shows a failure
     * toast instead of the success message.
     */
    fun refresh() {
        analyticsEventHandler.sendEvent("select_recert")
        executeTask(
            onLocalError = {
                showError(AppError.Toast(R.string.refresh_fail))
            },
            onFinally = {
                updateDataFromCache()
            }
        ) {
            appUseCase.requestDomainData()
            showMessage(AppMessage.Toast(R.string.refresh_success))
        }
    }

    /**
     * Smart logs the same event name as IKEv2.
     */
    private fun sendChangeProtocolEvent(selectedProtocol: VpnProtocol) {
        if (selectedProtocol != currentProtocol) {
            val protocolName = when (selectedProtocol) {
                VpnProtocol.OpenVPN -> "select_proto_ovpn"
                VpnProtocol.IKEv2 -> "select_proto_ikev2"
                VpnProtocol.Smart -> "select_proto_ikev2"
                VpnProtocol.WireGuard -> "select_proto_wireguard"
            }
            analyticsEventHandler.sendEvent(protocolName)
        }
    }

    /**
     * Gets a server for the selected protocol
     */
    private suspend fun getServer(
        protocol: VpnProtocol, isPremium: Boolean
    ): ServerWrapper? {
        // An empty list yields null. Otherwise a smart server with no country constraint is tried
        // first, with any random server from the list as fallback, and remoteId is stored as the
        // Server domain.
        val serverList = serverUseCase.getServerListByProtocol(protocol)
        val server = if (serverList.isNotEmpty()) {
            connectionUseCase.getSmartServer(
                validServerList = serverList,
                country = null,
                isPremium = isPremium,
                protocol = protocol
            ) ?: connectionUseCase.randomAnyServer(serverList)
        } else null
        return server?.let {
            ServerWrapper(
                server = Server(
                    name = it.name,
                    country = it.country,
                    ip = it.ip,
                    domain = it.remoteId
                ),
                isSmart = true
            )
        }
    }

    /**
     * Checks if a protocol is available for the current user
     */
    private fun isProtocolAvailable(protocol: VpnProtocol, isPremium: Boolean): Boolean {
        // WireGuard is only available for premium users
        return !(protocol == VpnProtocol.WireGuard && !isPremium)
    }

    /**
     * Marks the guide seen on IO before posting false, so a later shouldShowTutorial check can
     * reflect it.
     */
    fun hideTutorial() {
        viewModelScope.launch(Dispatchers.IO) {
            tutorialUseCase.markAsSeen(TutorialKey.SETTING_USER_GUIDE)
            showTutorial.postValue(false)
        }
    }

    /**
     * Takes a one-time snapshot of the stored config, converting OpenVPN transport and ports
     * through transProtocolToUiTransProtocol.
     */
    private fun getLatestAppConfig() {
        val latestAppConfig = appUseCase.getAppConfig()
        currentProtocol = latestAppConfig?.vpnProtocol
        currentDomain = latestAppConfig?.domainConfig
        currentUiTransmission = latestAppConfig?.openVPNConfig?.let {
            transProtocolToUiTransProtocol(it.transmissionProtocol, it.port)
        }
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    private fun updateDataFromCache() {
        proxyList.value = serverUseCase.getCacheProxy()
        appConfig.value = appUseCase.getAppConfig()
    }

}
