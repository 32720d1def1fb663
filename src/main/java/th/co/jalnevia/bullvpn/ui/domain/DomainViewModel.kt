/*
 * Backs a screen for choosing the server domain: either one entry from a cached list of alternate
 * domains or a host the user types in. At start it loads the cached list and the current app
 * config to set the type, the selected index and the custom text, and it requests domain data.
 * Saving cleans the input, then either validates the host or looks up the list entry. It stores a
 * fresh default app config built from the chosen Domain and sends an analytics event when that
 * domain differs from the one read at start.
 */
package th.co.jalnevia.bullvpn.ui.domain

import android.util.Patterns
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.CustomDomainType
import th.co.jalnevia.bullvpn.di.StandardError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.models.AppMessage
import th.co.jalnevia.bullvpn.models.Domain
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.AppUtil
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel

@HiltViewModel
class DomainViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler,
    @StandardError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade
) : BaseViewModel(errorHandler, logoutFacade) {

    private val classTag = "DomainViewModel"
    private val appUseCase = UseCaseProvider.appUseCase

    var currentDomainName: String? = null
    private var currentDomain: Domain? = null
    private val domainList = MutableLiveData<List<Domain>>()
    /**
     * Re-emits the names of the current Domain list, in list order, whenever domainList changes;
     * saves later look the Domain up again by that name.
     */
    val domainName: LiveData<List<String>> = domainList.switchMap { domainList ->
        MutableLiveData(domainList.map { it.name })
    }

    private val _domainSelectedIndex = MutableLiveData<Int>()
    val domainSelectedIndex: LiveData<Int> = _domainSelectedIndex

    private val _customDomain = MutableLiveData<String>()
    val customDomain: LiveData<String> = _customDomain

    val refreshData = MutableLiveData<Boolean>()

    private val _currentType = MutableLiveData<CustomDomainType>()
    val currentType: LiveData<CustomDomainType> = _currentType

    init {
        Logger.d(classTag, "init view model")
        executeTask(onStart = { initDomain() }) {
            appUseCase.requestDomainData()
        }
    }

    private fun initDomain() {
        val cachedDomains = appUseCase.getCacheDomainList()
        domainList.postValue(cachedDomains)
        val appConfig = appUseCase.getAppConfig()
        val domainConfig = appConfig?.domainConfig

        if (domainConfig != null) {
            // Determine if the domain is a custom or alternate type
            currentDomainName = domainConfig.name
            currentDomain = domainConfig
            when (domainConfig.name) {
                "CUSTOM" -> {
                    changeDomainType(CustomDomainType.CUSTOM)
                    // A stored custom host takes precedence; without one, the config's own url is
                    // shown instead.
                    _customDomain.value = appUseCase.getCustomDomain() ?: domainConfig.url
                    _domainSelectedIndex.value = 0
                }

                else -> {
                    changeDomainType(CustomDomainType.ALTERNATE)
                    // postValue above is applied later on the main thread, so the index is read
                    // from the cached list itself; a missing name (-1) falls back to index 0.
                    val selectedIndex = cachedDomains.indexOfFirst { it.name == domainConfig.name }
                    _domainSelectedIndex.value = if (selectedIndex != -1) selectedIndex else 0
                }
            }
        } else {
            changeDomainType(CustomDomainType.ALTERNATE)
        }
    }

    fun saveDomain(domainName: String, customUrl: String) {
        executeTask {
            // The input is cleaned before branching, so even an alternate save can rewrite the
            // custom text field shown to the user.
            val validatedUrl = formatCustomDomain(customUrl)
            when (currentType.value) {
                CustomDomainType.ALTERNATE -> {
                    // Handle saving logic for alternate domain
                    findDomainByName(domainName)?.let {
                        appUseCase.clearCustomDomain()
                        setAppConfig(it)
                        analyzeDomainEvent(currentType.value!!, it)
                    } ?: run {
                        // With no match, the failure is reported and refreshData asks the view to
                        // show the loaded state again.
                        showError(AppError.Toast(R.string.alternate_domain_save_failed))
                        refreshData.value = true
                    }
                }

                CustomDomainType.CUSTOM -> {
                    // Handle saving logic for custom domain
                    saveCustomDomain(validatedUrl)
                }

                else -> {}
            }
        }
    }

    private suspend fun saveCustomDomain(url: String) {
        val validatedUrl = "https://$url/"
        // Empty input is reported before the format checks, and both the URLUtil check and the
        // WEB_URL pattern must pass; either error returns before the use case is asked.
        val errorMessageResId = when {
            url.isEmpty() -> R.string.custom_domain_empty
            !URLUtil.isValidUrl(validatedUrl) || !Patterns.WEB_URL.matcher(validatedUrl)
                .matches() -> R.string.custom_domain_invalid

            else -> null
        }

        if (errorMessageResId != null) {
            showError(AppError.Toast(errorMessageResId))
            return
        }
        // The wrapped URL reaches the use case check only after the local checks pass, and this
        // call suspends the task.
        if (appUseCase.checkUrlValid(validatedUrl)) {
            val newDomain = Domain("CUSTOM", validatedUrl)
            appUseCase.setCustomDomain(url)
            setAppConfig(newDomain)
            analyzeDomainEvent(currentType.value!!, newDomain)

        } else {
            showError(AppError.Toast(R.string.custom_domain_unsupported))
        }
    }

    private fun analyzeDomainEvent(currentType: CustomDomainType, domain: Domain) {
        // An event is sent only when the saved domain differs from the one read in initDomain, so
        // saving the starting domain again is not tracked.
        if (this.currentDomain != domain) {
            val event = when (currentType) {
                CustomDomainType.ALTERNATE -> "change_mode"
                CustomDomainType.CUSTOM -> "custom_domain"
            }
            analyticsEventHandler.sendEvent(event)
        }
    }

    private fun setAppConfig(domain: Domain) {
        // The whole config is replaced by a default one built around the chosen domain, and then a
        // success toast and refreshData notify the view.
        val newAppConfig = AppUtil.getDefaultAppConfig(domain)
        appUseCase.setAppConfig(newAppConfig)
        showMessage(AppMessage.Toast(R.string.domain_save_success))
        refreshData.value = true
    }

    private fun findDomainByName(name: String): Domain? {
        return domainList.value?.firstOrNull { it.name == name }
    }

    fun changeDomainType(type: CustomDomainType) {
        _currentType.value = type
    }

    fun reset() {
        // Does nothing when the list is empty or not yet loaded; otherwise the first entry becomes
        // the alternate domain and the UI state is reset to match.
        domainList.value?.firstOrNull()?.let {
            _domainSelectedIndex.value = 0
            _customDomain.value = ""
            changeDomainType(CustomDomainType.ALTERNATE)
            setAppConfig(it)
            appUseCase.clearCustomDomain()
        }
    }

    private fun formatCustomDomain(url: String): String {
        val http = "^https?://".toRegex()
        val trimmedUrl = url.trim()
        val urlWithoutProtocol = if (http.containsMatchIn(trimmedUrl)) {
            trimmedUrl.replace(http, "")
        } else {
            trimmedUrl
        }

        val finalUrl = if (urlWithoutProtocol.endsWith("/")) {
            urlWithoutProtocol.removeSuffix("/")
        } else {
            urlWithoutProtocol
        }

        // The result is compared with the raw input, so any trim or strip pushes the cleaned text
        // back into the custom field.
        if (finalUrl != url) {
            _customDomain.value = finalUrl
        }

        return finalUrl
    }
}
