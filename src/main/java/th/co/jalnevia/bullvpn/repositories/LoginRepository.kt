/*
 * Logs a user in by posting credentials to candidate API domains one after another until one gives
 * an answer other than a status-900 failure. prepareDomainList builds the candidates: either the
 * single saved custom domain, or the default base URL followed by the database domains, with URL
 * and name lists kept aligned. doFetchAndUpdateData walks that list through requestUserInfo, saves
 * the password and user data once a domain answers, then writes to the user preferences which
 * domain worked.
 */
package th.co.jalnevia.bullvpn.repositories

import android.content.Context
import android.net.TrafficStats

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.ResponseBody

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.CustomDomainType
import th.co.jalnevia.bullvpn.api.UserServiceResponse
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.ResponseError

class LoginRepository(context: Context) : UserRepository(context) {

    private val classTag = "LoginRepository"
    private var mIsCustomDomain: Boolean = false
    /**
     * Filled in parallel with mDomainNameList from the same rows, so index i in one matches index
     * i in the other, and any removal must hit both.
     */
    private val mDomainListFromDB = ArrayList<String>()
    /**
     * Ordered URLs actually tried, with the custom or default domain always first.
     */
    private val mDomainList = ArrayList<String>()
    private val mDomainNameList = ArrayList<String>()

    override suspend fun fetchAndUpdateData(username: String, password: String)
            : AsyncTaskResult<UserServiceResponse> {
        return withContext(Dispatchers.IO) {
            doFetchAndUpdateData(username, password)
        }
    }

    /**
     * Uses the context from mContextRef and returns an error result when it yields null. Otherwise
     * it loops over mDomainList, and baseUrl and lastResult keep the values from the last domain
     * tried.
     */
    private fun doFetchAndUpdateData(username: String, password: String): AsyncTaskResult<UserServiceResponse> {
        mContextRef.get()?.let { context ->
            //init domain list
            prepareDomainList(context)
            val maxIndex = mDomainList.size
            Logger.d(classTag, "domain list size $maxIndex")
            //request userinfo
            var index = 0
            var doRequest : Boolean
            var isSuccess = false
            var baseUrl : String
            var lastResult : AsyncTaskResult<UserServiceResponse>?
            do {
                //check index return message when over or not
                baseUrl = mDomainList[index]
                lastResult = requestUserInfo(baseUrl, username, password)
                index++
                val is900ErrorCode = lastResult.result == null && lastResult.error?.status == 900
                if (is900ErrorCode) {
                    // Example: with 3 domains, after the third request index is 3 > 2, so the loop
                    // stops and the last 900 error is replaced by a generic failure.
                    doRequest = if (index > maxIndex - 1) {
                        Logger.d(classTag, "index ran out")
                        lastResult = AsyncTaskResult(ResponseError("Try every domain but still failed"))
                        false
                    } else {
                        true
                    }
                }else {
                    // Any non-900 outcome counts as success here and saves the password, even a
                    // 400 error. Only a result without an error updates the user data.
                    doRequest = false
                    isSuccess = true
                    UserPreferences.setPassword(context, password)
                    if (!lastResult.isError) {
                        Logger.d(classTag, "request success")
                        //decode and set current data
                        setUserData(lastResult.result!!)
                    }
                }

            } while (doRequest)

            //update custom domain pref

            val foundIndex = mDomainListFromDB.indexOf(baseUrl)

            if (isSuccess && foundIndex > -1) {
                //set custom api if the domain was found in db
                Logger.d(classTag, "success and found in db")
                UserPreferences.setCustomAPIDomain(context,baseUrl)
                UserPreferences.setCustomAPIName(context, mDomainNameList[foundIndex])
                UserPreferences.setCustomAPIType(context, CustomDomainType.ALTERNATE.name)
            }else if (isSuccess && !mIsCustomDomain) {
                //reset custom domain
                Logger.d(classTag, "success and not custom domain")
                // Reached when the working domain is not in the database list, such as the default
                // URL that prepareDomainList removed from it. With a custom domain neither branch
                // runs, so its preferences stay as they are.
                UserPreferences.setCustomAPIDomain(context,null)
                UserPreferences.setCustomAPIType(context, CustomDomainType.NONE.name)
            }


            //return result
            return if (lastResult != null) lastResult
            else AsyncTaskResult(ResponseError("Can not select domain to request"))

        } ?: return AsyncTaskResult(ResponseError("Context is null"))
    }

