/*
 * Drives the splash screen from app start to the first navigation decision. On construction it
 * preloads the profile, may force a logout or rebuild the use cases, and posts whether a user is
 * signed in and whether to prompt for an update. The screen then calls initAppFlow. That call
 * records a version upgrade, ensures domain data exists, logs shortcut analytics and branches.
 * Signed-out users get a SplashNavigation picked from tutorial state. Signed-in users go through
 * updateUserData, which refreshes stale data concurrently and then posts a notification, success
 * or shortcut event.
 */
package th.co.jalnevia.bullvpn.ui.splash

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.di.SplashViewModelFactory
import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource
import th.co.jalnevia.bullvpn.models.NotificationPayload
import th.co.jalnevia.bullvpn.models.SessionManager
import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.models.UpdateStatus
import th.co.jalnevia.bullvpn.usecase.AppUseCase
import th.co.jalnevia.bullvpn.usecase.AuthenticationUseCase
import th.co.jalnevia.bullvpn.usecase.ConnectionUseCase
import th.co.jalnevia.bullvpn.usecase.NotificationUseCase
import th.co.jalnevia.bullvpn.usecase.ProfileUseCase
import th.co.jalnevia.bullvpn.usecase.ServerUseCase
import th.co.jalnevia.bullvpn.usecase.TutorialUseCase
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.usecase.UserProfileUseCase
import th.co.jalnevia.bullvpn.usecase.UserUseCase
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.FacebookEnableFacade
import th.co.jalnevia.bullvpn.vpn.ServerWrapper
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor

/**
 * The assisted values describe how the app was launched (notification tap, shortcut action) and
 * are supplied through SplashViewModelFactory; Hilt injects the rest. The class is open so
 * updateUserData can be overridden.
 */
