/*
 * Logs a user in against the user service and copies the returned account into preferences.
 * fetchAndUpdateData runs on the IO dispatcher and calls requestUserInfo, which POSTs the
 * credentials as a form. requestUserInfo turns the reply into an AsyncTaskResult holding either a
 * UserServiceResponse or a ResponseError. Only a non-error result is passed on to setUserData.
 * fetchUserData reuses the stored username and password, but returns the result without saving it.
 * The Context is held weakly, so each method first checks that it is still available.
 */
package th.co.jalnevia.bullvpn.repositories

import android.content.Context
import android.net.TrafficStats

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.UserServiceResponse
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AccountUtils
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.ResponseError

open class UserRepository(context: Context) {
    val classTag = "UserRepository"
    /**
     * Held weakly so the repository does not keep the Context alive; once it is gone,
     * requestUserInfo throws, setUserData does nothing and fetchUserData returns an error result.
     */
    protected val mContextRef: WeakReference<Context> = WeakReference(context)

    open suspend fun fetchAndUpdateData(
        username: String,
        password: String
    ): AsyncTaskResult<UserServiceResponse> {
        // The blocking network call and the preference writes run off the caller's thread; the
        // block's last expression, asyncResult, becomes the return value.
        return withContext(Dispatchers.IO) {
            val asyncResult: AsyncTaskResult<UserServiceResponse> =
                requestUserInfo(username, password)
            // Only a successful result is persisted; error results are returned untouched, so the
            // stored account data stays as it was.
            if (!asyncResult.isError && asyncResult.result != null) {
                Logger.d(classTag, "set user data to preferences")
                setUserData(asyncResult.result!!)
            }
            asyncResult
        }
    }

    internal fun requestUserInfo(
        username: String?,
        password: String?
    ): AsyncTaskResult<UserServiceResponse> {
        // Here a missing Context throws instead of producing an error result, and
        // fetchAndUpdateData does not catch it.
        val context = mContextRef.get() ?: throw Exception("context is null")
        var asyncTaskResult: AsyncTaskResult<UserServiceResponse>? = null
        // Passed empty to generateFormBody along with the credentials.
        val params: MutableMap<String, String> = HashMap()
        val httpClient = APIUtil.httpClient
        val url = APIUtil.getUrl(context, R.string.service_user_url)
        Logger.d(classTag, "login url " + url)
        val formBody = APIUtil.generateFormBody(context, params, username, password)
        val request = Request.Builder()
            .url(url)
            .post(formBody)
            .build()
        try {
            // tag this thread's network traffic for traffic statistics
            TrafficStats.setThreadStatsTag(1)
            val response = httpClient.newCall(request).execute()
            val responseBody = response.body()
                ?: throw Exception("Can not request to api.Please check your internet connection.")
            val responseString = responseBody.string()
            val errorCode = response.code()
            // A 2xx reply is parsed as the user record; a JsonSyntaxException from this parse is
            // not caught here, because only IOException is handled below, so it reaches the
            // caller.
            if (response.isSuccessful) {
                val gson = GsonBuilder().create()
                val userData = gson.fromJson(responseString, UserServiceResponse::class.java)
                Logger.d(classTag, "Login success")
                asyncTaskResult = AsyncTaskResult(userData)
            } else {
                val gson = GsonBuilder().create()
                // Only a 400 body is read as the server's ResponseError; if that body is not valid
                // JSON, or the status is anything else such as 401 or 500, the generic message is
                // used.
                if (errorCode == 400) {
                    try {
                        val responseError = gson.fromJson(responseString, ResponseError::class.java)
                        asyncTaskResult = AsyncTaskResult(responseError)
                    } catch (je: JsonSyntaxException) {
                        val error = ResponseError("something went wrong.Please try again.")
                        asyncTaskResult = AsyncTaskResult(error)
                    }
                } else {
                    val error = ResponseError("something went wrong.Please try again.")
                    asyncTaskResult = AsyncTaskResult(error)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Logger.d(classTag, "Failed to login")
            val error = ResponseError("Failed to request url")
            asyncTaskResult = AsyncTaskResult(error)
        }
        return asyncTaskResult!!
    }

    /**
     * The end field must be non-null or the !! below throws; when convertDateToLocal returns null,
     * the stored remaining time is left unchanged.
     */
    protected fun setUserData(userResponse: UserServiceResponse) {
        val context = mContextRef.get() ?: return
        UserPreferences.setMemberId(context, userResponse.getId())
        UserPreferences.setUsername(context, userResponse.getUsername())
        UserPreferences.setEmail(context, userResponse.getEmail())
        val strRemainingDate: String = userResponse.getEnd()!!
        val remainingDate = DateUtils.convertDateToLocal(strRemainingDate)
        if (remainingDate != null) {
            AccountUtils.updateRemainingTime(context, remainingDate)
        }
        Logger.d(classTag, "after set user remaining time")
        val userToken: String = APIUtil.getUserToken(context)
        UserPreferences.setUserToken(context, userToken)
        // The flags arrive as ints and only exactly 1 becomes true, so 0, 2 or -1 are all stored
        // as false.
        UserPreferences.setIsPay(context, userResponse.isPay() == 1)
        UserPreferences.setIsTrial(context, userResponse.isTrial() == 1)
        UserPreferences.setIsActive(context, userResponse.isActive() == 1)
        UserPreferences.setIsConfirm(context, userResponse.isConfirm() == 1)
        UserPreferences.setUserTimestamp(context, userResponse.getTimestamp())
        Logger.d(classTag, "member timestamp " + userResponse.getTimestamp())
        // Stores the current date as yyyy-MM-dd text, so the last-updated value has day precision
        // only.
        val mDate = Date()
        val lastUpdated = DateUtils.convertDateToStringFormat(mDate, "yyyy-MM-dd")
        UserPreferences.setLastUpdated(context, lastUpdated)
        Logger.d(classTag, "set user data success")
    }

    /**
     * Only null counts as missing, and it yields an error without any network call; empty strings
     * are still sent. A successful reply is not written back to preferences.
     */
    fun fetchUserData(): AsyncTaskResult<UserServiceResponse> {
        val context =
            mContextRef.get() ?: return AsyncTaskResult(ResponseError("context is null"))
        val username: String? = UserPreferences.getUsername(context)
        val password: String? = UserPreferences.getPassword(context)
        return if (username != null && password != null) {
            requestUserInfo(username, password)
        } else {
            AsyncTaskResult(ResponseError("credential is empty"))
        }
    }
}
