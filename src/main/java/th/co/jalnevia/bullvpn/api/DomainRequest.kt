/*
 * Refreshes the locally stored domain list from the domain service. request runs on the IO
 * dispatcher, where doRequest posts a form and returns the raw body; the form carries the saved
 * username and password when both exist. The stored domains' enable flag is then set to 0, the
 * JSON array is parsed, each domain is inserted with isEnable 1, and clearUnavailable runs on the
 * DAO. Success also records the update date, while any exception sets the flag back to 1 and
 * yields an error result.
 */
package th.co.jalnevia.bullvpn.api

import android.app.Application
import android.net.TrafficStats

import androidx.lifecycle.LiveData

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.FormBody
import okhttp3.Request

import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Domain
import th.co.jalnevia.bullvpn.db.DomainDao
import th.co.jalnevia.bullvpn.models.ConnectPreferences
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.AsyncTaskResult
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.ResponseError

class DomainRequest(application: Application) {

  private val classTag = "DomainRepository"
  /**
   * Held weakly so the request does not keep the Application alive; if the reference is cleared,
   * doRequest throws and request reports failure.
   */
  private val contextRef = WeakReference(application)

  private var domainDao: DomainDao
  private val domainList: LiveData<List<Domain>>


  init {
    val database = AppDatabase.getDatabase(application)!!
    domainDao = database.domainDao()
    domainList = domainDao.getAll()
  }


  suspend fun request(): AsyncTaskResult<Boolean> = withContext(Dispatchers.IO) {
    try {
      val response = doRequest()
      Logger.d(classTag, "start update domain")
      // The reset happens only after the network call has returned, so a failed download leaves
      // the rows untouched; the catch re-enables with 1 when parsing or inserting fails midway.
      updateEnableFlag(0)
      Logger.d(classTag, "response $response")
      parseAndUpdate(response)
      domainDao.clearUnavailable()
      contextRef.get()?.let { ConnectPreferences.setLastUpdatedDomain(it, DateUtils.currentDate()) }

      Logger.d(classTag, "update domain success")
      AsyncTaskResult(true)
    } catch (e: Exception) {
      Logger.d(classTag, e.message ?: "error but got empty message")
      updateEnableFlag(1)
      Logger.d(classTag, "update domain failed")
      AsyncTaskResult(ResponseError("something went wrong.Please try again"))
    }
  }

  @Suppress("SameParameterValue")
  private fun updateEnableFlag(isEnable: Int) {
    domainDao.toggleEnable(isEnable)
  }

  private fun parseAndUpdate(response: String) {
    val gson: Gson = GsonBuilder().create()
    val domainList = gson.fromJson(response, Array<Domain>::class.java)
    Logger.d(classTag, "domain list size " + domainList.size)
    for (domain in domainList) {
      // Each domain in the response is marked enabled before insert; an empty array inserts
      // nothing.
      domain.isEnable = 1
      domainDao.insert(domain)
    }
  }

  @Throws(IOException::class)
  private fun doRequest(): String {
    val context = contextRef.get() ?: throw RuntimeException("Context is null")
    val client = APIUtil.httpClient
    val url = APIUtil.getUrl(context, R.string.service_domain_url)

    val params: MutableMap<String, String> = HashMap()

    val username = UserPreferences.getUsername(context)
    val password = UserPreferences.getPassword(context)

    val body: FormBody = if (username != null && password != null) {
            APIUtil.generateFormBody(context, params, username, password)
    } else {
        APIUtil.generateFormBody(context, params)
    }

    val request = Request.Builder().url(url).post(body).build()
    // Tags this thread's socket traffic with 1 for Android network statistics.
    TrafficStats.setThreadStatsTag(1)
    val response = client.newCall(request).execute()

    Logger.d(classTag, "after do request")
    val resBody = response.body
    if (resBody == null) throw RuntimeException("response body is null")
    val stringRes = resBody.string()
    if (stringRes != null) {
      // A non-2xx status throws with the code and body, for example "500 : <body>", which request
      // catches as a failure.
      if (!response.isSuccessful) {
        throw RuntimeException(response.code.toString() + " : " + stringRes)
      }
      return stringRes
    }
    throw RuntimeException("response body is null")
  }
}
