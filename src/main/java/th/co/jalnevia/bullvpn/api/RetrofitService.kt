/*
 * Declares the backend's HTTP endpoints for Retrofit: login, signup and token rotation, account,
 * server, location, package and news lookups, profile edits, Google purchase verification, domain
 * list, profile images and WireGuard configs. Every path starts with API_VERSION. All methods but
 * rotateToken return a Call that the caller must execute or enqueue, while rotateToken is a
 * suspend function that yields the parsed body. The two form-encoded calls carry a CONNECT_TIMEOUT
 * header that TimeoutCallFactory turns into a 15-second timeout and strips before sending.
 */
package th.co.jalnevia.bullvpn.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import th.co.jalnevia.bullvpn.api.request.RotateRequest
import th.co.jalnevia.bullvpn.api.response.LocationResponse
import th.co.jalnevia.bullvpn.api.response.LoginResponse
import th.co.jalnevia.bullvpn.api.response.RotateResponse
import th.co.jalnevia.bullvpn.api.response.ServersResponse
import th.co.jalnevia.bullvpn.api.response.UserResponse
import th.co.jalnevia.bullvpn.models.Domain
import th.co.jalnevia.bullvpn.models.PackageDetail
import th.co.jalnevia.bullvpn.models.PurchaseVerify

interface RetrofitService {

    companion object {
        /**
         * Compile-time constant, so it can be interpolated into annotation paths; changing it
         * moves every endpoint at once.
         */
        const val API_VERSION = "v4"
    }

    @POST("$API_VERSION/auth/login")
    fun login(@Body loginRequest: LoginRequest): Call<LoginResponse>

    @FormUrlEncoded
    @POST("$API_VERSION/auth/signup")
    @Headers("CONNECT_TIMEOUT:15000")
    fun register(
        @Field("username") username: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): Call<RegisterResponse>

    /**
     * Because this is a suspend function, Retrofit returns the body directly and throws
     * HttpException on a non-2xx response instead of handing back a Response.
     */
    @POST("$API_VERSION/auth/rotate")
    suspend fun rotateToken(@Body rotateRequest: RotateRequest): RotateResponse

    @GET("$API_VERSION/resources/me")
    fun getUser(): Call<UserResponse>

    @GET("$API_VERSION/resources/servers")
    fun getServers(): Call<ServersResponse>

    @GET("$API_VERSION/resources/me/location")
    fun getLocation(): Call<LocationResponse>

    @GET("$API_VERSION/resources/packages")
    fun getPackageList(@Query("platform") platform: String): Call<List<PackageDetail>>

    @GET("$API_VERSION/resources/news")
    fun getNotifications(@Query("platform") platform: String, @Query("language") language: String): Call<NotificationResponse>

    @PATCH("$API_VERSION/resources/profile/photo")
    fun updateProfilePhoto(@Body updateProfilePhotoParam: UpdateProfilePhotoParam): Call<UpdateProfilePhotoResponse>

    @PATCH("$API_VERSION/resources/profile/name")
    fun updateDeviceName(@Body updateDeviceNameParam: UpdateDeviceNameParam): Call<UpdateDeviceNameResponse>

    /**
     * Retrofit leaves the location query parameter out entirely when it is null.
     */
    @GET("$API_VERSION/resources/servers/recommend")
    fun getSmartServer(@Query("protocol") protocol: String, @Query("location") location: String?): Call<SuggestCountry>

    @POST("$API_VERSION/resources/purchase/google")
    @FormUrlEncoded
    @Headers("CONNECT_TIMEOUT:15000")
    fun makePayment(@FieldMap fields: Map<String, String>): Call<PurchaseVerify>

    @GET("$API_VERSION/resources/wireguard/requests/{requestNumber}")
    fun getWireGuardList(
        @Path("requestNumber") requestNumber: String
    ): Call<WireGuardConfig>

    @GET("$API_VERSION/config/domains")
    fun getAlternateDomainList(): Call<List<Domain>>

    @GET("$API_VERSION/config/profile/images")
    fun getProfileImage(): Call<ProfileImage>

    @POST("$API_VERSION/resources/wireguard/configs")
    fun createWireGuardConfig(
        @Body wireGuardRequest: CreateWireGuardRequest
    ): Call<CreateWireGuardResponse>
}
