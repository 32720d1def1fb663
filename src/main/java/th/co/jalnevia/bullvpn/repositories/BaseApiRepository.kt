/*
 * Holds two Retrofit services and sends every request through handleCall, which runs the call
 * synchronously and turns any non-success into ApiException. retrofitService is built for a given
 * base url, while publicRetrofitService comes from HttpManager's public instance. changeDomain
 * replaces both, so calls built after it use the new domain. Subclasses add their own endpoints on
 * top of the package, payment, WireGuard and profile calls defined here.
 */
package th.co.jalnevia.bullvpn.repositories

import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

import retrofit2.Call

import th.co.jalnevia.bullvpn.api.CreateWireGuardRequest
import th.co.jalnevia.bullvpn.api.CreateWireGuardResponse
import th.co.jalnevia.bullvpn.api.HttpManager
import th.co.jalnevia.bullvpn.api.ProfileImage
import th.co.jalnevia.bullvpn.api.RetrofitService
import th.co.jalnevia.bullvpn.api.UpdateDeviceNameParam
import th.co.jalnevia.bullvpn.api.UpdateDeviceNameResponse
import th.co.jalnevia.bullvpn.api.UpdateProfilePhotoParam
import th.co.jalnevia.bullvpn.api.UpdateProfilePhotoResponse
import th.co.jalnevia.bullvpn.api.WireGuardConfig
import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.models.PackageDetail
import th.co.jalnevia.bullvpn.models.PurchaseVerify
import th.co.jalnevia.bullvpn.utils.ResponseError

open class BaseApiRepository(url: String) {
    /**
     * This is a var so that changeDomain can replace it, and it is protected so that subclasses
     * can build calls on it.
     */
    protected var retrofitService: RetrofitService = HttpManager.getInstance(url)
    protected var publicRetrofitService: RetrofitService  = HttpManager.getPublicInstance()

    protected fun <T> handleCall(call: Call<T>): T {
        // execute blocks until a response arrives. An IOException from the network propagates to
        // the caller as is and is not wrapped in ApiException.
        val response = call.execute()
        if (response.isSuccessful) {
            Log.d(BaseApiRepository::class.java.name, "response body ${response.body()!!}")
            return response.body()!!
        }
        val statusCode = response.code()
        // Only a 4xx response with a JSON body is parsed as ResponseError. A 5xx, any other code, or
        // a 4xx whose body is missing, empty or not JSON falls through to the generic exception.
        if (statusCode >= 400 && statusCode < 500) {
            val gson = GsonBuilder().create()
            val errorString = response.errorBody()?.string()
            Log.d(BaseApiRepository::class.java.name, "error body $errorString")
            if (errorString != null) {
                // Malformed JSON raises a JsonParseException subclass, which becomes null here, so
                // the response falls through to the generic exception below.
                val error = try {
                    gson.fromJson(errorString, ResponseError::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                if (error != null) {
                    // The server's own message and status code go into ApiException. Callers can
                    // tell these apart from generic failures, which carry 0.
                    throw ApiException(error.message, error.statusCode)
                }
            }
        }
        Log.d(BaseApiRepository::class.java.name, "request failed with status ${response.code()}")
        // Status 0 marks a failure the server did not describe. For example, a 503 yields
        // "response code 503, message ..." with code 0.
        throw ApiException("Request api failed. response code ${response.code()}, message ${response.message()}", 0)
    }

    fun changeDomain(domain: String) {
        var baseUrl = domain
        if (!baseUrl.endsWith("/")) {
            baseUrl = "$baseUrl/"
        }
        // Calls already built from the old service keep using it. Only calls created after this
        // line use the new base URL.
        retrofitService = HttpManager.getInstance(baseUrl)
        publicRetrofitService = HttpManager.getPublicInstance()

    }

    fun getPackageList(): List<PackageDetail> {
        // The package list is requested for the "android" platform.
        val call = retrofitService.getPackageList("android")
        return handleCall(call)
    }

    fun makePayment(fields: Map<String, String>): PurchaseVerify {
        val call = retrofitService.makePayment(fields)

        return handleCall(call)
    }

    fun createWireGuardConfig(domain: String, uuid: String): CreateWireGuardResponse {
        // The last two request fields are both fixed to "android".
        val createWireGuardRequest = CreateWireGuardRequest(domain, uuid, "android", "android")
        val call = retrofitService.createWireGuardConfig(createWireGuardRequest)
        return handleCall(call)
    }

    fun getWireGuardList(requestNumber: String): WireGuardConfig {
        val call = retrofitService.getWireGuardList(requestNumber)
        return handleCall(call)
    }

    fun getProfileImage(): ProfileImage {
        val call = retrofitService.getProfileImage()
        return handleCall(call)
    }

    fun updateDeviceName(param: UpdateDeviceNameParam): UpdateDeviceNameResponse {
        val call = retrofitService.updateDeviceName(param)
        return handleCall(call)
    }

    fun updateProfilePhoto(param: UpdateProfilePhotoParam): UpdateProfilePhotoResponse {
        val call = retrofitService.updateProfilePhoto(param)
        return handleCall(call)
    }
}
