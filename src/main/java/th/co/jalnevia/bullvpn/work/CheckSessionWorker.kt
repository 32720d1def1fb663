/*
 * Checks in the background that the VPN session is still valid. It first confirms that the app's
 * own VPN is up, and if not it cancels its unique work. If the VPN is up, it runs the session use
 * case on the IO dispatcher. An inactive session or an API error stops the work and saves a
 * WorkerState, which carries a critical error code when the API call threw.
 */
package th.co.jalnevia.bullvpn.work

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.models.CriticalError
import th.co.jalnevia.bullvpn.models.WorkerState
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

class CheckSessionWorker(
    val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        // With no live tunnel there is nothing to check, so any unique work named TAG is cancelled
        // and the run fails; this path saves no WorkerState.
        if (!isVPNConnected()) {
            WorkManager.getInstance(context).cancelUniqueWork(TAG)
            return Result.failure()

        }
        try {
            val active = withContext(Dispatchers.IO) {
                val sessionChecker = UseCaseProvider.sessionUseCase
                sessionChecker.checkSession()
            }
            if (active) {
                return Result.success()
            } else {
                // An inactive session is saved with no error code, while the catch below also
                // stores the code derived from the API status.
                Storage.save(WorkerState(false))
                return Result.failure()
            }
        } catch (ex: ApiException) {
            Storage.save(WorkerState(false, CriticalError.codeOf(ex.status)))
            return Result.failure()
        }
    }

    /**
     * On API 30 and later, the active network's capabilities report an ownerUid equal to this
     * app's uid when the app owns that network, and null capabilities give false. Earlier versions
     * instead check whether the app's own process is foreground or runs a foreground service, and
     * return false if the process is not listed.
     */
    private fun isVPNConnected(): Boolean {
        val packageName = context.applicationInfo.uid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val cm = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            val cap = cm.getNetworkCapabilities(cm.activeNetwork)
            return cap?.ownerUid == packageName
        } else {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (proc in am.runningAppProcesses) {
                if (proc.uid == packageName) {
                    return proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
                        || proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                }
            }
            return false
        }
    }

    companion object {
        /**
         * Unique work name passed to cancelUniqueWork above.
         */
        const val TAG = "check_session"
    }
}
