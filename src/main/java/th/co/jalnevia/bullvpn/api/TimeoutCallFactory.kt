/*
 * Wraps an OkHttpClient as a call factory so that single requests can set their own timeout
 * through a CONNECT_TIMEOUT header. When that header holds a number, the factory derives a client
 * whose call, connect and read timeouts are that many milliseconds, and it strips the header. A
 * missing or non-numeric header leaves both the base client and the request unchanged.
 */
package th.co.jalnevia.bullvpn.api

import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class TimeoutCallFactory(private val baseClient: OkHttpClient) : Call.Factory {
    override fun newCall(request: Request): Call {
        val timeoutMs = request.header("CONNECT_TIMEOUT")?.toLongOrNull()
        val client = if (timeoutMs != null) {
            baseClient.newBuilder()
                .callTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build()
        } else {
            baseClient
        }
        
        val newRequest = if (timeoutMs != null) {
            request.newBuilder().removeHeader("CONNECT_TIMEOUT").build()
        } else {
            request
        }
        
        return client.newCall(newRequest)
    }
}
