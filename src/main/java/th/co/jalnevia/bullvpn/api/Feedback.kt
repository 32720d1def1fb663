/*
 * Sends a user's feedback message and rating to the feedback service, blocking the calling thread
 * on OkHttp's execute, and maps the outcome to an AsyncTaskResult. A 2xx body is read as
 * FeedbackResponse, and its status decides success. A 400 body is parsed as ResponseError, and any
 * other failure gets a generic message. Only IOException is converted to an error result; other
 * exceptions reach the caller.
 */
package th.co.jalnevia.bullvpn.api

import android.content.Context
import android.net.TrafficStats

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.util.HashMap

import okhttp3.Request

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.ResponseError

@Suppress("MemberVisibilityCanBePrivate")
class Feedback {
    private val classTag = "Feedback"


    fun send(
        context: Context,
        message: String,
        rating: Int
    ): AsyncTaskResult<Boolean> {
        val params: MutableMap<String, String> = HashMap()
        // Saved credentials are required; the !! throws if either is missing, before any request
        // is built.
        val username = UserPreferences.getUsername(context)!!
        val password = UserPreferences.getPassword(context)!!

        params["message"] = message
        params["rating"] = rating.toString()

        val url = APIUtil.getUrl(context, R.string.service_send_feedback)
        val body = APIUtil.generateFormBody(context, params, username, password)
        val client = APIUtil.httpClient
        val request = Request.Builder().url(url).post(body).build()
        return try {
            TrafficStats.setThreadStatsTag(1)
            val response = client.newCall(request).execute()
            val resBody = response.body()
            if (resBody == null) {
                throw Exception("Can not request to api.Please check your internet connection.")
            }

            val stringRes = resBody.string()
            val responseCode = response.code()
            if (!response.isSuccessful) {
                val gson = GsonBuilder().create()
                // Only a 400 reply is read as a structured error body; a 404 or 500, for example,
                // falls through to the generic message below.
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

            val gson = GsonBuilder().create()
            val feedbackResponse = gson.fromJson(stringRes, FeedbackResponse::class.java)

            // A 2xx reply can still report failure through status false, which becomes a generic
            // error.
            if (feedbackResponse.status) {
                AsyncTaskResult(true)
            } else {
                AsyncTaskResult(ResponseError("Something went wrong"))
            }

        } catch (e: IOException) {
            e.printStackTrace()
            AsyncTaskResult(ResponseError("Failed to request url"))
        }


    }

    /**
     * Gson fills these fields by name; an absent status stays false.
     */
    class FeedbackResponse {
        var status: Boolean = false
        var message: String? = null

    }
}
