/*
 * Checks a candidate API base URL by calling its version endpoint on the IO dispatcher and returns
 * true on success. A non-success response has its error body parsed into an ApiException and
 * thrown, status -999 escapes to the caller, and other caught exceptions give false.
 */
package th.co.jalnevia.bullvpn.api.repositories

import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.api.HttpManager
import th.co.jalnevia.bullvpn.exception.ApiException

class TestApiRepository() {
    // Check if the URL is valid
    suspend fun checkUrlValid(url: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val api = HttpManager.createAppApiTest(url)
            val response = api.version.execute()
            if (response.isSuccessful) {
                true
            } else {
                val gson = GsonBuilder().create()
                throw gson.fromJson(response.errorBody()!!.string(), ApiException::class.java)
            }
        } catch (apiException: ApiException) {
            // Only -999 propagates; a parsed status such as 401 falls through to false.
            if (apiException.status == -999) throw apiException
            false
        } catch (e: Exception) {
            false
        }
    }
}
