/*
 * Gives the logs screen the current user's name and the connection log entries as LiveData, on top
 * of BaseViewModel's error and logout handling.
 */
package th.co.jalnevia.bullvpn.ui.logs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.di.StandardError
import th.co.jalnevia.bullvpn.error.AppErrorHandler
import th.co.jalnevia.bullvpn.facade.LogoutFacade
import th.co.jalnevia.bullvpn.logging.LogItem
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.usecase.UserUseCase
import th.co.jalnevia.bullvpn.viewmodels.BaseViewModel
import th.co.jalnevia.bullvpn.vpn.ConnectionManager

@HiltViewModel
class LogsViewModel @Inject constructor(
  connectionManager: ConnectionManager,
  @StandardError errorHandler: AppErrorHandler,
  logoutFacade: LogoutFacade
) : BaseViewModel(errorHandler, logoutFacade) {
  private val userUseCase: UserUseCase = UseCaseProvider.userUseCase
  private val currentUser: MutableLiveData<User?> = userUseCase.user
  /**
   * switchMap wraps each user value in a new LiveData, so observers get the username, or null
   * while there is no user.
   */
  val currentUsername = currentUser.switchMap { MutableLiveData(it?.username) }


  /**
   * The connection manager's own LiveData is exposed directly, with no transformation.
   */
  val logs: LiveData<List<LogItem>> = connectionManager.logsItem
}
