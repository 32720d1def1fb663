/*
 * Wraps individual backend endpoints as blocking calls that each build a Retrofit call and pass it
 * to the inherited handleCall, which returns the parsed body or throws ApiException. Registration,
 * login and the alternate domain list go through publicRetrofitService. User, server, location,
 * notification and smart-server requests go through retrofitService, which is bound to the
 * constructor url or to a later changeDomain. getUser is the only method that reshapes its
 * response, mapping server user fields onto the app's User model. Each method blocks its calling
 * thread until the HTTP exchange finishes.
 */
package th.co.jalnevia.bullvpn.repositories

import java.util.Locale

import th.co.jalnevia.bullvpn.api.LoginRequest
import th.co.jalnevia.bullvpn.api.NotificationResponse
import th.co.jalnevia.bullvpn.api.RegisterResponse
import th.co.jalnevia.bullvpn.api.SuggestCountry
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.api.response.LocationResponse
import th.co.jalnevia.bullvpn.api.response.LoginResponse
import th.co.jalnevia.bullvpn.api.response.ServersResponse
import th.co.jalnevia.bullvpn.api.response.UserResponse
import th.co.jalnevia.bullvpn.models.Domain

class ApiRepository(url: String): BaseApiRepository(url) {
    fun register(username: String, email: String, password: String): RegisterResponse {
        val call = this.publicRetrofitService.register(username = username, email = email, password = password)
        return handleCall(call)
    }

    fun getDomainData(): List<Domain> {
        val call = this.publicRetrofitService.getAlternateDomainList()
        return handleCall(call)
    }

    fun getSmartServerByCountry(protocol: String, country: String?): SuggestCountry {
        val call = this.retrofitService.getSmartServer(protocol, country)
        return handleCall(call)
    }

    fun getNotifications(): NotificationResponse {
        val locale = Locale.getDefault()
        // Only a Thai device language asks for Thai notifications. For example, th_TH gives "th"
        // while fr_FR gives "en".
        val lang = if (locale.language.equals("th", ignoreCase = true)) "th" else "en"
        val call = this.retrofitService.getNotifications("android", lang)
        return handleCall(call)
    }

    fun login(
        username: String,
        password: String,
        uuid: String,
        clientType: String,
        firebaseToken: String?
    ): LoginResponse {
        // firebaseToken may be null and is passed into the request unchanged.
        val loginRequest = LoginRequest(username, password, uuid, clientType, firebaseToken)
        val call = this.publicRetrofitService.login(loginRequest);
        return handleCall(call)
    }

    fun getUser(): User {
        val call = this.retrofitService.getUser()
        val res = handleCall(call)
        return convertUserResponseToUser(res);
    }

    fun getServers(): ServersResponse {
        val call = this.retrofitService.getServers()
        return handleCall(call)
    }

    fun getLocation(): LocationResponse {
        val call = this.retrofitService.getLocation()
        return handleCall(call)
    }

    private fun convertUserResponseToUser(res: UserResponse): User {
        val user = User(res.username, res.email)
        user.isConfirm = res.isConfirmEmail
        // The server sends a ban flag, so active is its negation. isPay is true only when userType
        // equals "Pay" in any letter case, so "pay" counts but "Paid" does not.
        user.isActive = !res.isBan
        user.isPay = res.userType.equals("Pay", ignoreCase = true)
        user.expiredDate = res.expired
        user.deviceName = res.deviceName
        user.profilePhotoKey = res.profilePhotoKey
        // connection takes the number of devices in use, and maxConnections takes the allowed
        // device count.
        user.connection = res.usedDevices
        user.maxConnections = res.devices
        return user
    }
}
