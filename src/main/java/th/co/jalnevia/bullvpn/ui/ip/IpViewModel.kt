/*
 * Checks once, as the view model is created, whether the device's current public IP matches any
 * known VPN server, and publishes the result as an IpState through LiveData. The lookup runs
 * inside executeTask. When onLocalError is invoked, an unavailable state is posted instead.
 */
package th.co.jalnevia.bullvpn.ui.ip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import th.co.jalnevia.bullvpn.di.FlexibleError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.models.IpState
import th.co.jalnevia.bullvpn.usecase.ConnectionUseCase
import th.co.jalnevia.bullvpn.usecase.ServerUseCase
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel

@HiltViewModel
class IpViewModel @Inject constructor(
    @FlexibleError errorHandler: AppErrorHandler, logoutFacade: LogoutFacade
) : BaseViewModel(errorHandler = errorHandler, logoutFacade = logoutFacade) {

    private val connectionUseCase: ConnectionUseCase = UseCaseProvider.connectionUseCase
    private val serverUseCase: ServerUseCase = UseCaseProvider.serverUseCase

    private val _ipState: MutableLiveData<IpState> = MutableLiveData()
    val ipState: LiveData<IpState> get() = _ipState

    init {
        // Runs at construction, so observers get a result without calling anything.
        checkIpSecure()
    }

    private fun checkIpSecure() {
        executeTask(
            onLocalError = { _ ->
                _ipState.postValue(IpState(isAvailable = false))
            },
            block = {
                val myIp = connectionUseCase.requestLocation().ip
                val serverList = with(serverUseCase) {
                    // Public and private lists are joined and then flattened into single servers,
                    // so a match in either list counts as secure.
                    this.getServerList() + this.getPrivateServerList()
                }.flatMap { it.serverList }

                // The current IP is secure when it belongs to one of the known VPN servers
                val isSecure = serverList.firstOrNull { it.ip == myIp } != null
                _ipState.postValue(IpState(ip = myIp, isSecure = isSecure))
            }
        )
    }
}