@HiltViewModel(assistedFactory = SplashViewModelFactory::class)
open class SplashViewModel @AssistedInject constructor(
    private val application: Application,
    @Assisted private val notificationPayload: NotificationPayload?,
    @Assisted private val navigateToNotiScreen: Boolean,
    @Assisted private val shortcutAction: String?,
    protected val vpnStateMonitor: VPNStateMonitor,
    internal val analyticsEventHandler: AnalyticsEventHandler,
    private val facebookEnableFacade: FacebookEnableFacade,
    private val sessionManager: SessionManager,
    private val fcmTokenLocalDataSource: FcmTokenLocalDataSource,
) : AndroidViewModel(application) {
    /**
     * Carries the signed-in flag computed in init, not a progress state.
     */
    val loadingEvent = MutableLiveData<Boolean>()
    val openNotificationEvent = MutableLiveData<Pair<Boolean, NotificationPayload?>>()
    /**
     * Makes initAppFlow run its work once per ViewModel instance; later calls return at once.
     */
    private var isAppFlowStarted = false
    val onUserLoginSuccessEvent = MutableLiveData<Boolean>()
    val onUserUpdateDataSuccessEvent = MutableLiveData<Boolean>()
    val unreadNotification = MutableLiveData<Int>()
    /**
     * True unless the user earlier chose to update later.
     */
    val updateApp = MutableLiveData<Boolean>()
    val shortcutEvent = MutableLiveData<String>()
    val navigationEvent = MutableLiveData<SplashNavigation>()


    /**
     * map runs only while this LiveData is observed, and it runs on every
     * emission, including the false set for signed-out users.
     */
    val hookAfterLoginSuccess: LiveData<Unit> = onUserLoginSuccessEvent.map {
        userUseCase.updateLocalUser()
    }


    /**
     * Forced logout happens before the signed-in check, so loadingEvent reports false after it.
     */
    init {
        viewModelScope.launch {
            userProfileUseCase.preLoadProfile()

            if (appUseCase.shouldForceLogout(application)) {
                authenticationUseCase.logout()
            }

            if (appUseCase.shouldReinitialize()) {
                // Reinitializing replaces what the use-case getters below return, so
                // updateApiVersion and every later call use the rebuilt instances.
                UseCaseProvider.reinitialize(application, sessionManager, fcmTokenLocalDataSource)
                appUseCase.updateApiVersion()
            }

            loadingEvent.value = authenticationUseCase.isUserSignIn()
            updateApp.value = !appUseCase.getUpdateLaterFlag()
        }
    }

    /**
     * Each getter reads UseCaseProvider on every access instead of caching, so a reinitialize is
     * picked up everywhere.
     */
    protected val userUseCase: UserUseCase
        get() = UseCaseProvider.userUseCase

    protected val appUseCase: AppUseCase
        get() = UseCaseProvider.appUseCase

    protected val serverUseCase: ServerUseCase
        get() = UseCaseProvider.serverUseCase

    protected val authenticationUseCase: AuthenticationUseCase
        get() = UseCaseProvider.authenticationUseCase

    protected val connectionUseCase: ConnectionUseCase
        get() = UseCaseProvider.connectionUseCase

    protected val notificationUseCase: NotificationUseCase
        get() = UseCaseProvider.notificationUseCase

    protected val profileUseCase: ProfileUseCase
        get() = UseCaseProvider.profileUseCase

    private val tutorialUseCase: TutorialUseCase
        get() = UseCaseProvider.tutorialUseCase

    private val userProfileUseCase: UserProfileUseCase
        get() = UseCaseProvider.userProfileUseCase


    fun initAppFlow() {
        if (isAppFlowStarted) return
        isAppFlowStarted = true

        viewModelScope.launch {
            // Read before upgradeVersion stores the current version; the same value later forces
            // data refresh and tutorial marking.
            val isUpgrade = appUseCase.isUpgradeVersion(application)

            if (isUpgrade) {
                appUseCase.upgradeVersion(application, appUseCase.getCurrentVersion())
            }
            loadDomain()
            handleShortcutAnalytics(shortcutAction)
            val isAuthenticated = authenticationUseCase.isUserSignIn()
            if (!isAuthenticated) {

                // Even false runs hookAfterLoginSuccess's map when it is observed.
                onUserLoginSuccessEvent.value = false

                // showLogin is true when the app was opened from a notification or with any
                // shortcut action.
                checkNavigationForUnauthenticatedUser(
                    navigateToNotiScreen || (shortcutAction != null)
                )
            } else {
                handleTutorialOnUpgrade(isUpgrade)
                updateUserData(isUpgrade, notificationPayload, navigateToNotiScreen, shortcutAction)

            }
        }
    }

    /**
     * An upgrading signed-in user skips the intros: a pending terms intro is marked seen and the
     * Facebook facade enabled, and the notification-permission step is marked seen either way.
     */
    private fun handleTutorialOnUpgrade(isUpgrade: Boolean) {
        if (isUpgrade) {

            if (tutorialUseCase.shouldShowTutorial(TutorialKey.ONBOARDING_TERMS_INTRO)) {
                tutorialUseCase.markAsSeen(TutorialKey.ONBOARDING_TERMS_INTRO)
                facebookEnableFacade.enable()
            }

            tutorialUseCase.markAsSeen(TutorialKey.PERMISSION_NOTIFICATION_SHOWN)
        }
    }

    private fun checkNavigationForUnauthenticatedUser(showLogin: Boolean) {
        // Checked in priority order; a user who has seen the terms intro but not the permission
        // step gets NotificationPermission(showLogin), and one who has seen both gets Landing.
        val event = when {
            tutorialUseCase.shouldShowTutorial(TutorialKey.ONBOARDING_TERMS_INTRO) ->
                SplashNavigation.Onboarding(showLogin)

            tutorialUseCase.shouldShowTutorial(TutorialKey.PERMISSION_NOTIFICATION_SHOWN) ->
                SplashNavigation.NotificationPermission(showLogin)

            else -> SplashNavigation.Landing(showLogin)
        }
        navigationEvent.value = event
    }

    // SplashFragment's buttons: the same route as a signed-out start, with login opened at once
    // or the landing screen (where signup starts) shown.
    fun openLogin() = checkNavigationForUnauthenticatedUser(true)

    fun openSignup() = checkNavigationForUnauthenticatedUser(false)

    fun onUserLoginSuccess() {
        onUserLoginSuccessEvent.value = true
    }

    fun onUserUpdateDataSuccess() {
        onUserUpdateDataSuccessEvent.value = true
    }

    /**
     * Whatever fails, the method still ends by calling updateUserDataSuccess; failures only skip
     * the local user update and unread count.
     */
    protected open suspend fun updateUserData(isUpgrade: Boolean, notificationPayload: NotificationPayload?, navigateToNotiScreen: Boolean, shortcutAction: String?) {
        try {
            // Refresh the outdated data sets in parallel and wait for all of them
            withContext(Dispatchers.IO) {
                val deferredList = mutableListOf<Deferred<Unit>>()
                val isUserExpired = userUseCase.isShouldUpdateData()
                // Any status other than UP_TO_DATE, or an upgrade, triggers a refresh; the
                // analytics value is "user_expire" only for USER_EXPIRED and "init_user"
                // otherwise.
                if (isUpgrade || (isUserExpired != UpdateStatus.UP_TO_DATE)) {
                    deferredList += async {
                        try {
                            userUseCase.requestUserInfo()
                            try {
                                // Runs only after requestUserInfo succeeds, so a failed request
                                // leaves the old timestamp in place.
                                userUseCase.updateUserLastUpdatedTime()

                                val event =
                                    if (isUserExpired == UpdateStatus.USER_EXPIRED) "user_expire"
                                    else "init_user"
                                analyticsEventHandler.sendEventWithParams(
                                    "trigger_update_by_app",
                                    bundleOf("event_update" to event)
                                )
                            } catch (_: Exception) {
                            }
                        } catch (_: Exception) {
                        }
                    }
                }

                if (isUpgrade || serverUseCase.isShouldUpdateData()) {
                    deferredList += async {
                        try {
                            serverUseCase.requestData()
                            try {
                                // Same pattern as the user refresh: the timestamp and event follow
                                // only a successful request.
                                serverUseCase.updateServerLastUpdatedTime()
                                analyticsEventHandler.sendEventWithParams(
                                    "trigger_update_by_app",
                                    bundleOf("event_update" to "init_server")
                                )
                            } catch (_: Exception) {
                            }
                        } catch (_: Exception) {
                        }
                    }
                }

                val appConfig = appUseCase.getAppConfig()
                // A smart server is benchmarked only when the saved config uses one, the
                // connection use case asks for a refresh and the VPN is disabled.
                appConfig?.let { config ->
                    if (config.server?.isSmart == true &&
                        connectionUseCase.isShouldUpdateSmartServer &&
                        vpnStateMonitor.isDisabled()
                    ) {
                        deferredList += async {
                            try {
                                val protocol = config.vpnProtocol
                                val serverList =
                                    serverUseCase.getServerListByProtocol(protocol)
                                // Treated as unpaid when the user LiveData holds no value.
                                val isPaid = userUseCase.getUser().value?.isPay ?: false
                                val benchmarkServer =
                                    connectionUseCase.getSmartServer(serverList, null, isPaid , protocol)

                                if (benchmarkServer != null) {
                                    val newBenchmarkServerWrapper = ServerWrapper(
                                        th.co.jalnevia.bullvpn.vpn.Server(
                                            benchmarkServer.name,
                                            benchmarkServer.country,
                                            benchmarkServer.ip,
                                            benchmarkServer.remoteId
                                        ),
                                        true
                                    )
                                    // copy replaces only the server, keeping protocol and other
                                    // settings; a null benchmark result leaves the config
                                    // untouched.
                                    val newConfig = config.copy(
                                        server = newBenchmarkServerWrapper
                                    )

                                    appUseCase.setAppConfig(newConfig)
                                }
                            } catch (_: Exception) {
                            }
                        }
                    }
                }


                // If either the request or the read-set step fails, the notification cache is
                // cleared.
                if (notificationUseCase.isShouldUpdatedNotification()) {
                    deferredList += async {
                        try {
                            notificationUseCase.requestNotification()
                            try {
                                notificationUseCase.handleReadSetAfterRequestNewNotification()
                            } catch (_: Exception) {
                                notificationUseCase.clearNotificationCache()
                            }
                        } catch (_: Exception) {
                            notificationUseCase.clearNotificationCache()
                        }
                    }
                }

                // Suspends until every scheduled task finishes; with no stale data the list is
                // empty and this returns at once.
                deferredList.awaitAll()
            }
        } catch (_: Exception) {
            // Navigation still proceeds with whatever data is cached.
            updateUserDataSuccess(notificationPayload, navigateToNotiScreen, shortcutAction)
            return
        }

        try {
            userUseCase.updateLocalUser()
            // The unread count is posted only after updateLocalUser succeeds.
            unreadNotification.postValue(notificationUseCase.calUnreadNotification())
            updateUserDataSuccess(notificationPayload, navigateToNotiScreen, shortcutAction)
        } catch (_: Exception) {
            updateUserDataSuccess(notificationPayload, navigateToNotiScreen, shortcutAction)
        }
    }

    private fun updateUserDataSuccess(notificationPayload: NotificationPayload?, navigateToNotiScreen: Boolean, shortcutAction: String?) {
        // Priority: notification target first, then plain success when the shortcut is null or
        // empty, else the shortcut. For example, false with "" gives onUserUpdateDataSuccess, and
        // false with "upgrade" posts "upgrade".
        if (navigateToNotiScreen) {
            openNotificationEvent.postValue(Pair(navigateToNotiScreen, notificationPayload))
        } else if (shortcutAction.isNullOrEmpty()) {
            onUserUpdateDataSuccess()
        } else {
            shortcutEvent.postValue(shortcutAction)
        }
    }

    private suspend fun loadDomain() {
        // Use the cached domain list if it already exists
        if (appUseCase.getCacheDomainList().isEmpty()) {
            withContext(Dispatchers.IO) {
                appUseCase.requestDomainData()
            }
        }
    }

    fun setUpdateLaterFlag() {
        appUseCase.setUpdateLater()
    }

    fun handleShortcutAnalytics(shortcutAction: String?) {
        // Maps shortcut actions to event names, e.g. "account" becomes "quick_account"; null or
        // any other action sends nothing.
        val analyticsEventName = when (shortcutAction) {
            "upgrade" -> "quick_upgrade"
            "account" -> "quick_account"
            "quickConnect" -> "quick_connect"
            else -> null
        }
        analyticsEventName?.let { analyticsEventHandler.sendEvent(it) }
    }
}
