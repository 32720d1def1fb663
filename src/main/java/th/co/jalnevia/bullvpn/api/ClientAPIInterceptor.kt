/*
 * OkHttp interceptor that puts a fixed User-Agent on every outgoing request. It logs the method,
 * URL and body length, then passes the request on with no other change. The companion object also
 * holds connect-timeout constants that this class itself never reads.
 */
package th.co.jalnevia.bullvpn.api

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

class ClientAPIInterceptor : Interceptor {
    companion object {
        private const val IMPORTANCE_CONNECT_TIMEOUT: Long = 15000L
        /**
         * String templating expands this to CONNECT_TIMEOUT:15000.
         */
        const val IMPORTANCE_CONNECT_TIMEOUT_HEADER = "CONNECT_TIMEOUT:$IMPORTANCE_CONNECT_TIMEOUT"

        const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"

        const val DEFAULT_CONNECT_TIMEOUT: Long = 5000
        const val USER_AGENT = "bullvpn_android/12.0"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBuilder = request.newBuilder()
        requestBuilder.header("User-Agent", USER_AGENT)
        val builtRequest: Request = requestBuilder.build()
        // The body is read from the rebuilt request, and a null result is logged as 0 chars.
        val body = bodyToString(builtRequest.body)
        val tag = ClientAPIInterceptor::class.java.name
        Log.d(tag, "request " + request.method + " - " + request.url)
        // Only the size is logged; request bodies may carry credentials
        Log.d(tag, "Body: ${body?.length ?: 0} chars")
        return chain.proceed(builtRequest)
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8. It returns null when there
     * is no body or when writing throws IOException.
     */
    private fun bodyToString(request: RequestBody?): String? {
        return try {
            val buffer = Buffer()
            if (request != null) request.writeTo(buffer) else return null
            buffer.readUtf8()
        } catch (e: IOException) {
            null
        }
    }
}
