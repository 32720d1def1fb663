/*
 * Runs the login screen's sign-in flow and its related screen events. login saves the credentials,
 * saves a push token when one is returned, authenticates, then calls setupData. setupData loads
 * user info and the server list at the same time, picks a server and writes it into the app
 * config. If the block ends before isLoginSuccess is set, the onFinally handler sends a failure
 * event and logs out. Screen actions reach the UI through LiveData fields and a channel-backed
 * flow, and retryLogin replays the last credentials.
 */
package th.co.jalnevia.bullvpn.ui.login

import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import th.co.jalnevia.bullvpn.di.UnauthenticatedError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.usecase.AppUseCase
import th.co.jalnevia.bullvpn.usecase.AuthenticationUseCase
import th.co.jalnevia.bullvpn.usecase.ConnectionUseCase
import th.co.jalnevia.bullvpn.usecase.NotificationUseCase
import th.co.jalnevia.bullvpn.usecase.ProfileUseCase
import th.co.jalnevia.bullvpn.usecase.ServerUseCase
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.usecase.UserProfileUseCase
import th.co.jalnevia.bullvpn.usecase.UserUseCase
import th.co.jalnevia.bullvpn.usecase.WebUseCase
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel
import th.co.jalnevia.bullvpn.vpn.ServerWrapper
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

