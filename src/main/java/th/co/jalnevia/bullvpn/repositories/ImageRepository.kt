/*
 * Downloads a resource over HTTP through one shared Ktor client on the OkHttp engine and returns
 * the whole body as bytes. Every request carries a fixed User-Agent and a 5000 ms overall limit,
 * which a caller can lower to 2500 ms for a single call.
 */
package th.co.jalnevia.bullvpn.repositories

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.url

class ImageRepository {
    private val defaultTimeout = 5000L
    private val minTimeout = 2500L

    private val client = HttpClient(OkHttp) {
        engine {

        }
        install(HttpTimeout) {
            requestTimeoutMillis = defaultTimeout
        }

        install(UserAgent) {
            agent = "bullvpn_android/12.0"
        }
    }

    suspend fun loadByteArray(
        url: String,
        isMinTimeout: Boolean = false,
    ): ByteArray =
        client.get {
            this.url(url)
            // Non-2xx responses throw here rather than returning an error body as the bytes.
            this.expectSuccess = true
            // This override applies only to this request; the client-wide default stays 5000 ms.
            if (isMinTimeout) {
                this.timeout {
                    requestTimeoutMillis = minTimeout
                }
            }
        }.body<ByteArray>()
}
