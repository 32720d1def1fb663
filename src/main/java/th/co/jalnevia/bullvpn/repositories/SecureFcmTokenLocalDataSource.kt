/*
 * Saves and reads the FCM token through SecureStorage's encrypted string calls, under one
 * preferences key. It is the injected singleton implementation of FcmTokenLocalDataSource.
 */
package th.co.jalnevia.bullvpn.repositories

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import th.co.jalnevia.bullvpn.core.storage.SecureStorage
import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource

@Singleton
class SecureFcmTokenLocalDataSource
    @Inject
    constructor(
        private val secureStorage: SecureStorage,
    ) : FcmTokenLocalDataSource {
        override suspend fun saveFcmToken(token: String) {
            secureStorage.putEncryptedString(KEY_FCM_TOKEN, token)
        }

        // The result is nullable, so callers must handle the case where no token is returned.
        override suspend fun getFcmToken(): String? =
            secureStorage.getEncryptedString(KEY_FCM_TOKEN)

        companion object {
            private val KEY_FCM_TOKEN: Preferences.Key<String> = stringPreferencesKey("fcm_token")
        }
    }
