/*
 * Keeps the signed-in session in memory, loading it lazily from local storage and rotating its
 * tokens through the public API once the access token has expired. Requests for an access token or
 * a signature first load the session and check expiry; under a mutex, expired tokens are rotated
 * and the new session is saved to storage and the cache. The mutex guards loading, rotation and
 * clearing so concurrent callers rotate only once. Rotation failures become ApiException when the
 * server error body parses or the refresh token has expired.
 */
package th.co.jalnevia.bullvpn.models

import com.google.gson.GsonBuilder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import th.co.jalnevia.bullvpn.api.HttpManager
import th.co.jalnevia.bullvpn.api.request.RotateRequest
import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.exception.SessionNotFoundException
import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource
import th.co.jalnevia.bullvpn.interfaces.SessionLocalDataSource
import th.co.jalnevia.bullvpn.utils.ResponseError
import th.co.jalnevia.bullvpn.utils.SignatureGenerator
import th.co.jalnevia.bullvpn.utils.TokenParser
import th.co.jalnevia.bullvpn.vpn.UserData

@Singleton
class SessionManager @Inject constructor(
    private val localDataSource: SessionLocalDataSource,
    private val fcmTokenLocalDataSource: FcmTokenLocalDataSource,
    private val tokenParser: TokenParser,
    private val signatureGenerator: SignatureGenerator,
    private val timeProvider: () -> Long = { System.currentTimeMillis() }
) {
    companion object {
        private const val ACCESS_TOKEN_EXPIRY_THRESHOLD = 0L 
    }

    // Volatile so that the unlocked reads in ensureSessionLoaded and getSession see a session
    // written by another thread.
    @Volatile
    private var cachedSession: SessionData? = null
    private val mutex = Mutex()

    // Throws SessionNotFoundException before the first load and after clearSession.
    private fun getSession(): SessionData {
        return cachedSession ?: throw SessionNotFoundException()
    }

    // Returns at once when a session is cached and locks only for the first load. The Mutex is not
    // reentrant, so this must not be called while the lock is held.
    private suspend fun ensureSessionLoaded() {
        if (cachedSession != null) return

        mutex.withLock {
            // Another caller may have loaded the session while we waited for the lock
            if (cachedSession != null) return

            cachedSession = localDataSource.getSessionData()
        }
    }

    // Only SessionNotFoundException counts as "no session"; any other failure from loading
    // propagates to the caller.
    suspend fun isSessionValid(): Boolean {
        try {
            ensureSessionLoaded()
        } catch (e: SessionNotFoundException) {
            return false
        }
        val session = cachedSession ?: return false
        return !session.accessToken.isNullOrEmpty()
    }

    suspend fun getValidAccessToken(): String? {
        ensureTokensFresh()
        return getSession().accessToken
    }

    suspend fun generateSignature(payload: String): String {
        ensureTokensFresh()
        return signatureGenerator.generate(getSession().sessionSecret, payload)
    }

    private suspend fun ensureTokensFresh() {
        ensureSessionLoaded() 

        // Converted to seconds so it can be compared with the expiry that tokenParser returns.
        val currentTime = timeProvider() / 1000
        val accessExp = tokenParser.getExpiry(getSession().accessToken)
        val timeUntilExp = accessExp - currentTime

        // Rotation starts only after expiry has passed: expiry 1000 and now 1000 gives 0, which
        // does not rotate.
        if (timeUntilExp < 0) { 
            mutex.withLock {
                // Re-check under the lock in case another caller already rotated the tokens
                val session = getSession() 
                val currentAccessExp = tokenParser.getExpiry(session.accessToken)
                // Reuses the time taken before waiting for the lock, so a long wait does not move
                // the comparison.
                if (currentAccessExp - currentTime < 0) {
                    performRotateInternal(session)
                }
            }
        }
    }

    // Rotates only if the cached access token is still the one a request was rejected with.
    suspend fun forceRefreshTokens(failedToken: String) {
        mutex.withLock {
            // Loads inline, because calling ensureSessionLoaded here would wait forever on the
            // lock this method already holds.
            if (cachedSession == null) cachedSession = localDataSource.getSessionData()
            val session = getSession()
            // Tokens were already rotated since the failed request
            if (session.accessToken != failedToken) {
                return 
            }
            performRotateInternal(session)
        }
    }

    // Callers hold the mutex. It sends the refresh token and the stored FCM token, and copy keeps
    // the session's other fields.
    private suspend fun performRotateInternal(session: SessionData) {
        val publicApiService = HttpManager.getPublicInstance()
        try {
            val fcmToken = fcmTokenLocalDataSource.getFcmToken()
            val request = RotateRequest(session.refreshToken, fcmToken)
            val response = publicApiService.rotateToken(request)

            val newSession = session.copy(
                accessToken = response.accessToken,
                refreshToken = response.refreshToken,
                sessionSecret = response.sessionSecret
            )

            updateAndSaveSession(newSession)
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation is never turned into an API error.
            if (e is CancellationException) {
                throw e
            }

            // A readable server error becomes an ApiException with its message and code. An empty
            // or unparseable body falls through to the checks below.
            if (e is HttpException) {
                val errorBody = e.response()?.errorBody()?.string()
                if (!errorBody.isNullOrEmpty()) {
                    val apiError = try {
                        val gson = GsonBuilder().create()
                        gson.fromJson(errorBody, ResponseError::class.java)
                    } catch (parseEx: Exception) {
                        null
                    }
                    if (apiError != null) {
                        throw ApiException(apiError.message, apiError.statusCode)
                    }
                }
            }

            // If the refresh token's expiry is already past, this reports code 1006; otherwise the
            // original exception is rethrown.
            if (tokenParser.getExpiry(session.refreshToken) < timeProvider() / 1000) {
                throw ApiException("Refresh token expired", 1006)
            }

            throw e
        }
    }

    // Saves before caching, so if saving throws, the cache keeps the old session. This method
    // takes no lock.
    suspend fun updateAndSaveSession(newData: SessionData) {
        localDataSource.saveSessionData(newData)
        cachedSession = newData
    }

    // Holds the lock so clearing cannot interleave with a rotation in progress.
    suspend fun clearSession() {
        mutex.withLock {
            localDataSource.clearSession()
            cachedSession = null
        }
    }

    // Loads the session if needed, then builds UserData from the device credentials.
    suspend fun getDeviceUser(): UserData {
        ensureSessionLoaded()
        return UserData(getSession().deviceUsername, getSession().devicePassword)
    }
}
