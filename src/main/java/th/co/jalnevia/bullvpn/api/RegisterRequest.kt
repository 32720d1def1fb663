/*
 * Registers a new account by posting username, email and password as a form to the signup service
 * and decoding the reply. request moves the blocking work onto the IO dispatcher. doRequest builds
 * the request, tags its traffic, runs it with OkHttp and returns either a RegisterResponse or a
 * ResponseError inside AsyncTaskResult. A 400 reply is parsed as ResponseError when its body is
 * valid JSON; other failures and IO errors get fixed messages.
 */
package th.co.jalnevia.bullvpn.api

import android.app.Application
import android.net.TrafficStats

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.CacheControl
import okhttp3.Request

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.ResponseError

@Suppress("MemberVisibilityCanBePrivate")
class RegisterRequest(application: Application) {
    private val requestTag = 100
    /**
     * Held weakly so a pending call does not pin the Application; a cleared reference makes
     * doRequest throw before any request is sent.
     */
    private val contextRef:WeakReference<Application> = WeakReference(application)
    private val classTag = "RegisterRequest"

    suspend fun request(
        username: String,
        email: String, pwd: String
    ): AsyncTaskResult<RegisterResponse> = withContext(Dispatchers.IO) {
        doRequest(username, email, pwd)
    }

    private fun doRequest(
        username: String,
        email: String, pwd: String
    ): AsyncTaskResult<RegisterResponse> {
        // This throw happens outside the try below, so it propagates out of request instead of
        // becoming an error result.
        val context = contextRef.get() ?: throw RuntimeException("Context is null")
        val client = APIUtil.httpClient
        val url = APIUtil.getWebUrl(context, R.string.service_signup_url)
        val params: MutableMap<String, String> = HashMap()
        params["username"] = username
        params["email"] = email
        params["password"] = pwd

        Logger.d(classTag, "before call $url")
        val body = APIUtil.generateFormBody(context, params)
        // FORCE_NETWORK skips any HTTP cache, so a signup is always sent to the server.
        val request = Request.Builder().url(url).post(body).cacheControl(CacheControl.FORCE_NETWORK).build()
        // Tags this thread's socket traffic with requestTag, 100, for Android network statistics.
        TrafficStats.setThreadStatsTag(requestTag)
        return try {
            val response = client.newCall(request).execute()
            Logger.d(classTag, "after request")

            val resBody = response.body() ?: return AsyncTaskResult(ResponseError("Can not request to api.Please check your internet connection."))
            val stringRes = resBody.string()
            val responseCode = response.code()

            if (!response.isSuccessful) {
                val gson = GsonBuilder().create()
                Logger.d("register", "response failed with code $responseCode")
                Logger.d("register", "response  $stringRes")
                if (responseCode == 400) {
                    return try {
                        val responseError = gson.fromJson(stringRes, ResponseError::class.java)
                        AsyncTaskResult(responseError)
                    } catch (e: JsonSyntaxException) {
                        AsyncTaskResult(ResponseError("something went wrong.Please try again."))
                    }
                }
                return AsyncTaskResult(ResponseError("something went wrong.Please try again."))
            }

            Logger.d(classTag, "request success")
            val gson = GsonBuilder().create()
            val registerResponse =
                gson.fromJson(stringRes, RegisterResponse::class.java)
            AsyncTaskResult(registerResponse)
        } catch (e: IOException) {
            Logger.d(classTag, "failed with ioException")
            e.printStackTrace()
            AsyncTaskResult(ResponseError("Can not request to $url"))
        }
    }

    /**
     * Gson reads only the id field from a successful reply.
     */
    data class RegisterResponse(val id: Int)
}
