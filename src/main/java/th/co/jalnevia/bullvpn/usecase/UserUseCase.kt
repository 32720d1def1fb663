/*
 * Supplies the current user's info by calling the repository's getUser on the IO dispatcher.
 */
package th.co.jalnevia.bullvpn.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.repositories.ApiRepository

class UserUseCase(apiRepository: ApiRepository) :
  BaseUserUseCase(apiRepository) {
  override suspend fun callGetUserInfo(): User = withContext(Dispatchers.IO) { apiRepository.getUser() }
}
