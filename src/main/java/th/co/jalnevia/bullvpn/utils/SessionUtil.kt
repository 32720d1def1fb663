/*
 * Fetches an ip value from the remote IP service and supplies device details. One lazily created
 * instance is handed out through getInstance. requestPublicIP posts the client type, a fixed
 * client version and format=json as a form on the IO dispatcher. It reads ip from the JSON reply
 * and turns every failure inside its try block into null.
 */
package th.co.jalnevia.bullvpn.utils

import android.content.Context
import android.os.Build

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.RemoteIPResponse

class SessionUtil private constructor() {
    private val classTag = "SessionUtil"

    suspend fun requestPublicIP(context: Context?): String? {
        return withContext(Dispatchers.IO) {
            Logger.d("requestPublicIP", "started")
            val httpClient: OkHttpClient = APIUtil.httpClient
            // context must be non-null; this line is outside the try, so a null context throws
            // instead of giving null.
            val url: String? = APIUtil.getUrl(context!!, R.string.service_remote_ip_url)
            Logger.d("requestPublicIP", "url : $url")
            val params: HashMap<String, String> = HashMap()
            params.put("client_type", getClientType())
            params.put("client_version", "5.2")
            params.put("format", "json")
            val requestBody = APIUtil.convertHashMap2FormBody(params)
            val bldr: Request.Builder = Request.Builder()
            val request: Request = bldr.url(url).post(requestBody).build()
            try {
                val response: Response = httpClient.newCall(request).execute()
                val responseBody: ResponseBody? = response.body()
                // An empty body or a non-2xx status falls through to closing the response and
                // throwing, which the catch below turns into null; a successful parse returns
                // directly.
                if (responseBody != null) {
                    if (response.isSuccessful()) {
                        val responseString: String = responseBody.string()
                        val gsonBuilder: GsonBuilder = GsonBuilder()
                        val gson: Gson = gsonBuilder.create()
                        val remoteIPResponse = gson.fromJson(
                            responseString,
                            RemoteIPResponse::class.java
                        )
                        return@withContext remoteIPResponse.ip
                    }
                }
                response.close()
                throw RuntimeException("response is null or not success")
            } catch (e: Exception) {
                // Every exception, malformed JSON included, is logged as a warning and reported to
                // the caller as null.
                Logger.w(classTag, e.message ?: "Exception with no message")
                return@withContext null
            }
        }
    }

    val androidVersionName: String?
        get() {
            val release: String = Build.VERSION.RELEASE
            return "Android $release"
        }

    val deviceName: String?
        get() = Build.MANUFACTURER.toString() + " " + Build.MODEL

    fun getClientType(): String {
        return "android"
    }

    companion object {
        /**
         * Created on the first getInstance call and reused afterwards, so getInstance does not
         * return null despite its nullable type.
         */
        private var instance: SessionUtil? = null // singleton instance

        private fun setInstance(sharedInstance: SessionUtil?) {
            instance = sharedInstance
        }

        fun getInstance(): SessionUtil? {
            if (instance == null) {
                setInstance(SessionUtil())
            }
            return instance
        }
    }
}
