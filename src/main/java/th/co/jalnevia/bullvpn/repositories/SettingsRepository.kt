/*
 * Refreshes server data and domain data at the same time and reports one combined success flag.
 * updateData starts both private refreshes as async children on the Default dispatcher. It waits
 * for both to finish and ANDs their outcomes into a single AsyncTaskResult.
 */
package th.co.jalnevia.bullvpn.repositories

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.api.DomainRequest
import th.co.jalnevia.bullvpn.api.ServerRepository
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger

class SettingsRepository(val application: Application) {
  private val classTag = SettingsRepository::class.java.simpleName

  suspend fun updateData() = withContext(Dispatchers.Default) {
    val asyncTasks = listOf(
      async { updateServer(application) },
      async { updateDomain(application) }
    )
    // awaitAll waits for both tasks before reduce runs, so one false makes the result false (true,
    // false gives false); reduce needs a non-empty list, which holds with two entries.
    val results = asyncTasks.awaitAll().reduce { acc, succ -> acc && succ }
    return@withContext AsyncTaskResult(results)
  }

  private suspend fun updateServer(application: Application): Boolean {
    Logger.d(classTag, "updateServer called")
    val repo = ServerRepository(application)
    val result = repo.request()
    if (result.isError) {
     return false
    }
    // An error response or a null result both count as failure.
    return result.result ?: false
  }

  private suspend fun updateDomain(application: Application): Boolean {
    Logger.d(classTag, "updateDomain called")
    val repo = DomainRequest(application)
    val response = repo.request()
    if (response.isError) {
      return false
    }
    return response.result ?: false
  }

}
