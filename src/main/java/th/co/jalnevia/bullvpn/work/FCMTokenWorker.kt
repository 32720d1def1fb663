/*
 * Sends a push token for a device username through the notification use case and maps the outcome
 * to WorkManager results. Missing input fails outright and API status 105 fails, while any other
 * error asks WorkManager to retry later.
 */
package th.co.jalnevia.bullvpn.work

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

class FCMTokenWorker(val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(
        context,
        workerParams
    ) {
    override suspend fun doWork(): Result {
        val fcmToken = inputData.getString("token")
        val deviceUsername = inputData.getString("deviceUsername")
        val notificationUseCase = UseCaseProvider.notificationUseCase
        // Both inputData keys must be present; if either is absent, no call is made and the work
        // fails without retry.
        if (deviceUsername != null && fcmToken != null) {
            try {
                withContext(Dispatchers.IO) {
                    notificationUseCase.updateToken(deviceUsername, fcmToken)
                }
                return Result.success()
            } catch (ex: ApiException) {
                // status 105 is not retried
                if (ex.status == 105) {
                    return Result.failure()
                }
                return Result.retry()
            } catch (ex: Exception) {
                return Result.retry()
            }
        }
        return Result.failure()
    }
}
