/*
 * Wraps sign-in, registration, session checks and sign-out around an ApiRepository and a
 * SessionManager. Login runs the network call on the IO dispatcher and passes the mapped response
 * to the session manager, while registration only makes the call. Logout clears the session first
 * and then deletes a fixed set of stored entries, so the next account starts without the previous
 * user's cached data.
 */
package th.co.jalnevia.bullvpn.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import th.co.jalnevia.bullvpn.api.NotificationResponse
import th.co.jalnevia.bullvpn.api.SmartRemoteCountry
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.api.response.toSessionData
import th.co.jalnevia.bullvpn.entity.FavoriteServers
import th.co.jalnevia.bullvpn.models.CountryHolder
import th.co.jalnevia.bullvpn.models.IKEv2UserData
import th.co.jalnevia.bullvpn.models.PrivateHolder
import th.co.jalnevia.bullvpn.models.ReadNotification
import th.co.jalnevia.bullvpn.models.SessionManager
import th.co.jalnevia.bullvpn.models.WorkerState
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.vpn.ConnectionParams
import th.co.jalnevia.bullvpn.vpn.Profile
import th.co.jalnevia.bullvpn.vpn.UserData

class AuthenticationUseCase(apiRepository: ApiRepository, private val sessionManager: SessionManager) :
    BaseUseCase(apiRepository) {

    /**
     * Needs a stored Uuid: the !! throws NullPointerException if none is saved, before any request
     * is made. Any exception from the API call propagates before the session is updated.
     */
    suspend fun login(username: String, password: String, fcmToken: String?) {
        val uuid = Storage.getString(Storage.Keys.Uuid)!!
        val response = withContext(Dispatchers.IO) {
            return@withContext apiRepository.login(
                username,
                password,
                uuid,
                "android",
                fcmToken
            )
        }
        // Reached only after a successful response, and runs on the caller's dispatcher rather
        // than IO.
        sessionManager.updateAndSaveSession(response.toSessionData())
    }

    suspend fun register(username: String, email: String, password: String) {
        withContext(Dispatchers.IO) {
            // The result is discarded, so failures surface only as exceptions.
            return@withContext apiRepository.register(username, email, password)
        }
    }

    suspend fun getUserDevice(): UserData = sessionManager.getDeviceUser()

    suspend fun logout() {
        sessionManager.clearSession()
        // The list mixes class names and Storage key values, and removeKeys receives both. Uuid is
        // not listed, so login can still read it after a logout. Removing the two ShowLater flags
        // lets the Add Devices prompts appear again.
        val list: List<String> = listOf(
            User::class.java.name,
            ConnectionParams::class.java.name,
            SmartRemoteCountry::class.java.name,
            Profile::class.java.name,
            WorkerState::class.java.name,
            CountryHolder::class.java.name,
            PrivateHolder::class.java.name,
            IKEv2UserData::class.java.name,
            NotificationResponse::class.java.name,
            ReadNotification::class.java.name,
            FavoriteServers::class.java.name,
            Storage.Keys.UserToken.value,
            Storage.Keys.UserPwd.value,
            Storage.Keys.ServerUpdated.value,
            Storage.Keys.IsPremiumEnable.value,
            Storage.Keys.VpnProtocol.value,
            Storage.Keys.UserUpdated.value,
            Storage.Keys.NotificationUpdated.value,
            Storage.Keys.SmartServer.value,
            Storage.Keys.ClientCountryUpdated.value,
            Storage.Keys.FCMUpdated.value,
            Storage.Keys.IsFirstTime.value,
            Storage.Keys.AppUpdateLater.value,
            Storage.Keys.AddDevicesDialogShowLater.value,
            Storage.Keys.AddDevicesBottomSheetShowLater.value
        )
        Storage.removeKeys(list)
    }

    suspend fun isUserSignIn(): Boolean = sessionManager.isSessionValid()
}