@HiltViewModel
open class LoginViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler,
    @UnauthenticatedError errorHandler: AppErrorHandler,
    logoutFacade: LogoutFacade,
) : BaseViewModel(errorHandler, logoutFacade) {

    /**
     * Both are set at the start of every login call, before authentication, so they hold the most
     * recent attempt even when it failed; retryLogin reads them.
     */
    private var lastUsername: String? = null
    private var lastPassword: String? = null

    protected var userPassLoginJob: Job? = null
    /**
     * All use cases come from UseCaseProvider when the view model is built; the protected ones are
     * visible to subclasses that override setupData.
     */
    protected val authenticationUseCase: AuthenticationUseCase =
        UseCaseProvider.authenticationUseCase
    protected val appUseCase: AppUseCase = UseCaseProvider.appUseCase
    protected val connectionUseCase: ConnectionUseCase = UseCaseProvider.connectionUseCase
    protected val profileUseCase: ProfileUseCase = UseCaseProvider.profileUseCase
    protected val serverUseCase: ServerUseCase = UseCaseProvider.serverUseCase
    protected val userUseCase: UserUseCase = UseCaseProvider.userUseCase
    protected val notificationUseCase: NotificationUseCase = UseCaseProvider.notificationUseCase
    private val userProfileUseCase: UserProfileUseCase = UseCaseProvider.userProfileUseCase

    val openRegisterEvent = MutableLiveData<Boolean>()
    val loginSuccessEvent = MutableLiveData<Boolean>()
    val openForgetPasswordEvent = MutableLiveData<Boolean>()
    val forgetPasswordUrl = WebUseCase.getWebUrl("account/forgotPassword")
    val unreadNotificationEvent = MutableLiveData<Int>()
    val manageDevice = WebUseCase.getWebUrl("member/manage-device")
    val addDevice = WebUseCase.getWebUrl("devices")

    val showDeviceFullDialog = MutableLiveData<Boolean>()
    val showErrorDialog = MutableLiveData<Int>()

    /**
     * A default Channel has no buffer, so trySend in retryLogin delivers only if a collector is
     * already waiting, and otherwise the value is not kept; receiveAsFlow hands each value to a
     * single collector.
     */
    private val _dismissDeviceFull = Channel<Boolean>()
    val dismissDeviceFull = _dismissDeviceFull.receiveAsFlow()

    fun login(
        username: String,
        password: String,
    ) {
        // Shared by both lambdas and set true only after every step in the block has returned, so
        // onFinally can tell a completed login from one cut short by an exception.
        var isLoginSuccess = false
        executeTask(
            block = {
                lastUsername = username
                lastPassword = password

                val fcmToken = notificationUseCase.getFirebaseToken()
                if (fcmToken != null)
                    notificationUseCase.saveFcmToken(fcmToken)

                authenticationUseCase.login(username, password, fcmToken)
                setupData()
                analyticsEventHandler.sendEvent("login")

                isLoginSuccess = true
                loginSuccessEvent.postValue(true)
            },
            onFinally = {
                // Undo a partial login when any step above did not complete
                if (!isLoginSuccess) {
                    analyticsEventHandler.sendEvent("login_failed")
                    // Runs even when authentication itself failed, so a session made before
                    // setupData or the analytics call threw is cleared.
                    authenticationUseCase.logout()
                }
            }
        )
    }

    open suspend fun setupData() {
        // coroutineScope ties the two async children together: if either throws, the other is
        // cancelled and the exception reaches login, which leads to the logout.
        coroutineScope {
            val protocol = VpnProtocol.IKEv2
            val user = async {
                val accountInfoResponse = userUseCase.requestUserInfo()
                userUseCase.updateUserLastUpdatedTime()
                userUseCase.updateLocalUser()
                accountInfoResponse
            }
            val servers = async {
                val serversResponse = serverUseCase.requestData()
                serverUseCase.updateServerLastUpdatedTime()
                serversResponse
            }
            // Runs while both network requests are still in flight.
            notificationUseCase.setInitialUnreadState()

            // The !! throws if requestUserInfo returned null, which aborts setup and therefore the
            // whole login.
            val userInfo = user.await()!!
            val serverList = serverUseCase.filterByVpnProtocol(
                servers.await(),
                protocol
            )
            // Uses the getSmartServer result, or randomAnyServer when that returns null; any
            // exception switches to findSmartServerFallback, which is not passed the protocol.
            val exactServer = try {
                connectionUseCase.getSmartServer(
                    serverList,
                    null,
                    userInfo.isPay,
                    protocol
                )?: connectionUseCase.randomAnyServer(serverList)
            } catch (e: Exception) {
                connectionUseCase.findSmartServerFallback(
                    serverList,
                    userInfo.isPay,
                )
            }
            
            // An existing config keeps all its other fields, and only the protocol and server are
            // replaced. With no stored config, a default is built from the first cached domain,
            // and first() throws NoSuchElementException if that list is empty.
            var appConfig = appUseCase.getAppConfig()
            if (appConfig != null) {
                appConfig = appConfig.copy(
                    vpnProtocol = protocol,
                    server = ServerWrapper(
                        th.co.jalnevia.bullvpn.vpn.Server(
                            exactServer.name,
                            exactServer.country,
                            exactServer.ip,
                            exactServer.remoteId,
                        ),
                        true
                    )
                )
            } else {
                appConfig = appUseCase.getDefaultAppConfig(appUseCase.getCacheDomainList().first())
                    .copy(
                        vpnProtocol = protocol,
                        server = ServerWrapper(
                            th.co.jalnevia.bullvpn.vpn.Server(
                                exactServer.name,
                                exactServer.country,
                                exactServer.ip,
                                exactServer.remoteId
                            ),
                            true
                        )
                    )
            }
            // Saved before login posts loginSuccessEvent, so the success observers run only after
            // the config is stored.
            appUseCase.setAppConfig(appConfig)
        }
    }

    fun openRegister() {
        // Uses setValue, so it must be called on the main thread, unlike loginSuccessEvent, which
        // is posted from the task block.
        openRegisterEvent.value = true
    }

    fun showErrorMessage(msg: Int) {
        showError(AppError.Toast(msg))
    }

    fun openForgetPassword() {
        analyticsEventHandler.sendEvent("select_forget_pass")
        openForgetPasswordEvent.value = true
    }

    /**
     * If either saved value is null, the inner or outer let yields null and the dismissal is sent
     * instead; with both present, login runs again with the same credentials.
     */
    fun retryLogin() {
        lastUsername?.let { user ->
            lastPassword?.let { pass ->
                login(user, pass)
            }
        } ?: _dismissDeviceFull.trySend(true)
    }
}
