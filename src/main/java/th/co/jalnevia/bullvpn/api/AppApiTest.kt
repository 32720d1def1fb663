/*
 * Retrofit interface with one GET call to the v4 config version endpoint.
 */
package th.co.jalnevia.bullvpn.api

import retrofit2.Call
import retrofit2.http.GET

interface AppApiTest {

    @get:GET("v4/config/version")
    val version: Call<Version>
}
