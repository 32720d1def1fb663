/*
 * Drives a server-picking screen. It loads cached public and private server lists for the saved
 * VPN protocol, filters them by search text, and merges them with favorites and expanded country
 * codes into one ServerCategory stream. User actions such as picking a server, asking for a smart
 * server, picking a country, or toggling favorites and expansion first check the user's status and
 * premium rights. Their results go out through LiveData, or are written into the saved app config.
 * The init block must set the protocol before the cache load and smart lookups read it.
 */
package th.co.jalnevia.bullvpn.ui.server

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.entity.Country
import th.co.jalnevia.bullvpn.entity.ExpandableCountry
import th.co.jalnevia.bullvpn.entity.FavoriteServers
import th.co.jalnevia.bullvpn.entity.Server
import th.co.jalnevia.bullvpn.entity.ServerCategory
import th.co.jalnevia.bullvpn.entity.ServerSelection
import th.co.jalnevia.bullvpn.entity.SimpleCountry
import th.co.jalnevia.bullvpn.di.FlexibleError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.models.AppMessage
import th.co.jalnevia.bullvpn.models.CountryUI
import th.co.jalnevia.bullvpn.models.ServerUI
import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel
import th.co.jalnevia.bullvpn.vpn.ServerWrapper
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

@HiltViewModel
class ServerViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler,
    @FlexibleError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade,
) : BaseViewModel(errorHandler, logoutFacade) {
    private val userUseCase = UseCaseProvider.userUseCase

    private val serverUseCase = UseCaseProvider.serverUseCase
    private val appUseCase = UseCaseProvider.appUseCase
    private val connectionUseCase = UseCaseProvider.connectionUseCase
    private val profileUseCase = UseCaseProvider.profileUseCase
    private val tutorialUseCase = UseCaseProvider.tutorialUseCase

    val user = userUseCase.user

    /**
     * Set only in the init block, from the saved config or IKEv2 by default. As a lateinit,
     * reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var vpnProtocolSelected: VpnProtocol

    private val searchText = MutableLiveData<String>()
    private val privateList = MutableLiveData<List<Country>>()
    private val countryList = MutableLiveData<List<Country>>()
    private val favoriteServers = MutableLiveData<FavoriteServers>()
    /**
     * Holds the abbreviations of countries shown expanded. It is fed into serverCategoryAvailable,
     * so any change here rebuilds the whole category list.
     */
    private val expandList = MutableLiveData<List<String>>()

    /**
     * Private countries are flattened into one server list, so private servers appear without
     * country grouping.
     */
    private val privateServerFilter = combine(
        privateList.asFlow(),
        searchText.asFlow()
    ) { list, search ->
        filterBySearch(list, search ?: "").flatMap { it.country.serverList }
    }

    private val normalServerFilter = combine(
        countryList.asFlow(),
        searchText.asFlow()
    ) { list, search ->
        filterBySearch(list, search ?: "")
    }

    /**
     * combine emits only after every one of the four sources has produced a value, and then again
     * on any later change to one of them.
     */
    val serverCategoryAvailable = combine(
        normalServerFilter,
        privateServerFilter,
        favoriteServers.asFlow(),
        expandList.asFlow()
    ) { normalServer, privateServer, favorites, expands ->
        val favoriteList = ArrayList<ServerUI>()

        val allPrivateServers = privateServer.map {
            val isFavorite = favorites.contain(it.name)
            val serverUI = ServerUI(
                server = it,
                isFavorite = isFavorite,
                isPrivate = true
            )
            if (isFavorite) {
                favoriteList.add(serverUI)
            }
            serverUI
        }

        val groupedCountries = normalServer.map {
            val countryUI = it.country.serverList.map {
                val isFavorite = favorites.contain(it.name)
                val serverUI = ServerUI(
                    server = it,
                    isFavorite = isFavorite
                )
                if (isFavorite) {
                    favoriteList.add(serverUI)
                }
                serverUI
            }

            CountryUI(
                abbr = it.country.abbr,
                name = it.country.name,
                serverList = countryUI,
                isExpand = expands.contains(it.country.abbr)
            )
        }

        ServerCategory(
            privateServer = allPrivateServers,
            favoriteServer = favoriteList,
            normalServer = groupedCountries
        )
    }.asLiveData()

    val isPremiumEnable = serverUseCase.isPremiumEnable()
    /**
     * Read once, when the view model is built. Later changes to user do not update this value or
     * isUserPremium.
     */
    private val isUserPaid = user.value?.isPay ?: false
    /**
     * True when the user has paid, or when premium is disabled. Smart lookups use isUserPaid
     * instead of this value.
     */
    private val isUserPremium = isUserPaid || !isPremiumEnable

    val newSelectedCountry = MutableLiveData<ServerSelection>()
    var selectedCountry: SimpleCountry? = null

    val smartCountryResult = MutableLiveData<SimpleCountry>()
    val confirmSelectSmartCountry = MutableLiveData<String>()

    private val _serverChangeEvent = MutableSharedFlow<Boolean>()
    val serverChangeEvent = _serverChangeEvent.asSharedFlow()

    private val _isPrivateExpand = MutableStateFlow(false)
    val isPrivateExpand = _isPrivateExpand.asStateFlow()

    private val _isFavoriteExpand = MutableStateFlow(true)
    val isFavoriteExpand = _isFavoriteExpand.asStateFlow()

    val showTutorial = MutableLiveData<Boolean>()

    init {
        executeTask(
            onLocalError = {
                showError(AppError.Toast(R.string.error_default))
            },
            block = {
                val vpnConfig = appUseCase.getAppConfig()
                vpnProtocolSelected = vpnConfig?.vpnProtocol ?: VpnProtocol.IKEv2

                loadCacheData()
                initSelectedCountry()

                val shouldShowTutorial =
                    tutorialUseCase.shouldShowTutorial(TutorialKey.SERVER_USER_GUIDE)
                if (shouldShowTutorial) {
                    // The screen-name call is made on the main dispatcher, whichever dispatcher
                    // the block runs on.
                    withContext(Dispatchers.Main) {
                        analyticsEventHandler.setScreenName("tutorial_server")
                    }
                }
                showTutorial.postValue(shouldShowTutorial)
            }
        )
    }

    /**
     * With a saved server, its country is pre-expanded and becomes the selected country. If no
     * config has been saved, selectedCountry is left unchanged.
     */
    private fun initSelectedCountry() {
        val appConfig = appUseCase.getAppConfig() ?: return
        val server = appConfig.server?.server
        selectedCountry = if (server != null) {
            expandList.value = mutableListOf(server.country)
            SimpleCountry(
                country = server.country,
                ip = server.ip
            )
        } else {
            null
        }
    }

    /**
     * Clears expansion before the new text is applied. filterBySearch may then re-expand its first
     * match.
     */
    fun search(text: String) {
        expandList.value = ArrayList()
        searchText.value = text
    }

    fun updateCountry() {
        analyticsEventHandler.sendEvent("select_refresh")

        executeTask(
            onLocalError = {
                showError(AppError.Toast(R.string.failed_to_update))
            },
            block = {
                withContext(Dispatchers.IO) {
                    // Asks the server use case to refresh with checkNew set. The reload that
                    // follows also resets the search text to empty.
                    serverUseCase.requestData(checkNew = true)
                }
                analyticsEventHandler.sendEventWithParams(
                    "trigger_update_by_user", bundleOf(
                        "event_update" to "server"
                    )
                )
                loadCacheData()
                showMessage(AppMessage.Toast(R.string.update_success))
            }
        )
    }

    fun onUserSelectSmart() {
        analyticsEventHandler.sendEvent("select_smart")
        if (!isUserValid()) return

        // Captured before the task, so both the smart lookup and the fallback use the list as it
        // was at the tap.
        val countryList = countryList.value ?: emptyList()
        var server: Server? = null

        // server is written by block, or by the random fallback on error, and then read in
        // onFinally. Null there means neither produced one.
        executeTask(
            onLocalError = {
                // fall back to a random allowed server when the smart lookup fails
                server = connectionUseCase.randomServerWithFilter(countryList, isUserPaid)
            },
            onFinally = {
                val smartServer = server
                if (smartServer != null) {
                    // The smart result only goes out through newSelectedCountry here. Unlike
                    // calSmartCountry, it is not written into the config.
                    newSelectedCountry.value =
                        ServerSelection(
                            server = smartServer,
                            isSmart = true
                        )
                } else {
                    showError(AppError.Toast(R.string.error_default))
                }
            },
            block = {
                server =
                    connectionUseCase.getSmartServer(
                        validServerList = countryList,
                        country = null,
                        isPremium = isUserPaid,
                        protocol = vpnProtocolSelected
                    )
            }
        )
    }

    private fun onUserSelectCountry(server: Server) {
        newSelectedCountry.value = ServerSelection(server, false)
    }

    /**
     * Resets searchText to empty, so after every reload the lists show unfiltered.
     */
    private suspend fun loadCacheData() {
        countryList.postValue(serverUseCase.getServerListByProtocol(vpnProtocolSelected))
        privateList.postValue(serverUseCase.getPrivateServerByProtocol(vpnProtocolSelected))
        searchText.postValue("")
        favoriteServers.postValue(serverUseCase.getFavoriteServers())
    }

    /**
     * Returns false if the user status check fails. Otherwise it returns false only for a public
     * server that isConnectionAllowed rejects, so a private server passes even without premium
     * rights.
     */
    private fun checkServerAllowed(userSelectedServer: Server, isPrivate: Boolean): Boolean {
        if (!isUserValid()) {
            return false
        }

        val allow = connectionUseCase.isServerAllowed(
            server = userSelectedServer,
            isPremium = isUserPremium
        )
        if (!allow && !isPrivate) {
            // Note: Private server premium still allow
            showError(AppError.Toast(R.string.error_premium_only))
            return false
        }

        return true
    }

    /**
     * The config is saved before smartCountryResult is published, so observers of the result see
     * the updated config.
     */
    fun updateSmartCountryResult(server: Server) {
        updateConfig(server, true)
        smartCountryResult.value =
            SimpleCountry(
                country = server.country,
                ip = server.ip,
                isSmart = true
            )
    }

    /**
     * Maps the list entity to the VPN server type, with remoteId becoming the domain.
     */
    fun updateConfig(server: Server, isSmart: Boolean) {
        val serverWrapper = ServerWrapper(
            server = th.co.jalnevia.bullvpn.vpn.Server(
                name = server.name,
                country = server.country,
                ip = server.ip,
                domain = server.remoteId
            ),
            isSmart = isSmart
        )
        // Nothing is saved if no app config has been saved yet. Only the server field is replaced,
        // and the rest of the config is kept.
        val vpnConfig = appUseCase.getAppConfig()?.copy(server = serverWrapper) ?: return
        appUseCase.setAppConfig(vpnConfig)
    }

    /**
     * An empty search returns every country unchanged. The country name is matched against the
     * trimmed text, but server names are matched against the raw text.
     */
    private fun filterBySearch(list: List<Country>, search: String): List<ExpandableCountry> {
        if (search.isEmpty()) {
            return list.map { ExpandableCountry(it) }
        }

        val result = ArrayList<ExpandableCountry>()
        // A country whose name matches keeps all its servers. Otherwise only its matching servers
        // are kept. For example, search "tok" on Japan with servers "Tokyo 1" and "Osaka 1" gives
        // Japan with only "Tokyo 1". A country with no matching servers is dropped.
        for (country in list) {
            if (country.name.contains(search.trim(), ignoreCase = true)) {
                result.add(ExpandableCountry(country))
                continue
            }

            val servers = country.serverList.filter { it.name.contains(search, ignoreCase = true) }
            if (servers.isNotEmpty()) {
                result.add(ExpandableCountry(country.copy(serverList = servers)))
            }
        }
        // The first match is flagged and its abbreviation is added to expandList once, so the top
        // result opens by itself.
        if (result.isNotEmpty()) {
            result[0].isExpanded = true

            val expandList = (this.expandList.value as? MutableList<String>) ?: ArrayList()
            if (!expandList.contains(result[0].country.abbr)) {
                expandList.add(result[0].country.abbr)
            }
            this.expandList.value = expandList
        }
        return result
    }

    fun toggleExpand(abbr: String) {
        // Works on a copy, so LiveData gets a new list instance. For example, ["TH"] toggled with
        // "TH" gives [], and toggled with "JP" gives ["TH", "JP"].
        val expandList = expandList.value?.toMutableList() ?: ArrayList()
        if (!expandList.contains(abbr)) {
            expandList.add(abbr)
        } else {
            expandList.remove(abbr)
        }
        this.expandList.value = expandList
    }

    fun toggleFavorite(serverName: String) {
        val currentList = favoriteServers.value ?: FavoriteServers()
        // toggle acts on currentList itself, which is why that same object is saved and
        // republished on SUCCESS.
        when (currentList.toggle(serverName)) {
            FavoriteServers.Status.SUCCESS -> {
                serverUseCase.saveFavoriteServers(currentList)
                favoriteServers.value = currentList
            }

            FavoriteServers.Status.REACH_LIMIT -> {
                showError(AppError.Toast(R.string.error_favorite_limit))
            }

            FavoriteServers.Status.FAILED -> {
                showError(AppError.Toast(R.string.error_title))
            }
        }

        // Emitted after every toggle, whatever its status. With no replay, an emission made while
        // nothing is collecting is lost.
        viewModelScope.launch {
            _serverChangeEvent.emit(true)
        }
    }

    /**
     * The server is published through newSelectedCountry only when checkServerAllowed passes. When
     * the check fails, the message has already been shown.
     */
    fun onServerSelect(server: Server, isPrivate: Boolean) {
        analyticsEventHandler.sendEvent("select_server")
        val isAllow = checkServerAllowed(server, isPrivate)
        if (isAllow) {
            onUserSelectCountry(server)
        }
    }

    fun togglePrivateExpand() {
        // update applies the flip atomically, so two quick taps cannot read the same old value.
        _isPrivateExpand.update { !it }
    }

    fun toggleFavoriteExpand() {
        _isFavoriteExpand.update { !it }
    }

    /**
     * Only asks the screen to confirm the chosen country. The lookup itself happens in
     * calSmartCountry.
     */
    fun selectCountry(abbr: String) {
        analyticsEventHandler.sendEvent("select_country")
        if (!isUserValid()) {
            return
        }
        confirmSelectSmartCountry.value = abbr
    }

    /**
     * The smart lookup is limited to one country. If it fails, a random allowed server from that
     * country is used. If neither yields a server, the premium-only message is shown.
     */
    fun calSmartCountry(abbr: String) {
        val countryList = countryList.value ?: emptyList()
        var server: Server? = null
        executeTask(
            onLocalError = {
                // fall back to a random allowed server in the chosen country
                server = connectionUseCase.randomServerWithFilter(
                    validServerList = countryList,
                    isPremium = isUserPaid,
                    country = abbr
                )
            },
            onFinally = {
                val smartServer = server
                if (smartServer != null) {
                    updateSmartCountryResult(smartServer)
                } else {
                    showError(AppError.Toast(R.string.error_premium_only))
                }
            },
            block = {
                server =
                    connectionUseCase.getSmartCountry(
                        validServerList = countryList,
                        countryAbbr = abbr,
                        isPremium = isUserPaid,
                        protocol = vpnProtocolSelected
                    )
            }
        )
    }

    /**
     * Logs a search only when the current text has something other than whitespace.
     */
    fun sendSearchEvent() {
        if (!searchText.value.isNullOrBlank()) {
            analyticsEventHandler.sendEvent("search")
        }
    }

    /**
     * A null user is rejected without a message. checkUserStatus returns a string resource id, and
     * any positive id is shown as the error and blocks the action.
     */
    private fun isUserValid(): Boolean {
        val user = user.value ?: return false

        val errorId = userUseCase.checkUserStatus(user)
        if (errorId > 0) {
            showError(AppError.Toast(resId = errorId))
            return false
        }

        return true
    }

    fun hideTutorial() {
        // Runs on the IO dispatcher, so the flag goes out with postValue and not with setValue.
        viewModelScope.launch(Dispatchers.IO) {
            tutorialUseCase.markAsSeen(TutorialKey.SERVER_USER_GUIDE)
            showTutorial.postValue(false)
        }
    }
}
