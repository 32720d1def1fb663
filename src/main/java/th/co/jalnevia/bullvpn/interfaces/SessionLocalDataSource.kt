package th.co.jalnevia.bullvpn.interfaces

import th.co.jalnevia.bullvpn.models.SessionData

/**
 * Local storage for authentication session data.
 *
 * Abstracts the storage mechanism to allow different backends.
 */
interface SessionLocalDataSource {
    /**
     * Get access token for API authentication.
     * @return Access token or null if not logged in
     */
    suspend fun getAccessToken(): String?


    suspend fun getSessionSecret(): String?

    /**
     * Get cached session data.
     * @return Session data or null if not found
     */
    suspend fun getSessionData(): SessionData?

    /**
     * Save session data to storage.
     * @param data Session data to save
     */
    suspend fun saveSessionData(data: SessionData)

    /**
     * Get the stored device credentials.
     * @return Credential pair or null if not found
     */
    suspend fun getDeviceCredentials(): Pair<String, String>?

    /**
     * Clear all authentication data (logout).
     */
    suspend fun clearSession()
}
