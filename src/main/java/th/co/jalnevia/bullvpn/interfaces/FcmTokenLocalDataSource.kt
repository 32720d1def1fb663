package th.co.jalnevia.bullvpn.interfaces

/**
 * Local storage for FCM token data.
 */
interface FcmTokenLocalDataSource {
    /**
     * Nullable, so callers must handle having no stored token.
     */
    suspend fun getFcmToken(): String?
    suspend fun saveFcmToken(token: String)
}
