/*
 * Keeps a session's five string fields in SecureStorage, one encrypted entry per field under fixed
 * preference keys. saveSessionData writes all five, and getSessionData and the single-field
 * getters read them back through getOrThrow. getOrThrow turns an absent or empty field into
 * SessionNotFoundException. clearSession hands off to SecureStorage.clear rather than removing the
 * five keys one by one.
 */
package th.co.jalnevia.bullvpn.repositories

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import th.co.jalnevia.bullvpn.core.storage.SecureStorage
import th.co.jalnevia.bullvpn.exception.SessionNotFoundException
import th.co.jalnevia.bullvpn.interfaces.SessionLocalDataSource
import th.co.jalnevia.bullvpn.models.SessionData

@Singleton
class SecureSessionLocalDataSource @Inject constructor(
    private val secureStorage: SecureStorage
) : SessionLocalDataSource {

    companion object {
        private val KEY_ACCESS_TOKEN    = stringPreferencesKey("access_token")
        private val KEY_REFRESH_TOKEN   = stringPreferencesKey("refresh_token")
        private val KEY_SESSION_SECRET  = stringPreferencesKey("session_secret")
        private val KEY_DEVICE_USERNAME = stringPreferencesKey("device_username")
        private val KEY_DEVICE_PASSWORD = stringPreferencesKey("device_password")
    }

    /**
     * An empty string in any field is still written, but getOrThrow later treats it as missing, so
     * reading that field afterwards throws.
     */
    override suspend fun saveSessionData(data: SessionData) {
        secureStorage.putEncryptedString(KEY_ACCESS_TOKEN,    data.accessToken)
        secureStorage.putEncryptedString(KEY_REFRESH_TOKEN,   data.refreshToken)
        secureStorage.putEncryptedString(KEY_SESSION_SECRET,  data.sessionSecret)
        secureStorage.putEncryptedString(KEY_DEVICE_USERNAME, data.deviceUsername)
        secureStorage.putEncryptedString(KEY_DEVICE_PASSWORD, data.devicePassword)
    }

    /**
     * The fields are read in argument order and the first missing one throws, so a partly filled
     * SessionData is never returned.
     */
    override suspend fun getSessionData() = SessionData(
        accessToken    = getOrThrow(KEY_ACCESS_TOKEN),
        refreshToken   = getOrThrow(KEY_REFRESH_TOKEN),
        sessionSecret  = getOrThrow(KEY_SESSION_SECRET),
        deviceUsername = getOrThrow(KEY_DEVICE_USERNAME),
        devicePassword = getOrThrow(KEY_DEVICE_PASSWORD)
    )

    override suspend fun clearSession() {
        secureStorage.clear()
    }

    override suspend fun getAccessToken()   = getOrThrow(KEY_ACCESS_TOKEN)
    override suspend fun getSessionSecret() = getOrThrow(KEY_SESSION_SECRET)
    /**
     * First holds the username and second the password; if either is missing, no pair is built.
     */
    override suspend fun getDeviceCredentials() = Pair(
        getOrThrow(KEY_DEVICE_USERNAME),
        getOrThrow(KEY_DEVICE_PASSWORD)
    )

    // A missing or empty stored value counts as no session.
    private suspend fun getOrThrow(key: Preferences.Key<String>): String =
        secureStorage.getEncryptedString(key)
            ?.takeIf { it.isNotEmpty() }
            ?: throw SessionNotFoundException("Field '${key.name}' not found in storage.")
}
