package th.co.jalnevia.bullvpn.usecase

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import th.co.jalnevia.bullvpn.api.NotificationResponse
import th.co.jalnevia.bullvpn.interfaces.FcmTokenLocalDataSource
import th.co.jalnevia.bullvpn.models.ReadNotification
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.Storage
import th.co.jalnevia.bullvpn.utils.DateUtils
import java.util.Date

/**
 * The news list (cached in Storage and refreshed at most once a day), the set of news ids the user
 * has read, and the device's FCM token.
 */
class NotificationUseCase(
    apiRepository: ApiRepository,
    private val fcmTokenLocalDataSource: FcmTokenLocalDataSource
) : BaseUseCase(apiRepository) {

    val hasUnreadMessage: Boolean
        get() = calUnreadNotification() > 0

    fun isShouldUpdatedNotification(): Boolean {
        val lastUpdated = Storage.getString(Storage.Keys.NotificationUpdated) ?: return true
        return try {
            DateUtils.dateDiff(Date(), DateUtils.convertStringToDate(lastUpdated, "yyyy-MM-dd")) > 0
        } catch (e: Exception) {
            true
        }
    }

    fun requestNotification() {
        Storage.save(apiRepository.getNotifications())
        Storage.setString(Storage.Keys.NotificationUpdated, DateUtils.currentDateTime())
    }

    fun loadNotifications(): NotificationResponse? = Storage.load(NotificationResponse::class.java)

    fun loadReadNotification(): ReadNotification =
        Storage.load(ReadNotification::class.java) ?: ReadNotification()

    /** Keeps only the read ids that are still in the newly fetched list. */
    fun handleReadSetAfterRequestNewNotification() {
        val ids = loadNotifications()?.notifications?.map { it.id }?.toSet() ?: emptySet()
        saveReadSet(loadReadNotification().idSet.filter { it in ids })
    }

    fun clearNotificationCache() {
        Storage.delete(NotificationResponse::class.java)
        Storage.setString(Storage.Keys.NotificationUpdated, null)
    }

    /** After a log-in or sign-up every news item counts as unread. */
    fun setInitialUnreadState() {
        saveReadSet(emptyList())
    }

    fun calUnreadNotification(): Int {
        val read = loadReadNotification().idSet
        return loadNotifications()?.notifications?.count { it.id !in read } ?: 0
    }

    /** Returns the new read state, or null when the id was read already. */
    fun addReadNotification(readSet: Set<String>, id: String): ReadNotification? =
        if (id in readSet) null else saveReadSet(readSet + id)

    /** Returns the new read state, or null when every id was read already. */
    fun readAllNotifications(readSet: Set<String>, ids: List<String>): ReadNotification? =
        if (readSet.containsAll(ids)) null else saveReadSet(readSet + ids)

    suspend fun saveFcmToken(token: String) {
        fcmTokenLocalDataSource.saveFcmToken(token)
    }

    /** The saved token, else the one Firebase hands out; null where Firebase can't give one. */
    suspend fun getFirebaseToken(): String? =
        fcmTokenLocalDataSource.getFcmToken() ?: try {
            FirebaseMessaging.getInstance().token.await()
        } catch (e: Exception) {
            null
        }

    private fun saveReadSet(ids: Collection<String>): ReadNotification =
        ReadNotification(LinkedHashSet(ids)).also { Storage.save(it) }
}
