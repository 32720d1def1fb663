/*
 * Signs each outgoing request by attaching a Bearer access token, a timestamp in seconds and a
 * signature that SessionManager computes over a canonical payload. The payload is the timestamp
 * followed by the request parameters sorted by name. For POST and PATCH these come from form
 * fields or a top-level JSON object, and for GET from the query string; other methods sign only
 * the timestamp. Token lookup and signing run inside runBlocking, which blocks the OkHttp thread
 * until they finish.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.JsonParser

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.runBlocking

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

import th.co.jalnevia.bullvpn.models.SessionManager

@Singleton
class SessionAndSignatureInterceptor @Inject constructor(
    private val sessionManager: SessionManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The same seconds string goes into both the header and the signed payload, so the two
        // always match.
        val timestamp = (System.currentTimeMillis() / 1000).toString()

        return runBlocking {
            // Get valid access token
            val accessToken = sessionManager.getValidAccessToken()

            val payload = getSortedPayload(originalRequest, timestamp)
            val signature = sessionManager.generateSignature(payload)

            // Add Authorization header with access token
            val request = originalRequest.newBuilder()
                .header("Authorization", "Bearer $accessToken")
                .header("x-signature", signature)
                .header("x-timestamp", timestamp)
                .build()

            chain.proceed(request)
        }
    }

    private fun getSortedPayload(request: Request, timestamp: String): String {
        val paramsMap = mutableMapOf<String, String>()

        when (request.method.uppercase()) {
            "POST", "PATCH" -> {
                val body = request.body
                if (body is FormBody) {
                    for (i in 0 until body.size) {
                        // A repeated field name keeps only its last value.
                        paramsMap[body.name(i)] = body.value(i)
                    }
                } else {
                    val bodyString = bodyToString(request)
                    if (bodyString.isNotEmpty()) {
                        try {
                            val jsonElement = JsonParser.parseString(bodyString)
                            if (jsonElement.isJsonObject) {
                                val jsonObject = jsonElement.asJsonObject
                                for (key in jsonObject.keySet()) {
                                    val element = jsonObject.get(key)
                                    // Strings, numbers and booleans are signed as plain text,
                                    // while objects, arrays and JSON null are signed as the JSON
                                    // text Gson produces for them.
                                    val value = if (element != null && element.isJsonPrimitive) element.asString else element.toString()
                                    paramsMap[key] = value
                                }
                            }
                        } catch (e: Exception) {
                            // Ignore parsing error, treat as empty map
                        }
                    }
                }
            }
            "GET" -> {
                val url = request.url
                for (i in 0 until url.querySize) {
                    val name = url.queryParameterName(i)
                    val value = url.queryParameterValue(i) ?: ""
                    paramsMap[name] = value
                }
            }
        }

        // Values are joined raw, without URL encoding. Example: timestamp 100 with query
        // language=en&platform=android gives x-timestamp=100&language=en&platform=android; with no
        // parameters the payload is just x-timestamp=100.
        return "x-timestamp=$timestamp" + if (paramsMap.isNotEmpty()) {
            "&" + paramsMap.entries.sortedBy { it.key }
                .joinToString(separator = "&") { "${it.key}=${it.value}" }
        } else {
            ""
        }
    }

    /**
     * Writes the body into memory and reads it as UTF-8. A missing body or any failure yields an
     * empty string, so only the timestamp is signed.
     */
    private fun bodyToString(request: Request): String {
        try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: Exception) {
            return ""
        }
    }
}
