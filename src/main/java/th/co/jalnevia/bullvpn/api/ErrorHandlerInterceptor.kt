/*
 * Singleton OkHttp interceptor that retries a request once after a token refresh. When a failed
 * response's body parses to an error with statusCode 1005, it blocks the calling thread while the
 * session manager refreshes tokens. It then closes the first response and sends the same request
 * again.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import th.co.jalnevia.bullvpn.models.SessionManager
import th.co.jalnevia.bullvpn.utils.ResponseError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorHandlerInterceptor @Inject constructor(private val sessionManager: SessionManager):
    Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {

            val request = chain.request()

            var response = chain.proceed(request)

            val isAccessTokenExpired = isAccessTokenExpired(response)

            if(isAccessTokenExpired) {
                // Strips the Bearer prefix so the raw token is passed on; a missing header becomes
                // an empty string.
                val failedToken = response.request.header("Authorization")?.removePrefix("Bearer ") ?: ""
                runBlocking {
                    sessionManager.forceRefreshTokens(failedToken = failedToken)
                }
                // OkHttp rejects a second proceed while the earlier response is still open.
                response.close()
                response = chain.proceed(request)
            }

            return response
        }



        private fun isAccessTokenExpired(response: Response): Boolean {
            if(response.isSuccessful) return false

            // peekBody reads up to 2048 bytes without consuming the body. A longer body is cut,
            // fails to parse and yields false.
            val json = response.peekBody(2048L).string()
            if(json.isEmpty()) return false
            try {
                val responseError = GsonBuilder().create().fromJson(json, ResponseError::class.java)
                return responseError.statusCode == 1005
            } catch (e: Exception) {}

            return false
        }

}
