/*
 * Wraps Firebase Cloud Messaging for topic subscription and for fetching the registration token,
 * and caches that token in UserPreferences. initFCMToken reads the cache first and asks Firebase
 * only when nothing is stored, then saves the result. A failed fetch stores nothing, so a later
 * call tries again.
 */
package th.co.jalnevia.bullvpn.usecase

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.utils.Logger

object FirebaseUseCase {
    private const val classTag = "FirebaseUseCase"
    private fun getFirebaseMessageInstance(): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }

    fun subscribeTopic(topic: String) {
        getFirebaseMessageInstance().subscribeToTopic(topic)
    }

    /**
     * Turns the callback-based token Task into a suspend call. The coroutine resumes once from the
     * completion listener, with null on failure instead of throwing.
     */
    suspend fun getFCMToken(): String? {
        return suspendCoroutine { cont ->
            getFirebaseMessageInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Logger.d(classTag, "get firebase token failed")
                    cont.resume(null)
                } else {
                    cont.resume(task.result)
                }
            }
        }
    }

    fun saveFCMToken(context: Context, token: String) {
        UserPreferences.setFCM(context, token)
    }

    fun getFCMTokenFromCache(context: Context): String? {
        return UserPreferences.getFCM(context)
    }

    suspend fun initFCMToken(context: Context) {
        // Once any token is cached, this method returns early and never refreshes it, even if
        // Firebase later issues a new token.
        if (getFCMTokenFromCache(context) != null) {
            return
        }
        getFCMToken()?.let {
            saveFCMToken(context, it)
        }
    }
}
