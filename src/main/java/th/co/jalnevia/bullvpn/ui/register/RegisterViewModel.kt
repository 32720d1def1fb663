/*
 * Drives the sign-up screen: LiveData events tell the view to open login, confirm submission, show
 * or dismiss the success dialog, or show an error string. doRegister runs the main path under a
 * throttle: it registers the account, saves the push token, logs in with the same trimmed
 * credentials, then setUpData fetches the user and server list in parallel and stores an IKEv2 app
 * configuration with a chosen server. Two local flags shared with the onFinally callback log the
 * user out when registration succeeded but login or setup failed. Analytics events mark each
 * success and failure.
 */
package th.co.jalnevia.bullvpn.ui.register

import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import th.co.jalnevia.bullvpn.entity.Server
import th.co.jalnevia.bullvpn.di.UnauthenticatedError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler
import th.co.jalnevia.bullvpn.utils.ThrottleCall
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel
import th.co.jalnevia.bullvpn.vpn.ServerWrapper
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

@HiltViewModel
class RegisterViewModel @Inject constructor(private val analyticsEventHandler: AnalyticsEventHandler, @UnauthenticatedError errorHandler: AppErrorHandler,
                                            logoutFacade: LogoutFacade) : BaseViewModel(errorHandler, logoutFacade) {

    private val authenticationUseCase = UseCaseProvider.authenticationUseCase
    private val connectionUseCase = UseCaseProvider.connectionUseCase
    private val profileUseCase = UseCaseProvider.profileUseCase
    private val serverUseCase = UseCaseProvider.serverUseCase
    private val userUseCase = UseCaseProvider.userUseCase
    private val appUseCase = UseCaseProvider.appUseCase
    private val notificationUseCase = UseCaseProvider.notificationUseCase
    private val userProfileUseCase = UseCaseProvider.userProfileUseCase

    val openLoginEvent = MutableLiveData<Boolean?>()
    val registerSuccessEvent = MutableLiveData<Boolean?>()
    val registerSuccessDismissEvent = MutableLiveData<Boolean?>()
    val askForSubmitRegisterEvent = MutableLiveData<Boolean?>()
    val errorStringEvent = MutableLiveData<String?>()
    val unreadNotiEvent = MutableLiveData<Int>()

    /**
     * The throttle is an instance field, so its counts last only as long as this view model
     * instance.
     */
    private val throttleCall = ThrottleCall().apply {
        maxReqCount = 5
        maxReqCountPerMinutes = 1
        banMinute = 5
    }

    fun openLogin() {
        openLoginEvent.value = true
    }

    fun dismissDialogSuccess() {
        registerSuccessDismissEvent.value = true
    }

    fun askForSubmitRegister() {
        askForSubmitRegisterEvent.value = true
    }

    fun doRegister(username: String, email: String, password: String) {
        // On a rejected check no task runs, so both flags stay false and onFinally never triggers
        // a logout.
        if (!throttleCall.check()) {
            throttleCall.rejectRequest()
            errorStringEvent.value = "Suspend request"
            return
        }
        // Set inside the task and read in onFinally; registerSuccess becomes true only after
        // register returns, and loginSuccess only after setUpData finishes.
        var registerSuccess = false
        var loginSuccess = false
        executeTask(onFinally = {
            // Drop the session when the account was created but login or setup failed
            if (registerSuccess && !loginSuccess) {
                authenticationUseCase.logout()
            }
        }) {
            // Trimmed values feed both register and login, so " bob " registers and logs in as
            // "bob".
            val usernameTrim = username.trim()
            val emailTrim = email.trim()
            val passwordTrim = password.trim()
            register(usernameTrim, emailTrim, passwordTrim)
            registerSuccess = true
            // A null token is not saved, but login is still attempted with null.
            val firebaseToken = notificationUseCase.getFirebaseToken()
            if (firebaseToken != null) {
                notificationUseCase.saveFcmToken(firebaseToken)
            }
            authenticationUseCase.login(usernameTrim, passwordTrim, firebaseToken)
            setUpData()
            loginSuccess = true
            // postValue is allowed from any thread, and this runs only after setup has fully
            // succeeded.
            registerSuccessEvent.postValue(true)
        }
    }

    /**
     * The failure event is sent and the exception rethrown, so doRegister still sees the failure
     * and registerSuccess stays false.
     */
    private suspend fun register(username: String, email: String, password: String) {
        try {
            authenticationUseCase.register(username, email, password)
            analyticsEventHandler.sendEvent("sign_up")
        } catch (e: Exception) {
            analyticsEventHandler.sendEvent("signup_failed")
            throw e
        }
    }

    private suspend fun setUpData() {
        try {
            // If either async block throws, coroutineScope cancels the other and rethrows to the
            // catch below.
            coroutineScope {
                val protocol = VpnProtocol.IKEv2

                val userTask = async {
                    val user = userUseCase.requestUserInfo()
                    userUseCase.updateUserLastUpdatedTime()
                    userUseCase.updateLocalUser()
                    user
                }
                val serversTask = async {
                    val serversCloud = serverUseCase.requestData()
                    serverUseCase.updateServerLastUpdatedTime()
                    serversCloud
                }

                // A null user throws NullPointerException here, which the outer catch reports as
                // login_failed.
                val user = userTask.await()!!
                val serversCloud = serversTask.await()

                val servers = serverUseCase.filterByVpnProtocol(serversCloud, protocol)
                // Prefers the smart server, then a random one from the IKEv2-filtered list; any
                // exception switches to findSmartServerFallback.
                val server: Server = try {
                    connectionUseCase.getSmartServer(servers, null, user.isPay, protocol) ?: connectionUseCase.randomAnyServer(servers)
                } catch (e: Exception) {
                    connectionUseCase.findSmartServerFallback(servers, user.isPay)
                }

                notificationUseCase.setInitialUnreadState()
                // Copies the stored config with IKEv2 and the chosen server; without one, builds a
                // default from the first cached domain, and first() throws on an empty list,
                // failing setup.
                appUseCase.setAppConfig(appUseCase.getAppConfig()?.copy(vpnProtocol = protocol, server = ServerWrapper(th.co.jalnevia.bullvpn.vpn.Server(server.name, server.country, server.ip, server.remoteId), true))
                        ?: appUseCase.getDefaultAppConfig(appUseCase.getCacheDomainList().first()).copy(vpnProtocol = protocol, server = ServerWrapper(th.co.jalnevia.bullvpn.vpn.Server(server.name, server.country, server.ip, server.remoteId), true)))
                analyticsEventHandler.sendEvent("login")
            }
        } catch (e: Exception) {
            // Rethrowing keeps loginSuccess false, so onFinally logs out the new account.
            analyticsEventHandler.sendEvent("login_failed")
            throw e
        }
    }
}
