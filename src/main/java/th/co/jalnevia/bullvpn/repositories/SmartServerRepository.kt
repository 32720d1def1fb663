/*
 * Picks a recommended Country for the user from the local database, keyed by the user's country
 * code. The code is cached in UserPreferences and fetched again from a remote endpoint when it is
 * absent or the stored date is stale. If that code is in the country table it is returned
 * directly. Otherwise its map group yields candidates and one is chosen at random.
 * fetchUserCountry makes a blocking OkHttp call, so callers need a background thread.
 */
package th.co.jalnevia.bullvpn.repositories

import android.app.Application
import android.content.Context
import android.net.TrafficStats
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.util.Date
import java.util.HashMap
import kotlin.random.Random
import okhttp3.Request
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Country
import th.co.jalnevia.bullvpn.utils.APIUtil
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.Logger

class SmartServerRepository(application: Application) {

  private val mDb: AppDatabase? = AppDatabase.getDatabase(application)
  /**
   * Held weakly; getContext throws once the reference is cleared.
   */
  private val mContext: WeakReference<Context> = WeakReference(application.baseContext)
  private val classTag = SmartServerRepository::class.java.simpleName

  fun getRecommendCountry(): Country {
    Logger.d(classTag, "getRecommendCountry called")
    val userCountry = getUserCountry()
    Logger.d(classTag, "user country is $userCountry")
    return getRecommendCountry(userCountry)
  }

  private fun getRecommendCountry(countryAbbr: String): Country {
    if (mDb == null) {
      throw RuntimeException("Db is null")
    }
    // A direct hit means the user's code is itself a known country, so no mapping is needed.
    var country = mDb!!.countryDao().getByAbbrSync(countryAbbr)
    if (country != null) {
      return country
    }
    // Otherwise the code must be in the map table, and its group keys the recommendation lookup.
    val mapCountry = mDb!!.mapCountryDao().getByCountry(countryAbbr) ?: throw RuntimeException("$countryAbbr is not in map")

    val candidate = mDb!!.mapRecommendDao().getRecommendCountry(mapCountry.group!!)
    if (candidate.isEmpty()) {
        throw RuntimeException("no recommend country")
    }
    // nextInt(0, size) returns an index from 0 to size-1, so 3 candidates give 0, 1 or 2.
    country = candidate[Random(System.currentTimeMillis()).nextInt(0, candidate.size)]
    return country
  }

  private fun getContext(): Context {
    val cxt: Context? = mContext.get()
    if (cxt == null) {
      throw RuntimeException("context is null")
    }
    return cxt
  }

  private fun getUserCountry(): String {
    Logger.d(classTag, "getUserCountry called")
    val context = getContext()
    var userCountry: String? = UserPreferences.getUserCountry(context)
    // The fetch throws on any failure, so both preferences are written only after a successful
    // fetch, date first and then the country.
    if (userCountry == null || isShouldUpdateData()) {
      Logger.d(classTag, "refresh user country")
      userCountry = fetchUserCountry(context)
      val date = Date()
      UserPreferences.setUserCountryLastUpdated(
        context, DateUtils.convertDateToStringFormat(date, "yyyy-MM-dd"))
      UserPreferences.setUserCountry(context, userCountry)
      return userCountry
    }
    return userCountry!!
  }

  private fun isShouldUpdateData(): Boolean {
    val context = getContext()
    val lastUpdatedStr = UserPreferences.getUserCountryLastUpdated(context)
    return if (lastUpdatedStr != null) {
      val lastUpdated = DateUtils.convertStringToDate(lastUpdatedStr, "yyyy-MM-dd")
      val now = Date()
      // A positive difference between now and the stored day forces a refetch, and a missing
      // stored date forces one too.
      DateUtils.dateDiff(now, lastUpdated) > 0
    } else {
      true
    }
  }

  private fun fetchUserCountry(context: Context): String {
    val client = APIUtil.getHttpClient()

    val url = APIUtil.getUrl(context, R.string.service_remote_country)

    val params: MutableMap<String, String> = HashMap()
    // No request-specific fields are added, so the body carries only what generateFormBody
    // supplies.
    val formBody = APIUtil.generateFormBody(context, params)

    val request = Request.Builder().url(url).post(formBody).build()
    val call = client.newCall(request)

    // Tags this thread's socket traffic so TrafficStats can attribute it.
    TrafficStats.setThreadStatsTag(1)
    val res = call.execute()
    // The body is read once into a string, and a null body, a non-success status or a missing
    // country field each throw a RuntimeException.
    val responseBody = res.body?.string()
    if (responseBody != null) {
      if (res.isSuccessful) {
        val resp = Gson().fromJson(responseBody, UserCountryResponse::class.java)
        if (resp.country != null) {
          return resp.country!!
        }
        throw RuntimeException("response body is null")
      } else {
        throw RuntimeException("${res.code} : $responseBody")
      }
    } else {
      throw RuntimeException("response body is null")
    }
  }

  inner class UserCountryResponse {
    var country: String? = null
  }

}