    /**
     * Clears all four fields first so lists from an earlier call never carry over.
     */
    private fun prepareDomainList(context: Context) {
        mIsCustomDomain = false
        mDomainList.clear()
        mDomainListFromDB.clear()
        mDomainNameList.clear()
        val customAPI = UserPreferences.getCustomAPIDomain(context)
        // A saved custom domain is the only candidate; there is no fallback to the default or
        // database domains.
        if (customAPI != null) {
            mIsCustomDomain = true
            mDomainList.add(customAPI)
        } else {
            val serviceUserBaseUrl = APIUtil.getBaseUrl(context)
            mDomainList.add(serviceUserBaseUrl)

            prepareDomainListFromDB(context)
            // Drops the default URL from the database list so it is not requested twice. Example:
            // default A with database [B, A, C] gives candidates [A, B, C] and names for B and C
            // only.
            val foundIndex = mDomainListFromDB.indexOf(serviceUserBaseUrl)
            // keep names aligned with urls
            if (foundIndex > -1) {
                mDomainListFromDB.removeAt(foundIndex)
                mDomainNameList.removeAt(foundIndex)
            }

            mDomainList.addAll(mDomainListFromDB)
        }
    }

    private fun prepareDomainListFromDB(context: Context) {
        // A null database leaves both lists empty, so only the default URL is tried.
        val domainList = AppDatabase.getDatabase(context)?.domainDao()?.getAllSync()

        domainList?.forEach {
            mDomainListFromDB.add(it.url)
            mDomainNameList.add(it.name)
        }
    }

    /**
     * Appends "v2" with exactly one slash, so "x/" and "x" both become "x/v2", then fills the
     * service_user_url format string with it. An empty baseUrl makes last() throw.
     */
    private fun getRequestURL(context: Context, baseUrl: String): String {
        val resources = context.resources
        val serviceApiUrl = baseUrl +
                if (baseUrl.last().toString().equals("/")) "v2" else "/v2"
        var requestUserURL = resources.getString(R.string.service_user_url)

        return String.format(requestUserURL, serviceApiUrl)
    }

    private fun requestUserInfo(baseUrl: String
                                , username: String
                                , password: String
    ): AsyncTaskResult<UserServiceResponse> {
        // Throws instead of returning an error result, unlike doFetchAndUpdateData.
        val context = mContextRef.get()
            ?: throw Exception("context is null")

        val headers = HashMap<String, String?>()
        val requestURL = getRequestURL(context, baseUrl)
        Logger.d(classTag, "login url $requestURL")
        val requestBody = APIUtil.generateFormBody(context, headers, username, password)
        val httpClient = APIUtil.getHttpClient()
        val request = Request.Builder().url(requestURL).post(requestBody).build()

        var result: AsyncTaskResult<UserServiceResponse>
        var loginResponse: UserServiceResponse?
        var errorResponse: ResponseError?
        try {
            // Tags socket traffic from this thread so Android network statistics can attribute it.
            TrafficStats.setThreadStatsTag(1)
            val execute = httpClient.newCall(request).execute()
            val responseBody: ResponseBody? = execute.body()

            if (responseBody == null) {
                // This plain Exception is not caught by the handlers below, so it propagates to
                // the caller.
                throw Exception("Can not request to api.Please check your internet connection.")
            } else {
                val responseBodyStr = responseBody.string()
                val responseCode = execute.code()
                // Only 2xx codes are parsed as UserServiceResponse. A JsonSyntaxException from
                // this parse is not caught here.
                if (execute.isSuccessful()) {
                    val gsonBuilder = GsonBuilder().create()
                    loginResponse = gsonBuilder.fromJson(responseBodyStr, UserServiceResponse::class.java)
                    Logger.d(classTag, "Login success")
                    result = AsyncTaskResult(loginResponse)
                } else {
                    val gsonBuilder = GsonBuilder().create()
                    // Bodies of 400 and 500 responses are read as ResponseError. Malformed JSON
                    // falls back to a generic message without a status.
                    if (responseCode == 400 || responseCode == 500) {
                        try {
                            errorResponse = gsonBuilder.fromJson(responseBodyStr, ResponseError::class.java)
                            result = AsyncTaskResult(errorResponse)
                        } catch (e: JsonSyntaxException) {
                            errorResponse = ResponseError("something went wrong.Please try again.")
                            result = AsyncTaskResult(errorResponse)
                        }
                    } else {
                        // Any other non-2xx code, such as 404 or 502, gets status 900 so the
                        // caller tries the next domain.
                        errorResponse = ResponseError("something went wrong.Please try again.",900)
                        result = AsyncTaskResult(errorResponse)
                    }
                }
            }

        } catch (e: UnknownHostException) {
            // UnknownHostException is a subclass of IOException, so it must be caught first to get
            // status 900 and trigger the next domain.
            val errorResponse = ResponseError("Failed to request url",900)
            result = AsyncTaskResult(errorResponse)
        }  catch (e: IOException) {
            // Other I/O failures, such as timeouts, carry no 900 status, so the login loop stops
            // at this domain.
            val errorResponse = ResponseError("Failed to request url")
            e.printStackTrace()
            Logger.d(classTag, "Failed to login")
            result = AsyncTaskResult(errorResponse)
        }

        return result
    }

}
