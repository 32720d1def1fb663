/*
 * Fetches a WireGuard config key for a domain in two steps: it first requests config creation with
 * the stored Uuid, then polls by the returned request number until a key appears. ApiException
 * always propagates to the caller. Any other failure during creation returns null, while failures
 * during polling are logged and the poll is retried. If no key arrives within the attempts, the
 * result is null.
 */
package th.co.jalnevia.bullvpn.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.utils.Logger

class WireGuardUseCase(apiRepository: ApiRepository) :
  BaseUseCase(apiRepository) {
  /**
   * Four attempts give at most three 5-second waits, so the wait is about 15 seconds plus the time
   * spent on calls.
   */
  private val wireGuardLoopTimes = 4

  suspend fun getWireGuardConfig(domain: String) =
    withContext(Dispatchers.IO) {
      val requestNumber =
        try {
          apiRepository
            .createWireGuardConfig(
              domain,
              Storage.getString(Storage.Keys.Uuid)!!,
            ).requestNumber
        } catch (e: ApiException) {
          throw e
        } catch (e: Exception) {
          return@withContext null
        }
      // Poll for the generated config, waiting 5 seconds between attempts
      for (index in 1..wireGuardLoopTimes) {
        try {
          val config = apiRepository.getWireGuardList(requestNumber).configKey
          if (config != null) {
            return@withContext config
          }
        } catch (e: ApiException) {
          throw e
        } catch (e: Exception) {
          Logger.d("WireGuardUseCase", e.message.toString())
        }
        // There is no wait after the last attempt, so the method returns null as soon as the final
        // poll comes back empty.
        if (index != wireGuardLoopTimes) {
          delay(5000)
        }
      }
      null
    }
}
